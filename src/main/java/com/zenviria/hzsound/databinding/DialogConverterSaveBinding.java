/*
 * Binds the dialog_converter_save layout: four TextViews are looked up by id under a LinearLayout
 * root and kept in final fields together with that root. Both inflate overloads end in bind, so a
 * view inflated elsewhere can also be bound by calling bind directly. Any missing id stops
 * construction with a NullPointerException.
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

public final class DialogConverterSaveBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCopyPath;

    @NonNull
    public final TextView btnSaveOk;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFilePath;

    private DialogConverterSaveBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnCopyPath,
            @NonNull TextView btnSaveOk,
            @NonNull TextView tvFileName,
            @NonNull TextView tvFilePath) {
        this.rootView = rootView;
        this.btnCopyPath = btnCopyPath;
        this.btnSaveOk = btnSaveOk;
        this.tvFileName = tvFileName;
        this.tvFilePath = tvFilePath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConverterSaveBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConverterSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater's return value equal to the inflated root, which bind
        // needs. With attachToParent true, the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_converter_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConverterSaveBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checks stop at the first missing view. For example, if tv_file_name were absent,
            // btn_copy_path and btn_save_ok are found first, and the error names tv_file_name, not
            // tv_file_path.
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

            return new DialogConverterSaveBinding((LinearLayout) rootView, btnCopyPath, btnSaveOk, tvFileName,
                    tvFilePath);
        }
        // getResourceName turns the numeric id into package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
