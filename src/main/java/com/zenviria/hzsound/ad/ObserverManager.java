/*
 * Process-wide singleton list of listeners: pages call notifyDone(), which calls onDone() on each
 * registered listener in registration order.
 */
package com.zenviria.hzsound.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身广告包的一部分：广告看完的通知。占位广告页关闭时调用 notifyDone()，
 * 所有注册的观察者收到 onDone()。
 */
public class ObserverManager {

    public interface OnObserverListener {
        void onDone();
    }

    private static final ObserverManager INSTANCE = new ObserverManager();

    private final List<OnObserverListener> observers = new ArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public void registerObserver(OnObserverListener listener) {
        // Duplicates are allowed; a listener added twice is called twice, and removeObserver drops
        // one occurrence.
        observers.add(listener);
    }

    public void removeObserver(OnObserverListener listener) {
        observers.remove(listener);
    }

    public void notifyDone() {
        // Iterating over a copy lets a listener register or remove itself inside onDone without a
        // ConcurrentModificationException.
        for (OnObserverListener listener : new ArrayList<>(observers)) {
            listener.onDone();
        }
    }
}
