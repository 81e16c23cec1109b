/*
 * A RecyclerView adapter that binds Anniversary items to rows and passes taps and long presses to
 * the two listeners it was given. Each row shows the title, the type's display name, the target
 * date and one status line. That line says today, or the days until the next occurrence, or the
 * days since the start. The adapter holds the given list itself, so later changes to that list
 * show once the adapter is notified.
 */
package com.zenviria.hzsound.ui.anniversary;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.ItemAnniversaryBinding;
import com.zenviria.hzsound.model.Anniversary;

import java.util.List;

/**
 * 纪念日列表适配器：标题、类型、日期，以及距下一次的天数
 */
public class AnniversaryAdapter extends RecyclerView.Adapter<AnniversaryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Anniversary item);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(Anniversary item);
    }

    private final List<Anniversary> list;
    private final OnItemClickListener clickListener;
    private final OnItemLongClickListener longClickListener;

    public AnniversaryAdapter(List<Anniversary> list, OnItemClickListener clickListener,
                              OnItemLongClickListener longClickListener) {
        this.list = list;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemAnniversaryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Anniversary item = list.get(position);
        holder.binding.itemTvTitle.setText(item.getTitle());
        holder.binding.itemTvType.setText(Anniversary.getTypeDisplayName(item.getType()));
        holder.binding.itemTvDate.setText(item.getTargetDate());
        String sub;
        // Boolean.TRUE.equals treats a null isToday as false instead of failing on unboxing.
        if (Boolean.TRUE.equals(item.getIsToday())) {
            sub = holder.itemView.getContext().getString(R.string.anniversary_today);
        } else if (item.getDaysUntilNext() != null && item.getDaysUntilNext() > 0) {
            sub = holder.itemView.getContext().getString(R.string.anniversary_days_until, item.getDaysUntilNext());
        } else if (item.getDaysSinceStart() != null) {
            sub = holder.itemView.getContext().getString(R.string.anniversary_days_since, item.getDaysSinceStart());
        } else {
            // The empty text is still set, so a recycled row never keeps the previous item's
            // status line.
            sub = "";
        }
        holder.binding.itemTvSub.setText(sub);
        // Listeners are rebound on every bind so a recycled view reports its current item. Both
        // listeners are called without a null check, so both must be supplied.
        holder.itemView.setOnClickListener(v -> clickListener.onItemClick(item));
        holder.itemView.setOnLongClickListener(v -> {
            longClickListener.onItemLongClick(item);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemAnniversaryBinding binding;

        ViewHolder(ItemAnniversaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
