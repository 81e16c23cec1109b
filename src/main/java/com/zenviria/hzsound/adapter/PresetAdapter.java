/*
 * Lists preset names as text rows and remembers one selected row. Tapping a row stores its current
 * adapter position, rebinds all rows so only that row shows the selected state, and then passes
 * the preset string to the optional listener.
 */
package com.zenviria.hzsound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.List;

/** 自动音预设适配器 */
public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.ViewHolder> {
    private List<String> presetList;
    /**
     * -1 means nothing is selected yet, and no row position ever equals it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public PresetAdapter(List<String> presetList) {
        this.presetList = presetList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_voice_preset, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String preset = presetList.get(position);
        holder.tvPreset.setText(preset);

        holder.tvPreset.setSelected(selectedPosition == position);

        holder.itemView.setOnClickListener(v -> {
            // Takes the holder's current position rather than the bound one, so the highlight
            // lands on the row that was actually tapped.
            selectedPosition = holder.getAdapterPosition();
            // A full rebind is needed so the previously selected row also clears its selected
            // state.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                // The preset text is the one captured at bind time.
                onItemClickListener.onItemClick(preset);
            }
        });
    }

    @Override
    public int getItemCount() {
        return presetList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPreset;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPreset = itemView.findViewById(R.id.tv_preset);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String preset);
    }
}
