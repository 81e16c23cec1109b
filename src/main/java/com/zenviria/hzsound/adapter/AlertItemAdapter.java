/*
 * Binds a list of FangSongDataBean alert sounds to rows that show a name, an icon and a short
 * description picked from keywords in the name. Playback state lives in two places that must
 * agree: each bean's playing flag, which drives how a row is drawn, and playingPosition, the index
 * that playSound and stopAll use to find the row to clear. A row tap stops that row if it plays,
 * or starts it if no bean plays; a start while another plays only shows a toast naming the playing
 * sound. Every start or stop updates the tapped holder at once, reports to OnAdapterClickListener,
 * which does the actual audio, and then calls notifyItemChanged so onBindViewHolder redraws the
 * row from the bean's flag.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlertItemAdapter extends RecyclerView.Adapter<AlertItemAdapter.InnerViewHolder> {
    /**
     * List backing the rows; a null list passed to the constructor is replaced by an empty one, so
     * this is never null.
     */
    private List<FangSongDataBean> unitDataBeans;

    private final OnAdapterClickListener onClickListener;
    private final Context context;
    /**
     * When false, rows neither spin the icon nor pop when started.
     */
    private final boolean animation;
    private OnPlayListener onPlayListener;
    /**
     * Index of the row last started, or -1 when none; playSound and stopAll use it to clear the
     * old row.
     */
    private int playingPosition = -1;

    /**
     * Receives start and stop requests; onStartMusic gets the bean's music address value.
     */
    public interface OnAdapterClickListener {
        void onStartMusic(int musicRs);
        void onStopMusic();
    }

    /**
     * Optional hook, called before the start request both on a tap and from playSound.
     */
    public interface OnPlayListener {
        void onPlayStarted(FangSongDataBean bean);
    }

    public AlertItemAdapter(boolean animation, Context context, List<FangSongDataBean> unitDataBeans, OnAdapterClickListener onClickListener) {
        if (null == unitDataBeans) {
            this.unitDataBeans = new ArrayList<>();
        } else {
            this.unitDataBeans = unitDataBeans;
        }
        this.onClickListener = onClickListener;
        this.context = context;
        this.animation = animation;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.onPlayListener = listener;
    }

    /**
     * Returns the backing list itself, so changes made through it change the rows shown.
     */
    public List<FangSongDataBean> getData() {
        return unitDataBeans;
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_item_adapter_layout, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        final FangSongDataBean bean = unitDataBeans.get(position);
        holder.mTitle.setText(bean.getName());
        holder.musicIcon.setImageResource(bean.getBgRes());
        holder.tvFreqDesc.setText(getSoundDesc(bean.getName()));

        // Every visual part of a row is set from the bean's flag in both branches because recycled
        // holders may still show another item's state.
        boolean playing = bean.isPlaying();
        holder.itemView.setSelected(playing);
        if (playing) {
            holder.startMusic.setVisibility(View.GONE);
            holder.stopMusic.setVisibility(View.VISIBLE);
            if (animation) {
                holder.musicIcon.setAnimation(getRotateAnimation());
            }
        } else {
            holder.musicIcon.clearAnimation();
            holder.stopMusic.setVisibility(View.GONE);
            holder.startMusic.setVisibility(View.VISIBLE);
        }

        // The handler reads bean.isPlaying() at tap time rather than the value seen at bind, so a
        // row started since the last bind stops on the next tap.
        holder.itemView.setOnClickListener(v -> {
            if (bean.isPlaying()) {
                stopPlayback(holder, position, bean);
                return;
            }
            if (anyPlaying()) {
                ToastUtils.showShort(context, context.getString(R.string.qingxiangstop, getPlayingName()));
                return;
            }
            startPlayback(holder, position, bean);
        });
    }

    /**
     * Scans the flags instead of trusting playingPosition, so a bean marked playing by any path
     * blocks a new start.
     */
    private boolean anyPlaying() {
        for (FangSongDataBean b : unitDataBeans) {
            if (b.isPlaying()) return true;
        }
        return false;
    }

    /**
     * Returns "" when nothing plays; the tap handler only calls it after anyPlaying returned true.
     */
    private String getPlayingName() {
        for (FangSongDataBean b : unitDataBeans) {
            if (b.isPlaying()) return b.getName();
        }
        return "";
    }

    /**
     * Views are changed directly for instant feedback, then notifyItemChanged rebinds the row so
     * it matches the bean's flag.
     */
    private void startPlayback(InnerViewHolder holder, int position, FangSongDataBean bean) {
        bean.setPlaying(true);
        playingPosition = position;
        holder.itemView.setSelected(true);
        holder.startMusic.setVisibility(View.GONE);
        holder.stopMusic.setVisibility(View.VISIBLE);
        if (animation) {
            holder.musicIcon.setAnimation(getRotateAnimation());
            // The pop plays on the whole row, while the spin is on the icon alone.
            holder.itemView.startAnimation(getPopAnimation());
        }
        if (onPlayListener != null) {
            onPlayListener.onPlayStarted(bean);
        }
        onClickListener.onStartMusic(bean.getMusicAddress());
        notifyItemChanged(position);
    }

    /**
     * Mirrors startPlayback; clears playingPosition and asks the listener to stop whatever was
     * playing.
     */
    private void stopPlayback(InnerViewHolder holder, int position, FangSongDataBean bean) {
        bean.setPlaying(false);
        holder.itemView.setSelected(false);
        holder.musicIcon.clearAnimation();
        holder.stopMusic.setVisibility(View.GONE);
        holder.startMusic.setVisibility(View.VISIBLE);
        playingPosition = -1;
        onClickListener.onStopMusic();
        notifyItemChanged(position);
    }

    /**
     * Switches playback to bean from outside the rows, replacing a playing sound instead of
     * refusing as a tap does. The row at playingPosition is cleared and redrawn first; if indexOf
     * does not find bean, the method returns there, having started nothing.
     */
    public void playSound(FangSongDataBean bean) {
        if (playingPosition >= 0 && playingPosition < unitDataBeans.size()) {
            FangSongDataBean old = unitDataBeans.get(playingPosition);
            old.setPlaying(false);
            notifyItemChanged(playingPosition);
        }
        final int newPosition = unitDataBeans.indexOf(bean);
        if (newPosition < 0) return;
        bean.setPlaying(true);
        playingPosition = newPosition;
        notifyItemChanged(newPosition);
        if (onPlayListener != null) {
            onPlayListener.onPlayStarted(bean);
        }
        onClickListener.onStartMusic(bean.getMusicAddress());
    }

    /**
     * Clears the recorded row only if its index still fits the list, and sends onStopMusic even
     * when nothing was playing.
     */
    public void stopAll() {
        if (playingPosition >= 0 && playingPosition < unitDataBeans.size()) {
            FangSongDataBean old = unitDataBeans.get(playingPosition);
            old.setPlaying(false);
            notifyItemChanged(playingPosition);
        }
        playingPosition = -1;
        onClickListener.onStopMusic();
    }

    /**
     * One full turn about the view's centre every 8 seconds at constant speed, repeating until
     * cleared; each call returns a new instance, so rows never share one.
     */
    public static RotateAnimation getRotateAnimation() {
        RotateAnimation animRotate = new RotateAnimation(0.0F, 360.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        animRotate.setDuration(8000L);
        LinearInterpolator lir = new LinearInterpolator();
        animRotate.setInterpolator(lir);
        animRotate.setRepeatCount(Animation.INFINITE);
        return animRotate;
    }

    /**
     * Grows from 92% to full size around the centre over 220 ms.
     */
    private static ScaleAnimation getPopAnimation() {
        ScaleAnimation scale = new ScaleAnimation(0.92f, 1f, 0.92f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(220);
        return scale;
    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }


    /**
     * Returns the first bean whose name equals name, or null when none matches.
     */
    public FangSongDataBean findByName(String name) {
        for (FangSongDataBean bean : unitDataBeans) {
            if (bean.getName().equals(name)) {
                return bean;
            }
        }
        return null;
    }

    private String getSoundDesc(String name) {
        return context.getString(getDescRes(name));
    }

    /**
     * Checks run in order and the first keyword found wins; a null or unmatched name falls back to
     * the ambulance text. For example, a name containing 防空 gets the air-raid text unless it also
     * contains 救护 or 导弹, which are tested first.
     */
    private int getDescRes(String name) {
        String n = null == name ? "" : name;
        if (n.contains("救护")) return R.string.alert_ambulance_short;
        if (n.contains("导弹")) return R.string.alert_missile_short;
        if (n.contains("防空")) return R.string.alert_airraid_short;
        if (n.contains("核弹") || n.contains("核")) return R.string.alert_nuclear_short;
        if (n.contains("警车")) return R.string.alert_police_short;
        if (n.contains("消防")) return R.string.alert_firetruck_short;
        return R.string.alert_ambulance_short;
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    protected static class InnerViewHolder extends RecyclerView.ViewHolder{
        final TextView mTitle;
        final ImageView musicIcon;
        final ImageView startMusic;
        final ImageView stopMusic;
        final TextView tvFreqDesc;

        InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.mTitle);
            musicIcon = itemView.findViewById(R.id.musicIcon);
            startMusic = itemView.findViewById(R.id.startMusic);
            stopMusic = itemView.findViewById(R.id.stopMusic);
            tvFreqDesc = itemView.findViewById(R.id.tvFreqDesc);
        }
    }

}
