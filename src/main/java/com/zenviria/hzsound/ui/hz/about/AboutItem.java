/*
 * Plain holder for one about-list entry: title and subtitle with their colors, icon sources, a
 * package name and a click listener.
 */
package com.zenviria.hzsound.ui.hz.about;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutItem {
    public String title;
    public int titleColor;
    public String subtitle;
    public int subtitleColor;
    public int iconIds;
    public String iconIdUrl;
    public String packageName;
    public Bitmap icon;
    public View.OnClickListener clickListener;
    /**
     * Both views stay null until the setters bind them, and the getters return whatever was last
     * set.
     */
    private TextView titleView;
    private ImageView iconView;


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setImageView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
