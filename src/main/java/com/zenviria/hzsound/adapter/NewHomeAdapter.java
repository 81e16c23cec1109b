/*
 * Binds home-screen function cards (UnitDataBean items) and switches them between a normal mode
 * and a delete mode. In normal mode a tap opens the item and a long press reports it with its
 * position; in delete mode a tap asks the caller to delete it. The deleteMode flag is shared by
 * every row: setDeleteMode rebinds all rows so the badge, arrow and card alpha follow it, and the
 * click handlers read the flag when tapped. The list is held by reference, and setData, addItem
 * and removeItem edit it in place and send the matching notifications.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版首页功能卡片适配器
 */
public class NewHomeAdapter extends RecyclerView.Adapter<NewHomeAdapter.InnerViewHolder> {
    /**
     * Shared with the caller when a non-null list is passed, so edits made through setData,
     * addItem and removeItem are visible in the caller's list, and getData returns this same
     * object.
     */
    private List<UnitDataBean> unitDataBeans;
    private final OnItemClickListener clickListener;
    private final OnItemLongClickListener longClickListener;
    /**
     * Null when the four-argument constructor is used; taps in delete mode then do nothing.
     */
    private final OnDeleteClickListener deleteClickListener;
    private final Context context;
    private boolean deleteMode = false;  // 删除模式标志

    public NewHomeAdapter(Context context, List<UnitDataBean> unitDataBeans, 
                         OnItemClickListener clickListener, 
                         OnItemLongClickListener longClickListener,
                         OnDeleteClickListener deleteClickListener) {
        this.unitDataBeans = unitDataBeans == null ? new ArrayList<>() : unitDataBeans;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.deleteClickListener = deleteClickListener;
        this.context = context;
    }
    
    public NewHomeAdapter(Context context, List<UnitDataBean> unitDataBeans, 
                         OnItemClickListener clickListener, 
                         OnItemLongClickListener longClickListener) {
        this(context, unitDataBeans, clickListener, longClickListener, null);
    }
    
    /**
     * 设置删除模式
     */
    public void setDeleteMode(boolean deleteMode) {
        // Skips the full rebind when the mode does not change, so repeated calls cost no refresh.
        if (this.deleteMode != deleteMode) {
            this.deleteMode = deleteMode;
            notifyDataSetChanged(); // 刷新所有项以显示/隐藏删除图标
        }
    }
    
    /**
     * 是否处于删除模式
     */
    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_home_function, parent, false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        UnitDataBean unitDataBean = unitDataBeans.get(position); 
        holder.mTitle.setText(unitDataBean.getUnitName());

        loadImage(holder.image, unitDataBean);

        // 根据删除模式控制UI显示
        if (deleteMode) {
            holder.ivDeleteBadge.setVisibility(View.VISIBLE);
            holder.ivCornerArrow.setVisibility(View.GONE);
            holder.cardView.setAlpha(0.7f);
        } else {
            holder.ivDeleteBadge.setVisibility(View.GONE);
            holder.ivCornerArrow.setVisibility(View.VISIBLE);
            holder.cardView.setAlpha(1.0f);
        }
        
        // 点击事件：删除模式下删除，普通模式下跳转
        holder.rootLayout.setOnClickListener((view) -> {
            if (deleteMode) {
                // 删除模式：触发删除回调
                if (deleteClickListener != null) {
                    // The position is fetched at tap time because rows shift after removeItem.
                    // NO_POSITION means the holder no longer maps to an item, for example while
                    // its removal is still being laid out, so the tap is ignored.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The item is read from the list at that same position, so the item and
                        // the index passed to the callback always match.
                        deleteClickListener.onDeleteClick(unitDataBeans.get(adapterPosition), adapterPosition);
                    }
                }
            } else {
                // 普通模式：跳转
                if (clickListener != null) {
                    // Uses the item captured when the row was bound.
                    clickListener.onClick(unitDataBean);
                }
            }
        });
        
        // 长按事件：删除模式下不处理，普通模式下触发长按回调
        holder.rootLayout.setOnLongClickListener((view) -> {
            // 删除模式下直接返回 true 消费事件
            if (deleteMode) return true;
            if (longClickListener != null) {
                final int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    longClickListener.onLongClick(unitDataBean, adapterPosition);
                }
            }
            // Returning true consumes the long press even without a listener, so releasing the
            // finger does not also fire a click.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<UnitDataBean> lstNewFunction) {
        // Replaces the contents in place, so the list object shared with the caller stays the
        // same, then rebinds every row.
        this.unitDataBeans.clear();
        this.unitDataBeans.addAll(lstNewFunction);
        notifyDataSetChanged();
    }
    
    /**
     * 添加item
     */
    public void addItem(UnitDataBean item) {
        this.unitDataBeans.add(item);
        // The new item is last, so its index is size minus one after the add; for example, adding
        // to 3 items notifies index 3.
        notifyItemInserted(unitDataBeans.size() - 1);
    }
    
    /**
     * 删除item
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored without any notification.
        if (position >= 0 && position < unitDataBeans.size()) {
            this.unitDataBeans.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one move up by one and are rebound. For example, removing
            // index 1 of 5 leaves 4 items and rebinds 3 rows starting at index 1. Removing the
            // last item skips this step.
            if (position < unitDataBeans.size()) {
                notifyItemRangeChanged(position, unitDataBeans.size() - position);
            }
        }
    }
    
    /**
     * 获取数据列表
     */
    public List<UnitDataBean> getData() {
        return unitDataBeans;
    }

    /**
     * A non-empty resource name is looked up first as a mipmap, then as a drawable, in this app's
     * package. getIdentifier returns 0 when nothing matches, which triggers the fallback to the
     * stored numeric id. If that is also 0, setImageResource is not called.
     */
    private void loadImage(ImageView imageView, UnitDataBean unitDataBean) {
        int resId = 0;
        
        // 如果有资源名称，优先尝试通过名称加载（支持 mipmap 和 drawable）
        String resName = unitDataBean.getUnitBGResName();
        if (resName != null && !resName.isEmpty()) {
            resId = context.getResources().getIdentifier(
                resName, 
                "mipmap", 
                context.getPackageName()
            );
            // 如果 mipmap 中找不到，再尝试 drawable
            if (resId == 0) {
                resId = context.getResources().getIdentifier(
                    resName, 
                    "drawable", 
                    context.getPackageName()
                );
            }
        }

        LogUtils.Sming(" loadImage  resName  " + resName);
        
        // 如果通过名称找不到，再使用原来的 ID
        if (resId == 0) {
            resId = unitDataBean.getUnitBGRes();
        }
        
        // 如果找到资源，加载它
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }

    public interface OnItemClickListener {
        void onClick(UnitDataBean unitDataBean);
    }
    
    public interface OnItemLongClickListener {
        void onLongClick(UnitDataBean unitDataBean, int position);
    }
    
    public interface OnDeleteClickListener {
        void onDeleteClick(UnitDataBean unitDataBean, int position);
    }

    protected static class InnerViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout rootLayout;
        private final CardView cardView;
        private final TextView mTitle;
        private final ImageView image;
        private final ImageView ivDeleteBadge;
        private final ImageView ivCornerArrow;

        InnerViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.root_layout);
            cardView = view.findViewById(R.id.card_view);
            mTitle = view.findViewById(R.id.mTitle);
            image = view.findViewById(R.id.image);
            ivDeleteBadge = view.findViewById(R.id.iv_delete_badge);
            ivCornerArrow = view.findViewById(R.id.iv_corner_arrow);
        }
    }
}
