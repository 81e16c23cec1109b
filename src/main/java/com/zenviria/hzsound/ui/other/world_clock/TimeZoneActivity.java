/*
 * Lets the user pick a time zone to add to the world clock. onCreate builds the full entry list
 * once from the platform's zone IDs and shows it in a RecyclerView. Each text change filters that
 * full list with a case-insensitive substring match and gives the result to the adapter. Tapping
 * an entry appends it to the list kept by StoreDataManager, saves it and closes the screen.
 */
package com.zenviria.hzsound.ui.other.world_clock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.constants.TimeZoneEntry;
import com.zenviria.hzsound.databinding.ActivityTimeZoneLayoutBinding;
import com.zenviria.hzsound.utils.StoreDataManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 选择时区：输入框过滤时区列表，点击一项即加入世界时钟并返回
 */
public class TimeZoneActivity extends BaseActivity {
    private ActivityTimeZoneLayoutBinding binding;
    private final ArrayList<TimeZoneEntry> allEntries = new ArrayList<>();
    private TimeZoneAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimeZoneLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        needToolbar(getString(R.string.xuanzeshiqu));

        // 只列出“地区/城市”形式的时区
        for (String id : TimeZone.getAvailableIDs()) {
            // "Asia/Shanghai" is kept, while "UTC" (no slash) and "Etc/GMT+8" are skipped.
            if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                allEntries.add(new TimeZoneEntry(id, R.drawable.ic_time_zone));
            }
        }
        // The adapter starts with the full list and calls addTimeZone with the tapped entry.
        adapter = new TimeZoneAdapter(this, allEntries, this::addTimeZone);
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(adapter);

        binding.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts from allEntries, so deleting characters widens the
                // results again.
                filter(s.toString());
            }
        });
        // Setting the text fires afterTextChanged, which filters the list again.
        binding.mDeleteEditText.setOnClickListener(v -> binding.mEditText.setText(""));
    }

    private void filter(String key) {
        // Both sides are lowercased with Locale.ROOT and the key is trimmed, so " shang" matches
        // "Asia/Shanghai".
        String k = key.trim().toLowerCase(Locale.ROOT);
        ArrayList<TimeZoneEntry> list = new ArrayList<>();
        for (TimeZoneEntry entry : allEntries) {
            if (entry.getName().toLowerCase(Locale.ROOT).contains(k)) {
                list.add(entry);
            }
        }
        adapter.setData(list);
    }

    private void addTimeZone(TimeZoneEntry entry) {
        try {
            // Reads the stored list, adds the entry at the end and writes the whole list back.
            ArrayList<TimeZoneEntry> list = StoreDataManager.getInstance().loadTimeZoneEntryFromFile();
            list.add(entry);
            StoreDataManager.getInstance().saveTimeZoneEntryToFile(this, list);
        } catch (Exception e) {
        }
        // The screen closes whether or not loading or saving succeeded.
        finish();
    }
}
