/*
 * Item decoration that turns dp values into pixel insets for each row of a RecyclerView. Every row
 * gets left, right and bottom insets, and only the first row also gets a top inset, so the gap
 * between rows is not doubled.
 */
package com.privevia.xunjituoke.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each row, in dp: horizontal on the left and right, vertical above the first row
 * and below every row.
 */
public class SpaceTypeDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalDp;
    public final int verticalDp;

    public SpaceTypeDecoration(int horizontalDp, int verticalDp) {
        this.horizontalDp = horizontalDp;
        this.verticalDp = verticalDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // The cast truncates: 5 dp at density 2.75 gives 13.75, so 13 px.
        int horizontal = (int) (horizontalDp * density);
        int vertical = (int) (verticalDp * density);
        outRect.left = horizontal;
        outRect.right = horizontal;
        outRect.bottom = vertical;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = vertical;
        }
    }
}
