/*
 * Shows VIP purchase plans as cards with the name, an optional description, the current price, the
 * struck-through original price, the duration in days and a recommended tag, and reports the
 * tapped plan to an optional listener. Recommended plans get both the visible tag and a separate
 * card background. The plan list is kept as given and may be null, in which case no rows are
 * shown.
 */
package com.zenviria.hzsound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.model.VipPlan;

import java.util.List;
import java.util.Locale;

public class VipPlanAdapter extends RecyclerView.Adapter<VipPlanAdapter.ViewHolder> {
    private final List<VipPlan> plans;
    private OnPlanClickListener onPlanClickListener;

    public interface OnPlanClickListener {
        void onPlanClick(VipPlan plan);
    }

    public VipPlanAdapter(List<VipPlan> plans) {
        this.plans = plans;
    }

    public void setOnPlanClickListener(OnPlanClickListener listener) {
        this.onPlanClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipPlan plan = plans.get(position);
        
        holder.tvPlanName.setText(plan.getName());
        holder.tvPlanDesc.setText(plan.getDescription());
        // Hidden when the description is null or empty, so a blank line takes no space.
        holder.tvPlanDesc.setVisibility(plan.getDescription() != null && !plan.getDescription().isEmpty() 
                ? View.VISIBLE : View.GONE);
        
        // Two decimals in the device locale; for example, 19.9 is shown as "¥19.90", and some
        // locales use a comma as the separator.
        holder.tvPrice.setText(String.format(Locale.getDefault(), "¥%.2f", plan.getPrice()));
        holder.tvOriginalPrice.setText(String.format(Locale.getDefault(), "¥%.2f", plan.getOriginalPrice()));
        // ORs the strike-through flag onto the existing paint flags. A recycled holder may already
        // have it set, and OR keeps it set without clearing any other flag.
        holder.tvOriginalPrice.setPaintFlags(holder.tvOriginalPrice.getPaintFlags() | 
                android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        
        // For example, 30 days is shown as "30天".
        holder.tvDuration.setText(String.format(Locale.getDefault(), "%d天", plan.getDurationDays()));
        
        // 显示推荐标签
        holder.tvRecommended.setVisibility(plan.isRecommended() ? View.VISIBLE : View.GONE);
        
        // 设置背景样式
        holder.itemView.setBackgroundResource(plan.isRecommended() 
                ? R.drawable.bg_vip_plan_card_recommended 
                : R.drawable.bg_vip_plan_card);
        
        holder.itemView.setOnClickListener(v -> {
            if (onPlanClickListener != null) {
                onPlanClickListener.onPlanClick(plan);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never binds and never reads from
        // it.
        return plans != null ? plans.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanName;
        TextView tvPlanDesc;
        TextView tvPrice;
        TextView tvOriginalPrice;
        TextView tvDuration;
        TextView tvRecommended;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tv_plan_name);
            tvPlanDesc = itemView.findViewById(R.id.tv_plan_desc);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvRecommended = itemView.findViewById(R.id.tv_recommended);
        }
    }
}
