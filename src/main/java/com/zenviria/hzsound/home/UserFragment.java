/*
 * Builds the user tab: onCreateView fills an AboutPage with groups and items (about, reward
 * entries gated by the ad switch, ideas dialog, QQ group, mini program, and other apps unless the
 * channel matches one value), sets its profile header from UserManager, and wraps the built page
 * in a FrameLayout with a sticky toolbar laid over the top. Scrolling the page drives the
 * toolbar's alpha. refreshProfileHeader and refreshStickyToolbar restyle the header card, toolbar
 * and membership rows for the logged-out, logged-in and VIP states. They run on every onResume and
 * on login, VIP purchase or logout broadcasts, whose receiver is registered in onStart and removed
 * in onStop; onResume also consumes the static sPendingShowMembershipPlan flag and shows a
 * one-time mini-program guide.
 */
package com.zenviria.hzsound.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;
import com.zenviria.hzsound.ad.AdInitUtils;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.ui.DaSangListActivity;
import com.zenviria.hzsound.ui.hz.about.AboutAppActivity;
import com.zenviria.hzsound.ui.hz.about.AboutItem;
import com.zenviria.hzsound.ui.hz.about.AboutPage;
import com.zenviria.hzsound.ui.membership.MemberServiceAgreementActivity;
import com.zenviria.hzsound.ui.membership.MembershipBenefitsActivity;
import com.zenviria.hzsound.ui.membership.UserProfileDetailActivity;
import com.zenviria.hzsound.utils.MembershipPurchaseHelper;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;
import com.zenviria.hzsound.utils.WeChatLoginHelper;
import com.zenviria.hzsound.view.BaseDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * mAboutPage, mContentScrollView and mStickyToolbar are only filled in during onCreateView, so the
 * refresh methods do nothing or return early until the view has been built.
 */
public class UserFragment extends BaseFragment {

    /**
     * Page builder, configured item by item in onCreateView and turned into views once by build()
     * inside buildContentWithStickyToolbar; later state changes are applied to the built views,
     * not by rebuilding the page.
     */
    private AboutPage mAboutPage;
    
    /**
     * 待弹出的会员套餐对话框（在onResume中弹出）
     */
    public static boolean sPendingShowMembershipPlan = false;

    /** 滚动时吸顶 toolbar 的渐变阈值（profileCardContainer 完全滚出屏幕时为 1） */
    private int mFadeThreshold = 0;
    /**
     * First child of the built page when that child is a ScrollView; if it is not, it stays null,
     * no scroll listener is attached, and the toolbar never leaves its initial INVISIBLE state.
     */
    private ScrollView mContentScrollView;
    /**
     * Overlay inflated from profile_sticky_toolbar and stacked above the content at the top of the
     * wrapper; refreshStickyToolbar casts it to FrameLayout, so that layout's root must be a
     * FrameLayout.
     */
    private View mStickyToolbar;

