/*
 * Shows a list of label chips in a RecyclerView and reports the tapped chip's value to a listener.
 * Each row inflates item_morse_chip and shows the label. The click handler is set again on every
 * bind, so each click reports the value of the item currently bound there.
 */
package com.zenviria.hzsound.ui.laboratory.morse;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.List;

public class MorseChipAdapter extends RecyclerView.Adapter<MorseChipAdapter.ChipViewHolder> {

    public interface OnChipClickListener {
        void onChipClick(String value);
    }

    /**
     * Held by reference, not copied, so later changes to the caller's list show up only after the
     * adapter is notified.
     */
    private List<ChipData> chipList;
    private OnChipClickListener listener;

    public static class ChipData {
        public String label;
        public String value;

        public ChipData(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    public MorseChipAdapter(List<ChipData> chipList, OnChipClickListener listener) {
        this.chipList = chipList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_morse_chip, parent, false);
        return new ChipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        ChipData data = chipList.get(position);
        holder.tvChip.setText(data.label);
        // Captures this bind's item. The listener may be null, in which case taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChipClick(data.value);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chipList.size();
    }

    static class ChipViewHolder extends RecyclerView.ViewHolder {
        TextView tvChip;

        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChip = itemView.findViewById(R.id.tv_chip_text);
        }
    }
}
