/*
 * Shows a dialog for picking one of four wave codes, 0 to 3, and maps a chosen code to a digital
 * generator that wraps a given WaveFormGenerator. The dialog reads the code saved under the
 * caller's spName key, highlights the matching option, and updates the shared static waveType as
 * options are tapped. Only the confirm button writes that code back under spName and hands it to
 * the callback. getWaveFormWaveType turns a stored code into a generator object, so the dialog's
 * codes and that method's branches must stay in step.
 */
package com.zenviria.hzsound.ui.hz;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorHarmonic;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorPulse;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorSaw;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorTriangle;
import com.zenviria.hzsound.utils.SharedPreferencesUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.NiceImageView;

/**
 * All members are static, so the class is used without creating instances.
 */
public class ChoiceWaveDialogUtils {

    /**
     * Static, so every dialog opened through this class shares one value, whatever spName it uses.
     * It is loaded from spName when a dialog opens and changed by the four option taps. The
     * confirm button saves whatever it holds at that moment.
     */
    static int waveType=0;

    /**
     * Must run on the UI thread with a live activity, since it builds and shows a dialog. spName
     * is the preference key the code is read from and saved to, so different screens can keep
     * separate choices. chooseWaveCallback is called once per confirm, after dismiss and save.
     */
    public static void showChoiceWaveDialog(Activity activity, String spName, ChooseWaveCallback chooseWaveCallback) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.choic_voice_wave_layout);
        final View closeView = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView gotoDoorView = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View finishExitView = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        LinearLayout choiceVoiceWaveLayoutZhenXuan = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutZhenXuan);
        NiceImageView choiceVoiceWaveLayoutZhenXuanNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutZhenXuanNiceImageView);
        LinearLayout choiceVoiceWaveLayoutSanJiao = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutSanJiao);
        NiceImageView choiceVoiceWaveLayoutSanJiaoNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutSanJiaoNiceImageView);
        LinearLayout choiceVoiceWaveLayoutJuchi = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutJuchi);
        NiceImageView choiceVoiceWaveLayoutJuchiNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutJuchiNiceImageView);
        LinearLayout choiceVoiceWaveLayoutFangbo = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutFangbo);
        NiceImageView choiceVoiceWaveLayoutFangboNiceImageView = dialog.getContainerView().findViewById(R.id.choiceVoiceWaveLayoutFangboNiceImageView);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();


        // Every border is reset to the plain colour first, so only the saved option gets the
        // highlight colour below.
        choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
        choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));

        // The stored value is cast straight to int, and with no saved entry the default 0 selects
        // the first option. A stored code outside 0..3 leaves all four borders plain but is still
        // copied into waveType.
        int choiceWaveType = (int) SharedPreferencesUtils.get(activity, spName, 0);
        // Seeding waveType here means pressing confirm without tapping any option saves the code
        // that was already stored.
        waveType = choiceWaveType;
        if (choiceWaveType == 0) {
            choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        } else if (choiceWaveType == 1) {
            choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        } else if (choiceWaveType == 2) {
            choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));

        } else if (choiceWaveType == 3) {
            choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
        }


        // Each of the four option handlers works the same way: it sets waveType to its code (0
        // here, then 1, 2, 3), clears all four borders and then highlights its own image. After
        // any tap exactly one border is highlighted. Nothing is saved until confirm.
        choiceVoiceWaveLayoutZhenXuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType=0;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });

        choiceVoiceWaveLayoutSanJiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType=1;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });

        choiceVoiceWaveLayoutJuchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType=2;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });

        choiceVoiceWaveLayoutFangbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waveType=3;
                choiceVoiceWaveLayoutZhenXuanNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutSanJiaoNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutJuchiNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#ffffff"));
                choiceVoiceWaveLayoutFangboNiceImageView.setBorderColor(Color.parseColor("#FF03DAC5"));
            }
        });

        // Dismissal alone. A code already tapped stays in waveType until the next dialog opens.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Works like the close icon: it dismisses without saving or calling back.
        finishExitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm saves the code currently in waveType under spName, then reports it. For example,
        // opening with a stored 2 and tapping the fourth option saves and reports 3.
        gotoDoorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferencesUtils.put(activity, spName, waveType);
                chooseWaveCallback.onWaveType(waveType);
            }
        });
    }

    /**
     * Maps a wave code to a new generator wrapping the given base generator: 0 gives harmonic, 1
     * triangle, 2 saw and 3 pulse. Any other value returns null, so callers passing unchecked
     * codes must handle that.
     */
    public static WaveFormDigitalGenerator getWaveFormWaveType(int waveType, WaveFormGenerator generator){
        if(waveType==0){
            return new WaveFormDigitalGeneratorHarmonic(generator);
        } else if (waveType==1) {
            return new WaveFormDigitalGeneratorTriangle(generator);
        } else if (waveType==2) {
            return new WaveFormDigitalGeneratorSaw(generator);
        } else if (waveType==3) {
            return new WaveFormDigitalGeneratorPulse(generator);
        }
        return null;
    }


    /**
     * Receives the confirmed code. This is 0 to 3 when it came from an option tap, or whatever
     * value was already stored if confirm was pressed without tapping one.
     */
    public interface ChooseWaveCallback {
        void onWaveType(int waveType);
    }
}
