/*
 * Launches the app under Robolectric the way a tap on its home-screen icon would, then reports
 * what the user would see. An ApiServer runs for the whole launch, and its base URL is published
 * in the system property hzsound.base_url. run() grants microphone permission and installs a
 * silent microphone. It then builds the activity that the package's launcher intent resolves to,
 * and accepts the consent dialog unless hzsound.consent is "no". When hzsound.id is set and the
 * launcher is NewMainActivity, openTool clicks that tool in the lab grids and builds any
 * in-package activity the click starts. show() prints the visible texts and saves a PNG. Each UI
 * step is followed by idle() so posted main-looper work has run before the next check.
 */
package com.zenviria.hzsound;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zenviria.hzsound.adapter.UnitDataBean;
import com.zenviria.hzsound.home.LaboratoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

import server.ApiServer;

/**
 * 启动命令（README）：在 Robolectric 里像用户点桌面图标一样启动应用，服务器替身同时运行。
 * mvn -o test -Dtest=StartApp [-Dhzsound.id=功能id] [-Dhzsound.consent=no] [-Dhzsound.png=文件]
 * 打印到达页面上看得见的文字，并把页面存成 PNG。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * RecyclerView ids that findCell searches in this order. The first grid holding a child with
     * the wanted unit id wins, so an id present in several grids resolves to the earliest one
     * listed.
     */
    private static final int[] GRIDS = {R.id.changyong_RecyclerView, R.id.suoyou_RecyclerView,
            R.id.ad_RecyclerView, R.id.demo_RecyclerView, R.id.vip_RecyclerView};

    @Test
    public void start() throws Exception {
        // The property is set before run() builds any activity, so it is already in place
        // throughout the launch.
        ApiServer server = ApiServer.start(0);
        System.setProperty("hzsound.base_url", server.baseUrl());
        System.out.println("服务器替身: " + server.baseUrl());
        // The finally block stops the server even when the launch or a lookup throws.
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // 安静的麦克风：像真机一样，读多少样本就等多久（按 44.1 kHz 算）
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean isBlocking) {
                // This paces reads like a real 44.1 kHz device: 4410 shorts wait 100 ms. Math.max
                // keeps tiny reads from returning instantly; for example, 20 shorts would give 0
                // ms and wait 1 ms instead. buf is never written, and returning size reports a
                // full read.
                SystemClock.sleep(Math.max(1, size * 1000L / 44100));
                return size;
            }
        });
        // The query is limited to this package with MAIN/LAUNCHER. get(0) takes the first match
        // and throws if the manifest declares no launcher activity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        main.setClassName(app, launcher);
        // setup() takes the activity through create, start, resume and visible, using the same
        // launcher intent it would get from a real launch.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher), main)
                .setup().get();
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any value other than "no" counts as agreeing, including leaving the property unset.
        boolean agree = !"no".equals(System.getProperty("hzsound.consent", "agree"));
        // Only a showing dialog that contains tv_yonghuxieyi is treated as the consent dialog; any
        // other latest dialog is left alone.
        if (dialog != null && dialog.isShowing() && agree && dialog.findViewById(R.id.tv_yonghuxieyi) != null) {
            System.out.println("同意隐私协议");
            dialog.findViewById(R.id.tv_goto_door).performClick();
            idle();
        }

        String id = System.getProperty("hzsound.id", "");
        // parseInt throws on a non-numeric id. The id is ignored when the launcher activity is not
        // NewMainActivity.
        if (!id.isEmpty() && activity instanceof NewMainActivity) {
            activity = openTool((NewMainActivity) activity, Integer.parseInt(id.trim()));
        }
        show(activity);
    }

    /** 打开实验室标签，点击网格里这个 id 的格子（网格里没有的 id 按同样的点击处理） */
    private Activity openTool(NewMainActivity main, int id) throws Exception {
        // Tab index 2 is selected, and idle() lets the fragment create its view; requireView()
        // would throw without one.
        TabLayout tabs = main.findViewById(R.id.layout_shopping_list_tab_layout);
        tabs.getTabAt(2).select();
        idle();
        LaboratoryFragment lab = main.getLaboratoryFragment();
        View cell = findCell(lab.requireView(), id);
        // A found cell is clicked through its inner layout view, so the adapter's own listener
        // runs. Otherwise a bean carrying only the unit id goes straight to handleItemClick.
        if (cell != null) {
            cell.findViewById(R.id.layout).performClick();
        } else {
            UnitDataBean bean = new UnitDataBean();
            bean.setUnitID(id);
            lab.handleItemClick(bean);
        }
        idle();
        // This pops the most recent start request. An implicit intent, or one aimed at another
        // package, is printed but not built, and the main activity is shown instead.
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(main.getPackageName())) {
            if (next != null) {
                System.out.println("发出的 Intent: " + next);
            }
            return main;
        }
        System.out.println("打开: " + next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The tool is built with the started intent itself, so it sees the extras the click put
        // there.
        Activity tool = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return tool;
    }

    /**
     * Returns the laid-out child view whose bound item has the given unit id, or null when no grid
     * has one.
     */
    private View findCell(View root, int id) {
        for (int gridId : GRIDS) {
            RecyclerView grid = root.findViewById(gridId);
            if (grid == null || grid.getAdapter() == null) {
                continue;
            }
            // Each grid is forced visible and laid out at 720 px wide (360 dp at xhdpi, 2x) with
            // unbounded height. This lets the grid create child views even when its tab had hidden
            // it.
            grid.setVisibility(View.VISIBLE);
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            grid.layout(0, 0, 720, grid.getMeasuredHeight());
            @SuppressWarnings("unchecked")
            List<UnitDataBean> items = (List<UnitDataBean>) ReflectionHelpers.getField(grid.getAdapter(), "unitDataBeans");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                if (items.get(grid.getChildAdapterPosition(child)).getUnitID() == id) {
                    return child;
                }
            }
        }
        // Null makes openTool fall back to calling handleItemClick with a bare bean.
        return null;
    }

    private void show(Activity activity) throws Exception {
        System.out.println("页面: " + activity.getClass().getName());
        // The window's texts are printed before those of any showing dialog, each block in
        // depth-first view order.
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = null;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("对话框:");
            dialogView = dialog.getWindow().getDecorView();
            printTexts(dialogView);
        }

        // An unlaid-out decor reports 0, so the bitmap falls back to 720×1280, the 360×640 dp
        // screen at xhdpi.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialogView != null && dialogView.getWidth() > 0) {
            // Alpha 0x66 (about 40 %) black dims the page under the dialog, as a device does.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Centres the dialog: a 600 px wide dialog on the 720 px page is shifted by (720 −
            // 600) / 2 = 60 px.
            canvas.translate((w - dialogView.getWidth()) / 2f, (h - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        // A relative name is resolved against the test's working directory, which the absolute
        // path printed below reveals.
        String png = System.getProperty("hzsound.png", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("图片: " + new java.io.File(png).getAbsolutePath());
    }

    /**
     * isShown() is false when the view or any ancestor is not visible, so a hidden subtree is
     * skipped in one step. Empty texts are not printed.
     */
    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Runs every task currently due on the paused main looper, so clicks and posted UI updates
     * take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
