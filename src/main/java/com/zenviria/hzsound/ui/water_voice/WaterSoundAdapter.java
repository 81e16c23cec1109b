/*
 * Shows each water sound as a row with a cover, title, dot-separated tags, a play/stop button, an
 * equalizer animation and a volume seek bar. Play state and volume live in two arrays, indexed by
 * row position and sized once from the list in the constructor, so the list must not change size
 * afterwards. The activity sets play state through setPlaying and clearPlaying, and user taps and
 * seek-bar moves go back out through OnClickListener. Each bind redraws a row from the WaterSound
 * data and these two arrays.
 */
package com.zenviria.hzsound.ui.water_voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.AnimEqualizerView;

import java.util.ArrayList;

public class WaterSoundAdapter extends RecyclerView.Adapter<WaterSoundAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<WaterSound> data;
    /**
     * playing[i] tells whether row i shows as playing; only setPlaying and clearPlaying change it.
     */
    private final boolean[] playing;
    /**
     * Per-row volumes, each starting at 1 so a fresh seek bar shows full progress; user drags
     * update them.
     */
    private final float[] volumes;
    private OnClickListener onClickListener;

    public WaterSoundAdapter(Context context, ArrayList<WaterSound> data) {
        this.context = context;
        this.data = data;
        playing = new boolean[data.size()];
        volumes = new float[data.size()];
        for (int i = 0; i < data.size(); i++) {
            volumes[i] = 1f;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * This reads the array without a bounds check, unlike setPlaying, so the position must lie
     * within the list.
     */
    public boolean isPlaying(int position) {
        return playing[position];
    }

    public int getPlayingCount() {
        int count = 0;
        for (boolean item : playing) {
            if (item) {
                count++;
            }
        }
        return count;
    }

    /**
     * Positions out of range are ignored. Otherwise only that row is rebound, to swap its icon and
     * equalizer state.
     */
    public void setPlaying(int position, boolean isPlaying) {
        if (position < 0 || position >= playing.length) {
            return;
        }
        playing[position] = isPlaying;
        notifyItemChanged(position);
    }

    /**
     * Only records the value; the row's seek bar shows it the next time the row is bound.
     */
    public void setVolume(int position, float volume) {
        if (position >= 0 && position < volumes.length) {
            volumes[position] = volume;
        }
    }

    /**
     * Every row may have changed, so all rows are rebound at once.
     */
    public void clearPlaying() {
        for (int i = 0; i < playing.length; i++) {
            playing[i] = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_water_sound, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WaterSound item = data.get(position);
        holder.ivCover.setImageResource(item.imgRes);
        holder.tvTitle.setText(item.titleRes);

        // Tags are joined with a middle dot, so three tags give "A · B · C". The separator is
        // added only when something comes before it.
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < item.tagRes.length; i++) {
            if (tags.length() > 0) {
                tags.append(" · ");
            }
            tags.append(context.getString(item.tagRes[i]));
        }
        holder.tvTags.setText(tags.toString());

        boolean isPlaying = playing[position];
        holder.btnPlay.setImageResource(isPlaying ? R.drawable.ic_water_stop : R.drawable.ic_water_play);
        if (isPlaying) {
            holder.eqView.setVisibility(View.VISIBLE);
            holder.eqView.start();
        } else {
            holder.eqView.stop();
            holder.eqView.setVisibility(View.GONE);
        }

        // The position is read when the click happens, through getAdapterPosition, rather than
        // taken from this bind, so the callback reports the row's current place.
        View.OnClickListener playListener = view -> {
            if (onClickListener != null) {
                onClickListener.onToggle(holder.getAdapterPosition());
            }
        };
        // A tap anywhere on the row or on the button toggles the row in the same way.
        holder.itemView.setOnClickListener(playListener);
        holder.btnPlay.setOnClickListener(playListener);

        // Detach the listener so restoring the progress does not report a volume change
        holder.sbVolume.setOnSeekBarChangeListener(null);
        // Progress is the volume times 100, so 0.5 shows as 50.
        holder.sbVolume.setProgress((int) (volumes[position] * 100f));
        holder.sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by code, such as the restore above, are skipped, so only drags by
                // the user report a volume.
                if (!fromUser || onClickListener == null) {
                    return;
                }
                int adapterPosition = holder.getAdapterPosition();
                // A row that is being removed, or has not yet been laid out, has no position and
                // is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Progress 75 becomes volume 0.75. It is stored here so that a later rebind
                // restores the bar, and then the activity is told.
                float volume = progress / 100f;
                volumes[adapterPosition] = volume;
                onClickListener.onVolumeChanged(adapterPosition, volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivCover;
        private final ImageView btnPlay;
        private final TextView tvTitle;
        private final TextView tvTags;
        private final AnimEqualizerView eqView;
        private final SeekBar sbVolume;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            btnPlay = itemView.findViewById(R.id.btn_play);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTags = itemView.findViewById(R.id.tv_tags);
            eqView = itemView.findViewById(R.id.eq_view);
            sbVolume = itemView.findViewById(R.id.sb_volume);
        }
    }

    /**
     * onToggle fires on a tap on the row or its button; onVolumeChanged fires only for seek-bar
     * moves made by the user.
     */
    public interface OnClickListener {
        void onToggle(int position);

        void onVolumeChanged(int position, float volume);
    }

    /**
     * Resource ids for one sound. The order of tagRes is the order in which the tags appear in the
     * row.
     */
    public static class WaterSound {
        public final int titleRes;
        public final int imgRes;
        public final int rawRes;
        public final int[] tagRes;

        public WaterSound(int titleRes, int imgRes, int rawRes, int[] tagRes) {
            this.titleRes = titleRes;
            this.imgRes = imgRes;
            this.rawRes = rawRes;
            this.tagRes = tagRes;
        }
    }
}
