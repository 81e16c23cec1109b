/*
 * Shows a list of strings as RecyclerView rows, each inflated from item_sub_title with its string
 * written into the row's title view. The list is kept as passed in, not copied, so the row count
 * and text follow whatever is in it when rows are bound.
 */
package com.zenviria.hzsound.ui.water_voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.util.ArrayList;

public class SubTitleAdapter extends RecyclerView.Adapter<SubTitleAdapter.ViewHolder> {
    private Context context;
    private final ArrayList<String> subTitle;

    public SubTitleAdapter(Context context, ArrayList<String> subTitle) {
        this.context = context;
        this.subTitle = subTitle;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(subTitle.get(position));
    }

    @Override
    public int getItemCount() {
        return subTitle.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        /**
         * Finds the title view once per inflated row, so binding a recycled row only has to set
         * its text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
