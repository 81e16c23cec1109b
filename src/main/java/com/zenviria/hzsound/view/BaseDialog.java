/*
 * An AppCompatDialog with a title-less window whose inflated base layout holds a container.
 * Callers swap their own layout into it, then wire views and text by id through chainable setters
 * before show. On show, a window whose width is still wrap-content is widened to full width.
 */
package com.zenviria.hzsound.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zenviria.hzsound.databinding.LibraryDialogBaseBinding;

/**
 * 通用对话框：内容布局由 setCustomerContent 填入 fl_container
 */
public class BaseDialog extends AppCompatDialog {

    private final LibraryDialogBaseBinding binding;

    public BaseDialog(Context context) {
        super(context);
        // The feature request must come before setContentView, because window features cannot
        // change once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = LibraryDialogBaseBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
    }

    /**
     * 手机上的对话框：宽度占满屏幕（窗口背景的内边距留出两侧边距），高度随内容；
     * 调用方设过的大小（setDialogSize 或窗口的宽、高）保持不变
     */
    @Override
    public void show() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // lp.height is passed through unchanged, so only the width changes.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        }
        super.show();
    }

    /**
     * 设置对话框内容布局
     */
    public BaseDialog setCustomerContent(int layoutId) {
        // Clearing first means a second call replaces the earlier content instead of stacking it.
        binding.flContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, binding.flContainer, true);
        return this;
    }

    /**
     * @return 内容布局的容器，第一个子 View 为 setCustomerContent 填入的布局
     */
    public ViewGroup getContainerView() {
        return binding.flContainer;
    }

    public BaseDialog setCanCancelOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialog setIsCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public BaseDialog setViewOnClickListener(int viewId, View.OnClickListener listener) {
        // The id must exist in the current views; otherwise findViewById returns null and this
        // line throws.
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The view found must be a TextView, or the cast fails.
     */
    public BaseDialog setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    /**
     * @param widthDp  宽度，单位 dp
     * @param heightDp 高度，单位 dp
     */
    public void setDialogSize(float widthDp, float heightDp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Each side is rounded to the nearest pixel, so 300dp at density 3 gives 900px; the
        // explicit width also keeps show from widening the window.
        getWindow().setLayout((int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f));
    }

    /**
     * @param colorRes 窗口背景颜色资源
     */
    public void setWindowBackground(int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
    }
}
