/*
 * Shows a list of tone channels followed by one extra row that adds a new channel. Each channel
 * row binds its controls directly to its FrequencyChannel: a name field, a frequency seek bar with
 * step buttons, and play, volume, wave and delete buttons. Each frequency, volume or wave change
 * is applied to the channel at once and written through SharedPreferencesUtils under that
 * channel's own key. Name edits, deletions and add clicks are not handled here; they are passed to
 * the OnChannelActionListener set by the host. Frequencies set by the buttons are kept between 1
 * and 22000.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.FrequencyChannel;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener;
import com.zenviria.hzsound.view.seekbar.SeekParams;

import java.util.List;

public class FrequencyChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 视图类型常量
    private static final int VIEW_TYPE_CHANNEL = 0;
    private static final int VIEW_TYPE_ADD_BUTTON = 1;

    /**
     * Held by reference, not copied, and read on every bind and count, so the host must notify the
     * adapter after changing it.
     */
    private List<FrequencyChannel> channels;
    private Context context;
    private FragmentActivity activity;
    /**
     * May be null; every call on it below is guarded.
     */
    private OnChannelActionListener actionListener;

    public FrequencyChannelAdapter(FragmentActivity activity, List<FrequencyChannel> channels) {
        this.activity = activity;
        this.context = activity;
        this.channels = channels;
    }

    public void setOnChannelActionListener(OnChannelActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 如果是最后一个位置，返回添加按钮类型
        if (position == channels.size()) {
            return VIEW_TYPE_ADD_BUTTON;
        }
        return VIEW_TYPE_CHANNEL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD_BUTTON) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_channel, parent, false);
            return new AddButtonViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_frequency_channel, parent, false);
            return new ChannelViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            bindChannelViewHolder((ChannelViewHolder) holder, position);
        } else if (holder instanceof AddButtonViewHolder) {
            bindAddButtonViewHolder((AddButtonViewHolder) holder);
        }
    }

    private void bindChannelViewHolder(ChannelViewHolder holder, int position) {
        FrequencyChannel channel = channels.get(position);

        // 设置名称
        if (holder.etName.getTag() instanceof TextWatcher) {
            holder.etName.removeTextChangedListener((TextWatcher) holder.etName.getTag());
        }
        holder.etName.setText(channel.getName());
        // A fresh watcher is made on each bind so it closes over this channel. Storing it in the
        // tag lets the next bind find it and remove it.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                String newName = s.toString();
                // The update callback fires only when the text really differs from the stored
                // name.
                if (!newName.equals(channel.getName())) {
                    channel.setName(newName);
                    if (actionListener != null) {
                        actionListener.onChannelUpdated(channel);
                    }
                }
            }
        };
        holder.etName.addTextChangedListener(nameWatcher);
        holder.etName.setTag(nameWatcher);

        channel.initWaveGenerator();
        // 设置频率
        holder.tvFrequency.setText(String.valueOf(channel.getFrequency()));
        // Both the label and the seek bar are set from the channel, so a recycled row never keeps
        // the previous channel's frequency.
        holder.seekBarFrequency.setProgress(channel.getFrequency());

        // 设置波形图标对应
        updateWaveIcon(holder.btnWave, channel.getWaveType());

        // 设置播放状态
        holder.btnPlayStop.setSelected(channel.isPlaying());

        // 设置进度条监听
        holder.seekBarFrequency.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                holder.tvFrequency.setText(String.valueOf(progress));
                // While dragging, each new value is sent to the channel and saved at once. The
                // frequency is stored as a String, while volume and wave type are stored as ints.
                channel.updateFrequency(progress);
                // 保存到SharedPreferences
                SharedPreferencesUtils.put(context, channel.getFrequencyKey(), String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // 设置减按钮监听
        holder.btnReduce.setOnClickListener(v -> {
            // The -1 and +1 buttons start from the seek bar's progress, not the channel's
            // frequency, and stop at 1: at 1 a press on minus changes nothing.
            int value = holder.seekBarFrequency.getProgress();
            if(value > 1){
                value -= 1;
                holder.seekBarFrequency.setProgress(value);
                holder.tvFrequency.setText(String.valueOf(value));

                channel.updateFrequency(value);
                SharedPreferencesUtils.put(context, channel.getFrequencyKey(), String.valueOf(value));
            }

        });

        // 设置加按钮监听
        holder.btnAdd.setOnClickListener(v -> {
            int value = holder.seekBarFrequency.getProgress();
            // At the top, 21999 becomes 22000, and further presses are ignored.
            if(value < 22000){
                value += 1;
                holder.seekBarFrequency.setProgress(value);
                holder.tvFrequency.setText(String.valueOf(value));

                channel.updateFrequency(value);
                SharedPreferencesUtils.put(context, channel.getFrequencyKey(), String.valueOf(value));
            }

        });

        // 播放/停止按钮点击
        holder.btnPlayStop.setOnClickListener(v -> {
            // The button state is read back from the channel after toggling, not inverted locally,
            // so it shows what the channel reports.
            channel.togglePlay();
            holder.btnPlayStop.setSelected(channel.isPlaying());
        });

        // 音量按钮点击
        holder.btnSound.setOnClickListener(v -> {
            showVolumeDialog(channel);
        });

        // 波形按钮点击
        holder.btnWave.setOnClickListener(v -> {
            showWaveDialog(channel, holder);
        });

        // 频率微调按钮点击
        holder.btnMinus20.setOnClickListener(v -> {
            // All six step buttons share adjustFrequency, which clamps the result.
            adjustFrequency(channel, holder, -20);
        });

        holder.btnMinus10.setOnClickListener(v -> {
            adjustFrequency(channel, holder, -10);
        });

        holder.btnMinus5.setOnClickListener(v -> {
            adjustFrequency(channel, holder, -5);
        });

        holder.btnPlus5.setOnClickListener(v -> {
            adjustFrequency(channel, holder, 5);
        });

        holder.btnPlus10.setOnClickListener(v -> {
            adjustFrequency(channel, holder, 10);
        });

        holder.btnPlus20.setOnClickListener(v -> {
            adjustFrequency(channel, holder, 20);
        });

        // 删除按钮点击
        holder.btnDelete.setOnClickListener(v -> {
            // The position is read at click time because earlier deletions may have shifted this
            // row; NO_POSITION means the row is no longer in the adapter, and the click is
            // ignored. The adapter does not remove the channel itself; it only reports the
            // position and the channel.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // 如果正在播放，先停止
                if (channel.isPlaying()) {
                    channel.stopPlay();
                }
                if (actionListener != null) {
                    actionListener.onChannelDeleted(pos, channel);
                }
            }
        });
    }

    private void bindAddButtonViewHolder(AddButtonViewHolder holder) {
        // The add row only forwards the click; nothing is created or inserted here.
        holder.btnAddChannel.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onAddChannelClicked();
            }
        });
    }

    private void adjustFrequency(FrequencyChannel channel, ChannelViewHolder holder, int delta) {
        // Starts from the channel's frequency and clamps after adding. For example, 12 with -20
        // gives -8, which is raised to 1, and 21995 with +10 gives 22005, which is lowered to
        // 22000.
        int newFreq = channel.getFrequency() + delta;
        // 保证最小值为1，最大不超过22000
        newFreq = newFreq < 1 ? 1 : (newFreq > 22000 ? 22000 : newFreq);

        channel.updateFrequency(newFreq);
        holder.tvFrequency.setText(String.valueOf(newFreq));
        // The channel, label, seek bar and stored value all get the same clamped number, so they
        // agree.
        holder.seekBarFrequency.setProgress(newFreq);
        SharedPreferencesUtils.put(context, channel.getFrequencyKey(), String.valueOf(newFreq));
    }

    @Override
    public int getItemCount() {
        // 返回通道数量 + 1个添加按钮
        return channels.size() + 1;
    }

    /**
     * Opens a volume dialog for one channel. Each seek bar move is applied to the channel and
     * saved at once, so the close views only dismiss and never undo changes made while the dialog
     * was open.
     */
    private void showVolumeDialog(FrequencyChannel channel) {
        BaseDialog baseDialog = new BaseDialog(activity).setCustomerContent(R.layout.choic_voice_layout);
        View cancelView = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        View okView = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView tv_voice = baseDialog.getContainerView().findViewById(R.id.tv_voice);
        View ll_close = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        IndicatorSeekBar indicatorSeekBar = baseDialog.getContainerView().findViewById(R.id.indicatorSeekBarVoice);
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(false);
        baseDialog.show();
        int volume = channel.getVolume();

        // The seek bar progress is shown as a percentage, so a volume of 40 shows "40%".
        tv_voice.setText(volume + "%");
        indicatorSeekBar.setProgress(volume );
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                tv_voice.setText((progress) + "%");
                channel.updateVolume(progress);
                // 保存到SharedPreferences
                SharedPreferencesUtils.put(context, channel.getVolumeKey(), progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        // The three close views behave the same.
        cancelView.setOnClickListener(v -> {
            baseDialog.dismiss();
        });

        okView.setOnClickListener(v -> {
            baseDialog.dismiss();
        });

        ll_close.setOnClickListener(v -> {
            baseDialog.dismiss();
        });
    }

    private void showWaveDialog(FrequencyChannel channel, ChannelViewHolder holder) {
        // The dialog gets the channel's wave key. The chosen type is applied to the channel, shown
        // on this row's icon and saved under that same key.
        ChoiceWaveDialogUtils.showChoiceWaveDialog(activity, channel.getWaveKey(), new ChoiceWaveDialogUtils.ChooseWaveCallback() {
            @Override
            public void onWaveType(int waveType) {
                channel.updateWaveType(waveType);
                // 更新波形图标
                updateWaveIcon(holder.btnWave, waveType);
                // 保存到SharedPreferences
                SharedPreferencesUtils.put(context, channel.getWaveKey(), waveType);
            }
        });
    }

    /**
     * 根据波形类型设置对应的图标
     */
    private void updateWaveIcon(NiceImageView imageView, int waveType) {
        // Types 0 to 3 each map to an icon; any other value leaves the current icon in place.
        switch (waveType) {
            case 0: // SINE - 谐波波
                imageView.setImageResource(R.drawable.ic_harmonic_wave);
                break;
            case 1: // TRIANGLE - 三角波
                imageView.setImageResource(R.drawable.ic_triangle_wave);
                break;
            case 2: // SAWTOOTH - 锯齿波
                imageView.setImageResource(R.drawable.ic_saw_wave);
                break;
            case 3: // PULSE - 脉冲波
                imageView.setImageResource(R.drawable.ic_pulse_wave);
                break;
        }
    }

    // 停止所有通道的播放
    public void stopAllChannels() {
        // Stops only channels that report playing. No row is rebound here, so the play buttons
        // show the new state on their next bind.
        for (FrequencyChannel channel : channels) {
            if (channel.isPlaying()) {
                channel.stopPlay();
            }
        }
    }

    // 频率通道ViewHolder
    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private fields assigned once in the constructor and read directly by the bind
         * code.
         */
        EditText etName;
        TextView tvFrequency;
        NiceImageView btnSound;
        NiceImageView btnWave;
        NiceImageView btnPlayStop;
        ImageView btnReduce;
        ImageView btnAdd;
        ImageView btnDelete;
        IndicatorSeekBar seekBarFrequency;
        TextView btnMinus20;
        TextView btnMinus10;
        TextView btnMinus5;
        TextView btnPlus5;
        TextView btnPlus10;
        TextView btnPlus20;

        ChannelViewHolder(View itemView) {
            super(itemView);
            etName = itemView.findViewById(R.id.etName);
            tvFrequency = itemView.findViewById(R.id.tvFrequency);
            btnSound = itemView.findViewById(R.id.btnSound);
            btnWave = itemView.findViewById(R.id.btnWave);
            btnPlayStop = itemView.findViewById(R.id.btnPlayStop);
            btnReduce = itemView.findViewById(R.id.btnReduce);
            btnAdd = itemView.findViewById(R.id.btnAdd);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            seekBarFrequency = itemView.findViewById(R.id.seekBarFrequency);
            btnMinus20 = itemView.findViewById(R.id.btnMinus20);
            btnMinus10 = itemView.findViewById(R.id.btnMinus10);
            btnMinus5 = itemView.findViewById(R.id.btnMinus5);
            btnPlus5 = itemView.findViewById(R.id.btnPlus5);
            btnPlus10 = itemView.findViewById(R.id.btnPlus10);
            btnPlus20 = itemView.findViewById(R.id.btnPlus20);
        }
    }

    // 添加按钮ViewHolder
    static class AddButtonViewHolder extends RecyclerView.ViewHolder {
        TextView btnAddChannel;

        AddButtonViewHolder(View itemView) {
            super(itemView);
            btnAddChannel = itemView.findViewById(R.id.btnAddChannel);
        }
    }

    // 通道操作回调接口
    public interface OnChannelActionListener {
        /**
         * Called after a name edit has already been stored in the channel.
         */
        void onChannelUpdated(FrequencyChannel channel);
        /**
         * Gets the click-time adapter position and the channel, which has already been stopped if
         * it was playing.
         */
        void onChannelDeleted(int position, FrequencyChannel channel);
        /**
         * Called when the trailing add row is tapped.
         */
        void onAddChannelClicked();
    }
}
