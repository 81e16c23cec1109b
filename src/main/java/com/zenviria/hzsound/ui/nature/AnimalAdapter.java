/*
 * Shows a grid of animal items, each with an image, a title and an equalizer, and keeps at most
 * one item flagged as playing. A tap, playAt or playRandom changes the isAnimation flags on the
 * shared AnimalBean list and then rebinds every row, so onBindViewHolder starts or stops the wave
 * and the equalizer from that flag. The adapter plays no sound itself: the registered
 * OnClickListener is told to start a sound (onClick) or to stop it (onStop).
 */
package com.zenviria.hzsound.ui.nature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.AnimEqualizerView;

import java.util.ArrayList;
import java.util.Random;

public class AnimalAdapter extends RecyclerView.Adapter<AnimalAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller sees the same beans; their isAnimation flags
     * are the adapter's only playback state.
     */
    private final ArrayList<AnimalBean> data;

    private final Random random = new Random();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RippleImageView mRippleImageView;
        private AnimEqualizerView eqView;
        private TextView title;

        public ViewHolder(View view) {
            super(view);
            mRippleImageView = view.findViewById(R.id.mRippleImageView);
            eqView = view.findViewById(R.id.eq_view);
            title = view.findViewById(R.id.title);
        }
    }

    public interface OnClickListener {
        /**
         * voice and name are resource ids taken from the bean; rippleImageView is the tapped row's
         * view, or null when playback starts from playAt.
         */
        void onClick(int voice, int name, RippleImageView rippleImageView);

        void onStop();
    }

    private Context context;

    public AnimalAdapter(Context context, ArrayList<AnimalBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_animal_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnimalBean animalBean = data.get(position);
        holder.mRippleImageView.setShapeResource(animalBean.img);
        holder.title.setText(animalBean.name);

        // Rows are recycled, so both branches are needed: a view that last showed a playing item
        // must be reset when it is rebound to an idle one.
        if (animalBean.isAnimation) {
            holder.mRippleImageView.startWaveAnimation();
            holder.eqView.setVisibility(View.VISIBLE);
            holder.eqView.start();
        } else {
            holder.mRippleImageView.stopWaveAnimation();
            holder.eqView.stop();
            holder.eqView.setVisibility(View.GONE);
        }
        // The listener captures this position's bean; every state change calls
        // notifyDataSetChanged, so the rebind replaces the listener with one for the current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the playing item stops it. Tapping any other item first clears all flags
                // through stopAnimation, so the previous item loses its animation before this one
                // gains it.
                if (animalBean.isAnimation) {
                    animalBean.isAnimation = false;
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        onClickListener.onStop();
                    }
                } else {
                    stopAnimation();
                    animalBean.isAnimation = true;
                    notifyDataSetChanged();
                    if (onClickListener != null) {
                        onClickListener.onClick(animalBean.voice, animalBean.name, holder.mRippleImageView);
                    }
                }

            }
        });

    }

    /**
     * Out-of-range positions are ignored. Unlike a tap, no row view is available here, so the
     * listener receives null for the ripple view.
     */
    public void playAt(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        AnimalBean animalBean = data.get(position);
        stopAnimation();
        animalBean.isAnimation = true;
        notifyDataSetChanged();
        if (onClickListener != null) {
            onClickListener.onClick(animalBean.voice, animalBean.name, null);
        }
    }

    /**
     * Picks a uniform index from 0 to size-1 (for 4 items, 0 to 3), plays it and returns it so the
     * caller can scroll there. It returns -1 without notifying anyone when the list is empty.
     */
    public int playRandom() {
        if (data.isEmpty()) {
            return -1;
        }
        int randomIndex = random.nextInt(data.size());
        playAt(randomIndex);
        return randomIndex;
    }

    /**
     * Clears every flag and rebinds all rows, which stops each wave and equalizer. It does not
     * call the listener, so the sound itself keeps playing.
     */
    public void stopAnimation() {
        for (AnimalBean animalBean : data) {
            animalBean.isAnimation = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Optional: every call site checks it for null, so without a listener the adapter still
     * toggles animations.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