    /**
     * Items appear in the order they are added, so the sequence of addGroup/addItem calls below is
     * the on-screen order. Whether the reward-author entry shows is decided once here from the VIP
     * flag, so a user who becomes VIP later keeps that entry until the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mAboutPage = new AboutPage(getContext())
                .addGroup(getString(R.string.app_lib_about_us));

        AboutItem aboutApp = new AboutItem();
        aboutApp.iconIds = R.drawable.ic_about_app;
        aboutApp.title = getString(R.string.about_app_title);
        aboutApp.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutAppActivity.class));
            }
        };
        mAboutPage.addItem(aboutApp);
        
        // 打赏相关功能（受广告开关控制）
        if(AdInitUtils.isCanShowAd()) {
            // The reward list and reward-author entries exist only when AdInitUtils.isCanShowAd()
            // is true; the author entry is additionally left out for VIP users.
            mAboutPage.aliPayList(getString(R.string.dashangliebiao), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打赏列表
                    startActivity(new Intent(getActivity(), DaSangListActivity.class));
                }
            });
            
            // VIP用户隐藏打赏作者功能
            if(!UserManager.getInstance().isVip()) {
                mAboutPage.addAliPay(getString(R.string.dashangzuozhe));
            }

        }    
        // The ideas entry opens showIdeasDialog, which shows a local HTML page and offers a
        // copy-to-clipboard action.
        mAboutPage.addIdeas(getString(R.string.niyouidea), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIdeasDialog();
            }
        });
        // Added unconditionally, unlike the reward entries above.
        mAboutPage.addAdGexinghua();
        mAboutPage.addGroup(getString(R.string.gaunfangqunzhu))
                .addQQ(getString(R.string.qqguangfangqun1));
        // The mini-program group uses literal text rather than string resources; tapping its item
        // goes through openMyMiniProgram, which first checks that WeChat is installed.
        mAboutPage.addGroup("小程序");
        AboutItem miniProgramItem = new AboutItem();
        miniProgramItem.title = "一个工坊";
        miniProgramItem.subtitle = "赫兹、声音、换算、公式与图形工具合集小程序";
        miniProgramItem.iconIds = R.mipmap.yige_gongfang_wechat;
        miniProgramItem.clickListener = v -> openMyMiniProgram();
        mAboutPage.addItem(miniProgramItem);

        // The whole more-apps group is skipped when UnitConverterApplication.channel equals one
        // specific channel value; channel must be non-null here because equals is called on it.
        if (!(UnitConverterApplication.channel.equals("xiaomi"))) {
            mAboutPage.addGroup(getString(R.string.app_lib_more_app));

            // Each app entry needs packageName set; setMarketClickListener reads it when the item
            // is clicked, not when the listener is created, to build the market details link.
            AboutItem workshop = new AboutItem();
            workshop.title = getString(R.string.yigegongfang);
            workshop.subtitle = getString(R.string.yigegongfang_des);
            workshop.packageName = "com.zenviria.workshop";
            workshop.iconIds = R.mipmap.yigegongfang;
            setMarketClickListener(workshop);
            mAboutPage.addItem(workshop);

            AboutItem unitconversion = new AboutItem();
            unitconversion.title = getString(R.string.unitconversion);
            unitconversion.subtitle = getString(R.string.unitconversion_des);
            unitconversion.packageName = "com.meldenix.unitconversion";
            unitconversion.iconIds = R.mipmap.unit_pass_icon;
            setMarketClickListener(unitconversion);
            mAboutPage.addItem(unitconversion);


            AboutItem led = new AboutItem();
            led.title = getString(R.string.ledzimu);
            led.subtitle = getString(R.string.ledzimu_des);
            led.packageName = "com.lms.ledtool";
            led.iconIds = R.mipmap.led;
            setMarketClickListener(led);
            mAboutPage.addItem(led);


            AboutItem gtd = new AboutItem();
            gtd.title = getString(R.string.shenghuobeiwangluo);
            gtd.subtitle = getString(R.string.shenghuobeiwangluodes);
            gtd.packageName = "com.zenviria.lifelist";
            gtd.iconIds = R.mipmap.new_bg_logo;
            setMarketClickListener(gtd);
            mAboutPage.addItem(gtd);


            AboutItem bykj = new AboutItem();
            bykj.title = getString(R.string.banyahuaban);
            bykj.subtitle = getString(R.string.banyahuaban_des);
            bykj.packageName = "com.bykj.cooldrawingboard";
            bykj.iconIds = R.mipmap.cool_box_icon;
            setMarketClickListener(bykj);
            mAboutPage.addItem(bykj);


            AboutItem gongjuxiang = new AboutItem();
            gongjuxiang.title = getString(R.string.gongjuxiang);
            gongjuxiang.subtitle = getString(R.string.gongjuxiangdes);
            gongjuxiang.packageName = "com.zenviria.div.andriodtools";
            gongjuxiang.iconIds = R.mipmap.img_2;
            setMarketClickListener(gongjuxiang);
            mAboutPage.addItem(gongjuxiang);
        }

        // 检查登录状态，设置用户信息到 ProfileHeader
        UserManager userManager = UserManager.getInstance();
        // Header text and click target depend on login state at creation: logged in opens
        // UserProfileDetailActivity, logged out starts the WeChat login flow.
        if (userManager.isLoggedIn()) {
            String nickname = userManager.getNickname();
            String avatarUrl = userManager.getAvatarUrl();
            
            // 副标题
            String vipInfo = "已登录";
            
            // The subtitle here is a fixed logged-in text; plan name, expiry and VIP styling are
            // applied later by refreshProfileHeader, which runs on every onResume.
            mAboutPage.setProfileHeader(nickname, avatarUrl, vipInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 头像点击：跳转到用户资料页面
                    Intent intent = new Intent(getActivity(), UserProfileDetailActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // 未登录状态
            mAboutPage.setProfileHeader("未登录", null, "登录后开启更多功能", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doWeChatLogin();
                }
            });
        }

        // Returns the wrapper rather than the AboutPage view, so getView() is the FrameLayout and
        // the findViewById lookups in the refresh methods search both the page content and the
        // sticky toolbar.
        return buildContentWithStickyToolbar();
    }
    /**
     * Content is added first at full size and the toolbar second with top gravity, so the toolbar
     * draws above the content. The toolbar starts INVISIBLE and only the scroll listener changes
     * that.
     */
    private View buildContentWithStickyToolbar() {
        // 构建基础内容
        ViewGroup contentView = mAboutPage.build();
        
        // 找到ScrollView并监听滚动
        if (contentView.getChildCount() > 0 && contentView.getChildAt(0) instanceof ScrollView) {
            mContentScrollView = (ScrollView) contentView.getChildAt(0);
        }
        
        // 创建一个FrameLayout来包装内容和吸顶toolbar
        android.widget.FrameLayout wrapper = new android.widget.FrameLayout(getActivity());
        
        // 先添加内容
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        wrapper.addView(contentView, lp);
        
        // 添加吸顶toolbar（初始隐藏）
        mStickyToolbar = getLayoutInflater().inflate(R.layout.profile_sticky_toolbar, wrapper, false);
        wrapper.addView(mStickyToolbar, new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP));
        mStickyToolbar.setVisibility(View.INVISIBLE);
        
