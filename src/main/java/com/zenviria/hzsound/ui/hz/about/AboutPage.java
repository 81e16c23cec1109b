/*
 * Builds a profile page from the aboutpage layout. A profile header sits on top, and group titles
 * and item rows are appended below it to the LinearLayout inside the ScrollView, in call order.
 * Each add method returns this so calls can be chained. build returns the inflated root, so rows
 * added after build still appear in it.
 */
package com.zenviria.hzsound.ui.hz.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.Constants;
import com.zenviria.hzsound.databinding.AboutpageBinding;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;

/**
 * 「我的」页面构建器：顶部资料卡（aboutpage 布局），其下按调用顺序追加分组标题与条目。
 * build() 返回的根布局第一个子 View 是 ScrollView。
 */
public class AboutPage {

    private final Context context;
    private final AboutpageBinding binding;
    private final LinearLayout itemsContainer;

    public AboutPage(Context context) {
        this.context = context;
        binding = AboutpageBinding.inflate(LayoutInflater.from(context));
        // Depends on the layout: the root's first child must be a ScrollView whose first child is
        // a LinearLayout, otherwise these casts throw.
        ScrollView scrollView = (ScrollView) binding.getRoot().getChildAt(0);
        itemsContainer = (LinearLayout) scrollView.getChildAt(0);
    }

    public AboutPage addGroup(String name) {
        TextView tv = new TextView(context);
        tv.setText(name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(0xFF888888);
        // 16 dp padding on three sides but only 6 dp below, so the title sits close to the items
        // that follow it.
        tv.setPadding(dp(16), dp(16), dp(16), dp(6));
        itemsContainer.addView(tv);
        return this;
    }

    public AboutPage addItem(AboutItem item) {
        // The row is inflated against the container without being attached, so its layout params
        // are resolved. addView then attaches it at the end.
        View row = LayoutInflater.from(context).inflate(R.layout.about_page_item, itemsContainer, false);
        ImageView icon = row.findViewById(R.id.about_item_icon);
        TextView title = row.findViewById(R.id.about_item_title);
        TextView subtitle = row.findViewById(R.id.about_item_subtitle);
        // Icon precedence: a bitmap first, then a URL loaded with Glide, then a resource id. With
        // none set, the icon view is hidden.
        if (item.icon != null) {
            icon.setImageBitmap(item.icon);
        } else if (!TextUtils.isEmpty(item.iconIdUrl)) {
            Glide.with(context).load(item.iconIdUrl).into(icon);
        } else if (item.iconIds != 0) {
            icon.setImageResource(item.iconIds);
        } else {
            icon.setVisibility(View.GONE);
        }
        title.setText(item.title);
        // A color of 0 counts as not set and keeps the layout's color; the same applies to the
        // subtitle color.
        if (item.titleColor != 0) title.setTextColor(item.titleColor);
        // A null or empty subtitle hides the view, leaving only the title in the row.
        if (TextUtils.isEmpty(item.subtitle)) {
            subtitle.setVisibility(View.GONE);
        } else {
            subtitle.setText(item.subtitle);
            if (item.subtitleColor != 0) subtitle.setTextColor(item.subtitleColor);
        }
        // The item keeps references to its views so that click handlers, such as the one in
        // addAdGexinghua, can update the row later.
        item.setTitleView(title);
        item.setImageView(icon);
        if (item.clickListener != null) row.setOnClickListener(item.clickListener);
        itemsContainer.addView(row);
        return this;
    }

    /** QQ 群：点击复制群号 */
    public AboutPage addQQ(String text) {
        AboutItem item = new AboutItem();
        item.title = text;
        item.clickListener = v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies only the digits, so "Group 123 456" copies "123456".
            cm.setPrimaryClip(ClipData.newPlainText("qq", text.replaceAll("\\D", "")));
            ToastNativeLayoutUtils.toast(context, R.string.membership_contact_copied);
        };
        return addItem(item);
    }

    /** 打赏列表 */
    public AboutPage aliPayList(String title, View.OnClickListener listener) {
        AboutItem item = new AboutItem();
        item.title = title;
        item.clickListener = listener;
        return addItem(item);
    }

    /** 打赏作者：打开支付宝 */
    public AboutPage addAliPay(String title) {
        AboutItem item = new AboutItem();
        item.title = title;
        item.clickListener = v -> {
            // Launches the payment app by package name. If it is not installed there is no launch
            // intent, and a toast is shown.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            if (intent == null) {
                ToastNativeLayoutUtils.toast(context, R.string.bunengdakai);
                return;
            }
            context.startActivity(intent);
        };
        return addItem(item);
    }

    /** 意见与建议 */
    public AboutPage addIdeas(String title, View.OnClickListener listener) {
        AboutItem item = new AboutItem();
        item.title = title;
        item.clickListener = listener;
        return addItem(item);
    }

    /** 个性化推荐开关：状态存于 sp_file_name / gexinghua_data，默认开启 */
    public AboutPage addAdGexinghua() {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_FILE_NAME, Context.MODE_PRIVATE);
        AboutItem item = new AboutItem();
        item.title = context.getString(R.string.guanbigexinghuatuijina);
        item.iconIds = sp.getBoolean(Constants.gexinghua_data, true)
                ? R.mipmap.dakaigexinghuatuijian : R.mipmap.guanbigexinghuatuijian;
        item.clickListener = v -> {
            // Each click reads the stored value fresh, flips it and writes it back with apply.
            // Only switching it off shows a toast.
            boolean on = !sp.getBoolean(Constants.gexinghua_data, true);
            sp.edit().putBoolean(Constants.gexinghua_data, on).apply();
            // getIconView works here because addItem below stores the icon view before any click
            // can happen.
            item.getIconView().setImageResource(on ? R.mipmap.dakaigexinghuatuijian : R.mipmap.guanbigexinghuatuijian);
            if (!on) ToastNativeLayoutUtils.toast(context, R.string.guanbigexinghuachengg);
        };
        return addItem(item);
    }

    /** 资料卡：昵称、头像、副标题；点击资料区域回调 listener */
    public AboutPage setProfileHeader(String name, String avatarUrl, String subtitle, View.OnClickListener listener) {
        binding.profileName.setText(name);
        binding.profileSubtitle.setText(subtitle);
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(context).load(avatarUrl).circleCrop().into(binding.profileAvatar);
        } else {
            binding.profileAvatar.setImageResource(R.mipmap.new_app_icon);
        }
        binding.profileWrapper.setOnClickListener(listener);
        return this;
    }

    public ViewGroup build() {
        return binding.getRoot();
    }

    private int dp(int v) {
        // Converts dp to pixels, rounded to the nearest pixel. 6 dp at density 2.75 gives 16.5 +
        // 0.5, which is 17.
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
