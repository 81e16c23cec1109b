/*
 * Holds the selected page index in LiveData and derives from it the page's display text, title
 * string, bitmap and sound player. setIndex must run before getTitle, getBitmap or getMediaPlayer,
 * because each reads the current value and unboxes it in every comparison against 0 through 4.
 * Indexes outside that range give an empty title or a null bitmap or player.
 */
package com.zenviria.hzsound.ui.baby_sleep;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zenviria.hzsound.R;

/**
 * View model for {@link BabySleepFragment}.
 */
public class BabySleepPageViewModel extends ViewModel {

    /**
     * Represents the selected page.
     */
    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();

    /**
     * Text derived from the selected page.
     */
    private LiveData<String> mText = Transformations.map(mIndex, input -> "Hello world from section: " + input);

    public BabySleepPageViewModel() {
    }

    /**
     * LiveData.setValue must be called on the main thread, and it re-runs the mText mapping for
     * active observers.
     */
    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    /**
     * Emits "Hello world from section: " plus the index; for example, index 2 gives "Hello world
     * from section: 2". The mapping is computed only while the result is observed.
     */
    public LiveData<String> getText() {
        return mText;
    }

    /**
     * 获取page对应的标题
     */
    public String getTitle(FragmentActivity activity) {
        Integer value = mIndex.getValue();
        String title = "";
        // Each check is independent, so at most one branch matches for 0 to 4, and the empty
        // default is kept otherwise.
        if (value == 0) {
            title = activity.getString(R.string.yinghuo);
        }
        if (value == 1) {
            title = activity.getString(R.string.hongganjizhige);
        }
        if (value == 2) {
            title = activity.getString(R.string.liushuideshenyin);
        }
        if (value == 3) {
            title = activity.getString(R.string.huanmanxiliushen);
        }
        if (value == 4) {
            title = activity.getString(R.string.juanjuanliushuisheng);
        }
        return title;
    }

    /**
     * 获取page对应的bitmap对象
     */
    public Bitmap getBitmap(Resources resources) {
        Integer value = mIndex.getValue();
        Bitmap bitmap = null;
        // Decodes a new full-size bitmap from resources on every call; nothing is cached here.
        if (value == 0) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.yinghuodetu);
        }
        if (value == 1) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.hongganjidedatu);
        }
        if (value == 2) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.shuidedatu);
        }
        if (value == 3) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.xiliusheng);
        }
        if (value == 4) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.juanjuanliushuisheng);
        }
        return bitmap;
    }

    /**
     * 获取page对应的MediaPlayer
     */
    public MediaPlayer getMediaPlayer(Context context) {
        Integer value = mIndex.getValue();
        MediaPlayer mediaPlayer = null;
        // Each call creates a new prepared player that the caller owns and must release.
        // MediaPlayer.create itself returns null if the resource cannot be opened.
        if (value == 0) {
            mediaPlayer = MediaPlayer.create(context, R.raw.campfire);
        }
        if (value == 1) {
            mediaPlayer = MediaPlayer.create(context, R.raw.dryer);
        }
        if (value == 2) {
            mediaPlayer = MediaPlayer.create(context, R.raw.waterogg);
        }
        if (value == 3) {
            mediaPlayer = MediaPlayer.create(context, R.raw.huanmandexiliusheng);
        }
        if (value == 4) {
            mediaPlayer = MediaPlayer.create(context, R.raw.juanjuanliushuisheng);
        }
        return mediaPlayer;
    }

}