        // 监听ScrollView滚动事件
        if (mContentScrollView != null) {
            // The cast selects the View.OnScrollChangeListener overload for the lambda; only the
            // vertical offset is passed on.
            mContentScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                updateStickyToolbarAlpha(scrollY);
            });
        }
        
        return wrapper;
    }
    /**
     * Maps vertical scroll to toolbar opacity linearly over mFadeThreshold pixels, clamped to
     * 0..1. With a threshold of 440 px, scrollY 220 gives alpha 0.5, scrollY 0 gives 0 and hides
     * the toolbar, and scrollY 600 clamps to 1.
     */
    private void updateStickyToolbarAlpha(int scrollY) {
        if (mStickyToolbar == null) return;

        // The threshold is computed lazily on the first scroll and cached: the profile card's
        // measured height if it has been laid out, otherwise 220 dp. Once positive it is kept, so
        // later changes to the card's height are not picked up.
        if (mFadeThreshold <= 0) {
            View card = null;
            if (getView() != null) {
                card = getView().findViewById(R.id.profileCardContainer);
            }
            if (card != null && card.getHeight() > 0) {
                mFadeThreshold = card.getHeight();
            }
            if (mFadeThreshold <= 0) {
                // Fallback when the card is missing or not yet measured; at density 2.0 this is
                // 440 px.
                mFadeThreshold = dp2px(220);
            }
        }

        // The zero check guards the division; after the fallback above the threshold is positive
        // whenever the screen density is positive.
        float alpha = mFadeThreshold == 0 ? 1f : (float) scrollY / (float) mFadeThreshold;
        alpha = Math.max(0f, Math.min(1f, alpha));

        mStickyToolbar.setAlpha(alpha);
        // INVISIBLE at alpha 0 keeps a fully transparent toolbar, whose settings button may have a
        // click listener, from receiving touches meant for the content beneath it.
        mStickyToolbar.setVisibility(alpha <= 0f ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 220 dp at density 2.625 is
     * 577.5, plus 0.5 gives 578 px.
     */
    private int dp2px(int dp) {
        final float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * Restyles the sticky toolbar from the current UserManager state: avatar, title, VIP gradient
     * with crown and plan/expiry subtitle, and a settings button shown only when logged in. Avatar
     * and title are used without null checks, so the layout must contain those ids, while crown,
     * subtitle and settings are optional.
     */
    private void refreshStickyToolbar() {
        if (mStickyToolbar == null) return;

        UserManager um = UserManager.getInstance();

        android.widget.FrameLayout toolbar = (android.widget.FrameLayout) mStickyToolbar;
        View content = toolbar.findViewById(R.id.stickyToolbarContent);
        ImageView avatar = toolbar.findViewById(R.id.stickyToolbarAvatar);
        TextView title = toolbar.findViewById(R.id.stickyToolbarTitle);
        TextView subtitle = toolbar.findViewById(R.id.stickyToolbarSubtitle);
        ImageView crownIcon = toolbar.findViewById(R.id.stickyToolbarCrown);
        ImageView settings = toolbar.findViewById(R.id.stickyToolbarSettings);

        if (um.isLoggedIn()) {
            // 设置昵称
            String nickname = um.getNickname();
            // A null or empty nickname falls back to fixed text rather than leaving the title
            // blank.
            title.setText(nickname != null && !nickname.isEmpty() ? nickname : "已登录");
            
            // 加载头像
            String avatarUrl = um.getAvatarUrl();
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                // Glide is bound to this fragment, so the request follows the fragment's
                // lifecycle; circleCrop makes the avatar round.
                Glide.with(this).load(avatarUrl).circleCrop().into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.new_app_icon);
            }
            
            if (um.isVip()) {
                toolbar.setBackgroundResource(R.drawable.bg_toolbar_vip_gradient);
                title.setTextColor(0xFF6B5410);
                title.getPaint().setFakeBoldText(true);
                if (crownIcon != null) crownIcon.setVisibility(View.VISIBLE);

                // VIP 类型副标识
                if (subtitle != null) {
                    String planName = um.getVipPlanName();
                    String expireTime = um.getVipExpireTime();
                    // An expiry of the form dateTtime is cut at the first T, keeping only the date
                    // part for display.
                    if (expireTime != null && expireTime.contains("T")) {
                        expireTime = expireTime.substring(0, expireTime.indexOf("T"));
                    }
                    // A plan counts as permanent when its name contains the permanent marker text;
                    // permanent plans get a fixed forever-valid suffix instead of an expiry date.
                    boolean isPermanent = (planName != null && planName.contains("永久")) || "永久会员".equals(planName);
                    StringBuilder sb = new StringBuilder();
                    if (planName != null && !planName.isEmpty()) {
                        sb.append(planName);
                    }
                    // The subtitle is plan name, then " · ", then either the expiry or the
                    // permanent text; the separator is only added when something precedes it. With
                    // no plan name and no expiry, the fixed fallback text is shown.
                    if (!isPermanent && expireTime != null && !expireTime.isEmpty()) {
                        if (sb.length() > 0) sb.append(" · ");
                        sb.append("到期 ").append(expireTime);
                    } else if (isPermanent) {
                        if (sb.length() > 0) sb.append(" · ");
                        sb.append("永久有效");
                    }
                    subtitle.setText(sb.length() > 0 ? sb.toString() : "尊享会员");
                    subtitle.setTextColor(0xFF8D6E1E);
                    subtitle.setVisibility(View.VISIBLE);
                }
            } else {
                // The non-VIP branch explicitly resets background, title color, crown and
                // subtitle, because the same views are reused across refreshes and may still carry
                // VIP styling.
                toolbar.setBackgroundColor(0xFFFFFFFF);
                title.setTextColor(0xFF333333);
                title.getPaint().setFakeBoldText(true);
                if (crownIcon != null) crownIcon.setVisibility(View.GONE);
                if (subtitle != null) subtitle.setVisibility(View.GONE);
            }

            // 设置按钮点击事件
            if (settings != null) {
                settings.setVisibility(View.VISIBLE);
                // The listener is re-set on every refresh; the getActivity check skips navigation
                // if the fragment has been detached by the time of the click.
                settings.setOnClickListener(v -> {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), UserProfileDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }
        } else {
            toolbar.setBackgroundColor(0xFFFFFFFF);
            avatar.setImageResource(R.mipmap.new_app_icon);
            title.setText("我的");
            title.setTextColor(0xFF333333);
            title.getPaint().setFakeBoldText(true);
            if (crownIcon != null) crownIcon.setVisibility(View.GONE);
            if (subtitle != null) subtitle.setVisibility(View.GONE);

            // 未登录时，隐藏设置按钮
            if (settings != null) {
                // Clearing the listener as well as hiding the button leaves nothing from an
                // earlier logged-in refresh attached.
                settings.setVisibility(View.GONE);
                settings.setOnClickListener(null);
            }
        }
    }

    /**
     * Returns when detached; otherwise hands the host activity to WeChatLoginHelper. A
     * WECHAT_LOGIN_SUCCESS broadcast, when received, triggers refreshProfileHeader.
     */
    private void doWeChatLogin() {
        if (getActivity() == null) return;
        WeChatLoginHelper.showConfirmDialogThenLaunchWeChatLogin(getActivity());
    }

    /**
     * Applies the current UserManager state to the header card built by AboutPage and to the
     * sticky toolbar. It returns before the view exists or when profileWrapper is missing; name,
     * subtitle and avatar are then used without null checks, so they must exist inside
     * profileWrapper. Each branch sets background, elevation, badge, text size, colors, listeners
     * and visibility, so switching between logged out, logged in and VIP overwrites the previous
     * state.
     */
    private void refreshProfileHeader() {
        if (!isAdded() || getView() == null) return;
        // The toolbar is refreshed first and independently; its own method only returns early when
        // the toolbar has not been created.
        refreshStickyToolbar();

        UserManager userManager = UserManager.getInstance();

        // 实际卡片容器（有背景/阴影的外层）
        View cardContainer = getView().findViewById(R.id.profileCardContainer);
        // 资料区域容器
        View profileWrapper = getView().findViewById(R.id.profileWrapper);
        if (profileWrapper == null) return;

        View avatarWrapper = profileWrapper.findViewById(R.id.profileAvatarWrapper);
        View vipBadge = profileWrapper.findViewById(R.id.profileVipBadge);
        TextView name = profileWrapper.findViewById(R.id.profileName);
        TextView subtitle = profileWrapper.findViewById(R.id.profileSubtitle);
        ImageView avatar = profileWrapper.findViewById(R.id.profileAvatar);
        View membershipWrapper = getView().findViewById(R.id.membershipItemWrapper);
        View logoutWrapper = getView().findViewById(R.id.logoutItemWrapper);
        View deleteAccountWrapper = getView().findViewById(R.id.deleteAccountItemWrapper);

        if (userManager.isLoggedIn()) {
            String nickname = userManager.getNickname();

            // VIP raises the card elevation to 10 and enlarges the name to 24 sp; the normal and
            // logged-out states set these back to 2 and 22 sp.
            if (userManager.isVip()) {
                // VIP 状态
                if (cardContainer != null) {
                    cardContainer.setBackgroundResource(R.drawable.bg_profile_vip_card);
                    cardContainer.setElevation(10f);
                }
                if (avatarWrapper != null) {
                    avatarWrapper.setBackgroundResource(R.drawable.bg_avatar_vip_ring);
                }
                if (vipBadge != null) {
                    vipBadge.setVisibility(View.VISIBLE);
                    TextView vipBadgeText = vipBadge.findViewById(R.id.profileVipBadgeText);
                    if (vipBadgeText != null) {
                        String planName = userManager.getVipPlanName();
                        vipBadgeText.setText(planName != null && !planName.isEmpty() ? planName : "尊享会员");
                    }
                }
                name.setText(nickname != null && !nickname.isEmpty() ? nickname : "VIP会员");
                name.setTextColor(0xFF6B5410);
                name.getPaint().setFakeBoldText(true);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

                // VIP 类型与到期时间
                String planName = userManager.getVipPlanName();
                String vipExpireTime = userManager.getVipExpireTime();
                // Same cut at T as in the toolbar. Unlike the toolbar, a permanent plan gets no
                // suffix here; only non-permanent plans with an expiry append the date.
                if (vipExpireTime != null && !vipExpireTime.isEmpty() && vipExpireTime.contains("T")) {
                    vipExpireTime = vipExpireTime.substring(0, vipExpireTime.indexOf("T"));
                }
                StringBuilder vipText = new StringBuilder();
                if (planName != null && !planName.isEmpty()) {
                    vipText.append(planName);
                }
                boolean isPermanent = (planName != null && planName.contains("永久")) || "永久会员".equals(planName);
                if (!isPermanent && vipExpireTime != null && !vipExpireTime.isEmpty()) {
                    if (vipText.length() > 0) vipText.append(" · ");
                    vipText.append("到期：").append(vipExpireTime);
                }
                subtitle.setText(vipText.length() > 0 ? vipText.toString() : "尊享会员权益");
                subtitle.setTextColor(0xFFB8860B);
            } else {
                // 普通登录状态
                if (cardContainer != null) {
                    cardContainer.setBackgroundResource(R.drawable.bg_profile_normal_card);
                    cardContainer.setElevation(2f);
                }
                if (avatarWrapper != null) {
                    avatarWrapper.setBackground(null);
                }
                if (vipBadge != null) {
                    vipBadge.setVisibility(View.GONE);
                }
                name.setText(nickname != null && !nickname.isEmpty() ? nickname : "已登录");
                name.setTextColor(0xFF333333);
                name.getPaint().setFakeBoldText(false);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                subtitle.setText("已登录");
                subtitle.setTextColor(0xFF888888);
            }
            // Both logged-in branches leave the subtitle visible; the logged-out branch sets it
            // visible separately.
            subtitle.setVisibility(View.VISIBLE);

            // 加载头像
            String avatarUrl = userManager.getAvatarUrl();
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                Glide.with(this).load(avatarUrl).circleCrop().into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.new_app_icon);
            }

            // 头像区域点击：跳转到用户资料页面
            profileWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserProfileDetailActivity.class);
                    startActivity(intent);
                }
            });
            
            // 设置按钮：单独的点击事件
            View settingsBtn = getView().findViewById(R.id.profileSettingsBtn);
            if (settingsBtn != null) {
                settingsBtn.setVisibility(View.VISIBLE);
                settingsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), UserProfileDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }

            // 会员权益：显示皇冠图标
            if (membershipWrapper != null) {
                membershipWrapper.setVisibility(View.VISIBLE);
                TextView miTitle = membershipWrapper.findViewById(R.id.membershipItemTitle);
                ImageView miIcon = membershipWrapper.findViewById(R.id.membershipItemIcon);
                TextView miSubtitle = membershipWrapper.findViewById(R.id.membershipItemSubtitle);
                if (miTitle != null) {
                    miTitle.setText(R.string.member_benefits);
                }
                if (miIcon != null) {
                    miIcon.setImageResource(R.drawable.ic_vip_crown);
                }
                // 隐藏副标题
                if (miSubtitle != null) {
                    miSubtitle.setVisibility(View.GONE);
                }
                membershipWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MembershipBenefitsActivity.class));
                    }
                });
            }
            
            // 开通会员按钮：仅对非VIP用户显示
            View btnOpenMembershipWrapper = getView().findViewById(R.id.btnOpenMembershipWrapper);
            // The open-membership button leads through the agreement dialog before the plan
            // dialog; it is shown only to logged-in non-VIP users.
            if (btnOpenMembershipWrapper != null) {
                if (!userManager.isVip()) {
                    // 非VIP用户显示开通会员按钮
                    btnOpenMembershipWrapper.setVisibility(View.VISIBLE);
                    btnOpenMembershipWrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMembershipAgreementDialog();
                        }
                    });
                } else {
                    // VIP用户隐藏开通会员按钮
                    btnOpenMembershipWrapper.setVisibility(View.GONE);
                    btnOpenMembershipWrapper.setOnClickListener(null);
                }
            }

            // 退出登录：隐藏
            if (logoutWrapper != null) {
                logoutWrapper.setVisibility(View.GONE);
            }

            // 注销账号：隐藏
            if (deleteAccountWrapper != null) {
                deleteAccountWrapper.setVisibility(View.GONE);
            }
        } else {
            // 未登录状态
            if (cardContainer != null) {
                cardContainer.setBackgroundResource(R.drawable.bg_profile_normal_card);
                cardContainer.setElevation(2f);
            }
            if (avatarWrapper != null) {
                avatarWrapper.setBackground(null);
            }
            if (vipBadge != null) {
                vipBadge.setVisibility(View.GONE);
            }
            name.setText("未登录");
            name.getPaint().setFakeBoldText(false);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            subtitle.setText("登录后开启更多功能");
            subtitle.setVisibility(View.VISIBLE);

            // 取消 Glide 加载，确保显示默认图标
            Glide.with(this).clear(avatar);
            avatar.setImageResource(R.mipmap.new_app_icon);

            profileWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doWeChatLogin();
                }
            });
            
            // 设置按钮：未登录时隐藏
            View settingsBtn = getView().findViewById(R.id.profileSettingsBtn);
            if (settingsBtn != null) {
                settingsBtn.setVisibility(View.GONE);
                settingsBtn.setOnClickListener(null);
            }

            // 会员权益：未登录时同样显示
            if (membershipWrapper != null) {
                membershipWrapper.setVisibility(View.VISIBLE);
                TextView miTitle = membershipWrapper.findViewById(R.id.membershipItemTitle);
                ImageView miIcon = membershipWrapper.findViewById(R.id.membershipItemIcon);
                TextView miSubtitle = membershipWrapper.findViewById(R.id.membershipItemSubtitle);
                if (miTitle != null) {
                    miTitle.setText(R.string.member_benefits);
                }
                if (miIcon != null) {
                    miIcon.setImageResource(R.drawable.ic_vip_crown);
                }
                if (miSubtitle != null) {
                    miSubtitle.setVisibility(View.GONE);
                }
                membershipWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), MembershipBenefitsActivity.class));
                    }
                });
            }
            
            // 开通会员按钮：未登录时隐藏
            View btnOpenMembershipWrapper = getView().findViewById(R.id.btnOpenMembershipWrapper);
            if (btnOpenMembershipWrapper != null) {
                btnOpenMembershipWrapper.setVisibility(View.GONE);
                btnOpenMembershipWrapper.setOnClickListener(null);
            }

            if (logoutWrapper != null) {
                logoutWrapper.setVisibility(View.GONE);
            }

            if (deleteAccountWrapper != null) {
                deleteAccountWrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 微信登录成功、VIP购买成功或退出登录后刷新用户信息
     */
    private android.content.BroadcastReceiver weChatLoginReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every one of the three actions leads to refreshProfileHeader, which itself returns
            // when the fragment is not added or has no view, so the isAdded checks on the last two
            // add a second guard.
            String action = intent.getAction();
            
            if ("com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS".equals(action)) {
                refreshProfileHeader();
            } else if ("com.zenviria.hzsound.VIP_PURCHASE_SUCCESS".equals(action)) {
                // VIP购买成功，刷新会员信息显示
                if (isAdded()) {
                    refreshProfileHeader();
                }
            } else if ("com.zenviria.hzsound.USER_LOGOUT".equals(action)) {
                // 退出登录
                if (isAdded()) {
                    refreshProfileHeader();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        
        // 检查是否需要弹出会员套餐对话框
        if (sPendingShowMembershipPlan) {
            // The static flag is cleared before the dialog is shown, so one request yields one
            // dialog; it is shared by every instance and consumed by whichever instance resumes
            // next.
            sPendingShowMembershipPlan = false;
            showMembershipPlanDialog();
        }
        
        // 检查是否需要显示关注小程序引导（仅显示一次）
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (prefs != null) {
            // The guide flag is written before the dialog is posted, so it counts as shown even if
            // the delayed dialog is then skipped because the fragment was detached within the 300
            // ms.
            boolean hasShown = prefs.getBoolean("mini_program_guide_shown", false);
            if (!hasShown) {
                // 标记为已显示
                prefs.edit().putBoolean("mini_program_guide_shown", true).apply();
                // 延迟显示
                getView().postDelayed(() -> showMiniProgramGuideDialog(), 300);
            }
        }

        // Runs on every resume so that changes made while the fragment was stopped, when the
        // receiver was unregistered, are still reflected.
        refreshProfileHeader();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver lives from onStart to onStop, so broadcasts sent while stopped are missed
        // and caught up by the refresh in onResume. On Tiramisu and later the registration
        // overload takes an explicit export flag.
        android.content.IntentFilter filter = new android.content.IntentFilter("com.zenviria.hzsound.WECHAT_LOGIN_SUCCESS");
        filter.addAction("com.zenviria.hzsound.VIP_PURCHASE_SUCCESS");
        filter.addAction("com.zenviria.hzsound.USER_LOGOUT");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(weChatLoginReceiver, filter, android.content.Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(weChatLoginReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch absorbs that and any other exception from this call.
        try {
            getActivity().unregisterReceiver(weChatLoginReceiver);
        } catch (Exception e) {
            // ignore
        }
    }
    
    /**
     * 显示会员套餐选择对话框
     */
    private void showMembershipPlanDialog() {
        // Plan selection and purchase are delegated to MembershipPurchaseHelper with the host
        // activity.
        MembershipPurchaseHelper.showPlanDialog(getActivity());
    }
    
    /**
     * 显示会员协议对话框
     */
    private void showMembershipAgreementDialog() {
        // Skips the dialog when the host is gone or finishing. Subscribe dismisses and then opens
        // the plan dialog, the agreement link opens MemberServiceAgreementActivity and leaves the
        // dialog open, and close only dismisses. Each view is null-checked, so a layout lacking
        // one simply omits that action.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        
        final BaseDialog dialog = new BaseDialog(getContext())
                .setCustomerContent(R.layout.dialog_membership_agreement);
        
        View closeButton = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        View subscribeButton = dialog.getContainerView().findViewById(R.id.btn_subscribe);
        TextView tvAgreementLink = dialog.getContainerView().findViewById(R.id.tv_agreement_link);
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        
        // 关闭按钮
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        
        // 开通会员按钮
        if (subscribeButton != null) {
            subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showMembershipPlanDialog();
                }
            });
        }
        
        // 会员服务协议链接
        if (tvAgreementLink != null) {
            tvAgreementLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MemberServiceAgreementActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Outside touches and back are disabled, so this dialog closes only through its buttons. The
     * WebView and the close, finish and copy views are used without null checks, so
     * show_ideas_layout must define all four ids.
     */
    private void showIdeasDialog() {
        BaseDialog mBaseDialog2 = new BaseDialog(getContext())
                .setCustomerContent(R.layout.show_ideas_layout);

        TextView tvWechat = mBaseDialog2.findViewById(R.id.yijingzhidaole);
        View closeIv = mBaseDialog2.findViewById(R.id.mIvCloseDialog);
        View finishTv = mBaseDialog2.findViewById(R.id.tv_finish_exit);

        WebView webView = mBaseDialog2.findViewById(R.id.webview);
        // Loads the HTML page bundled in the app's assets folder into the dialog's WebView.
        webView.loadUrl("file:///android_asset/ideas.html");

        mBaseDialog2.setCanceledOnTouchOutside(false);
        mBaseDialog2.setCancelable(false);

        mBaseDialog2.show();

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseDialog2.dismiss();
            }
        });

        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseDialog2.dismiss();
            }
        });

        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies fixed text under the label "wechat" to the clipboard, confirms with a
                // toast, then closes the dialog.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("wechat", "sample_wechat_id"));
                ToastNativeLayoutUtils.toast(getActivity(), R.string.wechat_success);

                mBaseDialog2.dismiss();
            }
        });
    }
    
    /**
     * 打开我们自己的小程序
     */
    private void openMyMiniProgram() {
        // Returns silently when detached. Otherwise it creates the WeChat API object with
        // signature checking on, registers the app id, and launches the release build of the mini
        // program; if WeChat is not installed it only shows a toast.
        if (getActivity() == null) {
            return;
        }
        
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        
        if (!api.isWXAppInstalled()) {
            ToastNativeLayoutUtils.toast(getActivity(), "请先安装微信");
            return;
        }
        
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 小程序原始ID
        req.path = "";  // 默认打开首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 正式版
        api.sendReq(req);
    }
    
    /**
     * 显示关注小程序引导对话框
     */
    private void showMiniProgramGuideDialog() {
        // Checked again because this runs from a delayed post in onResume, by which time the
        // fragment may have been detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        
        BaseDialog dialog = new BaseDialog(getActivity());
        dialog.setCustomerContent(R.layout.dialog_mini_program_guide);
        
        // 设置按钮点击事件
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btn_dismiss, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.btn_open_mini_program, v -> {
            dialog.dismiss();
            openMyMiniProgram();
        });
        
        dialog.show();
    }

    /**
     * Replaces the item's listener with one that opens the store details page for
     * aboutItem.packageName via a market URI. If no activity can handle it, startActivity throws
     * ActivityNotFoundException and the catch shows a cannot-open toast instead.
     */
    private void setMarketClickListener(AboutItem aboutItem) {
        aboutItem.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + aboutItem.packageName));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastNativeLayoutUtils.toast(getActivity(), getString(R.string.bunengdakai));
                }
            }
        };
    }
}
