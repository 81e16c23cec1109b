/*
 * Hosts the home screen in two switchable modes: a classic mode of swipeable pages with linked
 * tabs, and a new mode that shows a 3-column grid of user-added functions. The mode is persisted
 * through SPUtils under key_home_layout_mode and shown by applyLayoutMode, which every mode change
 * goes through. Grid items are loaded and saved through NewHomeDataHelper. Additions arrive as
 * broadcasts carrying a unit as JSON, and deletions come from the grid's delete mode; each one
 * saves the full list, then updates the adapter and the empty-state view. The receiver is
 * registered in onViewCreated and removed in onDestroyView, where binding is also cleared.
 */
package com.zenviria.hzsound.ui.hz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenviria.hzsound.NewMainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.NewHomeAdapter;
import com.zenviria.hzsound.adapter.UnitDataBean;
import com.zenviria.hzsound.databinding.HomeFragmentBinding;
import com.zenviria.hzsound.ui.base.MainBaseFragment;
import com.zenviria.hzsound.ui.hz.main.SectionsPagerAdapter;
import com.zenviria.hzsound.utils.FunctionNavigator;
import com.zenviria.hzsound.utils.NewHomeDataHelper;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends MainBaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private HomeFragmentBinding binding;

    // ========== 布局模式常量 ==========
    private static final int LAYOUT_MODE_CLASSIC = 0;
    /**
     * These are the values stored under key_home_layout_mode. applyLayoutMode shows the new layout
     * only for exactly 1 and the classic layout for anything else.
     */
    private static final int LAYOUT_MODE_NEW = 1;

    // ========== 当前布局模式 ==========
    private int currentLayoutMode = LAYOUT_MODE_CLASSIC;

    // ========== 上次标题ID ==========
    private int lastTitle;

    // ========== 新布局相关 ==========
    private NewHomeAdapter newHomeAdapter;
    /**
     * True while the grid shows delete controls. It is reset whenever classic mode is applied or
     * the last item is deleted.
     */
    private boolean isDeleteMode = false;
    /**
     * The fragment's working list of saved items. After refreshNewHomeData the adapter holds a
     * separate list object, which is why add and delete update both.
     */
    private List<UnitDataBean> newHomeItems = new ArrayList<>();

    // ========== 广播接收器：接收"添加到首页"广播 ==========
    private BroadcastReceiver addToHomeReceiver;

    @Override
    public View onCreateView(

            LayoutInflater inflater, ViewGroup container,

            Bundle savedInstanceState
    ) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // The pager's pages are chosen by getFragmentType, which is 0 for this fragment.
        sectionsPagerAdapter=new SectionsPagerAdapter(getActivity(),getFragmentType());
        viewPager2 = binding.viewPager;
        viewPager2.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = binding.tabs;
        // 在这里设置 ViewPager2 的缓存页数
        viewPager2.setOffscreenPageLimit(3); // 设置预加载页数为3
        viewPager2.registerOnPageChangeCallback(changeCallback);
        mediator = new TabLayoutMediator(tabs, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets a custom view built for its page position instead of plain tab
                // text.
                tab.setCustomView(makeTabView(position));
            }
        });

        //关联ViewPager2与TabLayout
        mediator.attach();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ========== 说明按钮点击事件（根据布局模式区分） ==========
        binding.tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLayoutMode == LAYOUT_MODE_NEW) {
                    showNewHomeTipDialog();
                } else {
                    showTipDialog();
                }
            }
        });

        // ========== 切换按钮点击事件（切换布局模式） ==========
        binding.switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLayout();
            }
        });

        // ========== 编辑删除按钮点击事件（仅新布局可用） ==========
        binding.editDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDeleteMode();
            }
        });



        // Forces classic mode and saves it, then asks the host activity to switch to its tab at
        // index 2. In any other host activity the mode still changes, but no tab switch happens.
        binding.tvGoLab.setOnClickListener(v ->{
            currentLayoutMode = LAYOUT_MODE_CLASSIC;
            SPUtils.saveValue("sp_file_name", "key_home_layout_mode", currentLayoutMode);
            applyLayoutMode();
            if (getActivity() instanceof NewMainActivity) {
                ((NewMainActivity) getActivity()).switchToTab(2);
            }
        });

        // ========== 初始化新布局 ==========
        initNewHomeLayout();

        // ========== 从 SP 恢复布局模式 ==========
        currentLayoutMode = SPUtils.getInt("sp_file_name", "key_home_layout_mode", LAYOUT_MODE_CLASSIC);
        // initNewHomeLayout runs first so the adapter already exists when applyLayoutMode
        // refreshes the grid in new mode. A missing saved value falls back to classic.
        applyLayoutMode();

        // ========== 注册广播接收器：接收"添加到首页"广播 ==========
        addToHomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action is handled, and the unit arrives as a JSON string in
                // extra_unit_data. A missing extra is ignored. Malformed JSON is printed and
                // dropped, so no item is added.
                if ("com.zenviria.hzsound.ADD_TO_NEW_HOME".equals(intent.getAction())) {
                    String jsonStr = intent.getStringExtra("extra_unit_data");
                    if (jsonStr != null) {
                        try {
                            UnitDataBean bean = new UnitDataBean(new JSONObject(jsonStr));
                            addFunctionToNewHome(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.zenviria.hzsound.ADD_TO_NEW_HOME");
        // On API 33 and later the receiver is registered as not exported, so only this app's
        // broadcasts reach it. Older versions instead require senders to hold the ADD_TO_NEW_HOME
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(addToHomeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(addToHomeReceiver, filter, "com.zenviria.hzsound.permission.ADD_TO_NEW_HOME", null);
        }
    }

    // ================================
    // 布局切换逻辑
    // ================================

    /** 切换经典布局 <-> 新布局 */
    private void toggleLayout() {
        // The new mode is saved before it is applied, so a restart restores the mode last toggled
        // to.
        if (currentLayoutMode == LAYOUT_MODE_CLASSIC) {
            currentLayoutMode = LAYOUT_MODE_NEW;
        } else {
            currentLayoutMode = LAYOUT_MODE_CLASSIC;
        }
        SPUtils.saveValue("sp_file_name", "key_home_layout_mode", currentLayoutMode);
        applyLayoutMode();
    }

    /** 应用布局模式：显示/隐藏对应布局 */
    private void applyLayoutMode() {
        if (currentLayoutMode == LAYOUT_MODE_NEW) {
            binding.classicLayout.setVisibility(View.GONE);
            binding.newLayoutContainer.setVisibility(View.VISIBLE);
            // The switch button shows the icon of the layout a tap would switch to.
            binding.switchLayout.setImageResource(R.drawable.ic_classic_layout);
            binding.editDelete.setVisibility(View.VISIBLE);

            binding.title.setText(R.string.zhuye);

            // 切换到新布局时刷新数据
            refreshNewHomeData();

            // The tip is shown only while the flag is unset. The flag is saved right after
            // showing, so later entries into new mode, including after a restart, skip the tip.
            boolean hasShownTip = SPUtils.getBoolean("sp_file_name", "new_home_tip_shown", false);
            if (!hasShownTip) {
                showNewHomeTipDialog();
                SPUtils.saveValue("sp_file_name", "new_home_tip_shown", true);
            }

        } else {
            // 切换回经典布局时取消删除模式
            exitDeleteMode();

            binding.classicLayout.setVisibility(View.VISIBLE);
            binding.newLayoutContainer.setVisibility(View.GONE);
            binding.switchLayout.setImageResource(R.drawable.ic_switch_layout);
            binding.editDelete.setVisibility(View.GONE);

            // lastTitle stays 0 until setText runs while the view exists. In that case the title
            // set by new mode is left in place.
            if (lastTitle != 0) {
                binding.title.setText(lastTitle);
            }
        }
    }

    // ================================
    // 新布局逻辑
    // ================================

    /** 初始化新布局 */
    private void initNewHomeLayout() {
        // 同步初始化 newHomeItems
        newHomeItems = NewHomeDataHelper.loadItems();

        RecyclerView recyclerView = binding.newHomeRecyclerView;
        LinearLayout emptyLayout = binding.emptyStateLayout;

        // Three columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // 传入 newHomeItems
        newHomeAdapter = new NewHomeAdapter(getActivity(), newHomeItems, new NewHomeAdapter.OnItemClickListener() {
            @Override
            public void onClick(UnitDataBean bean) {

                // Navigation is skipped when the fragment is detached or its activity is
                // finishing.
                if(getActivity()!=null &&!getActivity().isFinishing()){
                    FunctionNavigator.navigate(getActivity(),bean.getUnitID(), bean.getUnitName());
                }

            }
        }, new NewHomeAdapter.OnItemLongClickListener() {
            // Long presses are accepted but do nothing. In this class delete mode is entered only
            // through the edit button.
            @Override
            public void onLongClick(UnitDataBean bean, int position) {

            }
        }, new NewHomeAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(UnitDataBean bean, int position) {
                // Passes the position reported by the adapter. deleteItem ignores positions
                // outside the current list.
                deleteItem(position);
            }
        });

        recyclerView.setAdapter(newHomeAdapter);
        // 立即更新空状态显示
        updateEmptyState(emptyLayout);
    }

    /** 刷新新布局数据（从 SP 读取后更新空状态） */
    private void refreshNewHomeData() {
        // Reloads from storage, replacing newHomeItems with the saved state. The adapter is then
        // given a new list object, so later changes to one list do not appear in the other.
        newHomeItems = NewHomeDataHelper.loadItems();

        // 确保 Adapter 已初始化
        if (newHomeAdapter != null) {
            // 使用新列表更新 adapter
            newHomeAdapter.setData(new ArrayList<>(newHomeItems));
        }

        updateEmptyState(binding.emptyStateLayout);
    }

    /**
     * With zero items the empty layout is shown and the grid is hidden; with one or more it is the
     * reverse. A null layout leaves both views as they are.
     */
    private void updateEmptyState(LinearLayout emptyLayout) {
        if (emptyLayout != null) {
            boolean isEmpty = newHomeItems.isEmpty();
            emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            binding.newHomeRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void addFunctionToNewHome(@NonNull UnitDataBean bean) {
        // Duplicates are judged by unit ID only, so a second broadcast for the same ID only shows
        // the already-added toast.
        if (!NewHomeDataHelper.isItemExists(newHomeItems, bean.getUnitID())) {

            // The list is saved before the mode switch below because applyLayoutMode reloads from
            // storage. Saving after the switch would drop the new item from the grid.
            newHomeItems.add(bean);

            // 同步保存到 SP
            NewHomeDataHelper.saveItems(newHomeItems);

            if (newHomeAdapter != null) {
                newHomeAdapter.addItem(bean);
            }

            updateEmptyState(binding.emptyStateLayout);

            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.new_home_add_success), Toast.LENGTH_SHORT).show();
            }

            // 切换到新布局显示
            if (currentLayoutMode != LAYOUT_MODE_NEW) {
                // Adding an item while in classic mode switches to new mode and saves that, so the
                // added item is visible at once.
                currentLayoutMode = LAYOUT_MODE_NEW;
                SPUtils.saveValue("sp_file_name", "key_home_layout_mode", currentLayoutMode);
                applyLayoutMode();
            }
        } else {
            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.new_home_already_added), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // ================================
    // 删除模式逻辑
    // ================================

    /** 切换删除模式 */
    private void toggleDeleteMode() {
        if (isDeleteMode) {
            exitDeleteMode();
        } else {
            enterDeleteMode();
        }
    }

    /** 进入删除模式 */
    private void enterDeleteMode() {
        isDeleteMode = true;
        if (newHomeAdapter != null) {
            newHomeAdapter.setDeleteMode(true);
        }
        // While deleting, the edit button shows a done check, and tapping it again calls
        // exitDeleteMode.
        binding.editDelete.setImageResource(R.drawable.ic_check_done);
        // 编辑状态下不需要背景，直接使用图标即可
        binding.editDelete.setBackgroundResource(0);
    }

    /** 退出删除模式 */
    private void exitDeleteMode() {
        // Also called when classic mode is applied and when the grid empties. It only resets the
        // flag, the adapter and the icon, so it works whether or not delete mode was on.
        isDeleteMode = false;
        if (newHomeAdapter != null) {
            newHomeAdapter.setDeleteMode(false);
        }
        binding.editDelete.setImageResource(R.drawable.ic_edit_delete);
        binding.editDelete.setBackgroundResource(0);
    }

    /** 删除指定位置的项目 */
    private void deleteItem(int position) {
        // Out-of-range positions are ignored, with no save and no toast.
        if (position >= 0 && position < newHomeItems.size()) {
            newHomeItems.remove(position);

            // 同步到 SP
            NewHomeDataHelper.saveItems(newHomeItems);

            // The adapter is given the same position so its list stays aligned with newHomeItems.
            if (newHomeAdapter != null) {
                newHomeAdapter.removeItem(position);
            }

            updateEmptyState(binding.emptyStateLayout);

            if (getContext() != null) {
                Toast.makeText(getContext(), getString(R.string.new_home_remove_success), Toast.LENGTH_SHORT).show();
            }

            // For example, deleting the only item at position 0 empties the list, shows the empty
            // layout and leaves delete mode, because nothing is left to delete.
            if (newHomeItems.isEmpty()) {
                exitDeleteMode();
            }
        }
    }

    // ================================
    // 说明弹窗逻辑
    // ================================

    /** 显示新布局说明弹窗 */
    private void showNewHomeTipDialog() {
        // Returns early when detached. This method can also be reached from applyLayoutMode on the
        // first entry into new mode.
        if (getActivity() == null) return;

        BaseDialog baseDialog = new BaseDialog(getActivity())
                .setCustomerContent(R.layout.dialog_new_home_tip);

        TextView btnGotoDoor = (TextView) baseDialog.getContainerView()
                .findViewById(R.id.tv_goto_door);

        baseDialog.setCanceledOnTouchOutside(true);
        // This dialog is cancelable, while the classic tip dialog is not.
        baseDialog.setCancelable(true);
        baseDialog.show();

        btnGotoDoor.setOnClickListener(v -> baseDialog.dismiss());
    }

    /** 显示经典布局说明弹窗 */
    private void showTipDialog() {
        BaseDialog baseDialog = new BaseDialog(getActivity()).setCustomerContent(R.layout.choic_tip_layout);
        final View mIvCloseDialog = baseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        TextView tv_goto_door = baseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View tv_finish_exit = baseDialog.getContainerView().findViewById(R.id.tv_finish_exit);
        ImageView imageView = baseDialog.getContainerView().findViewById(R.id.gif);
        // Glide is bound to this fragment, so the image load follows the fragment's lifecycle.
        Glide.with(this).load(R.mipmap.wave_frequency).into(imageView);

        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(false);
        baseDialog.show();

        // All three buttons only dismiss the dialog.
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
    }

    // ================================
    // 生命周期
    // ================================

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up items saved while this fragment was not in front. Classic
        // mode skips the reload because the grid is hidden.
        if (currentLayoutMode == LAYOUT_MODE_NEW) {
            refreshNewHomeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销广播接收器
        if (addToHomeReceiver != null) {
            try {
                // Exceptions are swallowed so that a receiver which is not registered cannot break
                // teardown.
                requireActivity().unregisterReceiver(addToHomeReceiver);
            } catch (Exception e) {
                // 忽略：可能未注册
            }
        }
        // Cleared only after the receiver is removed, so no broadcast can still reach the methods
        // that use binding.
        binding = null;
    }

    @Override
    protected int getFragmentType() {
        // Passed to SectionsPagerAdapter to pick the pages for this screen.
        return 0;
    }

    /**
     * Calls made while the view is gone are ignored and do not update lastTitle. In new mode this
     * still replaces the fixed title until applyLayoutMode runs again.
     */
    public void setText(int title) {
        if (binding != null) {
            this.lastTitle = title;
            binding.title.setText(lastTitle);
        }
    }
}
