/*
 * Shows a sound list with two fixed header rows: position 0 holds a breathing circle, position 1 a
 * row of category chips, and positions 2 onward hold sound cards drawn from a filtered copy of the
 * data. A card's play button calls onCardToggle, which keeps at most one bean marked playing,
 * records its index in playingPosition, and reports start and stop through OnSoundClickListener.
 * Choosing a chip rebuilds the filtered list by tag and maps the playing bean to its new index,
 * stopping it if it drops out. The breathing circle is rebound after each play change so it is
 * active only while something plays.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.FangSongDataBean;

import java.util.ArrayList;
import java.util.List;

public class BabySleepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types equal the fixed header positions, so TYPE_HEADER_BREATHING and TYPE_HEADER_FILTER
     * also serve as the adapter positions passed to notifyItemChanged.
     */
    static final int TYPE_HEADER_BREATHING = 0;
    static final int TYPE_HEADER_FILTER = 1;
    private static final int TYPE_SOUND_CARD = 2;

    /**
     * Chip labels in display order; the first entry is the one applyFilter treats as showing every
     * sound, while each other label is matched against a bean's tag.
     */
    private static final String[] CATEGORIES = {"全部", "白噪音", "助眠", "自然"};

    /**
     * Callbacks for the host; when playback switches from one card to another, onStopMusic is
     * called before onStartMusic.
     */
    public interface OnSoundClickListener {
        void onStartMusic(int resId);
        void onStopMusic();
        void onPlayStateChanged(FangSongDataBean bean, boolean isPlaying);
    }

    private final Context context;
    private final List<FangSongDataBean> allData;
    private List<FangSongDataBean> filteredData;
    private final OnSoundClickListener listener;
    /**
     * Index into filteredData, not an adapter position, of the card now playing; -1 means none.
     * The card's adapter position is this index plus 2.
     */
    private int playingPosition = -1;
    /**
     * Index into CATEGORIES of the selected chip; it starts at 0, so the full list shows first.
     */
    private int selectedFilterIndex = 0;

    public BabySleepAdapter(Context context, List<FangSongDataBean> data, OnSoundClickListener listener) {
        this.context = context;
        // Both lists are separate ArrayList copies of the caller's list but share the same bean
        // objects, so setPlaying on a bean shows through either list.
        this.allData = new ArrayList<>(data);
        this.filteredData = new ArrayList<>(data);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER_BREATHING;
        if (position == 1) return TYPE_HEADER_FILTER;
        return TYPE_SOUND_CARD;
    }

    @Override
    public int getItemCount() {
        // Two header rows precede the cards, so an empty filter result still yields 2 rows.
        return 2 + filteredData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER_BREATHING) {
            View view = inflater.inflate(R.layout.baby_sleep_header_breathing, parent, false);
            return new BreathingViewHolder(view);
        } else if (viewType == TYPE_HEADER_FILTER) {
            View view = inflater.inflate(R.layout.baby_sleep_header_filter, parent, false);
            return new FilterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.fangsong_item_adapter_layout, parent, false);
            return new SoundCardViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers are rebound with current state: the breathing circle is active whenever
        // playingPosition is not -1.
        if (holder instanceof BreathingViewHolder) {
            ((BreathingViewHolder) holder).bind(playingPosition >= 0);
        } else if (holder instanceof FilterViewHolder) {
            ((FilterViewHolder) holder).bind();
        } else if (holder instanceof SoundCardViewHolder) {
            // Position 2 maps to data index 0, so a card is drawn as playing only when its index
            // equals playingPosition.
            int dataIndex = toDataIndex(position);
            ((SoundCardViewHolder) holder).bind(filteredData.get(dataIndex), dataIndex == playingPosition);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the card's endlessly repeating bar animators when its view is reused, so a
        // recycled card does not keep animating.
        if (holder instanceof SoundCardViewHolder) {
            ((SoundCardViewHolder) holder).cancelEqAnim();
        }
    }

    // ---- Breathing Circle ViewHolder ----

    static class BreathingViewHolder extends RecyclerView.ViewHolder {
        final BreathingCircleView breathingCircle;

        BreathingViewHolder(View itemView) {
            super(itemView);
            breathingCircle = itemView.findViewById(R.id.breathingCircle);
        }

        void bind(boolean playing) {
            breathingCircle.setActive(playing);
        }
    }

    // ---- Filter Chip Row ViewHolder ----

    class FilterViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout chipContainer;

        FilterViewHolder(View itemView) {
            super(itemView);
            chipContainer = itemView.findViewById(R.id.filterChipContainer);
        }

        void bind() {
            // The chips are rebuilt from scratch on every bind, which is how a new selection shows
            // after this row is notified.
            chipContainer.removeAllViews();
            for (int i = 0; i < CATEGORIES.length; i++) {
                final int filterIdx = i;
                TextView chip = new TextView(context);
                chip.setText(CATEGORIES[i]);
                chip.setTextSize(13);
                chip.setGravity(4);
                chip.setGravity(Gravity.CENTER);
                // dp rounds to pixels; at density 3.0, 18 dp gives 54 px and 7 dp gives 21 px.
                int hPad = dp(18);
                int vPad = dp(7);
                chip.setPadding(hPad, vPad, hPad, vPad);
                chip.setBackgroundResource(R.drawable.bg_baby_filter_chip_selector);
                // Selection state drives both the selector background and, through applyChipColor,
                // the text color, so applyChipColor must run after setSelected.
                chip.setSelected(i == selectedFilterIndex);
                applyChipColor(chip);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginEnd(dp(8));
                chip.setLayoutParams(lp);

                chip.setOnClickListener(v -> {
                    // A click on the chip that is already selected does nothing, so the list is
                    // not rebuilt for no change.
                    if (filterIdx == selectedFilterIndex) return;
                    selectedFilterIndex = filterIdx;
                    applyFilter();
                    // Position 1 is the chip row; rebinding it recolors the chips for the new
                    // selection.
                    notifyItemChanged(TYPE_HEADER_FILTER);
                });

                chipContainer.addView(chip);
            }
        }

        private void applyChipColor(TextView chip) {
            int selectedColor = context.getResources().getColor(android.R.color.white);
            int unselectedColor = context.getResources().getColor(R.color.warm_gray);
            chip.setTextColor(chip.isSelected() ? selectedColor : unselectedColor);
        }
    }

    // ---- Sound Card ViewHolder ----

    class SoundCardViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;
        final TextView mTag;
        final TextView mDesc;
        final ImageView musicIcon;
        final ImageView startMusic;
        final LinearLayout eqContainer;
        final View cardEq1;
        final View cardEq2;
        final View cardEq3;
        /**
         * Holds the three running bar animators, or nulls while the bars are still; cancelEqAnim
         * relies on this to stop exactly the ones started.
         */
        final ObjectAnimator[] eqAnimators = new ObjectAnimator[3];

        SoundCardViewHolder(View itemView) {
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

        void bind(FangSongDataBean bean, boolean isPlaying) {
            mTitle.setText(bean.getName());
            musicIcon.setImageResource(bean.getBgRes());
            mTag.setText(bean.getTag());
            // Tag type 1 gets the persimmon background; any other value gets rose.
            mTag.setBackgroundResource(bean.getTagType() == 1
                    ? R.drawable.bg_cream_tag_persimmon
                    : R.drawable.bg_cream_tag_rose);
            mDesc.setText(bean.getDesc());

            applyPlayingVisuals(isPlaying);

            // The position is read at click time instead of being captured at bind, since
            // filtering and notifications can move this card; a negative value means the holder
            // has no position and the click is ignored.
            startMusic.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos < 0) return;
                int dataIndex = toDataIndex(pos);
                onCardToggle(this, dataIndex);
            });
        }

        private void applyPlayingVisuals(boolean isPlaying) {
            startMusic.setImageResource(isPlaying ? R.drawable.ic_cream_pause : R.drawable.ic_cream_play);
            // Bars are shown and animated only while playing; otherwise the animators are
            // cancelled before the container is hidden.
            if (isPlaying) {
                eqContainer.setVisibility(View.VISIBLE);
                startEqAnim();
            } else {
                cancelEqAnim();
                eqContainer.setVisibility(View.GONE);
            }
        }

        private void startEqAnim() {
            // Cancelling first means a repeated bind while playing replaces the running animators
            // instead of stacking a second set on the same bars.
            cancelEqAnim();
            eqAnimators[0] = createEqAnimator(cardEq1, 500, 0);
            // Durations of 500, 700 and 600 ms with start delays of 0, 150 and 300 ms keep the
            // three bars out of step.
            eqAnimators[1] = createEqAnimator(cardEq2, 700, 150);
            eqAnimators[2] = createEqAnimator(cardEq3, 600, 300);
            for (ObjectAnimator anim : eqAnimators) {
                if (anim != null) anim.start();
            }
        }

        private ObjectAnimator createEqAnimator(View bar, long duration, long delay) {
            // The pivot sits at the bar's bottom edge so it grows upward; before layout the height
            // is 0, so 14 dp is used instead, 42 px at density 3.0.
            bar.setPivotY(bar.getHeight() > 0 ? bar.getHeight() : dp(14));
            // Each bar swings between 35% and full height, reversing each cycle with no end until
            // cancelled.
            ObjectAnimator anim = ObjectAnimator.ofFloat(bar, "scaleY", 0.35f, 1.0f);
            anim.setDuration(duration);
            anim.setStartDelay(delay);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
            return anim;
        }

        private void cancelEqAnim() {
            for (ObjectAnimator anim : eqAnimators) {
                if (anim != null) anim.cancel();
            }
            eqAnimators[0] = null;
            eqAnimators[1] = null;
            eqAnimators[2] = null;
        }
    }

    // ---- Click Handling ----

    private void onCardToggle(SoundCardViewHolder cardHolder, int dataIndex) {
        // dataIndex comes from the holder's current position, so it indexes filteredData the same
        // way playingPosition does.
        FangSongDataBean bean = filteredData.get(dataIndex);

        // A second click on the playing card stops it and resets that card at once through the
        // holder rather than by a rebind.
        if (dataIndex == playingPosition) {
            bean.setPlaying(false);
            playingPosition = -1;
            cardHolder.applyPlayingVisuals(false);
            listener.onStopMusic();
            listener.onPlayStateChanged(bean, false);
            notifyItemChanged(TYPE_HEADER_BREATHING);
            return;
        }

        // The bounds check skips a playingPosition that no longer fits filteredData; the old card
        // is redrawn at its adapter position, index plus 2, and its playback is stopped before the
        // new one starts.
        if (playingPosition >= 0 && playingPosition < filteredData.size()) {
            FangSongDataBean prev = filteredData.get(playingPosition);
            prev.setPlaying(false);
            notifyItemChanged(playingPosition + 2);
            listener.onStopMusic();
        }

        bean.setPlaying(true);
        playingPosition = dataIndex;
        // The clicked card is updated directly, while notifyItemChanged on position 0 turns on the
        // breathing circle.
        cardHolder.applyPlayingVisuals(true);
        listener.onStartMusic(bean.getMusicAddress());
        listener.onPlayStateChanged(bean, true);
        notifyItemChanged(TYPE_HEADER_BREATHING);
    }

    // ---- Public API ----

    public void requestStop() {
        // Stops playback from outside the list; with nothing playing it does nothing and sends no
        // callbacks.
        if (playingPosition >= 0 && playingPosition < filteredData.size()) {
            FangSongDataBean bean = filteredData.get(playingPosition);
            bean.setPlaying(false);
            // The index is kept before the reset so the right card, at index plus 2, can be
            // redrawn.
            int stopped = playingPosition;
            playingPosition = -1;
            notifyItemChanged(stopped + 2);
            listener.onStopMusic();
            listener.onPlayStateChanged(bean, false);
            notifyItemChanged(TYPE_HEADER_BREATHING);
        }
    }

    private void applyFilter() {
        // selectedFilterIndex must already hold the new choice, as the chip click sets it before
        // calling here.
        String selected = CATEGORIES[selectedFilterIndex];
        // The playing bean is captured before clear, since afterwards the old index would point
        // into a different list.
        FangSongDataBean playingBean = playingPosition >= 0 && playingPosition < filteredData.size()
                ? filteredData.get(playingPosition) : null;
        filteredData.clear();
        if (selected.equals("全部")) {
            filteredData.addAll(allData);
        } else {
            for (FangSongDataBean bean : allData) {
                if (selected.equals(bean.getTag())) {
                    filteredData.add(bean);
                }
            }
        }
        // Old indices point into the previous filtered list, so the playing bean is looked up
        // again in the new list; if it is filtered out, its playback is stopped.
        playingPosition = playingBean == null ? -1 : filteredData.indexOf(playingBean);
        if (playingBean != null && playingPosition < 0) {
            playingBean.setPlaying(false);
            listener.onStopMusic();
            listener.onPlayStateChanged(playingBean, false);
        }
        // Redraws all rows, since both the card set and the playing index may have changed.
        notifyDataSetChanged();
    }

    // ---- Helpers ----

    private int toDataIndex(int adapterPosition) {
        // Undoes the +2 offset for the two headers; only meaningful for positions 2 and up.
        return adapterPosition - 2;
    }

    private int dp(int h) {
        // Converts dp to pixels rounded to the nearest whole; 14 dp at density 2.625 gives 36.75 +
        // 0.5, truncated to 37.
        return (int) (h * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
