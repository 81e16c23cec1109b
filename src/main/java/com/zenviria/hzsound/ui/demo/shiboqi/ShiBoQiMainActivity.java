/*
 * Runs a microphone oscilloscope. The inner Audio runnable records 16-bit mono PCM on its own
 * thread and keeps a rolling window of samples. It publishes a slice starting at a trigger through
 * its data and length fields, which the scope view reads through the audio reference it is given,
 * and it posts a redraw after every read. Menu items change the timebase, storage, point drawing
 * and hold by writing straight into fields of the scope and scale views. onResume starts a new
 * recording thread and onPause stops it.
 */
package com.zenviria.hzsound.ui.demo.shiboqi;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.ShiboqiLayoutBinding;

/**
 * 示波器：麦克风波形，时基可调，触摸放置光标，可存储（余辉）显示、暂停。
 */
public class ShiBoQiMainActivity extends BaseUIActivity {

    // 每像素对应的时间为 xscale / 200 毫秒
    static final float[] TIMEBASES = {0.1f, 0.2f, 0.5f, 1, 2, 5, 10, 20, 50, 100};

    private ShiboqiLayoutBinding binding;
    private Audio audio;
    /**
     * Index into TIMEBASES, starting at entry 3 (scale 1). setTimebase clamps it to 0..9.
     */
    private int timebase = 3;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShiboqiLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        needToolbar(getString(R.string.shiboqi));

        audio = new Audio();
        // The scope view reads samples from this Audio object, so the link is made here, before
        // onResume starts recording.
        binding.scope.audio = audio;
        // Applies the initial timebase so the scope and both scale views start with the same
        // scale.
        setTimebase(timebase);

