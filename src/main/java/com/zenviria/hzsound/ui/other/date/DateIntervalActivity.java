/*
 * Lets the user pick a start and an end date-time, each through a dialog holding a date picker and
 * a 24-hour time picker, and shows the span between them in five forms: days; months and days;
 * years, months and days; hours and minutes; and minutes. Touching either field opens the dialog,
 * and confirming writes the formatted text into that field and into start or end. Only confirming
 * the end dialog runs CalculateTime, so the start has to be confirmed first for a result to
 * appear.
 */
package com.zenviria.hzsound.ui.other.date;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateIntervalActivity extends BaseActivity   implements View.OnTouchListener {
    private EditText etStartTime,etEndTime;
    /**
     * Formatted text of the last confirmed start and end, as built by the dialog buttons;
     * CalculateTime parses both back into dates.
     */
    private String start,end;
    private TextView day_show,year_show,month_show,hour_show,minute_show;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_interval_item);

        setupToolbar();
        setToolbarHomeNavigation(true);
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));

        etStartTime = findViewById(R.id.editText1);
        etEndTime = findViewById(R.id.editText2);
        day_show=findViewById(R.id.day_show);
        year_show=findViewById(R.id.year_show);
        month_show=findViewById(R.id.month_show);
        hour_show=findViewById(R.id.hour_show);
        minute_show=findViewById(R.id.minute_show);

        // Both fields share this activity as their touch listener, and onTouch tells them apart by
        // view id.
        etStartTime.setOnTouchListener(this);
        etEndTime.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press opens a dialog, but moves and releases are consumed too, because the
        // method returns true for every event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomTheme);
            View view = View.inflate(this, R.layout.time_choose, null);
            final DatePicker datePicker = view.findViewById(R.id.date_picker);
            final TimePicker timePicker =  view.findViewById(R.id.time_picker);
            builder.setView(view);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // The pickers open at the current date and hour with the minute fixed at 12. No change
            // listener is needed, because the values are read only when the positive button is
            // pressed.
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(12);
            if (v.getId() == R.id.editText1) {
                // suppress the soft keyboard while still letting the EditText handle the touch
                int inType = etStartTime.getInputType();
                etStartTime.setInputType(InputType.TYPE_NULL);
                etStartTime.onTouchEvent(event);
                etStartTime.setInputType(inType);
                etStartTime.setSelection(etStartTime.getText().length());

                builder.setTitle(getString(R.string.qishideshijian));
                builder.setPositiveButton(getString(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        // DatePicker months run from 0 to 11, hence the +1: a month index of 2
                        // with day 5 gives "03-05".
                        sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth()));
                        sb.append("  ");
                        // Hour and minute are appended without padding after two spaces, so five
                        // past nine becomes "9:5"; this is the text CalculateTime later parses.
                        sb.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute());

                        etStartTime.setText(sb);
                        start=sb.toString();

                        // Confirming a new start empties the end field, so the end has to be
                        // picked again before the results refresh; the end string itself keeps its
                        // old value.
                        etEndTime.setText("");
                        dialog.cancel();

                    }
                });
            } else if (v.getId() == R.id.editText2) {
                int inType = etEndTime.getInputType();
                etEndTime.setInputType(InputType.TYPE_NULL);
                etEndTime.onTouchEvent(event);
                etEndTime.setInputType(inType);
                etEndTime.setSelection(etEndTime.getText().length());

                builder.setTitle(getString(R.string.xuanqujiehsuodeshijian));
                builder.setPositiveButton(getString(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d",datePicker.getYear(),datePicker.getMonth()+1,datePicker.getDayOfMonth()));

                        sb.append("  ");
                        sb.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute());
                        etEndTime.setText(sb);
                        end=sb.toString();
                        dialog.cancel();
                        // Computing here, after end is stored, is what refreshes the five result
                        // views.
                        CalculateTime();
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return true;
    }

    /**
     * Parses start and end, takes their difference in milliseconds and breaks it down using fixed
     * 365-day years and 30-day months, truncating at each step. Any exception, such as a null
     * start or text that does not match the pattern, is swallowed and leaves the result views as
     * they were.
     */
    public void CalculateTime(){
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date begin = df.parse(start);
            Date end2 = df.parse(end);
            // If the end is earlier than the start, between is negative and every figure comes out
            // zero or negative, since long division truncates toward zero.
            long between = (end2.getTime() - begin.getTime());
            // Worked example used below: a gap of 400 days, 5 hours and 7 minutes gives day1 = 400
            // and year = 1.
            long day1 = between / (24 * 60 * 60 * 1000);
            long year=day1/365;


            // Removing one year's milliseconds leaves 35 days, which splits into month = 1 and day
            // = 5. The long cast keeps the product in long arithmetic.
            long after_minus_year_between = between-(long)(365 * 24 * 60 * 60) * year * 1000;
            long after_minus_year_to_month_between = after_minus_year_between/ (24*60*60*1000);
            long month = after_minus_year_to_month_between / 30;
            long after_minus_month_between=after_minus_year_between-(30*24*60*60)*month*1000;
            long after_minus_month_to_day_between = after_minus_month_between/ (60*60*24*1000);
            long day = after_minus_month_to_day_between;

            // The months-and-days form ignores years: 400 days gives month2 = 13 and day2 = 10.
            long month2=day1/30;
            long after_minus_month2_to_day_between=between-(long)(30*24*60*60)*month2*1000;
            long after_minus_month2_day_between=after_minus_month2_to_day_between/ (60*60*24*1000);
            long day2 = after_minus_month2_day_between;


            // For the example this gives 9605 hours and 7 leftover minutes, and the minutes view
            // shows 576307.
            long hour1 = between / (60 * 60 * 1000);
            long min1 = (between-hour1*60*60*1000) / (60*1000);

            day_show.setText(Long.toString(day1)+getString(R.string.tiantian1));
            month_show.setText(Long.toString(month2)+getString(R.string.yueyue1)+Long.toString(day2)+getString(R.string.tiantian1));
            year_show.setText(Long.toString(year)+getString(R.string.nian1)+Long.toString(month)+getString(R.string.yueyue1)+Long.toString(day)+getString(R.string.tiantian1));
            hour_show.setText(Long.toString(hour1)+getString(R.string.xiaoshi1)+Long.toString(min1)+getString(R.string.fenzhong1));
            minute_show.setText(Long.toString(between/(60*1000))+getString(R.string.fenzhong1));

        } catch (Exception e) {
        }
    }


}
