/*
 * Binds saved tinnitus records to list rows. Each row shows the rounded frequency, sound type, ear
 * side, a short date and a volume description, and has delete and share actions that go to the
 * listener given in the constructor. updateData swaps the whole list and rebinds every row. Date
 * and volume text come from TinnitusReportHelper, and the ear text comes from the record.
 */
package com.zenviria.hzsound.ui.membership.tinnitus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.List;

public class TinnitusHistoryAdapter extends RecyclerView.Adapter<TinnitusHistoryAdapter.VH> {

    /**
     * Row action callbacks; onDelete also receives the adapter position the row was bound at.
     */
    public interface OnItemActionListener {
        void onDelete(TinnitusRecord record, int position);
        void onShare(TinnitusRecord record);
    }

    /**
     * Held by reference; a null list is shown as an empty list.
     */
    private List<TinnitusRecord> records;
    private OnItemActionListener listener;

    public TinnitusHistoryAdapter(List<TinnitusRecord> records, OnItemActionListener listener) {
        this.records = records;
        this.listener = listener;
    }

    public void updateData(List<TinnitusRecord> records) {
        this.records = records;
        // Replaces the list wholesale and refreshes every row, with no item-level change
        // animations.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tinnitus_history, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        TinnitusRecord r = records.get(position);
        // 频率和声音类型
        holder.tvFreq.setText(String.format("%.0f Hz", r.matchedFrequency));
        holder.tvType.setText(r.soundType);
        holder.tvEar.setText(r.getEarDesc());
        holder.tvDate.setText(TinnitusReportHelper.formatDateShort(r.timestamp));
        holder.tvVolume.setText(TinnitusReportHelper.getVolumeDescription(r.matchedVolume));

        // Holders are recycled, so each bind replaces the previous row's click handlers. The
        // listener is checked at click time, so with a null listener the buttons do nothing.
        holder.tvDelete.setOnClickListener(v -> {
            if (listener != null) listener.onDelete(r, position);
        });
        holder.tvShare.setOnClickListener(v -> {
            if (listener != null) listener.onShare(r);
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvFreq, tvType, tvEar, tvDate, tvVolume, tvDelete, tvShare;
        VH(@NonNull View v) {
            super(v);
            tvFreq   = v.findViewById(R.id.tv_history_freq);
            tvType   = v.findViewById(R.id.tv_history_type);
            tvEar    = v.findViewById(R.id.tv_history_ear);
            tvDate   = v.findViewById(R.id.tv_history_date);
            tvVolume = v.findViewById(R.id.tv_history_volume);
            tvDelete = v.findViewById(R.id.tv_history_delete);
            tvShare  = v.findViewById(R.id.tv_history_share);
        }
    }
}
