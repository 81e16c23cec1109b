/*
 * Shows UnitDataBean items as image cards with a title and reports a tap or a long press with the
 * item. The click listener comes through the constructor and is called on every tap. The
 * long-press listener is optional and is set afterwards. setData replaces the list contents in
 * place and rebinds everything.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UnitItemAdapter extends RecyclerView.Adapter<UnitItemAdapter.InnerViewHolder> {

    /**
     * Keeps the caller's list when one is given, so setData clears and refills that same object.
     */
    private List<UnitDataBean> unitDataBeans;
    private final OnAdapterClickListener onClickListener;
    private OnAdapterLongClickListener onLongClickListener;
    int status;
    private Context context;

    public UnitItemAdapter(Context context, List<UnitDataBean> unitDataBeans, OnAdapterClickListener onClickListener) {
        if (unitDataBeans == null) {
            this.unitDataBeans = new ArrayList<>();
        } else {
            this.unitDataBeans = unitDataBeans;
        }
        this.onClickListener = onClickListener;
        this.context = context;
    }
    
    public void setOnLongClickListener(OnAdapterLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.unit_item_adapter_layout, parent,
                false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        UnitDataBean unitDataBean = unitDataBeans.get(position);
        holder.mTitle.setText(unitDataBean.getUnitName());

        // Uses only the numeric id; the resource name is not consulted here, so the id must
        // already be resolved, as UnitDataBean's JSON constructor does when a name is stored.
        holder.image.setImageResource(unitDataBean.getUnitBGRes());

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.Sming(" onClick "); 
                    // Called without a null check, so the listener passed to the constructor must
                    // not be null.
                    onClickListener.onClick(unitDataBean);
            }
        });
        
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a listener set, the long press is consumed even when the row has no
                // position, so no click follows. Without one, returning false leaves the event
                // unhandled, and the view may then also treat the touch as a click.
                if (onLongClickListener != null) {
                    // NO_POSITION means the row no longer maps to an item, so the callback is
                    // skipped.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onLongClickListener.onLongClick(unitDataBean);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }


    public interface OnAdapterClickListener {
        void onClick(UnitDataBean unitDataBean);

    }
    
    public interface OnAdapterLongClickListener {
        void onLongClick(UnitDataBean unitDataBean);
    }


    /**
     * Clears and refills the held list rather than swapping in the argument, then rebinds all
     * rows.
     */
    public void setData(ArrayList<UnitDataBean> lstNewFunction) {
        this.unitDataBeans.clear();
        this.unitDataBeans.addAll(lstNewFunction);
        notifyDataSetChanged();
    }

    protected static class InnerViewHolder extends RecyclerView.ViewHolder {
        private final CardView layout;
        private final TextView mTitle;
        private final ImageView image;
        private final ImageView mNiceImageView;
        private final TextView vipBadge;

        InnerViewHolder(View view) {
            super(view);

            layout = view.findViewById(R.id.layout);
            mTitle = view.findViewById(R.id.mTitle);
            image = view.findViewById(R.id.image);
            mNiceImageView = view.findViewById(R.id.mNiceImageView);
            vipBadge = view.findViewById(R.id.tvVipBadge);
        }
    }

}
