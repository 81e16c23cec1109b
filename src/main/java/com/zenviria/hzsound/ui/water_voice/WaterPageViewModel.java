/*
 * Maps a section index held in LiveData to the title, tag strings, cover image and audio of one of
 * five water sounds, indexed 0 to 4 in the same order as the list in WaterActivity. Each getter
 * reads the current index and compares it after unboxing, so setIndex has to be called before any
 * of them. For an index outside 0 to 4, getTitle returns an empty string, getSubTitle an empty
 * list, and getBitmap and getMediaPlayer return null, while getImageResource falls back to entry
 * 1's image. getText exposes a string derived from the index.
 */
package com.zenviria.hzsound.ui.water_voice;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zenviria.hzsound.R;

import java.util.ArrayList;

public class WaterPageViewModel extends ViewModel {

    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    /**
     * Derived from mIndex, so it updates after each setIndex while it is being observed. For index
     * 2 it yields "Hello world from section: 2".
     */
    private LiveData<String> mText = Transformations.map(mIndex, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "Hello world from section: " + input;
        }
    });

    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    public LiveData<String> getText() {
        return mText;
    }

    /**
     * Indexes 0 to 4 give the same titles, in the same order, as the sound list in WaterActivity.
     */
    public String getTitle(FragmentActivity activity) {
        Integer value = mIndex.getValue();
        if (value == 0) {
            return activity.getString(R.string.shandongdeshuishen);
        } else if (value == 1) {
            return activity.getString(R.string.niaoyuqingchuang);
        } else if (value == 2) {
            return activity.getString(R.string.yuerdeshuisheng);
        } else if (value == 3) {
            return activity.getString(R.string.huanmanxiliushen);
        } else if (value == 4) {
            return activity.getString(R.string.juanjuanliushuisheng);
        }
        return "";
    }

    /**
     * Builds a new list on each call, holding the tags for the current index in the same order as
     * WaterActivity's tag arrays.
     */
    public ArrayList<String> getSubTitle(FragmentActivity activity) {
        Integer value = mIndex.getValue();
        ArrayList<String> subTitles = new ArrayList<>();
        if (value == 0) {
            subTitles.add(activity.getString(R.string.zumzian));
            subTitles.add(activity.getString(R.string.fangsong));
            subTitles.add(activity.getString(R.string.jieya));
        }
        if (value == 1) {
            subTitles.add(activity.getString(R.string.jieya));
            subTitles.add(activity.getString(R.string.liaoyushenxin));
        }
        if (value == 2) {
            subTitles.add(activity.getString(R.string.fangsong));
            subTitles.add(activity.getString(R.string.piaoyidongting));
        }
        if (value == 3) {
            subTitles.add(activity.getString(R.string.fangsong));
            subTitles.add(activity.getString(R.string.qingrenxinfei));
        }
        if (value == 4) {
            subTitles.add(activity.getString(R.string.ningjing));
            subTitles.add(activity.getString(R.string.yueerdongting));
        }
        return subTitles;
    }


    /**
     * Decodes the cover into a new Bitmap on every call, so repeated calls decode the resource
     * again.
     */
    public Bitmap getBitmap(Resources resources) {
        Integer value = mIndex.getValue();
        Bitmap bitmap = null;
        if (value == 0) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.shandongdeshuishen);
        }
        if (value == 1) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.niaoyuqingquan);
        }
        if (value == 2) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.maxresdefault);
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
     * Unlike the other getters, an unknown index falls back to the image of entry 1 instead of
     * returning an empty value.
     */
    public int getImageResource() {
        Integer value = mIndex.getValue();
        if (value == 0) {
            return R.mipmap.shandongdeshuishen;
        }
        if (value == 1) {
            return R.mipmap.niaoyuqingquan;
        }
        if (value == 2) {
            return R.mipmap.maxresdefault;
        }
        if (value == 3) {
            return R.mipmap.xiliusheng;
        }
        if (value == 4) {
            return R.mipmap.juanjuanliushuisheng;
        }
        return R.mipmap.niaoyuqingquan;
    }

    /**
     * MediaPlayer.create returns a prepared player, or null if the resource cannot be opened. The
     * caller owns the returned player and has to release it.
     */
    public MediaPlayer getMediaPlayer(Context context) {
        Integer value = mIndex.getValue();
        MediaPlayer mediaPlayer = null;
        if (value == 0) {
            mediaPlayer = MediaPlayer.create(context, R.raw.shangdongdeshuisheng);
        }
        if (value == 1) {
            mediaPlayer = MediaPlayer.create(context, R.raw.niaoyuqingquan);
        }
        if (value == 2) {
            mediaPlayer = MediaPlayer.create(context, R.raw.water_voice);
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
