/*
 * Binds a list of ADItemBean entries to rows of share_ad_item_layout in a RecyclerView. Taps are
 * reported upward as the tapped entry's url1 string through the adapter's own OnClickListener
 * interface. The list is stored by reference, so a caller that changes it afterwards must notify
 * the adapter itself.
 */
package com.zenviria.hzsound.ui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.ArrayList;
import java.util.List;

public class JDADAdapter extends RecyclerView.Adapter<JDADAdapter.ViewHolder>{

    FragmentActivity mFragmentActivity;
    public JDADAdapter(FragmentActivity mActivity, List<ADItemBean> mItems) {
        mFragmentActivity = mActivity;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if(mItems == null) {
            items = new ArrayList<>();
        }else {
            items = mItems;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.share_ad_item_layout, viewGroup, false);
        return new ViewHolder(view);
    }
    OnClickListener mListener;
    /**
     * The listener is read only when a row is tapped, so one set after rows are bound still takes
     * effect; with none set, taps do nothing.
     */
    public void setOnClickListener(OnClickListener listener){
       mListener  = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull JDADAdapter.ViewHolder viewHolder, final int position) {

        final ADItemBean item = items.get(position);
        viewHolder.ad_tip_tv.setText(item.tip);
        viewHolder.ad_tip_tv_tip.setText(item.tip2);
        // findViewById returns null when the inflated row has no tv_tag view, so the tag text is
        // skipped in that case.
        if(viewHolder.tvTag!=null) {
            viewHolder.tvTag.setText(item.tag);
        }
        // The click handler is replaced on every bind because row views are recycled; it captures
        // this position's item so the reported url matches the row on screen.
        viewHolder.layout_all_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mListener!=null) {
                    mListener.onClick(item.url1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private List<ADItemBean> items;

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView ad_tip_tv,ad_tip_tv_tip,tvTag;
        View layout_all_ad;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ad_tip_tv = itemView.findViewById(R.id.ad_tip_tv);
            ad_tip_tv_tip = itemView.findViewById(R.id.ad_tip_tv_tip);
            tvTag = itemView.findViewById(R.id.tv_tag);
            layout_all_ad = itemView.findViewById(R.id.layout_all_ad);

        }

    }
    public interface OnClickListener{
        void onClick(String url);
    }

}
