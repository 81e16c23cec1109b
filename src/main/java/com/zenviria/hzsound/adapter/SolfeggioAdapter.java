/*
 * Shows solfeggio frequencies as rows with a title, the frequency in Hz and a description, and
 * marks at most one row as playing through the play/pause icon's selected state. The caller drives
 * playback. A tap on the row or on the icon reaches the listener together with whether that row
 * was playing, and the caller reports the new playing row back through setPlayingPosition. That
 * method rebinds the old and new rows so their icons update.
 */
package com.zenviria.hzsound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.SolfeggioFrequency;

import java.util.List;

/**
 * 索尔菲亚音频列表适配器
 */
public class SolfeggioAdapter extends RecyclerView.Adapter<SolfeggioAdapter.ViewHolder> {

    private List<SolfeggioFrequency> frequencies;
    /**
     * -1 means no row is playing.
     */
    private int playingPosition = -1;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SolfeggioFrequency frequency, int position, boolean isPlaying);

    }

    public SolfeggioAdapter(List<SolfeggioFrequency> frequencies, OnItemClickListener listener) {
        this.frequencies = frequencies;
        this.listener = listener;
    }

    public void setPlayingPosition(int position) {
        int oldPlayingPosition = playingPosition;
        this.playingPosition = position;
        // Rebinds the previously playing row so its icon is deselected. The new row is rebound
        // only when it is not -1, since -1 means playback stopped.
        notifyItemChanged(oldPlayingPosition);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_solfeggio_frequency, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SolfeggioFrequency frequency = frequencies.get(position);

        holder.tvTitle.setText(frequency.getTitle());

        // For example, a frequency of 528 is shown as "528 Hz".
        holder.tvFrequency.setText(frequency.getFrequency() + " Hz");
        holder.tvDescription.setText(frequency.getDescription());

        // isPlaying is fixed at bind time and both click handlers report it. It stays current
        // because setPlayingPosition rebinds every row whose state changes.
        boolean isPlaying = (position == playingPosition);
        holder.ivPlayPause.setSelected(isPlaying);

        holder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(frequency, holder.getAdapterPosition(), isPlaying);
                }
            }
        });

        // A tap anywhere on the row has the same effect as a tap on the icon.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(frequency, holder.getAdapterPosition(), isPlaying);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return frequencies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvFrequency;
        TextView tvDescription;
        ImageView ivPlayPause;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvFrequency = itemView.findViewById(R.id.tv_frequency);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivPlayPause = itemView.findViewById(R.id.iv_play_pause);
        }
    }
}
