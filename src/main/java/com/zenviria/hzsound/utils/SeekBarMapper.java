package com.zenviria.hzsound.utils;

/**
 * SeekBar映射工具类
 * 
 * 映射关系：1:1（直接映射）
 */
public class SeekBarMapper {

    /**
     * 将界面值映射为实际值
     * 
     * @param uiValue 界面显示值
     * @return 实际值
     */
    public static int progressToRealValue(int uiValue) {
        // Both directions return the input unchanged. They must stay inverses, so
        // realValueToProgress(progressToRealValue(x)) returns x.
        return uiValue;
    }

    /**
     * 将实际值映射为界面值
     * 
     * @param realValue 实际值
     * @return 界面显示值
     */
    public static int realValueToProgress(int realValue) {
        return realValue;
    }
}
