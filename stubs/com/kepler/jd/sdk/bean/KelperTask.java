// 替身：代替京东开普勒 SDK 的 com.kepler.jd.sdk.bean.KelperTask（该 SDK 不在任何仓库中提供）。
// 一次打开京东页面的任务；调用方在开始新任务前把上一个标记为取消。
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private volatile boolean cancel;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
