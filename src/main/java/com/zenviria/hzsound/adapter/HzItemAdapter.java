/*
 * Shows a list of strings as text rows in a RecyclerView and reports taps by row index. The
 * constructor replaces a null list with an empty one, so getItemCount and binding can read it
 * without checks. Each bind writes the string into the row's text view and attaches a click
 * handler that passes the bound index to the caller's listener.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

public class HzItemAdapter extends RecyclerView.Adapter<HzItemAdapter.InnerViewHolder> {

    private List<String> unitDataBeans;
    private final OnAdapterClickListener onClickListener;
    private Context context;

    public HzItemAdapter(Context context, List<String> unitDataBeans, OnAdapterClickListener onClickListener) {
        if (unitDataBeans == null) {
            this.unitDataBeans = new ArrayList<>();
        } else {
            // Keeps the caller's list object itself, so later changes to that list show up here
            // only after the caller sends a RecyclerView notification.
            this.unitDataBeans = unitDataBeans;
        }
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hz_item_adapter_layout, parent,
                false);
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerViewHolder holder, int position) {
        String unitDataBean = unitDataBeans.get(position);
        
        holder.button_tip.setText(unitDataBean);
        
        holder.button_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Passes the index captured when this holder was bound, not the holder's
                    // current adapter position read at click time.
                    onClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return unitDataBeans.size();
    }

    public interface OnAdapterClickListener {
        void onClick(int position);
    }

    /**
     * Looks up the row's views once per inflated layout, so each rebind of a recycled row reuses
     * them.
     */
    protected static class InnerViewHolder extends RecyclerView.ViewHolder {
        private final TextView button_tip;
        private final View hz_item_adapter_layout_container;

        InnerViewHolder(View view) {
            super(view);
            button_tip = view.findViewById(R.id.button_tip);
            hz_item_adapter_layout_container = view.findViewById(R.id.hz_item_adapter_layout_container);
        }
    }
}
