/*
 * Scroll listener that detects when a DttkFragment's nested scroll view has been scrolled down to
 * its exact bottom. It then requests the next POI page with the current keyword, type and radius,
 * or shows the no-more view.
 */
package app.ui.listener2;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.privevia.xunjituoke.fragment.DttkFragment;

public final class ScrollLoadListener implements NestedScrollView.OnScrollChangeListener {
    public final DttkFragment fragment;

    public ScrollLoadListener(final DttkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 向下滚动到底部时加载下一页
        if (scrollY > oldScrollY && scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            // Bottom test example: a 3000 px child in a 1200 px view fires only when scrollY
            // reaches exactly 1800 while moving down. pageNo is passed to searchPoi unchanged, and
            // only while it is below pageCount.
            int page = fragment.pageNo;
            if (page < fragment.pageCount) {
                fragment.searchPoi(fragment.keyword, fragment.typeCode, page, fragment.radiusValue);
            } else {
                // Past the last page the no-more view is shown.
                fragment.noMoreLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
