/*
 * Binds a layout rooted in a LinearLayout that holds a delete icon, an AppCompatEditText, a
 * RecyclerView and a view with id toolbar into four final public fields. The inflate overloads
 * inflate the layout unattached and pass its root to bind. bind looks the four views up in order
 * and throws a NullPointerException naming the first id it cannot find, and getRoot returns the
 * bound root.
 */
package com.zenviria.hzsound.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenviria.hzsound.R;

public final class ActivityTimeZoneLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mDeleteEditText;

    @NonNull
    public final AppCompatEditText mEditText;

    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * Typed as plain View, so whatever view type carries this id is accepted without a narrower
     * cast. Callers must cast it themselves to use anything beyond View.
     */
    @NonNull
    public final View toolbar;

    private ActivityTimeZoneLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView mDeleteEditText, @NonNull AppCompatEditText mEditText,
            @NonNull RecyclerView mRecyclerView, @NonNull View toolbar) {
        this.rootView = rootView;
        this.mDeleteEditText = mDeleteEditText;
        this.mEditText = mEditText;
        this.mRecyclerView = mRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimeZoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimeZoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets this layout's root. If attachToParent is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_time_zone_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimeZoneLayoutBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = R.id.mDeleteEditText;
            ImageView mDeleteEditText = ViewBindings.findChildViewById(rootView, id);
            if (mDeleteEditText == null) {
                break missingId;
            }

            id = R.id.mEditText;
            AppCompatEditText mEditText = ViewBindings.findChildViewById(rootView, id);
            if (mEditText == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityTimeZoneLayoutBinding((LinearLayout) rootView, mDeleteEditText,
                    mEditText, mRecyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
