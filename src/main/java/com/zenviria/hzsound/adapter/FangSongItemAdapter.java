/*
 * Shows a list of sound cards and lets at most one of them play at a time. Tapping a card's play
 * button goes through onCardToggle, which flips the bean's playing flag, updates playingPosition,
 * swaps the play/pause icon and equalizer bars, and reports start, stop and state changes to the
 * OnAdapterClickListener. requestStop and setData stop playback from outside the list.
 * onBindViewHolder redraws each row from playingPosition, so recycled rows show the right state.
 * The equalizer bars are three scale animations held in each view holder, cancelled whenever a row
 * stops, is rebound or is recycled.
 */
package com.zenviria.hzsound.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

public class FangSongItemAdapter extends RecyclerView.Adapter<FangSongItemAdapter.InnerViewHolder> {

    /**
     * Adapter index of the card that is playing, or -1 when none is. Rows are drawn from this
     * single value, so only one card can look active at once.
     */
    private int playingPosition = -1;

    private List<FangSongDataBean> unitDataBeans;
    private final OnAdapterClickListener onClickListener;
    private final Context context;
    private final boolean animation;

    public FangSongItemAdapter(boolean animation, final Context context, List<FangSongDataBean> unitDataBeans, OnAdapterClickListener onClickListener) {
        // A non-null list is kept by reference, not copied, so setData later clears and refills
        // the caller's own list.
        if (unitDataBeans == null) {
            this.unitDataBeans = new ArrayList<>();
        } else {
            this.unitDataBeans = unitDataBeans;
        }
        this.onClickListener = onClickListener;
        this.context = context;
        this.animation = animation;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fangsong_item_adapter_layout, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        FangSongDataBean bean = unitDataBeans.get(position);
        holder.mTitle.setText(bean.getName());
        holder.musicIcon.setImageResource(bean.getBgRes());
        holder.mTag.setText(bean.getTag());
        holder.mTag.setBackgroundResource(
                bean.getTagType() == 1 ? R.drawable.bg_cream_tag_persimmon : R.drawable.bg_cream_tag_rose);
        holder.mDesc.setText(bean.getDesc());

        // A row is drawn as playing only when its position equals playingPosition. This also
        // resets a recycled holder that last showed a different, playing card.
        boolean playing = position == playingPosition;
        applyPlayingVisuals(holder, playing);

        holder.startMusic.setOnClickListener(v -> {
            // The position is read at click time because items may have moved since binding. If it
            // is NO_POSITION (-1) or out of range, the position captured at bind time is used, and
            // the size check below drops the click when the list has shrunk.
            int adapterPos = holder.getAdapterPosition();
            int pos = (adapterPos >= 0 && adapterPos < unitDataBeans.size()) ? adapterPos : position;
            if (pos >= unitDataBeans.size()) {
                return;
            }
            onCardToggle(holder, pos);
        });
    }

    private void onCardToggle(InnerViewHolder holder, int position) {
        FangSongDataBean bean = unitDataBeans.get(position);
        // Tapping the playing card stops it. Tapping any other card first stops the previous one
        // and then starts this one, so when switching the listener sees onStopMusic before
        // onStartMusic.
        if (position == playingPosition) {
            // stop current
            bean.setPlaying(false);
            playingPosition = -1;
            applyPlayingVisuals(holder, false);
            onClickListener.onStopMusic();
            onClickListener.onPlayStateChanged(bean, false);
        } else {
            // stop previous
            if (playingPosition >= 0 && playingPosition < unitDataBeans.size()) {
                FangSongDataBean old = unitDataBeans.get(playingPosition);
                old.setPlaying(false);
                // The previous card's row is usually another holder, so it is redrawn through
                // notifyItemChanged. That rebind runs after playingPosition has moved to the new
                // card, so the old row gets the play icon and hidden bars.
                notifyItemChanged(playingPosition);
                onClickListener.onStopMusic();
            }
            // start new
            bean.setPlaying(true);
            playingPosition = position;
            applyPlayingVisuals(holder, true);
            onClickListener.onStartMusic(bean.getMusicAddress());
            onClickListener.onPlayStateChanged(bean, true);
        }
    }

