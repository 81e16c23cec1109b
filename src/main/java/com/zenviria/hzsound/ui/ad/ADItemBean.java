/*
 * Immutable record of one ad entry: two text lines, a link and a tag label.
 */
package com.zenviria.hzsound.ui.ad;

public class ADItemBean {
    public final String tip,tip2,url1,tag;

    public ADItemBean(String tip, String tip2, String url1) {
        // Defaults the tag to "HOT" when none is given.
        this(tip,tip2,url1,"HOT");
    }

    public ADItemBean(String tip, String tip2, String url1, String tag) {
        this.tip = tip;
        this.tip2 = tip2;
        this.url1 = url1;
        this.tag = tag;
    }
}
