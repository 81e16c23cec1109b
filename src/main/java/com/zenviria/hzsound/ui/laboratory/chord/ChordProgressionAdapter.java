/*
 * A RecyclerView adapter for an editable chord progression of at most eight slots. Each row has a
 * label, a beat-length spinner and a remove button. Spinner picks write the new beats into the
 * slot before calling onBeatsChanged. Removal takes the slot out of the list, notifies the view,
 * and then calls onSlotsChanged. The callback is optional, and the slot list is shared with
 * callers through getSlots.
 */
package com.zenviria.hzsound.ui.laboratory.chord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

public class ChordProgressionAdapter extends RecyclerView.Adapter<ChordProgressionAdapter.Holder> {

    public interface Callback {
        void onBeatsChanged(int position, float newBeats);
        void onSlotsChanged();
    }

    private final List<ChordProgressionSlot> slots = new ArrayList<>();
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns the live internal list. If a caller changes it directly, the adapter is not
     * notified.
     */
    public List<ChordProgressionSlot> getSlots() {
        return slots;
    }

    public void clear() {
        slots.clear();
        notifyDataSetChanged();
    }

    public void setSlots(List<ChordProgressionSlot> newSlots) {
        slots.clear();
        if (newSlots != null) slots.addAll(newSlots);
        notifyDataSetChanged();
    }

    public void addSlot(ChordProgressionSlot slot) {
        // Once eight slots are present, further additions are dropped silently without notifying
        // anyone.
        if (slots.size() >= 8) return;
        slots.add(slot);
        notifyItemInserted(slots.size() - 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chord_progression, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ChordProgressionSlot slot = slots.get(position);
        holder.tvLabel.setText(slot.label());

        String[] labels = {"0.5 拍","1 拍","2 拍","4 拍"};
        float[] values = {0.5f, 1f, 2f, 4f};
        ArrayAdapter<String> adp = new ArrayAdapter<>(holder.itemView.getContext(),
                android.R.layout.simple_spinner_item, labels);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(adp);

        // If the stored beats match none of the four options, the spinner shows "1" (index 1). For
        // example, 3 beats shows 1, and slot.beats stays 3 until the user picks.
        int idx = 1;
        for (int i = 0; i < values.length; i++) {
            if (Math.abs(values[i] - slot.beats) < 0.01f) { idx = i; break; }
        }
        // The old listener is detached before setSelection so a recycled row's listener cannot
        // write into a different slot. The 0.01 tolerance check below also stops a selection of
        // the same value from reporting a change.
        holder.spinner.setOnItemSelectedListener(null);
        holder.spinner.setSelection(idx, false);
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                float nv = values[pos];
                // The position is read when the event fires, not when the row is bound, because
                // rows may have moved since binding.
                if (Math.abs(nv - slot.beats) > 0.01f) {
                    slot.beats = nv;
                    if (callback != null) callback.onBeatsChanged(holder.getAdapterPosition(), nv);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        holder.btnRemove.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            // A tap on a row that is being removed or recycled has no valid position. Such taps
            // are ignored so remove never gets an index out of range.
            if (p == RecyclerView.NO_POSITION || p >= slots.size()) return;
            slots.remove(p);
            notifyItemRemoved(p);
            if (callback != null) callback.onSlotsChanged();
        });
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvLabel;
        final Spinner spinner;
        final ImageButton btnRemove;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tv_chord_label);
            spinner = itemView.findViewById(R.id.spinner_beats);
            btnRemove = itemView.findViewById(R.id.btn_remove);
        }
    }
}
