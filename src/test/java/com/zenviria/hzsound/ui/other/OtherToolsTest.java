/*
 * Drives several small tool screens under Robolectric, each started with the extras
 * FunctionNavigator.navigateTo puts on its Intent and made visible so its views have a size.
 * Helpers send synthetic touches, drag a wheel, read TextView text and push sensor readings
 * through the shadow SensorManager. A sensor has to be added with addSensor before the activity
 * starts, or the screen finds none. Each test checks the text a screen derives from its input:
 * BMI, date spans, angles, clock digits, tilt, lux and millimetres.
 */
package com.zenviria.hzsound.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.other.bmi.BMICalculatorActivity;
import com.zenviria.hzsound.ui.other.date.DateIntervalActivity;
import com.zenviria.hzsound.ui.other.protract.ProtractorActivity;
import com.zenviria.hzsound.ui.other.time.TimeShowActivity;
import com.zenviria.hzsound.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class OtherToolsTest {

    /** FunctionNavigator.navigateTo: the item id under "unitDataBean", the title under "unitDataBeanTitle". */
    static Intent navigatorIntent(Class<?> cls, int id, String title) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls);
        intent.putExtra("unitDataBean", id);
        intent.putExtra("unitDataBeanTitle", title);
        return intent;
    }

    static <T extends Activity> T start(Class<T> cls, int id, String title) {
        // visible() attaches the window so views are laid out with real widths and heights, which
        // the protractor and ruler touches depend on.
        return Robolectric.buildActivity(cls, navigatorIntent(cls, id, title)).setup().visible().get();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Sends a down, one move halfway and an up, all at x 10, so a view that tracks vertical
     * movement sees the whole distance.
     */
    private static void drag(View v, float fromY, float toY) {
        touch(v, MotionEvent.ACTION_DOWN, 10, fromY);
        touch(v, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2);
        touch(v, MotionEvent.ACTION_UP, 10, toY);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void sendSensor(int type, float... values) {
        SensorManager sm = (SensorManager) ApplicationProvider.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null unless the sensor was added first with addSensor.
        SensorEvent event = SensorEventBuilder.newBuilder(sm.getDefaultSensor(type), values).build();
        shadowOf(sm).sendSensorEventToListeners(event);
    }

    private static void addSensor(int type) {
        SensorManager sm = (SensorManager) ApplicationProvider.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(type));
    }

    @Test
    public void bmiFromWheelsAndUnits() {
        BMICalculatorActivity a = start(BMICalculatorActivity.class, 2002, "BMI");
        assertEquals("BMI", ((AppCompatActivity) a).getSupportActionBar().getTitle());
        // 170 cm, 60 kg
        assertEquals("BMI 20.8", text(a, R.id.txtvresult));
        assertEquals("正常", text(a, R.id.txtvcater));
        // drag the weight wheel up by ten rows: 70 kg
        WheelView weight = a.findViewById(R.id.p2);
        // A wheel row is 40 dp; multiplying by density gives the row height in pixels that the
        // drag is built from.
        float row = 40 * a.getResources().getDisplayMetrics().density;
        drag(weight, 10 * row + 20, 20);
        // 70 / 1.70² = 24.22, which is shown as 24.2.
        assertEquals("BMI 24.2", text(a, R.id.txtvresult));
        assertEquals("偏胖", text(a, R.id.txtvcater));
        // imperial: 67 in, 132 lb
        a.findViewById(R.id.ToggleButton01).performClick();
        // 703 × 132 / 67² = 92796 / 4489 = 20.67, shown as 20.7; the weight after the switch is
        // 132 lb, so the 70 kg set above is not carried over.
        assertEquals("BMI 20.7", text(a, R.id.txtvresult));
        assertEquals("体重（磅）", text(a, R.id.textView3));
    }

    @Test
    public void dateIntervalInSeveralUnits() {
        DateIntervalActivity a = start(DateIntervalActivity.class, 2003, "日期间隔");
        // Months are zero-based as in Calendar: 0 is January and 1 is February.
        pick(a, R.id.editText1, 2024, 0, 1, 0, 0);
        pick(a, R.id.editText2, 2025, 1, 5, 5, 0);
        // 366 days of 2024, 31 of January and 4 of February give 401 days; plus 5 hours that is
        // 9629 hours and 577740 minutes.
        assertEquals("401天", text(a, R.id.day_show));
        // The year and month views split the 401 days as 365 + 30 + 6 and as 13 × 30 + 11, that
        // is, with 365-day years and 30-day months.
        assertEquals("1年1月6天", text(a, R.id.year_show));
        assertEquals("13月11天", text(a, R.id.month_show));
        assertEquals("9629小时0分钟", text(a, R.id.hour_show));
        assertEquals("577740分钟", text(a, R.id.minute_show));
    }

    private static void pick(Activity a, int field, int y, int m, int d, int h, int min) {
        EditText et = a.findViewById(field);
        // A touch down on the field opens the picker dialog, which is then filled in and
        // confirmed.
        touch(et, MotionEvent.ACTION_DOWN, 5, 5);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(y, m, d);
        TimePicker tp = dialog.findViewById(R.id.time_picker);
        tp.setHour(h);
        tp.setMinute(min);
        // The positive button writes the chosen date and time to the field; the idle runs any
        // update of the results that was posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void protractorFollowsFinger() {
        ProtractorActivity a = start(ProtractorActivity.class, 2004, "量角器");
        View surface = a.findViewById(R.id.mSurface);
        // The angle is measured from the bottom centre of the surface: straight up reads 90°, and
        // a point 100 px right and 100 px up reads 45°, since atan(100 / 100) = 45°.
        touch(surface, MotionEvent.ACTION_DOWN, surface.getWidth() / 2f, 0);
        assertEquals("角度：90°", a.getSupportActionBar().getSubtitle());
        touch(surface, MotionEvent.ACTION_MOVE, surface.getWidth() / 2f + 100, surface.getHeight() - 100);
        assertEquals("角度：45°", a.getSupportActionBar().getSubtitle());
        touch(surface, MotionEvent.ACTION_MOVE, 0, surface.getHeight());
        assertEquals("角度：180°", a.getSupportActionBar().getSubtitle());
    }

    @Test
    public void flipClockShowsTheTime() {
        TimeShowActivity a = start(TimeShowActivity.class, 2005, "翻页时钟");
        Calendar c = Calendar.getInstance();
        String hour = ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.bit_flip_1)).getChildAt(0)).getText().toString();
        String minute = ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.bit_flip_2)).getChildAt(0)).getText().toString();
        // Hours use the 24-hour field, and both values are zero-padded to two digits.
        assertEquals(String.format("%02d", c.get(Calendar.HOUR_OF_DAY)), hour);
        assertEquals(String.format("%02d", c.get(Calendar.MINUTE)), minute);
    }

    @Test
    public void levelShowsTiltFromAccelerometer() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        LevelActivity a = start(LevelActivity.class, 2006, "水平仪");
        // Gravity lies entirely along z, so the left-right tilt is 0°.
        sendSensor(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        assertEquals("左右：0.0°", text(a, R.id.mTVHoriz));
        // tilted 30° to the side
        sendSensor(Sensor.TYPE_ACCELEROMETER, 4.905f, 0f, 8.496f);
        // atan(4.905 / 8.496) = atan(0.577) = 30°, and y is 0, so the front-back tilt stays 0°.
        assertEquals("左右：30.0°", text(a, R.id.mTVHoriz));
        assertEquals("前后：0.0°", text(a, R.id.mTVVert));
    }

    @Test
    public void levelWithoutAccelerometerSaysSo() {
        LevelActivity a = start(LevelActivity.class, 2006, "水平仪");
        // No accelerometer is added here, so the screen puts its no-sensor message in tvl_horz.
        assertEquals(a.getString(R.string.no_accelerometer), text(a, R.id.tvl_horz));
    }

    @Test
    public void lightMeterShowsLux() {
        addSensor(Sensor.TYPE_LIGHT);
        LightActivity a = start(LightActivity.class, 2007, "光线强度");
        sendSensor(Sensor.TYPE_LIGHT, 500f);
        assertEquals("500 lux  明亮", text(a, R.id.colorPrimary));
        sendSensor(Sensor.TYPE_LIGHT, 5f);
        assertEquals("5 lux  昏暗", text(a, R.id.colorPrimary));
        // The explanation page is loaded from the app's assets.
        assertEquals("file:///android_asset/guangxian_shuoming.html",
                shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void rulerMeasuresInMillimetres() {
        RuleActivity a = start(RuleActivity.class, 2008, "直尺");
        View ruler = a.findViewById(R.id.mRulerView);
        // Pixels per millimetre come from the display metrics, so a touch 25 mm down reads 25.0
        // mm, or 2.50 cm.
        float pxPerMm = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_MM, 1,
                a.getResources().getDisplayMetrics());
        touch(ruler, MotionEvent.ACTION_DOWN, 10, 25 * pxPerMm);
        assertEquals("25.0 mm（2.50 cm）", a.getSupportActionBar().getSubtitle());
    }

    @Test
    public void palaceTourLoadsItsPage() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), YunYouGuGongActivity.class);
        // Started without navigator extras; the page URL comes from a string resource.
        YunYouGuGongActivity a = Robolectric.buildActivity(YunYouGuGongActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webView);
        assertEquals(a.getString(R.string.yunyougugong_url), shadowOf(web).getLastLoadedUrl());
        // Reporting 100 percent through the chrome client hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }
}
