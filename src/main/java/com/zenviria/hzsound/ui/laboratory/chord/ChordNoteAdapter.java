/*
 * A RecyclerView adapter that shows a list of chord notes. Each Row holds a note name, a frequency
 * and an interval name. setRows replaces the whole list and redraws everything. Each row is bound
 * into three TextViews of the item_chord_note layout.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChordNoteAdapter extends RecyclerView.Adapter<ChordNoteAdapter.Holder> {

    public static class Row {
        public final String noteName;
        public final float frequencyHz;
        public final String intervalName;

        public Row(String noteName, float frequencyHz, String intervalName) {
            this.noteName = noteName;
            this.frequencyHz = frequencyHz;
            this.intervalName = intervalName;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    public void setRows(List<Row> list) {
        rows.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show. Passing null simply empties the table.
        if (list != null) rows.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chord_note, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Row row = rows.get(position);
        holder.tvNote.setText(row.noteName);
        // Locale.US keeps a dot as the decimal separator on every device. For example, 261.6256 is
        // shown as "261.63 Hz".
        holder.tvFreq.setText(String.format(Locale.US, "%.2f Hz", row.frequencyHz));
        holder.tvInterval.setText(row.intervalName);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvNote;
        final TextView tvFreq;
        final TextView tvInterval;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvNote = itemView.findViewById(R.id.tv_note_name);
            tvFreq = itemView.findViewById(R.id.tv_frequency);
            tvInterval = itemView.findViewById(R.id.tv_interval);
        }
    }
}
