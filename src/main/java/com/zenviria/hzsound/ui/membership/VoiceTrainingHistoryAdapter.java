/*
 * Binds a list of VoiceTrainingRecord to history rows. It keeps the list it was given rather than
 * copying it, and getItemId is just the position. getView reuses the recycled row when given one,
 * looks up its four text views each time and fills them through the static formatters.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.VoiceTrainingRecord;

import java.util.List;

public class VoiceTrainingHistoryAdapter extends BaseAdapter {

    private final Context context;
    private final List<VoiceTrainingRecord> list;

    public VoiceTrainingHistoryAdapter(Context context, List<VoiceTrainingRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() { return list.size(); }
    @Override
    public Object getItem(int i) { return list.get(i); }
    @Override
    public long getItemId(int i) { return i; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in; otherwise the old row is
        // overwritten field by field.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_voice_training_history, parent, false);
        }
        VoiceTrainingRecord r = list.get(position);
        TextView tvTime = convertView.findViewById(R.id.item_tv_time);
        TextView tvTarget = convertView.findViewById(R.id.item_tv_target);
        TextView tvPitch = convertView.findViewById(R.id.item_tv_pitch);
        TextView tvResult = convertView.findViewById(R.id.item_tv_result);

        tvTime.setText(VoiceTrainingHistoryActivity.formatTime(r.getTimestamp()));
        tvTarget.setText(VoiceTrainingHistoryActivity.formatTarget(r.getTargetType()));
        // String.format without a locale uses the default locale, and %.0f rounds each pitch to
        // whole Hz.
        tvPitch.setText(String.format("平均 %.0f Hz | 最低 %.0f | 最高 %.0f",
                r.getAvgPitch(), r.getMinPitch(), r.getMaxPitch()));
        // The stored result code is turned back into text and followed by the 0–100 score.
        tvResult.setText(VoiceTrainingHistoryActivity.formatResult(r.getResultLabel()) + " · " + r.getScore() + " 分");
        return convertView;
    }
}
