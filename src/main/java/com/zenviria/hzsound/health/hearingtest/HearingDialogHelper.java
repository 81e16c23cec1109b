/*
 * Shows three styled dialogs: a disclaimer, a usage guide and an exit confirmation. Each public
 * method fills the shared custom layout through inflateContent, sets the button text, wraps the
 * view with build, wires the click listeners and then shows the dialog. Where a button carries a
 * callback, the callback runs before dismiss.
 */
package com.zenviria.hzsound.health.hearingtest;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenviria.hzsound.R;

/**
 * App 风格轻量对话框（自定义 View）。
 */
public final class HearingDialogHelper {

	private HearingDialogHelper() {}

	/** 免责声明：不可取消，只能点确认 */
	public static void showDisclaimer(Activity activity, Runnable onConfirm) {
		View v = inflateContent(activity,
				R.string.hearing_disclaimer_title,
				R.string.hearing_disclaimer_body,
				false);
		TextView btnPos = v.findViewById(R.id.dialog_hearing_btn_positive);
		btnPos.setText(R.string.hearing_disclaimer_ok);

		AlertDialog dlg = build(activity, v);
		// This overrides the cancelable setting from build, so back and outside taps cannot close
		// the dialog. Only the button closes it, and that button always runs onConfirm.
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		btnPos.setOnClickListener(view -> {
			// If onConfirm throws, dismiss is never reached and the dialog stays open.
			onConfirm.run();
			dlg.dismiss();
		});
		dlg.show();
	}

	/** 使用说明：仅可关闭 */
	public static void showUsageGuide(Activity activity) {
		View v = inflateContent(activity,
				R.string.hearing_usage_title,
				R.string.hearing_usage_body,
				false);
		TextView btnPos = v.findViewById(R.id.dialog_hearing_btn_positive);
		btnPos.setText(R.string.hearing_usage_ok);

		AlertDialog dlg = build(activity, v);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		btnPos.setOnClickListener(view -> dlg.dismiss());
		dlg.show();
	}

	/** 确认退出：双按钮 */
	public static void showExitConfirm(Activity activity, Runnable onExit) {
		View v = inflateContent(activity,
				R.string.hearing_exit_title,
				R.string.hearing_exit_confirm,
				true);
		TextView btnNeg = v.findViewById(R.id.dialog_hearing_btn_negative);
		TextView btnPos = v.findViewById(R.id.dialog_hearing_btn_positive);
		btnNeg.setText(android.R.string.cancel);
		btnPos.setText(R.string.hearing_exit_ok);

		// Cancelable stays true from build, so back or an outside tap closes the dialog without
		// calling onExit.
		AlertDialog dlg = build(activity, v);
		btnNeg.setOnClickListener(view -> dlg.dismiss());
		btnPos.setOnClickListener(view -> {
			onExit.run();
			dlg.dismiss();
		});
		dlg.show();
	}

	// ── 内部帮助 ────────────────────────────────────────
	private static View inflateContent(Activity activity,
									   int titleRes,
									   int msgRes,
									   boolean wantNeg) {
		// Inflated with no parent, so the dialog window decides the final size rather than a
		// container.
		View v = LayoutInflater.from(activity).inflate(R.layout.dialog_hearing_custom, null, false);
		TextView tvTitle = v.findViewById(R.id.dialog_hearing_title);
		TextView tvMsg   = v.findViewById(R.id.dialog_hearing_message);
		TextView btnNeg  = v.findViewById(R.id.dialog_hearing_btn_negative);
		tvTitle.setText(titleRes);
		tvMsg.setText(msgRes);
		// GONE drops the negative button from the layout entirely, so the single-button dialogs
		// keep no empty slot for it.
		btnNeg.setVisibility(wantNeg ? View.VISIBLE : View.GONE);
		return v;
	}

	private static AlertDialog build(Activity a, View v) {
		AlertDialog dlg =
				new AlertDialog.Builder(a, R.style.Theme_Hearing_Dialog)
						.setView(v)
						.setCancelable(true)
						.create();
		Window w = dlg.getWindow();
		if (w != null) {
			// A colour of 0 is fully transparent, so only the custom layout's own background shows
			// instead of the theme's window frame.
			w.setBackgroundDrawable(new ColorDrawable(0));
			WindowManager.LayoutParams lp = w.getAttributes();
			int screenW = a.getResources().getDisplayMetrics().widthPixels;
			// The width is 88% of the screen width; on a 1080 px screen, 1080 × 0.88 = 950.4 is
			// truncated to 950 px.
			lp.width = (int) (screenW * 0.88f);
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			w.setAttributes(lp);
		}
		return dlg;
	}
}
