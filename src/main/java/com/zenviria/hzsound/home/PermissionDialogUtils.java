/*
 * Shows an explanation dialog before asking for runtime permissions through EasyPermissions. Both
 * methods inflate need_rermissions_layout and fill its tip text with name and why. The close and
 * finish views only dismiss the dialog. The go view dismisses it and then calls requestPermissions
 * with request code 100. getMuchPermission passes its varargs, while getPermission passes a single
 * permission. The activity must route request code 100 results to EasyPermissions to learn the
 * outcome.
 */
package com.zenviria.hzsound.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.BaseDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionDialogUtils {

    public static void getMuchPermission(FragmentActivity activity, String name, String why, String... anniuids) {
        // The four views come from dialog.findViewById and are used without null checks, so the
        // layout must define all of them.
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.need_rermissions_layout);
        View v_goto = dialog.findViewById(R.id.tv_goto_door);
        View v_close = dialog.findViewById(R.id.mIvCloseDialog);
        TextView tvFinish = dialog.findViewById(R.id.tv_finish_exit);
        TextView quanxianshuoming_tips = dialog.findViewById(R.id.quanxianshuoming_tips);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // The string resource takes two format arguments, filled in order with name and then why.
        quanxianshuoming_tips.setText(activity.getString(R.string.quanxianshuoming_all_tip, name, why));
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // EasyPermissions shows this rationale text itself if the user has denied the
                // permissions before. Otherwise it asks the system directly.
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.permissions_msg_new, name, why), 100, anniuids);
            }
        });
    }


    /**
     * The same flow as getMuchPermission, but for exactly one permission, passed in anniu.
     */
    public static void getPermission(FragmentActivity activity, String anniu, String name, String why) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.need_rermissions_layout);
        View v_goto = dialog.findViewById(R.id.tv_goto_door);
        View v_close = dialog.findViewById(R.id.mIvCloseDialog);
        TextView tvFinish = dialog.findViewById(R.id.tv_finish_exit);
        TextView quanxianshuoming_tips = dialog.findViewById(R.id.quanxianshuoming_tips);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        quanxianshuoming_tips.setText(activity.getString(R.string.quanxianshuoming_all_tip, name, why));
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the same request code 100, so results from both methods look alike to the
                // activity.
                EasyPermissions.requestPermissions(activity, activity.getString(R.string.permissions_msg_new, name, why), 100, anniu);
            }
        });
    }

}
