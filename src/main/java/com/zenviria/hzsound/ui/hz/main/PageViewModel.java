/*
 * Holds the current page index in a MutableLiveData. setIndex uses setValue, so it must be called
 * on the main thread.
 */
package com.zenviria.hzsound.ui.hz.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 首页各个page的ViewModel，记录当前page的位置
 */
public class PageViewModel extends ViewModel {

    private final MutableLiveData<Integer> mIndex = new MutableLiveData<>();

    public void setIndex(int index) {
        mIndex.setValue(index);
    }
}