        // 触摸示波器放置光标
        binding.scope.setOnTouchListener((v, event) -> {
            // Both the first touch and a drag move the cursor to the finger's x position.
            // Returning true consumes the DOWN event, which is what keeps the MOVE events
            // arriving.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                binding.scope.index = event.getX();
                binding.scope.invalidate();
            }
            return true;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shiboqi_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // setTimebase clamps the new index. Pressing up at the last entry or down at the first
        // keeps the same timebase, but the trace is still cleared.
        if (id == R.id.shiboqi_timebase_up) {
            setTimebase(timebase + 1);
        } else if (id == R.id.shiboqi_timebase_down) {
            setTimebase(timebase - 1);
        } else if (id == R.id.shiboqi_storage) {
            // Toggles persistence in the scope view, and the checked state mirrors the new value.
            binding.scope.storage = !binding.scope.storage;
            item.setChecked(binding.scope.storage);
        } else if (id == R.id.shiboqi_clear) {
            // Sets the scope's clear flag and requests a redraw so the view can act on it.
            binding.scope.clear = true;
            binding.scope.invalidate();
        } else if (id == R.id.shiboqi_points) {
            binding.scope.points = !binding.scope.points;
            item.setChecked(binding.scope.points);
        } else if (id == R.id.shiboqi_hold) {
            // The recording thread reads this flag. While hold is on, samples still shift into the
            // window, but data and length stop being replaced.
            audio.hold = !audio.hold;
            item.setChecked(audio.hold);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void setTimebase(int index) {
        // Clamps to the table bounds: 10 becomes 9 and -1 becomes 0, so repeated presses past
        // either end stay on the last valid entry.
        timebase = Math.max(0, Math.min(TIMEBASES.length - 1, index));
        float scale = TIMEBASES[timebase];
        // The scope and both rulers get the same scale so that cursor readings and tick labels use
        // one conversion.
        binding.scope.xscale = scale;
        binding.xscale.scale = scale;
        binding.unit.scale = scale;
        // Samples drawn under the old timebase would not match the new scale, so the scope is
        // asked to clear.
        binding.scope.clear = true;
        binding.scope.invalidate();
        binding.xscale.invalidate();
        binding.unit.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new recording thread starts on every resume and ends on pause, matching the activity's
        // foreground lifetime.
        audio.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the recording loop and waits at most 500 ms for the thread to release the
        // microphone.
        audio.stop();
    }

    /**
     * 录音线程：持续读麦克风，把最新的一段采样从第一个上升过零点起交给示波器。
     */
    protected class Audio implements Runnable {
        /**
         * SIZE is the rolling window length, 32768 samples or about 0.74 s at 44100 Hz. CHUNK is
         * the number of samples each read asks for.
         */
        static final int SIZE = 32768;
        static final int CHUNK = 4096;

        protected int sample = 44100;
        /**
         * Latest triggered slice. Each unheld read replaces it with a new array, so a reader
         * holding the old reference never sees that array change. length is its size.
         */
        protected short[] data;
        protected int length;
        /**
         * Volatile because the menu toggles it on the UI thread while the recording thread reads
         * it.
         */
        protected volatile boolean hold;

        /**
         * Rolling sample history, written only by process, with the newest samples at the end.
         */
        private final short[] window = new short[SIZE];
        /**
         * Current recording thread. The loop in run continues only while this field still names
         * the running thread, so setting it to null or to a newer thread ends the loop.
         */
        private volatile Thread thread;

        void start() {
            thread = new Thread(this, "Audio");
            thread.start();
        }

        void stop() {
            // Clears the field first so the loop's identity check fails, then waits up to 500 ms.
            // An interrupt during the wait is ignored.
            Thread t = thread;
            thread = null;
            if (t != null) {
                try {
                    t.join(500);
                } catch (InterruptedException ignored) {
                }
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            int size = AudioRecord.getMinBufferSize(sample, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record;
            try {
                // The buffer size is in bytes and is at least one chunk of 16-bit samples (4096 ×
                // 2 bytes). If getMinBufferSize returns a negative error code, Math.max still
                // yields that value.
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, sample,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(size, CHUNK * 2));
            } catch (Exception e) {
                return;
            }
            // A failed construction or an uninitialized recorder ends the thread without
            // recording, and data keeps its previous value.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return;
            }
            short[] buffer = new short[CHUNK];
            record.startRecording();
            while (thread == Thread.currentThread()) {
                int n = record.read(buffer, 0, buffer.length);
                // A zero or negative result (an error code) ends recording, and the recorder is
                // then stopped and released.
                if (n <= 0) {
                    break;
                }
                process(buffer, n);
                // The redraw is requested from this background thread, so postInvalidate is used
                // instead of invalidate.
                binding.scope.postInvalidate();
            }
            record.stop();
            record.release();
        }

        /**
         * 把新读到的 n 个采样移入窗口；未暂停时，从窗口前半段第一个上升过零点起的采样成为显示数据。
         */
        void process(short[] buffer, int n) {
            // Shifts the window left by n, dropping the oldest n samples, then appends the new
            // ones at the end. With n = 4096 the window holds the last eight reads.
            System.arraycopy(window, n, window, 0, SIZE - n);
            System.arraycopy(buffer, 0, window, SIZE - n, n);
            // Hold returns only after the shift, so the window keeps tracking live audio and
            // current samples show at once when hold is released.
            if (hold) {
                return;
            }
            int first = 0;
            // The trigger search covers only the first half, so at least 16384 samples follow the
            // trigger. If no crossing is found, first stays 0 and the whole window is shown
            // untriggered.
            for (int i = 1; i < SIZE / 2; i++) {
                // A rising zero crossing is a negative sample followed by one that is zero or
                // positive. For example, -3 then 0 triggers at the 0.
                if (window[i - 1] < 0 && window[i] >= 0) {
                    first = i;
                    break;
                }
            }
            // Copies from the trigger to the end of the window, so a trigger at 100 gives 32668
            // samples.
            short[] copy = new short[SIZE - first];
            System.arraycopy(window, first, copy, 0, copy.length);
            data = copy;
            length = copy.length;
        }
    }
}