    /**
     * Stops the playing card from outside a click and does nothing when no card plays. The index
     * is copied before the reset so notifyItemChanged still targets the old row.
     */
    public void requestStop() {
        if (playingPosition >= 0 && playingPosition < unitDataBeans.size()) {
            FangSongDataBean bean = unitDataBeans.get(playingPosition);
            bean.setPlaying(false);
            int idx = playingPosition;
            playingPosition = -1;
            notifyItemChanged(idx);
            onClickListener.onStopMusic();
            onClickListener.onPlayStateChanged(bean, false);
        }
    }

    private void applyPlayingVisuals(InnerViewHolder holder, boolean playing) {
        holder.startMusic.setImageResource(playing ? R.drawable.ic_cream_pause : R.drawable.ic_cream_play);
        if (playing) {
            holder.eqContainer.setVisibility(View.VISIBLE);
            startEqAnim(holder);
        } else {
            cancelEqAnim(holder);
            holder.eqContainer.setVisibility(View.GONE);
        }
    }

    private void startEqAnim(InnerViewHolder holder) {
        // Running animators are cancelled first so binding the same holder twice does not leave
        // two sets running. When animation is false the bars are shown but stay still.
        cancelEqAnim(holder);
        if (animation) {
            // 模拟波形：不同时长/延迟
            holder.cardEqAnimators[0] = createEqAnimator(holder.cardEq1, 500, 0);
            holder.cardEqAnimators[1] = createEqAnimator(holder.cardEq2, 700, 150);
            holder.cardEqAnimators[2] = createEqAnimator(holder.cardEq3, 600, 300);
            for (ObjectAnimator a : holder.cardEqAnimators) {
                if (a != null) {
                    a.start();
                }
            }
        }
    }

    private ObjectAnimator createEqAnimator(View v, long duration, long delay) {
        // The pivot sits on the bar's bottom edge, so the bar stays anchored there while it
        // scales. Before layout the height is 0, so 14 dp is used instead.
        v.setPivotY(v.getHeight() > 0 ? v.getHeight() : dp(14));
        // Each bar swings between 35% and full height and back forever; the first bar, for
        // example, takes 500 ms up and 500 ms down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "scaleY", 0.35f, 1.0f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    private void cancelEqAnim(InnerViewHolder holder) {
        for (ObjectAnimator a : holder.cardEqAnimators) {
            if (a != null) {
                a.cancel();
            }
        }
        // The slots are emptied so a later cancel finds nothing, and startEqAnim can refill them.
        holder.cardEqAnimators[0] = null;
        holder.cardEqAnimators[1] = null;
        holder.cardEqAnimators[2] = null;
    }

    private int dp(int v) {
        // Converts dp to pixels and rounds to nearest: at density 2.0, dp(14) = (int)(28 + 0.5) =
        // 28.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }

    public interface OnAdapterClickListener {
        /**
         * Receives the card's getMusicAddress() value when a card starts.
         */
        void onStartMusic(int resId);

        void onStopMusic();

        void onPlayStateChanged(FangSongDataBean bean, boolean playing);
    }

    protected static class InnerViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mTag;
        private final TextView mDesc;
        private final ImageView musicIcon;
        private final ImageView startMusic;
        private final LinearLayout eqContainer;
        private final View cardEq1;
        private final View cardEq2;
        private final View cardEq3;
        private final ObjectAnimator[] cardEqAnimators = new ObjectAnimator[3];

        InnerViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            mTag = itemView.findViewById(R.id.mTag);
            mDesc = itemView.findViewById(R.id.mDesc);
            musicIcon = itemView.findViewById(R.id.musicIcon);
            startMusic = itemView.findViewById(R.id.startMusic);
            eqContainer = itemView.findViewById(R.id.eqContainer);
            cardEq1 = itemView.findViewById(R.id.cardEq1);
            cardEq2 = itemView.findViewById(R.id.cardEq2);
            cardEq3 = itemView.findViewById(R.id.cardEq3);
        }
    }

    public void setData(ArrayList<FangSongDataBean> arrayList) {
        // Playback is stopped while the old list is still in place, so the listener is told about
        // the old card before its bean is removed.
        requestStop();
        unitDataBeans.clear();
        unitDataBeans.addAll(arrayList);
        // Any playing card is stopped above and the index is reset.
        playingPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(InnerViewHolder holder) {
        super.onViewRecycled(holder);
        cancelEqAnim(holder);
    }
}
