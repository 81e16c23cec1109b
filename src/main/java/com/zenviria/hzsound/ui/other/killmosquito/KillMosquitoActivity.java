/*
 * Plays a continuous tone through an AudioTrack and sweeps its frequency upward on a
 * once-per-second timer, after the user dismisses an intro page loaded from the app's assets.
 * onCreate builds the wave generator through updateCurrentTypeWave. The start button sets a 5000
 * to 9000 Hz range and a length of 60, then calls typeWaveStartPlay, which starts a background
 * thread feeding PCM from waveGenerator into the track, and handleLogic, which drives the sweep
 * and the progress bar. The playing flag is shared between the UI thread and that background
 * thread, and clearing it ends the thread's loop. Two switches control repeating the sweep and
 * keeping the screen on.
 */
package com.zenviria.hzsound.ui.other.killmosquito;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGenerator;
import com.zenviria.hzsound.ui.hz.ChoiceWaveDialogUtils;
import com.zenviria.hzsound.utils.CountDownTimerManager;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.view.SlideButton;

public class KillMosquitoActivity  extends BaseUIActivity {
    private View  start_layoutIamge;

    private View stop_layout;//停止

    protected WaveFormGenerator waveGenerator;
    protected AudioTrack audioTrack;
    /**
     * Set to the minimum buffer size in bytes divided by two, since each 16-bit PCM sample takes
     * two bytes.
     */
    protected int minSamplesSize;//用于生成数字波形的半个缓冲区内容量
    protected Thread threadWaveGenerator;
    /**
     * The starting tone equals the sweep's startHZ, so the sound begins at the bottom of the
     * sweep.
     */
    protected int frequency = 5000;
    /**
     * Written on the UI thread and read by the generator thread's loop; setting it to false lets
     * that thread finish.
     */
    protected boolean playing = false;//当前是否播放状态
    private final int sampleRate=48000;
    /**
     * In milliseconds; it is the join timeout when stopping and the pause when the generator
     * returns no data.
     */
    private final int waitPeriod=200;
    private final boolean isMONO=true,isLeft=false,isRight=false,isStereo=false;
    protected int currentTypeWave = 0;//波形
    protected int center = 50;//占空比

    protected int volume;

    @Override
    protected boolean needKeepScreenOn() {
        return isChangliang;
    }

