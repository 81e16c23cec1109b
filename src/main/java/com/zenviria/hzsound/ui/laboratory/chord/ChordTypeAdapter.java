/*
 * Shows chord definitions in a RecyclerView as symbol and name, with one row highlighted as
 * selected. setItems replaces the data and restores the selection by matching symbols. A tap moves
 * the selection, refreshes the old and new rows, reports the chosen definition to the listener and
 * plays a short scale pulse.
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

public class ChordTypeAdapter extends RecyclerView.Adapter<ChordTypeAdapter.Holder> {

    public interface OnChordPickListener {
        void onChordPicked(ChordLibrary.ChordDef def);
    }

    private final List<ChordLibrary.ChordDef> items = new ArrayList<>();
    /**
     * Index into items of the highlighted row; it is 0 by default, including when the list is
     * empty.
     */
    private int selectedIndex = 0;
    private OnChordPickListener listener;

    public void setListener(OnChordPickListener listener) {
        this.listener = listener;
    }

    /**
     * Matching uses the symbol field, so a different ChordDef object with the same symbol is still
     * found; if none matches or current is null, the first row is selected.
     */
    public void setItems(List<ChordLibrary.ChordDef> data, ChordLibrary.ChordDef current) {
        items.clear();
        if (data != null) items.addAll(data);
        selectedIndex = 0;
        if (current != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).symbol.equals(current.symbol)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public ChordLibrary.ChordDef getSelected() {
        // An empty list falls back to the first entry of ChordLibrary.ALL_CHORDS, and Math.min
        // keeps the index inside the list.
        if (items.isEmpty()) return ChordLibrary.ALL_CHORDS.get(0);
        return items.get(Math.min(selectedIndex, items.size() - 1));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chord_type, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChordLibrary.ChordDef def = items.get(position);
        holder.tv.setText(def.symbol + "\n" + def.name);
        // The selected state lets the item layout style the highlighted row.
        holder.tv.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time because the bound position can be stale after
            // changes; NO_POSITION means the row is being removed or laid out.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            int old = selectedIndex;
            selectedIndex = pos;
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(selectedIndex);
            if (listener != null) listener.onChordPicked(def);
            // Grows the tapped view to 1.08 over 75 ms, then shrinks it back over another 75 ms.
            v.animate().scaleX(1.08f).scaleY(1.08f).setDuration(75)
                    .withEndAction(() -> v.animate().scaleX(1f).scaleY(1f).setDuration(75).start())
                    .start();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv;

        Holder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_symbol);
        }
    }
}
