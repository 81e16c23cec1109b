/*
 * Builds a screen of five four-column icon grids: changyong, suoyou, ad, demo and vip. Each grid
 * is filled from a LaboratoryFragmentUtils list through UnitItemAdapter. A tap goes through
 * handleItemClick, which may send the user to the parent class's rewarded-video prompt before
 * FunctionNavigator opens the item. A long press opens a confirmation dialog that broadcasts the
 * item as JSON. Tapping a grid's title collapses or expands it, and that state is kept in SPUtils
 * under a key for each section. The shiyansidedeng view opens a contact dialog whose layout_email
 * and layout_wechat rows copy their text to the clipboard.
 */
package com.zenviria.hzsound.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ad.AdInitUtils;
import com.zenviria.hzsound.adapter.UnitDataBean;
import com.zenviria.hzsound.adapter.UnitItemAdapter;
import com.zenviria.hzsound.databinding.FragmentLaboratoryBinding;
import com.zenviria.hzsound.utils.FunctionNavigator;
import com.zenviria.hzsound.utils.KeplerApiManagerUtils;
import com.zenviria.hzsound.utils.LaboratoryFragmentUtils;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.zenviria.hzsound.view.GridSpacingItemDecoration;

public class LaboratoryFragment extends WatchTheMotivationalVideoFragment {

