/*
 * Shows the pet sound library as a RecyclerView list in which the first freeCount rows are open to
 * everyone and the rest are locked unless UserManager reports a VIP user. Each bind fills in name,
 * category, frequency and duration text, colours the category by its cat, dog or interaction
 * keyword, and shows a stop symbol on the row matching playingPosition. Taps on the row or its
 * button go to the listener, and setPlayingPosition moves the playing mark by redrawing only the
 * affected rows.
 */
package com.zenviria.hzsound.ui.laboratory.pet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.UserManager;

import java.util.List;

public class PetSoundLibraryAdapter extends RecyclerView.Adapter<PetSoundLibraryAdapter.ViewHolder> {

    private final List<PetSoundItem> items;
    private final OnItemClickListener listener;
    /**
     * Row index from which items are locked for non-VIP users.
     */
    private final int freeCount;
    private int playingPosition = -1;

    public interface OnItemClickListener {
        void onPlayClick(PetSoundItem item, int position);
    }

    public PetSoundLibraryAdapter(List<PetSoundItem> items, OnItemClickListener listener, int freeCount) {
        this.items = items;
        this.listener = listener;
        this.freeCount = freeCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pet_sound, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PetSoundItem item = items.get(position);

        boolean vip = UserManager.getInstance().isVip();
        // VIP status is read on every bind, so a change only shows once rows rebind; with
        // freeCount 3, rows 0 to 2 stay open and row 3 onward is locked for a non-VIP user.
        boolean isLocked = position >= freeCount && !vip;

        String nameText = isLocked ? "🔒 " + item.getName() : item.getName();
        holder.tvName.setText(nameText);
        holder.tvCategory.setText(item.getCategory());
        
        float durationSec = item.getDuration() / 1000.0f;
        // Frequencies below 1.0 use a separate format string; a 1500 ms duration is passed to
        // either format as 1.5.
        if (item.getFrequency() >= 1.0f) {
            holder.tvFreq.setText(holder.itemView.getContext().getString(R.string.pet_freq_format,
                    item.getFrequency(), durationSec));
        } else {
            holder.tvFreq.setText(holder.itemView.getContext().getString(R.string.pet_freq_format_low,
                    item.getFrequency(), durationSec));
        }

        // The keywords are checked in this order, so a category containing both the cat and the
        // dog keyword takes the cat colour.
        if (item.getCategory().contains("猫")) {
            holder.tvCategory.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.pet_cat_primary));
        } else if (item.getCategory().contains("狗")) {
            holder.tvCategory.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.pet_dog_primary));
        } else if (item.getCategory().contains("互动")) {
            holder.tvCategory.setTextColor(0xFF66BB6A);
        } else {
            holder.tvCategory.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.pet_text_secondary));
        }

        boolean isPlaying = position == playingPosition;
        if (isLocked) {
            holder.btnPlay.setText("🔒");
        } else {
            holder.btnPlay.setText(isPlaying ? "⏹" : "▶");
        }

        holder.itemView.setAlpha(isLocked ? 0.6f : 1.0f);

        // Locked rows still forward clicks with the position bound here; the adapter itself blocks
        // nothing for them.
        holder.btnPlay.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick(item, position);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Redraws both the old and the new playing rows, and -1 clears the mark: moving from 2 to 5
     * refreshes rows 2 and 5, while moving from 5 to -1 refreshes only row 5.
     */
    public void setPlayingPosition(int position) {
        int oldPlaying = playingPosition;
        this.playingPosition = position;
        if (oldPlaying >= 0) {
            notifyItemChanged(oldPlaying);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCategory;
        TextView tvFreq;
        TextView btnPlay;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvSoundName);
            tvCategory = itemView.findViewById(R.id.tvSoundCategory);
            tvFreq = itemView.findViewById(R.id.tvSoundFreq);
            btnPlay = itemView.findViewById(R.id.btnPlay);
        }
    }
}
