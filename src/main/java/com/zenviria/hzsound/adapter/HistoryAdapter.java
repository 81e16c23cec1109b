/*
 * RecyclerView adapter that binds each MeditationHistoryBean in the given list to a row showing a
 * formatted date, the program name and the completed time as minutes and seconds. The list is held
 * by reference, so changes to it appear once the caller notifies the adapter.
 */
package com.zenviria.hzsound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 冥想练习记录列表：日期、程序名、练习时长
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final List<MeditationHistoryBean> list;
    private final Context context;
    /**
     * One formatter per adapter in the default locale: year-month-day, then 24-hour hour:minute.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public HistoryAdapter(List<MeditationHistoryBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_history_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MeditationHistoryBean bean = list.get(position);
        // A null date shows an empty string instead of a formatted time.
        holder.tvDate.setText(bean.getDateMillis() != null ? sdf.format(new Date(bean.getDateMillis())) : "");
        holder.tvProgramName.setText(bean.getProgramName());
        // Completed time is in milliseconds; integer division drops the remainder, e.g. 125999 ms
        // becomes 125 s, shown as 2 min 5 s.
        long totalSec = bean.getCompletedTime() / 1000;
        holder.tvTotalTime.setText(context.getString(R.string.meditation_total_time, totalSec / 60, totalSec % 60));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three row TextViews, looked up once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvProgramName;
        TextView tvTotalTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvProgramName = itemView.findViewById(R.id.tvProgramName);
            tvTotalTime = itemView.findViewById(R.id.tvTotalTime);
        }
    }
}
