/*
 * RecyclerView adapter that shows a list of YingHuBean entries as cards, each with its name and
 * its Hz value, and passes the tapped entry to a listener. Views are inflated in
 * onCreateViewHolder and filled in onBindViewHolder. setData swaps in new contents and redraws
 * every row.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class YingHuItemAdapter extends RecyclerView.Adapter<YingHuItemAdapter.InnerViewHolder> {
    private List<YingHuBean> unitDataBeans;
    int status;
    private final OnAdapterClickListener onClickListener;
    private Context context;

    public YingHuItemAdapter(Context context, List<YingHuBean> datas, OnAdapterClickListener onAdapterClickListener) {
        // A null list becomes an empty list, so getItemCount and setData still work.
        if (datas == null) {
            unitDataBeans = new ArrayList<>();
        } else {
            // The caller's list is kept as is, so setData clears and refills that same list
            // object.
            this.unitDataBeans = datas;
        }
        this.onClickListener = onAdapterClickListener;
        this.context = context;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.yinghu_item_adapter_layout, parent, false);

        return new InnerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final InnerViewHolder holder, final int position) {
        final YingHuBean yingHuBean = unitDataBeans.get(position);
        holder.mTitle.setText(yingHuBean.getName());
        // The value is followed by the unit, so 40 shows as "40Hz".
        holder.mTitle1.setText(yingHuBean.getHz()+"Hz");

        // The listener is set again on each bind, so a recycled card reports the entry now bound
        // to it.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.Sming(" onClick ");
                onClickListener.onClick(yingHuBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }

    public void setData(ArrayList<YingHuBean> yingHuBeans) {
        unitDataBeans.clear();
        unitDataBeans.addAll(yingHuBeans);
        // The whole list is redrawn because no item-level change is tracked.
        notifyDataSetChanged();
    }

    /**
     * Looks up the three views once per inflated card, so binding does not search the layout
     * again.
     */
    protected static class InnerViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mTitle1;
        private final CardView layout;

        InnerViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            mTitle = itemView.findViewById(R.id.mTitle);
            mTitle1 = itemView.findViewById(R.id.mTitle1);
        }
    }


    public interface OnAdapterClickListener {
        void onClick(YingHuBean yingHuBean);
    }
}
