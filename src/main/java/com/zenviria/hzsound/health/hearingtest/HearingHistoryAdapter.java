/*
 * Binds a list of saved HearingResult records to history rows, showing the date and a one-line
 * summary. setData replaces the whole list. onBindViewHolder builds the summary from the per-ear
 * Hz ranges, and falls back to parentSummary when both ranges are absent. A row click passes its
 * result to the optional listener.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class HearingHistoryAdapter extends RecyclerView.Adapter<HearingHistoryAdapter.Holder> {

	public interface OnItemClickListener {
		void onItemClick(HearingResult result);
	}

	private final List<HearingResult> data = new ArrayList<>();
	private final OnItemClickListener listener;
	/**
	 * The pattern uses digits and separators only; the locale only affects how those digits are
	 * formatted.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	public HearingHistoryAdapter(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Copies the given list; a null list clears it. notifyDataSetChanged rebinds every row.
	 */
	public void setData(List<HearingResult> list) {
		data.clear();
		if (list != null) data.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_hearing_history, parent, false);
		return new Holder(v);
	}

	@Override
	public void onBindViewHolder(Holder h, int pos) {
		HearingResult r = data.get(pos);
		h.date.setText(sdf.format(new Date(r.timestamp)));
		// 显示双耳有效范围
		StringBuilder sb = new StringBuilder();
		// A bound of −1 means no data for that ear, so both bounds must be set before the range is
		// shown.
		if (r.leftMinHz >= 0 && r.leftMaxHz >= 0) {
			sb.append("左 ").append(r.leftMinHz).append("~").append(r.leftMaxHz).append(" Hz");
		}
		if (r.rightMinHz >= 0 && r.rightMaxHz >= 0) {
			if (sb.length() > 0) sb.append(" · ");
			sb.append("右 ").append(r.rightMinHz).append("~").append(r.rightMaxHz).append(" Hz");
		}
		// This runs only when neither ear has a complete range.
		if (sb.length() == 0) sb.append(parentSummary(r));
		h.summary.setText(sb.toString());
		// The listener is set again on every bind, so a recycled row reports the result of its
		// current position.
		h.itemView.setOnClickListener(v -> {
			if (listener != null) listener.onItemClick(r);
		});
	}

	private static String parentSummary(HearingResult r) {
		// With no per-frequency data the row shows "—". Otherwise each ear's map is graded through
		// HearingResultHelper.evaluateGrade and its label is shown.
		if (r.leftEarResults.isEmpty() && r.rightEarResults.isEmpty()) return "—";
		HearingResultHelper.HearingGrade lg = HearingResultHelper.evaluateGrade(r.leftEarResults);
		HearingResultHelper.HearingGrade rg = HearingResultHelper.evaluateGrade(r.rightEarResults);
		return "左:" + lg.label + " 右:" + rg.label;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	static final class Holder extends RecyclerView.ViewHolder {
		final TextView date;
		final TextView summary;
		Holder(View v) {
			super(v);
			date = v.findViewById(R.id.hearing_hist_date);
			summary = v.findViewById(R.id.hearing_hist_summary);
		}
	}
}
