/*
 * A menu screen with three tappable rows. Two of them open CodeToolActivity and TiaoXingmaActivity
 * directly. The third opens ScanerCodeActivity only when camera permission is already held.
 * Otherwise it shows a custom explanation dialog whose close views just dismiss it, while its
 * other button dismisses it and requests camera permission under request code 1001. The answer
 * comes back through onRequestPermissionsResult, which checks the permission again and opens the
 * scanner, so the code 1001 used in both places must stay the same.
 */
package com.zenviria.hzsound.ui.qrcode;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.BaseDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class QRCodeActivity extends BaseUIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_activity);
        needToolbar(getString(R.string.erweima));

        findViewById(R.id.qr_code_activity_create_qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QRCodeActivity.this, CodeToolActivity.class));
            }
        });
        findViewById(R.id.qr_code_activity_tiaoxingma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QRCodeActivity.this, TiaoXingmaActivity.class));
            }
        });
        findViewById(R.id.qr_code_activity_scanner_qr_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked at each tap, so if it was granted earlier (for example
                // in system settings) the scanner opens at once with no dialog.
                if (EasyPermissions.hasPermissions(QRCodeActivity.this,Manifest.permission.CAMERA)){
                    startActivity(new Intent(QRCodeActivity.this, ScanerCodeActivity.class));
                }else {
                    // 没有相机权限时弹出权限说明对话框
                    BaseDialog baseDialog = new BaseDialog(QRCodeActivity.this).setCustomerContent(R.layout.need_rermissions_layout);
                    // These ids must exist in need_rermissions_layout, because the listeners and
                    // text below are set without null checks.
                    View tv_goto_door = baseDialog.findViewById(R.id.tv_goto_door);
                    View mIvCloseDialog = baseDialog.findViewById(R.id.mIvCloseDialog);
                    TextView tv_finish_exit = baseDialog.findViewById(R.id.tv_finish_exit);
                    TextView quanxianshuoming_tips = baseDialog.findViewById(R.id.quanxianshuoming_tips);
                    // Tapping outside the dialog or pressing Back closes it the same way the two
                    // close views do, and no permission request is made.
                    baseDialog.setCanceledOnTouchOutside(true);
                    baseDialog.setCancelable(true);

                    baseDialog.show();

                    // The tip text is set after show() on the dialog's own view, so it appears in
                    // the dialog that is already visible.
                    quanxianshuoming_tips.setText(R.string.shaomiaoerweima_tip);
                    tv_finish_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismiss();
                        }
                    });
                    // Both close paths only dismiss the dialog. The user must tap the scan row
                    // again to get another chance to grant the permission.
                    mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismiss();
                        }
                    });

                    // The dialog is closed before the system permission request. The scanner
                    // opens from onRequestPermissionsResult once request 1001 is granted.
                    tv_goto_door.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismiss();
                            // EasyPermissions shows the permissions_msg rationale if needed. The
                            // code 1001 is what onRequestPermissionsResult matches on.
                            EasyPermissions.requestPermissions(QRCodeActivity.this,
                                    getString(R.string.permissions_msg), 1001, Manifest.permission.CAMERA);
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is never read here. The handler asks EasyPermissions for the current camera
        // state instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 相机权限获准后打开扫一扫
        if (requestCode == 1001 && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            startActivity(new Intent(this, ScanerCodeActivity.class));
        }
    }
}
