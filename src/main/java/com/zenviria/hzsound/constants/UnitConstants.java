/*
 * Names the intent extra keys for passing a unit data bean and its title.
 */
package com.zenviria.hzsound.constants;

public class UnitConstants {
    /**
     * 常量的intent 传播
     */
    public static final String unitDataBean = "unitDataBean";
    public static final String unitDataBeanTitle = "unitDataBeanTitle";


}
