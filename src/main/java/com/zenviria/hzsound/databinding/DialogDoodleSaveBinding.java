/*
 * Binds the dialog_doodle_save layout: five required TextViews are resolved by id under a
 * LinearLayout root and kept in final fields with it. The views are checked in field order, and
 * the first one not found ends binding with a NullPointerException naming it. inflate only builds
 * the tree and delegates, so bind is also the entry point for a tree inflated elsewhere.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class DialogDoodleSaveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCopyPath;

    @NonNull
    public final TextView btnSaveOk;

    @NonNull
    public final TextView btnShareWechat;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFilePath;

    /**
     * All five view arguments share the TextView type, so the order here and in the call from bind
     * must agree; the compiler cannot catch a swap.
     */
    private DialogDoodleSaveBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCopyPath,
            @NonNull TextView btnSaveOk,
            @NonNull TextView btnShareWechat,
            @NonNull TextView tvFileName,
            @NonNull TextView tvFilePath) {
        this.rootView = rootView;
        this.btnCopyPath = btnCopyPath;
        this.btnSaveOk = btnSaveOk;
        this.btnShareWechat = btnShareWechat;
        this.tvFileName = tvFileName;
        this.tvFilePath = tvFilePath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDoodleSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching; the caller places getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDoodleSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the return value equal to the root that bind expects.
        // Attachment follows only when requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_doodle_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDoodleSaveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: in a layout lacking only tv_file_path, four lookups succeed and the error
            // names tv_file_path. In a layout lacking both tv_file_name and tv_file_path, it names
            // tv_file_name.
            id = R.id.btn_copy_path;
            TextView btnCopyPath = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyPath == null) {
                break missingId;
            }

            id = R.id.btn_save_ok;
            TextView btnSaveOk = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveOk == null) {
                break missingId;
            }

            id = R.id.btn_share_wechat;
            TextView btnShareWechat = ViewBindings.findChildViewById(rootView, id);
            if (btnShareWechat == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_path;
            TextView tvFilePath = ViewBindings.findChildViewById(rootView, id);
            if (tvFilePath == null) {
                break missingId;
            }

            return new DialogDoodleSaveBinding((LinearLayout) rootView, btnCopyPath, btnSaveOk,
                    btnShareWechat, tvFileName, tvFilePath);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
