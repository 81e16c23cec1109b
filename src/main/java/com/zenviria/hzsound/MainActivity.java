/*
 * Screen with a toolbar, a drawer wired to a navigation controller with three top-level
 * destinations, and a title view whose text some menu choices change. onCreate must run first,
 * because every other method uses the binding it inflates. Two toolbar views open a tip dialog and
 * an about screen. Public methods let callers set the title or repaint the toolbar with a fixed
 * color or a downscaled, blurred picture.
 */
package com.zenviria.hzsound;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.zenviria.hzsound.databinding.ActivityMainBinding;
import com.zenviria.hzsound.ui.AboutMeForURLActivity;
import com.zenviria.hzsound.utils.FastBlur;
import com.zenviria.hzsound.view.BaseDialog;

@Deprecated
public class MainActivity extends AppCompatActivity{

    /**
     * Built in onCreate and reused by onSupportNavigateUp.
     */
    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);

        // The controller is found through the host view in the inflated layout, so this has to
        // come after setContentView.
        NavController navController = Navigation.findNavController(this, R.id.fl_container_fragment);
        NavigationView navigationView = binding.navView;

        // On these three destinations the toolbar shows the drawer icon, and elsewhere it shows
        // Up.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_transform,R.id.nav_transform1,R.id.nav_transform2)
                .setOpenableLayout(binding.drawerLayout)
                .build();

        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // Choosing a drawer item navigates to the destination with the same id.
        NavigationUI.setupWithNavController(navigationView, navController);

        binding.title.setText(getString(R.string.danpinglu));


        binding.tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });


        binding.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutMeForURLActivity.class));

            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        NavigationView nav_view = findViewById(R.id.nav_view);
        // Menu items are added only when the layout has no drawer view, so the same destinations
        // are reachable either way; the base result is taken before inflating.
        if(nav_view == null) {
            getMenuInflater().inflate(R.menu.drawer_actions, menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first destination leaves the title as it is, while the other two set their own. The
        // base result is returned even after a branch has navigated.
        if(item.getItemId() == R.id.nav_transform) {
            NavController navController = Navigation.findNavController(this, R.id.fl_container_fragment);
            navController.navigate(R.id.nav_transform);
        }
        if(item.getItemId() == R.id.nav_transform1) {
            NavController navController1 = Navigation.findNavController(this, R.id.fl_container_fragment);
            navController1.navigate(R.id.nav_transform1);
            binding.title.setText(getString(R.string.liushuideshenyin));
        }
        if(item.getItemId() == R.id.nav_transform2) {
            NavController navController1 = Navigation.findNavController(this, R.id.fl_container_fragment);
            navController1.navigate(R.id.nav_transform2);
            binding.title.setText(getString(R.string.zirandeshengying));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.fl_container_fragment);
        // navigateUp opens the drawer on a top-level destination or goes back otherwise, and the
        // base class handles anything it declines.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    private void showTipDialog(){
        BaseDialog baseDialog = new BaseDialog(this).setCustomerContent(R.layout.choic_tip_layout);

        View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        ImageView imageView=baseDialog.getContainerView().findViewById(R.id.gif);
        // Glide loads the resource into the image view asynchronously, bound to this activity's
        // lifecycle.
        Glide.with(this).load(R.mipmap.wave_frequency).into(imageView);
        baseDialog.setCanceledOnTouchOutside(true);
        // Called after the touch-outside setting, so the back key does not cancel the dialog.
        baseDialog.setCancelable(false);
        baseDialog.show();

        // Listeners are attached after show, and each of the three close controls only dismisses
        // the dialog.
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();

            }
        });

        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
    }

    /**
     * Takes a string resource id for the toolbar's title view.
     */
    public void setText(int resId){
        binding.title.setText(resId);
    }



    public void changeTabBackRound(int index) {
        Bitmap originBitmap = null;

        // Indexes 0 to 4 each pick one image; any other index leaves the bitmap null, and the
        // check below returns with the toolbar unchanged.
        if(index == 0) {
            originBitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.shandongdeshuishen);
        }
        if(index == 1) {
            originBitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.niaoyuqingquan);
        }
        if(index == 2) {
            originBitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.maxresdefault);
        }
        if(index == 3) {
            originBitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.xiliusheng);
        }
        if(index == 4) {
            originBitmap =  BitmapFactory.decodeResource(getResources(), R.mipmap.juanjuanliushuisheng);
        }
        if(originBitmap == null) return;
        // Integer division by 6 on each side turns 1200x600 into 200x100, so the blur works on
        // 1/36 of the pixels. Source images must be at least 6 px on each side, since
        // createScaledBitmap rejects a zero size.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originBitmap, originBitmap.getWidth() / 6, originBitmap.getHeight() / 6, false);
        Bitmap finalBitmap = FastBlur.doBlur(scaledBitmap, 8, true);
        // The drawable is stretched to the toolbar's size, which softens the small blurred image
        // further.
        BitmapDrawable background = new BitmapDrawable(getResources(), finalBitmap);
        binding.toolbar.setBackground(background);
    }

    public void changeNormalTabBackRound() {
        // The six-digit form parses to a fully opaque color and replaces any bitmap background set
        // earlier.
        int color = Color.parseColor("#337180");
        binding.toolbar.setBackgroundColor(color);
    }

    public void changeWaterTabBackRound(){
        int color = Color.parseColor("#FFFFFF");
        binding.toolbar.setBackgroundColor(color);
    }

}
