/*
 * Supplies the fixed animal lists and creates media players for the animal sound screen. getData
 * and getData1 build a new list on every call: each fills part of the list inline and hands the
 * rest to a private helper that appends to the same list. The index set by the fragment feeds a
 * LiveData string through Transformations.map, which is computed only while something observes it.
 */
package com.zenviria.hzsound.ui.nature;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.zenviria.hzsound.R;

import java.util.ArrayList;

public class AnimalVoiceViewModel extends ViewModel {

    /**
     * Set from the fragment's arguments; mText is derived from it.
     */
    private MutableLiveData<Integer> mIndex = new MutableLiveData<>();
    private MutableLiveData<ArrayList<AnimalBean>> animalBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Mapped lazily: the function runs only while getText() has an active observer. For example,
     * index 0 yields "Hello world from section: 0".
     */
    private LiveData<String> mText = Transformations.map(mIndex, new Function<Integer, String>() {
        @Override
        public String apply(Integer input) {
            return "Hello world from section: " + input;
        }
    });

    private LiveData<ArrayList<AnimalBean>> mText1 = Transformations.map(animalBeanMutableLiveData, new Function<ArrayList<AnimalBean>, ArrayList<AnimalBean>>() {
        @Override
        public ArrayList<AnimalBean> apply(ArrayList<AnimalBean> input) {
            return null;
        }
    });

    public void setIndex(int index) {
        mIndex.setValue(index);
    }

    public LiveData<String> getText() {
        return mText;
    }

    /**
     * Returns 11 beans: the four set here, in this order, followed by the seven appended by
     * setData1. The adapter shows them in list order, so reordering these blocks changes which
     * grid cell each sound occupies.
     */
    public ArrayList<AnimalBean> getData() {
        ArrayList<AnimalBean> data = new ArrayList<>();
        AnimalBean animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.bagejiaosheng);
        animalBean.setName(R.string.bagejiaosheng);
        animalBean.setImage(R.mipmap.bage);

        data.add(animalBean);
        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.baitouong);
        animalBean.setName(R.string.baitouongjiaosheng);
        animalBean.setImage(R.mipmap.baitouwong);

        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.bailu);
        animalBean.setName(R.string.bailujiaosheng);
        animalBean.setImage(R.mipmap.bailu);

        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.angchung);
        animalBean.setName(R.string.anchung);
        animalBean.setImage(R.mipmap.angchung);
        data.add(animalBean);

        // Must come after the four inline adds so its seven items follow them.
        setData1(data);

        return data;
    }

    /**
     * Returns 7 beans: the five set here, followed by two appended by setData2.
     */
    public ArrayList<AnimalBean> getData1() {
        ArrayList<AnimalBean> data = new ArrayList<>();

        AnimalBean animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.daejiaoshen);
        animalBean.setName(R.string.daejiaoshen);
        animalBean.setImage(R.mipmap.dae);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.gongjijiaoshen);
        animalBean.setName(R.string.gongjidami);
        animalBean.setImage(R.mipmap.gongji);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.gougoujiaoshen);
        animalBean.setName(R.string.gougoujiaoshen);
        animalBean.setImage(R.mipmap.gougou);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.huangniujiaoshen);
        animalBean.setName(R.string.huangniujiaoshen);
        animalBean.setImage(R.mipmap.huangniu);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.luzijiaosheng);
        animalBean.setName(R.string.nvzijiaoshen);
        animalBean.setImage(R.mipmap.nvzi);
        data.add(animalBean);

        setData2(data);

        return data;
    }

    /**
     * Appends to the caller's list instead of building its own, so its items land after whatever
     * the list already holds.
     */
    private void setData2(ArrayList<AnimalBean> data) {
        AnimalBean animalBean;
        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.nainiujiaosheng);
        animalBean.setName(R.string.nainiujiaoshen);
        animalBean.setImage(R.mipmap.nainiu);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.yazijiaoshen);
        animalBean.setName(R.string.yazijiaoshen);
        animalBean.setImage(R.mipmap.yazi);
        data.add(animalBean);
    }

    /**
     * Appends seven items to the given list; only getData calls it.
     */
    private void setData1(ArrayList<AnimalBean> data) {
        AnimalBean animalBean;
        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.bianhujiaoshen);
        animalBean.setName(R.string.bianhujiaoshen);
        animalBean.setImage(R.mipmap.bianhu);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.gezijiaoshen);
        animalBean.setName(R.string.gezijiaoshen);
        animalBean.setImage(R.mipmap.gezi);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.haioujiaoshen);
        animalBean.setName(R.string.haioujiaoshen);
        animalBean.setImage(R.mipmap.haiou);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.kongquejiaoshen);
        animalBean.setName(R.string.kongquejiaoshen);
        animalBean.setImage(R.mipmap.kongque);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.zhumuniaojiaosheng);
        animalBean.setName(R.string.zhumuniaojiaosheng);
        animalBean.setImage(R.mipmap.zhumuniao);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.wuyajiaoshen);
        animalBean.setName(R.string.wuyajiaoshen);
        animalBean.setImage(R.mipmap.wuya);
        data.add(animalBean);

        animalBean = new AnimalBean();
        animalBean.setVoice(R.raw.xiquejiaoshen);
        animalBean.setName(R.string.xiquejiaoshen);
        animalBean.setImage(R.mipmap.xique);
        data.add(animalBean);
    }

    /**
     * Each call creates a new player, already prepared, for a raw resource. The caller owns it and
     * must release it, as AnimalVoiceFragment.stopVoice does.
     */
    public MediaPlayer getMediaPlayer(Context context, int MUSIC_ID) {
        return MediaPlayer.create(context, MUSIC_ID);
    }
}
