/*
 * Form screen for creating or editing an anniversary, opened for a result. An absent id extra, or
 * -1, means create. Any other id means edit: the record is fetched and written into the form. Save
 * checks the title and the date, builds an Anniversary from the fields and sends it through
 * AnniversaryApiClient as an update or a create. On success it returns RESULT_OK and closes.
 */
package com.zenviria.hzsound.ui.anniversary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.ActivityAnniversaryEditBinding;
import com.zenviria.hzsound.model.Anniversary;
import com.zenviria.hzsound.network.AnniversaryApiClient;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 新建 / 编辑纪念日：保存到服务器后返回 RESULT_OK，列表页随之刷新
 */
public class AnniversaryEditActivity extends AppCompatActivity {

    private static final String EXTRA_ID = "extra_anniversary_id";

    /**
     * Type codes in spinner order; the selected position indexes straight into this array, so the
     * spinner entries must keep the same order.
     */
    private static final String[] TYPES = {"ANNIVERSARY", "BIRTHDAY", "LOVE", "FIRST_MEET",
            "ENGAGEMENT", "MARRIAGE", "FIRST_JOB", "GRADUATION", "FESTIVAL", "OTHER"};
    /**
     * Indexed by the repeat spinner position, whose labels come from anniversary_repeat_names, so
     * that array must have the same order and count.
     */
    private static final String[] REPEATS = {"YEARLY", "MONTHLY", "NONE"};

    private ActivityAnniversaryEditBinding binding;
    /**
     * -1 means create mode; any id of 0 or above means edit mode.
     */
    private long editId = -1;

    public static void startForCreate(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AnniversaryEditActivity.class), requestCode);
    }

    public static void startForEdit(Activity activity, Long id, int requestCode) {
        Intent intent = new Intent(activity, AnniversaryEditActivity.class);
        // A null id is stored as -1, which opens the screen in create mode.
        intent.putExtra(EXTRA_ID, id != null ? id : -1L);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAnniversaryEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        editId = getIntent().getLongExtra(EXTRA_ID, -1L);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.tvTitle.setText(editId >= 0 ? R.string.anniversary_edit_title : R.string.anniversary_create_title);

        List<String> typeNames = new ArrayList<>();
        for (String t : TYPES) typeNames.add(Anniversary.getTypeDisplayName(t));
        binding.spinnerType.setAdapter(spinnerAdapter(typeNames));
        List<String> repeatNames = new ArrayList<>();
        for (String r : getResources().getStringArray(R.array.anniversary_repeat_names)) repeatNames.add(r);
        binding.spinnerRepeat.setAdapter(spinnerAdapter(repeatNames));

        binding.switchRemind.setOnCheckedChangeListener((b, checked) ->
                binding.llRemindOptions.setVisibility(checked ? View.VISIBLE : View.GONE));
        // Starts hidden; when fill checks the switch for a record with reminders, the listener
        // above shows the options.
        binding.llRemindOptions.setVisibility(View.GONE);
        binding.layoutDateRow.setOnClickListener(v -> pickDate());
        binding.layoutTimeRow.setOnClickListener(v -> pickTime());
        binding.btnSave.setOnClickListener(v -> save());

        if (editId >= 0) {
            // The form stays usable while the detail loads, and fill then replaces the fields with
            // the record's values.
            AnniversaryApiClient.getInstance().getDetail(editId, new AnniversaryApiClient.ApiCallback<Anniversary>() {
                @Override
                public void onSuccess(Anniversary data) {
                    fill(data);
                }

                @Override
                public void onError(String msg) {
                    ToastNativeLayoutUtils.toast(AnniversaryEditActivity.this, msg);
                }
            });
        }
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_anniversary, items);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_anniversary);
        return adapter;
    }

    private void fill(Anniversary a) {
        binding.etTitle.setText(a.getTitle());
        binding.etTargetDate.setText(a.getTargetDate());
        // An unknown or null type gives -1 from indexOf, and Math.max turns that into 0, the first
        // entry.
        binding.spinnerType.setSelection(Math.max(0, indexOf(TYPES, a.getType())));
        binding.spinnerRepeat.setSelection(Math.max(0, indexOf(REPEATS, a.getRepeatType())));
        binding.switchRemind.setChecked(a.isRemindEnabled());
        binding.etRemindDays.setText(String.valueOf(a.getRemindDaysBefore()));
        binding.etRemindTime.setText(a.getRemindTime());
        binding.etEmail.setText(a.getEmail());
        binding.etNote.setText(a.getNote());
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            // equals is false when value is null, so a null value returns -1.
            if (values[i].equals(value)) return i;
        }
        return -1;
    }

    private void pickDate() {
        Calendar c = Calendar.getInstance();
        // Opens at today's date. Picker months are zero-based, hence m + 1, so month index 2 with
        // day 5 writes the month and day as 03-05.
        new DatePickerDialog(this, (view, y, m, d) ->
                binding.etTargetDate.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime() {
        // Opens at 09:00 in 24-hour mode and writes zero-padded hours and minutes, so 7 and 5
        // become 07:05.
        new TimePickerDialog(this, (view, h, min) ->
                binding.etRemindTime.setText(String.format(Locale.US, "%02d:%02d", h, min)), 9, 0, true).show();
    }

    private void save() {
        String title = binding.etTitle.getText().toString().trim();
        String date = binding.etTargetDate.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastNativeLayoutUtils.toast(this, R.string.anniversary_title_empty);
            return;
        }
        // Checks only the shape of four, two and two digits that pickDate produces.
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            ToastNativeLayoutUtils.toast(this, R.string.anniversary_date_invalid);
            return;
        }
        Anniversary a = new Anniversary();
        a.setTitle(title);
        a.setTargetDate(date);
        a.setType(TYPES[binding.spinnerType.getSelectedItemPosition()]);
        a.setRepeatType(REPEATS[binding.spinnerRepeat.getSelectedItemPosition()]);
        a.setRemindEnabled(binding.switchRemind.isChecked());
        // Reminder days, time and email are set only when reminders are on; otherwise the new
        // object keeps its defaults for them.
        if (a.isRemindEnabled()) {
            String days = binding.etRemindDays.getText().toString().trim();
            // Empty input or input that is not all digits becomes 0 days.
            a.setRemindDaysBefore(days.matches("\\d+") ? Integer.parseInt(days) : 0);
            a.setRemindTime(binding.etRemindTime.getText().toString().trim());
            a.setEmail(binding.etEmail.getText().toString().trim());
        }
        a.setNote(binding.etNote.getText().toString().trim());

        AnniversaryApiClient.ApiCallback<Anniversary> done = new AnniversaryApiClient.ApiCallback<Anniversary>() {
            @Override
            public void onSuccess(Anniversary data) {
                ToastNativeLayoutUtils.toast(AnniversaryEditActivity.this, R.string.anniversary_saved);
                // RESULT_OK tells the opening screen to refresh; on error the form stays open for
                // another try.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastNativeLayoutUtils.toast(AnniversaryEditActivity.this, msg);
            }
        };
        // Edit mode sends the form to update the record with this id; create mode posts it as a
        // new record.
        if (editId >= 0) {
            AnniversaryApiClient.getInstance().update(editId, a, done);
        } else {
            AnniversaryApiClient.getInstance().create(a, done);
        }
    }
}
