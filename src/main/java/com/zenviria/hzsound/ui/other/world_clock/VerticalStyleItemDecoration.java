/*
 * Spaces the rows of a vertical RecyclerView by setting per-row offsets from a single pixel gap
 * given at construction.
 */
package com.zenviria.hzsound.ui.other.world_clock;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalStyleItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public VerticalStyleItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example with space 10 and four items: totalItem is 3, rows 0 to 2 get 10 px below and
        // row 3 gets 5. A lone item gets 5 above instead.
        int position = parent.getChildLayoutPosition(view);
        int totalItem = state.getItemCount() - 1;

        /**
         * 利用RecyclerView(列表项), 垂直测量每一个 View(卡片) 向下偏移的像素量。一旦视图Offset，内部内容不需要进行平移（平移是相对于父视图的）
         */
        if (totalItem == 0) {
            outRect.top = space / 2;
        } else if (position == totalItem) {
            outRect.bottom = space /2;
        } else {
            outRect.bottom = space;
        }
    }
}
