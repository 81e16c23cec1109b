/*
 * Backs subclasses that can save, or save and then share, a generated tone as an audio file of a
 * length the user picks. saveRecord and shareRecord refuse to start while a save is running, then
 * showDurationDialog collects a length in seconds. startSaveWaveform passes that length, plus the
 * settings returned by the overridable getters, to WaveformAudioSaver in either sweep or
 * single-frequency mode. The saver's callbacks report progress through the setButtonText and
 * showRecordPath hooks. The shareAfterSave flag carries the share request from the button tap,
 * through the dialog, to onSuccess.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.hz.OtherBaseFragment;
import com.zenviria.hzsound.utils.AudioRecorder;
import com.zenviria.hzsound.utils.AudioShareUtils;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ToastUtils;
import com.zenviria.hzsound.utils.WaveformAudioSaver;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.File;

public class BaseAudioRecorderFragment extends OtherBaseFragment {

    // 公共字段
    protected AudioRecorder audioRecorder;
    protected WaveformAudioSaver waveformAudioSaver;
    /**
     * Busy flag: set to true when a save starts and cleared in onSuccess and onError. Together
     * with waveformAudioSaver.isSaving() it blocks a second save from starting.
     */
    protected boolean isLvZhi;

    // 扫频模式相关参数
    protected boolean isSweepSaveMode = false;
    /**
     * The sweep fields are read only when isSweepSaveMode is true, and subclasses set them. The
     * sweep runs from sweepStartHz to sweepEndHz over sweepDurationSeconds, and sweepIsCycle is
     * passed straight to the saver.
     */
    protected int sweepStartHz;
    protected int sweepEndHz;
    protected double sweepDurationSeconds;
    protected boolean sweepIsCycle;

    /**
     * Set only when onSuccess gets a non-empty path; otherwise it keeps the file from an earlier
     * save, and that file is the one that gets shared.
     */
    private File lastSavedFile;
    /**
     * 分享模式：保存成功后自动弹出分享选择
     */
    private boolean shareAfterSave = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created per fragment in onCreate, so the save methods need onCreate to
        // have run first.
        audioRecorder = new AudioRecorder();
        waveformAudioSaver = new WaveformAudioSaver();
    }

    protected void showToast() {
        ToastUtils.showShort(getActivity(), R.string.zhengzhiluzhongzhong);
    }

    protected void saveRecord() {
        if (isLvZhi || waveformAudioSaver.isSaving()) {
            ToastUtils.showShort(getActivity(), R.string.zhengzhiluzhongzhong);
        } else {
            showDurationDialog();
        }
    }

    /**
     * 分享录音：弹出时长选择对话框，生成音频文件后自动分享
     */
    protected void shareRecord() {
        if (isLvZhi || waveformAudioSaver.isSaving()) {
            ToastUtils.showShort(getActivity(), R.string.zhengzhiluzhongzhong);
        } else {
            // The flag must be set before the dialog opens. The dialog keeps it only on confirm,
            // and onSuccess reads it and clears it.
            shareAfterSave = true;
            // The busy check inside saveRecord repeats the one above and passes, so control goes
            // straight on to the dialog.
            saveRecord();
        }
    }

    /**
     * 显示录制时长选择对话框
     */
    private void showDurationDialog() {
        BaseDialog mBaseDialog = new BaseDialog(getActivity()).setCustomerContent(R.layout.dialog_save_duration);
        View view = mBaseDialog.getContainerView();
        // Taken here and restored only on confirm, so a cancelled dialog leaves no share pending.
        final boolean share = shareAfterSave;
        shareAfterSave = false;

        TextView durationText = view.findViewById(R.id.durationText);
        SeekBar durationSeekBar = view.findViewById(R.id.durationSeekBar);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnConfirm = view.findViewById(R.id.btnConfirm);

        // A one-element array lets the anonymous listener and the confirm lambda write the chosen
        // value. Seek bar progress is seconds minus one, so the default of 10 s sits at progress
        // 9, and progress 0 means 1 s.
        final int[] selectedDuration = {10};
        durationText.setText(selectedDuration[0] + " 秒");
        durationSeekBar.setProgress(selectedDuration[0] - 1);

        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                selectedDuration[0] = progress + 1;
                durationText.setText(selectedDuration[0] + " 秒");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Cancelling only dismisses; the share flag was already cleared above, so nothing is left
        // pending.
        btnCancel.setOnClickListener(v -> mBaseDialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            mBaseDialog.dismiss();
            // Restored before startSaveWaveform, because that method picks its toast text from the
            // flag and onSuccess later reads it.
            shareAfterSave = share;
            startSaveWaveform(selectedDuration[0]);
        });

        mBaseDialog.setCanceledOnTouchOutside(true);
        mBaseDialog.setCancelable(true);
        mBaseDialog.show();
    }

    private void startSaveWaveform(int seconds) {
        // Set before the saver starts so that taps during generation hit the busy toast.
        isLvZhi = true;
        setButtonText("生成中...");

        String detail = shareAfterSave ? "正在生成分享音频，请稍候..." : "正在生成音频，请稍候...";
        ToastUtils.showShort(getActivity(), detail);

        WaveformAudioSaver.SaveCallback callback = new WaveformAudioSaver.SaveCallback() {
            @Override
            public void onProgress(int currentSecond, int totalSeconds) {
                LogUtils.Sming(" onProgress  生成中 " + currentSecond + "/" + totalSeconds + "s");
                // Each UI update checks that the fragment is still attached, because the callback
                // can arrive after it has left its activity.
                if (isAdded() && getContext() != null) {
                    setButtonText("生成中 " + currentSecond + "/" + totalSeconds + "s");
                }
            }

            @Override
            public void onSuccess(String filePath) {
                isLvZhi = false;
                LogUtils.Sming(" onSuccess    filePath " + filePath);
                if (filePath != null && !filePath.isEmpty()) {
                    lastSavedFile = new File(filePath);
                }
                // Read and cleared together, so a later plain save does not share again.
                boolean doShare = shareAfterSave;
                shareAfterSave = false;
                if (isAdded() && getContext() != null) {
                    setButtonText(getString(R.string.baocun));
                    Toast.makeText(getActivity(), "保存成功！" + filePath, Toast.LENGTH_SHORT).show();
                    showRecordPath("保存成功！\n" + filePath);
                }
                // Sharing uses lastSavedFile, not filePath, and happens only while the fragment is
                // still attached.
                if (doShare && isAdded() && getContext() != null) {
                    AudioShareUtils.shareAudioFile(getContext(), lastSavedFile);
                }
            }

            @Override
            public void onError(String error) {
                isLvZhi = false;
                LogUtils.Sming(" onError    onError " + error);
                if (isAdded() && getContext() != null) {
                    setButtonText(getString(R.string.baocun));
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Sweep mode sends the sweep fields; normal mode sends the inherited frequency. Both send
        // the same volume, wave type, stereo and balance values.
        if (isSweepSaveMode) {
            // 扫频模式：生成扫频音频
            waveformAudioSaver.saveSweepWaveformAudio(
                    sweepStartHz, sweepEndHz, getWaveType(), getVolume(), seconds,
                    isStereoMode(), getCenterBalance(),
                    sweepDurationSeconds, sweepIsCycle, callback);
        } else {
            // 普通模式：生成单频连续波音频
            waveformAudioSaver.saveWaveformAudio(
                    frequency, getWaveType(), getVolume(), seconds,
                    isStereoMode(), getCenterBalance(), callback);
        }
    }

    /**
     * The defaults are volume 100, balance 50, wave type 0 and stereo on; subclasses override them
     * to pass their own settings to the saver.
     */
    protected int getVolume() {
        return 100;
    }

    protected int getCenterBalance() {
        return 50;
    }

    protected int getWaveType() {
        return 0;
    }

    protected boolean isStereoMode() {
        return true;
    }


    protected void setButtonText(String text) {
        // 子类可选覆写
    }

    protected void showRecordPath(String msg) {
        // 子类可选覆写，用于在 UI 上显示保存路径
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the timer held by the shared CountDownTimerManager singleton when the fragment
        // detaches.
        CountDownTimerManager.getInstance().stopCountDownTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface CallbackMsg {
        void msg(String msg);
    }

    /**
     * msg is a string resource id for the tip text. The close and exit views only dismiss the
     * dialog; only the tv_goto_door view runs the caller's listener, after dismissing.
     */
    protected void showNeedPermissionsDialog(int msg, View.OnClickListener onClickListener) {
        BaseDialog mBaseDialog = new BaseDialog(getActivity()).setCustomerContent(R.layout.need_perimisson_layout);
        View ivCloseDialog = mBaseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tvGotoDoor = mBaseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit_app = mBaseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        TextView tvPerimission = mBaseDialog.getContainerView().findViewById(R.id.need_perimisson_layout_tip);
        tvPerimission.setText(msg);
        mBaseDialog.setCanceledOnTouchOutside(true);
        mBaseDialog.setCancelable(false);
        mBaseDialog.show();
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
            }
        });

        tv_finish_exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
            }
        });

        tvGotoDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
                onClickListener.onClick(v);
            }
        });

    }
}
