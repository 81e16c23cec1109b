/*
 * Binds a list of FangSongDataBean low-frequency tones to rows showing a name, an icon and a
 * description chosen by the number of hertz parsed from the name. Playback follows the same model
 * as the alert list: each bean's playing flag drives drawing, playingPosition lets playFrequency
 * and stopAll find the row to clear, and OnAdapterClickListener does the actual audio. A row
 * offers three controls: a start button that refuses with a toast while another bean plays, a stop
 * button, and a tap on the row that toggles. setData replaces the contents in place and redraws
 * every row.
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

public class DinPinItemAdapter extends RecyclerView.Adapter<DinPinItemAdapter.InnerViewHolder>{

    /**
     * Never null: a null list passed to the constructor becomes an empty one, and setData refills
     * this same list object.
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
     * Index of the row last started, or -1 when none; read only by playFrequency and stopAll to
     * find the row to clear.
     */
    private int playingPosition = -1;

    public interface OnAdapterClickListener {
        void onStartMusic(int musicRs);
        void onStopMusic();
    }

    /**
     * Optional hook, called before the start request on every start path.
     */
    public interface OnPlayListener {
        void onPlayStarted(FangSongDataBean bean);
    }

    public DinPinItemAdapter(boolean animation, Context context, List<FangSongDataBean> unitDataBeans, OnAdapterClickListener onClickListener) {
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
     * Returns the backing list itself, so a caller holding it sees setData's new contents in the
     * same object.
     */
    public List<FangSongDataBean> getData() {
        return unitDataBeans;
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dipin_item_adapter_layout, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        final FangSongDataBean bean = unitDataBeans.get(position);
        holder.mTitle.setText(bean.getName());
        holder.musicIcon.setImageResource(bean.getBgRes());
        // A name such as "40Hz" yields 40; extractHz covers names without a usable number.
        int hz = extractHz(bean.getName());
        holder.tvFreqDesc.setText(getFreqDesc(hz));

        // Every view state is set in both branches because holders are recycled and may still
        // carry another item's look.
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

        // The start button checks every bean's flag, so any bean marked playing blocks it; the
        // toast names the first playing bean found.
        holder.startMusic.setOnClickListener(v -> {
            boolean oPlaying = false;
            String oName = "";
            for (FangSongDataBean it : unitDataBeans) {
                if (it.isPlaying()) {
                    oPlaying = true;
                    oName = it.getName();
                    break;
                }
            }
            if (oPlaying) {
                ToastUtils.showShort(context, context.getString(R.string.qingxiangstop, oName));
                return;
            }
            startPlayback(holder, position, bean);
        });
        // Stops this row without checking its flag; the button is only visible while the row's
        // bean plays.
        holder.stopMusic.setOnClickListener(v -> stopPlayback(holder, position, bean));
        // A row tap toggles: it stops a playing row, and otherwise acts like the start button.
        holder.itemView.setOnClickListener(v -> {
            if (bean.isPlaying()) {
                stopPlayback(holder, position, bean);
                return;
            }
            boolean oPlaying = false;
            String oName = "";
            for (FangSongDataBean it : unitDataBeans) {
                if (it.isPlaying()) {
                    oPlaying = true;
                    oName = it.getName();
                    break;
                }
            }
            if (oPlaying) {
                ToastUtils.showShort(context, context.getString(R.string.qingxiangstop, oName));
                return;
            }
            startPlayback(holder, position, bean);
        });
    }

    /**
     * Changes views at once for feedback, tells the listeners, then notifyItemChanged rebinds the
     * row from the bean's flag.
     */
    private void startPlayback(InnerViewHolder holder, int position, FangSongDataBean bean) {
        bean.setPlaying(true);
        playingPosition = position;
        holder.itemView.setSelected(true);
        holder.startMusic.setVisibility(View.GONE);
        holder.stopMusic.setVisibility(View.VISIBLE);
        if (animation) {
            holder.musicIcon.setAnimation(getRotateAnimation());
            holder.itemView.startAnimation(getPopAnimation());
        }
        if (onPlayListener != null) {
            onPlayListener.onPlayStarted(bean);
        }
        onClickListener.onStartMusic(bean.getMusicAddress());
        notifyItemChanged(position);
    }

    /**
     * Always clears playingPosition and asks the listener to stop.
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
     * Moves playback to bean from outside the rows, replacing a playing tone rather than refusing
     * as a tap does. The old row is cleared first; if indexOf, which compares with equals, does
     * not find bean, the method returns having started nothing.
     */
    public void playFrequency(FangSongDataBean bean) {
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
     * Clears the recorded row only when its index still fits the list, then sends onStopMusic in
     * every case.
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
     * One full turn about the centre every 10 seconds at constant speed, repeating until cleared;
     * each call returns a fresh instance.
     */
    public static RotateAnimation getRotateAnimation() {
        RotateAnimation animRotate = new RotateAnimation(0.0F, 360.0F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        animRotate.setDuration(10000L);
        LinearInterpolator lir = new LinearInterpolator();
        animRotate.setInterpolator(lir);
        animRotate.setRepeatCount(Animation.INFINITE);
        return animRotate;
    }

    /**
     * Grows the row from 92% to full size around its centre over 220 ms at constant speed.
     */
    private static ScaleAnimation getPopAnimation() {
        ScaleAnimation scale = new ScaleAnimation(0.92f, 1f, 0.92f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(220);
        scale.setInterpolator(new LinearInterpolator());
        return scale;
    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }

    /**
     * Copies dataBeans into the existing list and redraws every row; playing flags come from the
     * new beans as they are.
     */
    public void setData(ArrayList<FangSongDataBean> dataBeans){
        this.unitDataBeans.clear();
        this.unitDataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }

    /**
     * Keeps every digit in the name and parses them as one number: "35Hz" gives 35, but "1-25Hz"
     * gives 125. A null name, a name with no digits, or a digit run too long for an int gives 40.
     */
    private static int extractHz(String name) {
        if (name == null) return 40;
        String digits = name.replaceAll("[^0-9]", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 40;
        }
    }

    /**
     * Only multiples of 5 from 25 to 75 have their own text; any other value, such as 125, shows
     * the 40 Hz text.
     */
    private String getFreqDesc(int hz) {
        switch (hz) {
            case 25: return context.getString(R.string.dipin_25_short);
            case 30: return context.getString(R.string.dipin_30_short);
            case 35: return context.getString(R.string.dipin_35_short);
            case 40: return context.getString(R.string.dipin_40_short);
            case 45: return context.getString(R.string.dipin_45_short);
            case 50: return context.getString(R.string.dipin_50_short);
            case 55: return context.getString(R.string.dipin_55_short);
            case 60: return context.getString(R.string.dipin_60_short);
            case 65: return context.getString(R.string.dipin_65_short);
            case 70: return context.getString(R.string.dipin_70_short);
            case 75: return context.getString(R.string.dipin_75_short);
            default: return context.getString(R.string.dipin_40_short);
        }
    }

    /**
     * Holds the row's views, found once when the holder is created so binding does no lookups.
     */
    protected static class InnerViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final ImageView musicIcon;
        private final ImageView startMusic;
        private final ImageView stopMusic;
        private final TextView tvFreqDesc;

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
