/*
 * Lists saved training records. In onCreate it loads all records once, hands them to the adapter
 * and shows the empty text instead of the list when there are none. The list is not reloaded on
 * resume, so records saved afterwards appear only when the screen is reopened. The static
 * formatters are shared with VoiceTrainingHistoryAdapter.
 */
package com.zenviria.hzsound.ui.membership;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.VoiceTrainingRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 语音引导 — 历史记录
 */
public class VoiceTrainingHistoryActivity extends BaseUIActivity {

    private ListView listView;
    private TextView tvEmpty;
    private VoiceTrainingHistoryAdapter adapter;
    private VoiceTrainingHistoryManager historyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_training_history);
        needToolbar(getString(R.string.voice_training_history));

        historyManager = new VoiceTrainingHistoryManager(this);
        listView = findViewById(R.id.history_list);
        tvEmpty = findViewById(R.id.tv_empty);

        List<VoiceTrainingRecord> records = historyManager.loadAll();
        adapter = new VoiceTrainingHistoryAdapter(this, records);
        listView.setAdapter(adapter);

        if (records.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new formatter is built on each call, using the default locale and minute precision.
     */
    public static String formatTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Any value other than "male", including null, is shown as the female label.
     */
    public static String formatTarget(String target) {
        return "male".equals(target) ? "男声" : "女声";
    }

    /**
     * Any value other than "male" or "female", including null, is shown as the middle label.
     */
    public static String formatResult(String result) {
        if ("male".equals(result)) return "男声";
        if ("female".equals(result)) return "女声";
        return "中间";
    }
}