    /**
     * Set in onCreateView and read throughout onViewCreated, so no view setup can run before
     * onCreateView.
     */
    private FragmentLaboratoryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLaboratoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.shiyansidedeng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpMeDialog();
            }
        });

        // The layout animation plays when a grid first lays out its children.
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.lib_res_anim_list_fall_down);
        // 设置动画
        binding.changyongRecyclerView.setLayoutAnimation(animationController);

        // 设置布局管理器为网格管理器，每行4列
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        binding.changyongRecyclerView.setLayoutManager(layoutManager);
        // Each call adds one more item decoration, so this runs once per grid. A second call would
        // double the gaps.
        applyGridSpacing(binding.changyongRecyclerView);

        UnitItemAdapter changyongAdapter = new UnitItemAdapter(getActivity(), LaboratoryFragmentUtils.getChangyongData(), new UnitItemAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(UnitDataBean data) {
                handleItemClick(data);
            }
        });
        // A long press does not add the item right away; sendAddToHomeBroadcast first asks for
        // confirmation.
        changyongAdapter.setOnLongClickListener(this::sendAddToHomeBroadcast);
        binding.changyongRecyclerView.setAdapter(changyongAdapter);

        // This one controller is reused by the suoyou, ad, demo and vip grids.
        LayoutAnimationController sharedAnimationController = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.lib_res_anim_list_fall_down);
        GridLayoutManager suoyouldayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        binding.suoyouRecyclerView.setLayoutAnimation(sharedAnimationController);
        binding.suoyouRecyclerView.setLayoutManager(suoyouldayoutManager);
        applyGridSpacing(binding.suoyouRecyclerView);
        UnitItemAdapter suoyouAdapter = new UnitItemAdapter(getActivity(), LaboratoryFragmentUtils.getAllData(), new UnitItemAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(UnitDataBean data) {
                handleItemClick(data);
            }
        });
        suoyouAdapter.setOnLongClickListener(this::sendAddToHomeBroadcast);
        binding.suoyouRecyclerView.setAdapter(suoyouAdapter);


        // The whole ad section, title included, shows only if a specific package is installed or
        // AdInitUtils allows ads. The expand toggle further down switches only adRecyclerView, so
        // a hidden adLayout stays hidden.
        if (KeplerApiManagerUtils.isAppInstalled(getActivity(), "com.jingdong.app.mall") || AdInitUtils.isCanShowAd()) {
            binding.adLayout.setVisibility(View.VISIBLE);
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
        binding.adRecyclerView.setLayoutAnimation(sharedAnimationController);
        GridLayoutManager adLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        binding.adRecyclerView.setLayoutManager(adLayoutManager);
        applyGridSpacing(binding.adRecyclerView);
        UnitItemAdapter adAdapter = new UnitItemAdapter(getActivity(), LaboratoryFragmentUtils.getADData(getActivity()), new UnitItemAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(UnitDataBean data) {

                handleItemClick(data);

            }
        });
        adAdapter.setOnLongClickListener(this::sendAddToHomeBroadcast);
        binding.adRecyclerView.setAdapter(adAdapter);


        // Unlike the ad section, the demo and vip sections are always made visible.
        binding.demoLayout.setVisibility(View.VISIBLE);
        binding.demoRecyclerView.setLayoutAnimation(sharedAnimationController);
        GridLayoutManager demoLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        binding.demoRecyclerView.setLayoutManager(demoLayoutManager);
        applyGridSpacing(binding.demoRecyclerView);
        UnitItemAdapter demoAdapter = new UnitItemAdapter(getActivity(), LaboratoryFragmentUtils.getHzFunctionDataList(), new UnitItemAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(UnitDataBean data) {

                handleItemClick(data);

            }
        });
        demoAdapter.setOnLongClickListener(this::sendAddToHomeBroadcast);
        binding.demoRecyclerView.setAdapter(demoAdapter);


        binding.layoutVipTitle.setVisibility(View.VISIBLE);
        binding.vipRecyclerView.setLayoutAnimation(sharedAnimationController);
        GridLayoutManager vipLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        binding.vipRecyclerView.setLayoutManager(vipLayoutManager);
        applyGridSpacing(binding.vipRecyclerView);
        UnitItemAdapter vipAdapter   = new UnitItemAdapter(getActivity(), LaboratoryFragmentUtils.getVipExclusiveData(), new UnitItemAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(UnitDataBean data) {
                handleItemClick(data);

            }
        });
        vipAdapter.setOnLongClickListener(this::sendAddToHomeBroadcast);
        binding.vipRecyclerView.setAdapter(vipAdapter);

        // These calls run after every adapter is set, so the saved collapsed state can hide a grid
        // that was just filled.
        setupExpandableSection(binding.layoutVipTitle, binding.vipRecyclerView, binding.ivArrowVip, "key_expand_vip_state");
        setupExpandableSection(binding.layoutDemoTitle, binding.demoRecyclerView, binding.ivArrowDemo, "key_expand_demo_state");
        setupExpandableSection(binding.layoutAdTitle, binding.adRecyclerView, binding.ivArrowAd, "key_expand_ad_state");
        setupExpandableSection(binding.layoutChangyongTitle, binding.changyongRecyclerView, binding.ivArrowChangyong, "key_expand_changyong_state");
        setupExpandableSection(binding.layoutAllTitle, binding.suoyouRecyclerView, binding.ivArrowAll, "key_expand_all_state");
    }

    public void handleItemClick(UnitDataBean data) {
        // A null activity means the fragment is detached, so the tap is dropped.
        if (getActivity() == null) return;

        // The short circuit matters. IDs in isAdFunction navigate at once and never touch the
        // free-use counter. For other IDs, onGoToWatchTheMotivationalVideo runs and may lower that
        // counter. It returns true only when it has shown the video prompt, and then navigation is
        // skipped. It returns false for VIP users, when ads are off, or while free uses remain,
        // and then the item opens.
        if (isAdFunction(data.getUnitID()) || !onGoToWatchTheMotivationalVideo()) {
            FunctionNavigator.navigate(getActivity(), data.getUnitID(), data.getUnitName());
        }
    }

    private void applyGridSpacing(RecyclerView recyclerView) {
        // Converts 8 dp to pixels, truncating the result. At density 2.75 this is 22 px; at
        // density 1.3 it is 10.4, cut to 10.
        int spacingPx = (int) (8 * getResources().getDisplayMetrics().density);
        // The column count passed here must match the 4 spans of the GridLayoutManager, or the
        // gaps are spread for the wrong number of columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, spacingPx, false));
    }

    private void setupExpandableSection(final View titleLayout, final RecyclerView recyclerView, final ImageView arrowImage, final String prefKey) {
        // A missing key defaults to true, so every section starts expanded until the user
        // collapses it.
        boolean isExpanded = SPUtils.getBoolean("sp_file_name", prefKey, true);
        updateSectionState(recyclerView, arrowImage, isExpanded);

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored value on each click instead of keeping a local copy. Example:
                // stored false gives nextState true, which is saved and expands the grid.
                boolean nextState = !SPUtils.getBoolean("sp_file_name", prefKey, true);
                SPUtils.saveValue("sp_file_name", prefKey, nextState);
                updateSectionState(recyclerView, arrowImage, nextState);
            }
        });
    }

    private void updateSectionState(RecyclerView recyclerView, ImageView arrowImage, boolean expanded) {
        if (expanded) {
            recyclerView.setVisibility(View.VISIBLE);
            // The arrow turns to 180 degrees when expanded and back to 0 when collapsed, over 200
            // ms.
            arrowImage.animate().rotation(180f).setDuration(200).start();
        } else {
            recyclerView.setVisibility(View.GONE);
            arrowImage.animate().rotation(0f).setDuration(200).start();
        }
    }

    // find me dialog
    private void showHelpMeDialog() {
        // Views are looked up in the dialog's container view after the custom layout is set.
        BaseDialog dialog = new BaseDialog(getActivity()).setCustomerContent(R.layout.shiyanshi_tip_layout);
        View v_close = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView v_goto = dialog.getContainerView().findViewById(R.id.tv_goto_door);
        View finishExit = dialog.getContainerView().findViewById(R.id.tv_finish_exit);
        View layoutEmail = dialog.getContainerView().findViewById(R.id.layout_email);
        View layoutWechat = dialog.getContainerView().findViewById(R.id.layout_wechat);
        TextView tvEmailValue = dialog.getContainerView().findViewById(R.id.tv_email_value);
        TextView tvWechatValue = dialog.getContainerView().findViewById(R.id.tv_wechat_value);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The null checks let the layout leave out these optional views. tv_goto_door has no such
        // check, so the layout must contain it.
        if (v_close != null) {
            v_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (finishExit != null) {
            finishExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        if (layoutEmail != null && tvEmailValue != null) {
            // Copies the text currently shown in the value view, not the row's own content.
            layoutEmail.setOnClickListener(v -> copyToClipboard(tvEmailValue.getText().toString()));
        }

        if (layoutWechat != null && tvWechatValue != null) {
            layoutWechat.setOnClickListener(v -> copyToClipboard(tvWechatValue.getText().toString()));
        }


        v_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 将文本复制到剪贴板
     * 
     * @param text 要复制的文本
     */
    private void copyToClipboard(String text) {
        // Returns quietly when the fragment is detached or there is no text.
        if (getActivity() == null || text == null) return;
        
        try {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            // The toast appears only when the copy succeeds. Any exception is swallowed and shows
            // no message.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), getString(R.string.idea_copied), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // 复制失败
        }
    }

    /**
     * 将单位数据添加到首页
     * 
     * @param unitData 要添加的单位数据
     */
    private void sendAddToHomeBroadcast(UnitDataBean unitData) {
        // Despite its name, this method sends nothing itself. The broadcast happens only when the
        // user confirms in the dialog.
        if (getActivity() == null) return;
        
        // 显示对话框确认添加
        showAddToHomeDialog(unitData);
    }

    /**
     * 显示添加到首页的确认对话框
     * 
     * @param unitData 要添加的单位数据
     */
    private void showAddToHomeDialog(UnitDataBean unitData) {
        if (getActivity() == null) return;
        
        BaseDialog dialog = new BaseDialog(getActivity()).setCustomerContent(R.layout.dialog_add_to_home);
        // None of these views are null-checked, so dialog_add_to_home must contain all four ids.
        ImageView ivIcon = dialog.getContainerView().findViewById(R.id.iv_function_icon);
        TextView tvName = dialog.getContainerView().findViewById(R.id.tv_function_name);
        TextView tvCancel = dialog.getContainerView().findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialog.getContainerView().findViewById(R.id.tv_confirm_add);
        
        // 设置图标和名称
        ivIcon.setImageResource(unitData.getUnitBGRes());
        tvName.setText(unitData.getUnitName());
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        
        // 取消按钮
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        
        // 确认添加按钮
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            
            // 创建广播Intent并发送
            Intent intent = new Intent("com.zenviria.hzsound.ADD_TO_NEW_HOME");
            try {
                // The item goes in as a JSON string under extra_unit_data. A receiver for this
                // action reads it back from that extra.
                intent.putExtra("extra_unit_data", unitData.toJSON().toString());
            } catch (Exception e) {
                // If serialization fails, the dialog is already gone and nothing is sent or shown.
                return;
            }
            getActivity().sendBroadcast(intent);
        });
    }

    private boolean isAdFunction(int unitID) {
        // A fixed set of unit IDs that open without the rewarded-video check in handleItemClick.
        return unitID == 35
                || unitID == 42
                || unitID == 43
                || unitID == 19
                || unitID == 24
                || unitID == 25
                || unitID == 26
                || unitID == 2009
                || unitID == 2010
                || unitID == 2012;
    }
}
