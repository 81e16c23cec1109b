/*
 * Shows each saved time zone as a row with its city part, GMT offset, current local date and time,
 * and a country image, and passes a tapped entry to a listener supplied by the caller. All values
 * are computed during binding from the entry's zone ID. They therefore change only when the row is
 * bound again, for example after setData, which replaces the whole list with a copy and rebinds
 * every row.
 */
package com.zenviria.hzsound.ui.other.world_clock;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.TimeZoneEntry;

import java.util.ArrayList;
import java.util.TimeZone;

public class WorldClockAdapter extends RecyclerView.Adapter<WorldClockAdapter.InnerViewHolder> {
    private final OnAdapterClickListener onClickListener;
    private ArrayList<TimeZoneEntry> timeZoneEntryArrayList;
    private Context context;

    /**
     * A null list yields an empty adapter; otherwise the entries are copied, so later changes to
     * the caller's list do not reach the adapter.
     */
    public WorldClockAdapter(Context context , @Nullable ArrayList<TimeZoneEntry> timeZoneEntryArrayList, OnAdapterClickListener onClickListener) {
        if (this.timeZoneEntryArrayList == null) {
            this.timeZoneEntryArrayList = new ArrayList<>();
        }
        if (timeZoneEntryArrayList != null) {
            this.timeZoneEntryArrayList.addAll(timeZoneEntryArrayList);
        }
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @NonNull
    @Override
    public InnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.world_clock_item_adapter_layout, parent, false);
        return new InnerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull WorldClockAdapter.InnerViewHolder holder, int position) {
        TimeZoneEntry timeZoneEntry = timeZoneEntryArrayList.get(position);
        // An image that cannot be found leaves the row without one. Any other exception, such as a
        // null name, ends the bind silently and clears the row's views and click listener.
        try {
            String name = timeZoneEntry.getName();
            // Keeps the text after the last slash, so "Asia/Tokyo" becomes "Tokyo". An ID without
            // a slash stays whole, because lastIndexOf gives -1 and the start becomes 0.
            String country = name.substring(name.lastIndexOf('/') +1, name.length());
            // An ID that Java does not know gives the GMT zone, so such a row shows offset + 00:00
            // rather than failing.
            TimeZone tz = TimeZone.getTimeZone(name);
            // The raw offset leaves out daylight saving. Example: 19800000 ms gives hour 5 and
            // minute 330 % 60 = 30, shown as (GMT + 05:30). For -12600000 ms, the absolute values
            // keep the digits positive, giving hour 3, minute 30 and the sign -.
            int hour = Math.abs(tz.getRawOffset()) / 60 / 60 / 1000;
            int minute = Math.abs(tz.getRawOffset() / 60 / 1000) % 60;
            String mathSigns = (tz.getRawOffset() >= 0)?"+":"-";
            // Time is set to now in the entry's zone. %A %B %e gives weekday, month name and day,
            // and %H:%M gives a 24-hour clock.
            Time time = new Time(name);
            time.setToNow();
            String date = time.format("%A %B %e");
            String gmtOffset = String.format("(GMT %s %02d:%02d)", mathSigns, hour, minute);
            holder.name.setText(country + " " + gmtOffset);
            holder.date.setText(date);
            holder.time.setText(time.format("%H:%M"));

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(timeZoneEntry);
                }
            });
            holder.ic_country.setBackgroundResource(timeZoneEntry.getImage());
        } catch (Resources.NotFoundException e) {
            holder.ic_country.setBackgroundResource(0);
        } catch (Exception e) {
            holder.name.setText("");
            holder.date.setText("");
            holder.time.setText("");
            holder.ic_country.setBackgroundResource(0);
            holder.layout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return timeZoneEntryArrayList.size();
    }

    public void setData(ArrayList<TimeZoneEntry> mData) {
        timeZoneEntryArrayList.clear();
        timeZoneEntryArrayList.addAll(mData);
        notifyDataSetChanged();
    }

    protected static class InnerViewHolder extends RecyclerView.ViewHolder {

        private final View layout;
        private final ImageView ic_country;
        private final TextView time;
        private final TextView name;
        private final TextView date;


        InnerViewHolder(View view) {

            super(view);
            layout = view.findViewById(R.id.layout);
            ic_country = view.findViewById(R.id.ic_country);
            time = view.findViewById(R.id.time);
            name = view.findViewById(R.id.name);
            date = view.findViewById(R.id.date);
        }
    }

    public interface OnAdapterClickListener {
        void onClick(TimeZoneEntry timeZoneEntry);
    }
}
