/*
 * Shows a list of time zone entries as rows of an image and a name, and hands the tapped entry to
 * a listener supplied by the caller. The adapter keeps its own list. The constructor fills it by
 * copying the list it is given, and setData replaces it wholesale and redraws every row. Each bind
 * reads the entry at its position from that list.
 */
package com.zenviria.hzsound.ui.other.world_clock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.TimeZoneEntry;

import java.util.ArrayList;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.InnerViewHolder> {
    private final OnAdapterClickListener onClickListener;
    private ArrayList<TimeZoneEntry> timeZoneEntryArrayList;
    private Context context;
    int status;

    /**
     * The field is always null at this point, so a fresh list is made and the given entries are
     * copied into it. The caller's list must not be null, since addAll throws on null, and later
     * changes to it do not reach the adapter.
     */
    public TimeZoneAdapter(Context context , ArrayList<TimeZoneEntry> timeZoneEntryArrayList, OnAdapterClickListener onClickListener) {
        if (this.timeZoneEntryArrayList == null) {
            this.timeZoneEntryArrayList = new ArrayList<>();
        }

        this.timeZoneEntryArrayList.addAll(timeZoneEntryArrayList);
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.time_zone_item_adapter_layout, parent, false);
        return new InnerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        TimeZoneEntry timeZoneEntry = timeZoneEntryArrayList.get(position);
        holder.name.setText(timeZoneEntry.getName());
        holder.image.setImageResource(timeZoneEntry.getImage());

        // The listener captures this row's entry, so a recycled row reports the entry it was last
        // bound to.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(timeZoneEntry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeZoneEntryArrayList.size();
    }

    /**
     * Replaces all entries with a copy of mData and redraws every row, since no finer change
     * notice is given. mData must not be null.
     */
    public void setData(ArrayList<TimeZoneEntry> mData) {
        timeZoneEntryArrayList.clear();
        timeZoneEntryArrayList.addAll(mData);
        notifyDataSetChanged();
    }

    protected static class InnerViewHolder extends RecyclerView.ViewHolder {

        private final View layout;
        private final ImageView image;
        private final TextView name;

        InnerViewHolder(View view) {

            super(view);
            layout = view.findViewById(R.id.layout);
            
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }

    public interface OnAdapterClickListener {
        void onClick(TimeZoneEntry timeZoneEntry);
    }

}
