/*
 * Installs the layout's R.id.toolbar view as the activity's support action bar, then sets its
 * title, Up button and colors. The Up button finishes the activity. Every helper that reads
 * getSupportActionBar() does nothing until setSupportActionBar has run, so needToolbar,
 * setupToolbar or setupDarkToolbar must be called first, after setContentView has inflated a
 * layout that contains the toolbar. needToolbar goes through setSupportActionBarAll, which enables
 * Up and then sets the title; setupDarkToolbar does the same steps inline and also restyles the
 * bar.
 */
package com.meldenix;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.meldenix.voicetest.R;

public class BaseToolBarActivity extends AppCompatActivity {
    /**
     * The layout must already be set, because findViewById looks up R.id.toolbar in the current
     * content view.
     */
    protected void needToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBarAll(toolbar, title);
    }

    /**
     * Order matters: the action bar only exists after setSupportActionBar, so the Up flag and the
     * title must be set afterwards.
     */
    protected void setSupportActionBarAll(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        setDisplayHomeAsUpEnabled(true);
        setToolbarTitle(title);
    }

    /**
     * Does nothing when no action bar has been installed yet.
     */
    protected void setDisplayHomeAsUpEnabled(boolean isDisplay) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isDisplay);
        }
    }

    protected void setToolbarHomeNavigation(boolean isDisplay) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isDisplay);
        }
    }

    /**
     * Takes a string resource id, where the other overload takes a literal string.
     */
    protected void setToolbarTitle(int titleResId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleResId);
        }
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the item sent when the Up arrow is tapped. Finishing returns to
        // whatever activity is below on the back stack, and returning true marks the event as
        // handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Installs the toolbar but, unlike needToolbar, leaves the Up button and the title unchanged.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    protected void setupDarkToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With no toolbar in the layout the whole method is skipped, including the status-bar
        // change.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(title);
            }
            toolbar.setBackgroundColor(0);
            toolbar.setTitleTextColor(-1);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            // Passing false asks for light status-bar icons, so they stay readable over a dark
            // background.
            controller.setAppearanceLightStatusBars(false);
            if (actionBar != null) {
                Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
                if (upArrow != null) {
                    // wrap plus mutate gives the drawable its own state, so the tint does not
                    // carry over to other users of the same resource.
                    Drawable wrappedDrawable = DrawableCompat.wrap(upArrow).mutate();
                    // Uses the same color value as the title text, so the arrow matches it.
                    DrawableCompat.setTint(wrappedDrawable, -1);
                    actionBar.setHomeAsUpIndicator(wrappedDrawable);
                }
            }
        }
    }
}
