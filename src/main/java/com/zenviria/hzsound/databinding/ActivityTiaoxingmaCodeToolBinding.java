/*
 * Wraps a layout whose root is a LinearLayout and exposes 25 of its views as final public fields,
 * so an activity can reach them without repeating id lookups. Callers either use an inflate
 * overload, which inflates the layout and ends in bind, or pass an already inflated root straight
 * to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Otherwise it hands every view to the private constructor.
 * The object holds no state beyond these references, and getRoot returns the same view that was
 * bound.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar;

public final class ActivityTiaoxingmaCodeToolBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. It is the same object as activityCodeTool, because
     * bind passes the one cast root view to both constructor parameters.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is not looked up by id. bind fills it with the root itself, so it needs no null
     * check and is identical to getRoot().
     */
    @NonNull
    public final LinearLayout activityCodeTool;

    @NonNull
    public final TextView erweimaBeijingse;

    @NonNull
    public final ImageView erweimaImage;

    @NonNull
    public final LinearLayout erweimaImageLayout;

    @NonNull
    public final EditText etBarCode;

    @NonNull
    public final EditText etQrCode;

    @NonNull
    public final LinearLayout fenxiangerweima;

    /**
     * Declared as the app's IndicatorSeekBar type, so the view with this id must be that class or
     * a subclass. Any other view type makes the assignment in bind throw ClassCastException
     * instead of the missing-view message.
     */
    @NonNull
    public final IndicatorSeekBar indicatorSeekBarCode;

    @NonNull
    public final ImageView ivBarCode;

    @NonNull
    public final ImageView ivCreateBarCode;

    @NonNull
    public final ImageView ivCreateQrCode;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final LinearLayout llBar;

    @NonNull
    public final LinearLayout llBarCode;

    @NonNull
    public final LinearLayout llBarRoot;

    @NonNull
    public final LinearLayout llCode;

    @NonNull
    public final LinearLayout llQr;

    @NonNull
    public final LinearLayout llQrRoot;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView numberCode;

    @NonNull
    public final TextView shanchulog;

    @NonNull
    public final TextView shujudianBeijingse;

    @NonNull
    public final TextView tijianlog;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout xiazai;

    /**
     * Private, so instances come only from bind after every reference has passed its null check.
     * The fields are final, so a binding keeps pointing at the same views.
     */
    private ActivityTiaoxingmaCodeToolBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout activityCodeTool, @NonNull TextView erweimaBeijingse,
            @NonNull ImageView erweimaImage, @NonNull LinearLayout erweimaImageLayout,
            @NonNull EditText etBarCode, @NonNull EditText etQrCode,
            @NonNull LinearLayout fenxiangerweima, @NonNull IndicatorSeekBar indicatorSeekBarCode,
            @NonNull ImageView ivBarCode, @NonNull ImageView ivCreateBarCode,
            @NonNull ImageView ivCreateQrCode, @NonNull ImageView ivQrCode,
            @NonNull LinearLayout llBar, @NonNull LinearLayout llBarCode,
            @NonNull LinearLayout llBarRoot, @NonNull LinearLayout llCode, @NonNull LinearLayout llQr,
            @NonNull LinearLayout llQrRoot, @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView numberCode, @NonNull TextView shanchulog,
            @NonNull TextView shujudianBeijingse, @NonNull TextView tijianlog,
            @NonNull Toolbar toolbar, @NonNull LinearLayout xiazai) {
        this.rootView = rootView;
        this.activityCodeTool = activityCodeTool;
        this.erweimaBeijingse = erweimaBeijingse;
        this.erweimaImage = erweimaImage;
        this.erweimaImageLayout = erweimaImageLayout;
        this.etBarCode = etBarCode;
        this.etQrCode = etQrCode;
        this.fenxiangerweima = fenxiangerweima;
        this.indicatorSeekBarCode = indicatorSeekBarCode;
        this.ivBarCode = ivBarCode;
        this.ivCreateBarCode = ivCreateBarCode;
        this.ivCreateQrCode = ivCreateQrCode;
        this.ivQrCode = ivQrCode;
        this.llBar = llBar;
        this.llBarCode = llBarCode;
        this.llBarRoot = llBarRoot;
        this.llCode = llCode;
        this.llQr = llQr;
        this.llQrRoot = llQrRoot;
        this.nestedScrollView = nestedScrollView;
        this.numberCode = numberCode;
        this.shanchulog = shanchulog;
        this.shujudianBeijingse = shujudianBeijingse;
        this.tijianlog = tijianlog;
        this.toolbar = toolbar;
        this.xiazai = xiazai;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, so the root's
     * parent-dependent layout attributes are not turned into LayoutParams. Use the three-argument
     * form when a container is known.
     */
    @NonNull
    public static ActivityTiaoxingmaCodeToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTiaoxingmaCodeToolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, and the parent only supplies layout params. Attaching
        // is done separately, so bind receives this layout's own root instead of the parent that
        // inflate returns when it attaches.
        View root = inflater.inflate(R.layout.activity_tiaoxingma_code_tool, parent, false);
        // A true attachToParent needs a non-null parent. With a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout, for example one inflated elsewhere.
     * rootView must be a LinearLayout, or the first cast throws ClassCastException before any
     * lookup.
     */
    @NonNull
    public static ActivityTiaoxingmaCodeToolBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // The root is cast rather than searched for, so it can never be reported as missing.
            LinearLayout activityCodeTool = (LinearLayout) rootView;

            // id is reassigned before each lookup, so after a break it holds exactly the id that
            // failed. For example, if et_bar_code and xiazai are both absent, the break at the
            // et_bar_code check leaves id equal to R.id.et_bar_code, and xiazai is never tried.
            id = R.id.erweima_beijingse;
            TextView erweimaBeijingse = ViewBindings.findChildViewById(rootView, id);
            if (erweimaBeijingse == null) {
                break missingId;
            }

            id = R.id.erweima_image;
            ImageView erweimaImage = ViewBindings.findChildViewById(rootView, id);
            if (erweimaImage == null) {
                break missingId;
            }

            id = R.id.erweima_image_layout;
            LinearLayout erweimaImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (erweimaImageLayout == null) {
                break missingId;
            }

            id = R.id.et_bar_code;
            EditText etBarCode = ViewBindings.findChildViewById(rootView, id);
            if (etBarCode == null) {
                break missingId;
            }

            id = R.id.et_qr_code;
            EditText etQrCode = ViewBindings.findChildViewById(rootView, id);
            if (etQrCode == null) {
                break missingId;
            }

            id = R.id.fenxiangerweima;
            LinearLayout fenxiangerweima = ViewBindings.findChildViewById(rootView, id);
            if (fenxiangerweima == null) {
                break missingId;
            }

            id = R.id.indicatorSeekBar_Code;
            IndicatorSeekBar indicatorSeekBarCode = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSeekBarCode == null) {
                break missingId;
            }

            id = R.id.iv_bar_code;
            ImageView ivBarCode = ViewBindings.findChildViewById(rootView, id);
            if (ivBarCode == null) {
                break missingId;
            }

            id = R.id.iv_create_bar_code;
            ImageView ivCreateBarCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateBarCode == null) {
                break missingId;
            }

            id = R.id.iv_create_qr_code;
            ImageView ivCreateQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateQrCode == null) {
                break missingId;
            }

            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.ll_bar;
            LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
            if (llBar == null) {
                break missingId;
            }

            id = R.id.ll_bar_code;
            LinearLayout llBarCode = ViewBindings.findChildViewById(rootView, id);
            if (llBarCode == null) {
                break missingId;
            }

            id = R.id.ll_bar_root;
            LinearLayout llBarRoot = ViewBindings.findChildViewById(rootView, id);
            if (llBarRoot == null) {
                break missingId;
            }

            id = R.id.ll_code;
            LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
            if (llCode == null) {
                break missingId;
            }

            id = R.id.ll_qr;
            LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
            if (llQr == null) {
                break missingId;
            }

            id = R.id.ll_qr_root;
            LinearLayout llQrRoot = ViewBindings.findChildViewById(rootView, id);
            if (llQrRoot == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.numberCode;
            TextView numberCode = ViewBindings.findChildViewById(rootView, id);
            if (numberCode == null) {
                break missingId;
            }

            id = R.id.shanchulog;
            TextView shanchulog = ViewBindings.findChildViewById(rootView, id);
            if (shanchulog == null) {
                break missingId;
            }

            id = R.id.shujudian_beijingse;
            TextView shujudianBeijingse = ViewBindings.findChildViewById(rootView, id);
            if (shujudianBeijingse == null) {
                break missingId;
            }

            id = R.id.tijianlog;
            TextView tijianlog = ViewBindings.findChildViewById(rootView, id);
            if (tijianlog == null) {
                break missingId;
            }

            // Typed as the androidx.appcompat Toolbar. A platform android.widget.Toolbar with this
            // id is not that class, so the assignment would throw ClassCastException.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.xiazai;
            LinearLayout xiazai = ViewBindings.findChildViewById(rootView, id);
            if (xiazai == null) {
                break missingId;
            }

            // Reached only when all 24 lookups returned non-null. rootView is cast again here and
            // serves both as the root and as activityCodeTool.
            return new ActivityTiaoxingmaCodeToolBinding((LinearLayout) rootView, activityCodeTool,
                    erweimaBeijingse, erweimaImage, erweimaImageLayout, etBarCode, etQrCode,
                    fenxiangerweima, indicatorSeekBarCode, ivBarCode, ivCreateBarCode,
                    ivCreateQrCode, ivQrCode, llBar, llBarCode, llBarRoot, llCode, llQr, llQrRoot,
                    nestedScrollView, numberCode, shanchulog, shujudianBeijingse, tijianlog,
                    toolbar, xiazai);
        }
        // getResourceName yields "package:type/entry", e.g. "com.zenviria.hzsound:id/xiazai" when the
        // last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName cannot fail on this path, because id always holds one of the R.id
        // constants assigned above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