    /**
     * Starts true to match the keep-screen-on switch, which onCreate sets to checked.
     */
    private boolean isChangliang=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kill_mosquito_layout);
        needToolbar(getString(R.string.chuquwenzi));

        WebView webView = findViewById(R.id.kill_mosquito_layout_webview);
        View layou0=findViewById(R.id.layou0);
        SlideButton changliang_slideButton=findViewById(R.id.changliang);
        TextView got=findViewById(R.id.got);
        SlideButton SlideButton=findViewById(R.id.SlideButton);
        View clean_wenzi=findViewById(R.id.clean_wenzi);
        View cleanWater=findViewById(R.id.cleanWater);
        start_layoutIamge=findViewById(R.id.start_layout);
        stop_layout=findViewById(R.id.stop_layout);

        progressBar = findViewById(R.id.ProgressBar);


        layou0.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        stop_layout.setVisibility(View.GONE);
        webView.loadUrl("file:///android_asset/killwenzi.html");
        // Dismissing the intro hides the page, its container and this button, and shows the
        // cleaning controls.
        got.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                got.setVisibility(View.GONE);
                layou0.setVisibility(View.GONE);
                clean_wenzi.setVisibility(View.VISIBLE);

            }
        });
        // Volume has to be set before updateCurrentTypeWave, which passes it into the new
        // generator.
        volume = 100;
        updateCurrentTypeWave();//重新生成

        cleanWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // handleLogic reads these sweep bounds and this length, so they have to be set
                // before it runs.
                startHZ=5000;
                endHZ=9000;
                timeNum=60;
                typeWaveStartPlay();
                handleLogic();
                stop_layout.setVisibility(View.VISIBLE);
                start_layoutIamge.setVisibility(View.GONE);

            }
        });





        SlideButton.setBigCircleModel(Color.parseColor("#cccccc"), Color.parseColor("#FF4040"), Color.parseColor("#00ffffff"),
                Color.parseColor("#ffffff") ,Color.parseColor("#ffffff"));
        changliang_slideButton.setBigCircleModel(Color.parseColor("#cccccc"), Color.parseColor("#FF4040"), Color.parseColor("#00ffffff"),
                Color.parseColor("#ffffff") ,Color.parseColor("#ffffff"));
        changliang_slideButton.setChecked(true);

        SlideButton.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {

            @Override
            public void onCheckedChangeListener(boolean checking) {

                LogUtils.Sming("onCheckedChangeListener "+checking);
                // onFinish in handleLogic reads this flag to decide whether to sweep again.
                isCycle=checking;

            }

        });

        changliang_slideButton.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {

            @Override
            public void onCheckedChangeListener(boolean checking) {
                LogUtils.Sming("onCheckedChangeListener "+checking);
                isChangliang=checking;
                // The window flag is changed directly so the switch takes effect at once;
                // needKeepScreenOn also reports the same value.
                if (checking) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

            }

        });

        stop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeWaveStopPlay();
                stop_layout.setVisibility(View.GONE);
                start_layoutIamge.setVisibility(View.VISIBLE);

            }
        });


    }



    /**
     * Replaces waveGenerator with a fresh one at 48000 Hz, using the current frequency, volume,
     * channel flags and wave type. The digital generator chosen for currentTypeWave gets the duty
     * cycle center when one exists. If sound is playing, the track is rebuilt so that its mono or
     * stereo setting follows the new generator.
     */
    protected void updateCurrentTypeWave() {
        LogUtils.Sming("  currentTypeWave 11111 "+currentTypeWave);
        waveGenerator = new WaveFormGenerator(sampleRate);
        waveGenerator.setParam(frequency, volume, isMONO, isLeft, isRight);//更新左右声道,音量等
        WaveFormDigitalGenerator waveFormDigitalGenerator = ChoiceWaveDialogUtils.getWaveFormWaveType(currentTypeWave, waveGenerator);
        if (waveFormDigitalGenerator != null) {
            waveFormDigitalGenerator.setParam(center);
        }
        waveGenerator.setDigitalGenerator(waveFormDigitalGenerator);
        waveGenerator.init(frequency);
        if (playing) {
            typeWaveStopPlay();
            typeWaveStartPlay();
        }

    }
    /**
     * Stops the sweep timer and clears playing so the generator thread leaves its loop. It then
     * releases the track and waits up to waitPeriod for the thread to end before dropping it.
     */
    protected void typeWaveStopPlay() {
        CountDownTimerManager.getInstance().stopCountDownTimer();
        playing = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        if (threadWaveGenerator != null) {
            try {
                threadWaveGenerator.join(waitPeriod);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            threadWaveGenerator = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(playing){
            typeWaveStopPlay();
        }
        // The timer is stopped whether or not sound is playing, so no tick touches views after the
        // activity is destroyed.
        CountDownTimerManager.getInstance().stopCountDownTimer();
    }

    private Integer timeNum;
    int tickCount;
    int sweepHz;
    int stepHz;

    int j;
    int endHZ;
    int startHZ;
    private ProgressBar progressBar;
    private boolean isCycle;

    /**
     * Resets the progress bar and sets sweepHz to startHZ, then starts a timer with a 1000 ms
     * interval and timeNum as its length. Each tick raises sweepHz by 100 and re-inits the
     * generator. From 5000 the tone reaches 9000 on the 40th tick; later ticks, at 9100 and above,
     * fall outside the range and hold the tone at endHZ.
     */
    private void handleLogic() {
        tickCount=0;
        progressBar.setProgress(tickCount);

        sweepHz=startHZ;

        double loopCount=timeNum*1000/20;
        LogUtils.Sming( " 大约循环 多少次   "+"nowNow "+loopCount);

        stepHz= (int) Math.round((( (double) (endHZ - startHZ))/ loopCount));
        // The bar's maximum is fixed at 60, matching the timeNum the start button sets, and each
        // tick adds one.
        progressBar.setMax(60);
        LogUtils.Sming( " 每次 循环加多少    "+"nowNow "+stepHz);
        if (stepHz==0){
            stepHz=1;
        }
        tickCount=0;
        CountDownTimerManager.getInstance().startCountDownTimer(timeNum, 1000L , new CountDownTimerManager.CountDownTimerCallBack() {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        tickCount++;
                        LogUtils.Sming( " 循环了多少次   "+tickCount);
                        progressBar.setProgress(tickCount);

                        sweepHz=sweepHz+100;

                        LogUtils.Sming( " 循环了多少次  "+"nowNewTime "+sweepHz);

                        if (sweepHz>=startHZ&&sweepHz<=endHZ){
                            waveGenerator.init(sweepHz);
                        }else {
                            waveGenerator.init(endHZ);
                        }


                    }
                
                    @Override
                    public void onFinish() {
                        // With repeat on, the sweep restarts from startHZ while playback keeps
                        // running; otherwise the sound stops and the start button returns.
                        if (isCycle){
                            handleLogic();
                        }else {
                            progressBar.setProgress(0);

                            typeWaveStopPlay();
                            stop_layout.setVisibility(View.GONE);
                            start_layoutIamge.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }


    /**
     * Creates a 16-bit streaming AudioTrack at 48000 Hz, mono if the generator reports mono and
     * stereo otherwise. It then starts a thread that writes generator output into the track until
     * playing is cleared.
     */
    protected void typeWaveStartPlay() {
        LogUtils.Sming( " typeWaveStartPlay frequency "+frequency);
        playing = true;
        int chanel = AudioFormat.CHANNEL_OUT_STEREO;
        if (waveGenerator != null && waveGenerator.isMono()) {
            chanel = AudioFormat.CHANNEL_OUT_MONO;
        }
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, chanel,
                AudioFormat.ENCODING_PCM_16BIT);
        minSamplesSize = minBufferSize / 2;//最小采样数 双声道同时
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, chanel, AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize, AudioTrack.MODE_STREAM);
        if(waveGenerator == null || waveGenerator.getDigitalGenerator() == null)
            return;
        threadWaveGenerator = new Thread() {
            @Override
            public void run() {
                try {
                    while (playing) {
                        // Each pass asks for minSamplesSize samples but writes getSamples() of
                        // them. A null result means there is no data yet, so the thread sleeps for
                        // waitPeriod.
                        short pcm[] = waveGenerator.getDigitalData(minSamplesSize);
                        if (pcm != null) {
                            audioTrack.write(pcm, 0, waveGenerator.getSamples());
                        } else {
                            try {
                                Thread.sleep(waitPeriod);
                            } catch (InterruptedException e) {
                                onException();
                                LogUtils.Sming( " typeWaveStartPlay 222 "+e.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure here, such as a write to a track that typeWaveStopPlay has
                    // released, ends this thread's loop and is handed to onException.
                    onException();
                    LogUtils.Sming( " typeWaveStartPlay 222 "+"e "+e.toString());
                }
            }
        };
        threadWaveGenerator.start();
        // play() is called only when the track reports STATE_INITIALIZED; otherwise the failure is
        // only logged.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        } else {
            Log.e("KillMosquito", "AudioTrack not initialized, skip play()");
        }
    }


    /**
     * Restarts playback on the UI thread after the generator thread fails. If playing is still
     * true, it releases the old track and calls typeWaveStartPlay for a new track and thread.
     * After a deliberate stop, playing is false and nothing restarts.
     */
    protected void onException() {
        try {
            KillMosquitoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!playing) {
                        return;
                    }
                    if (audioTrack != null) {
                        audioTrack.release();
                        audioTrack = null;
                    }
                    typeWaveStartPlay();
                }
            });
        } catch (Exception e) {}
    }
}
