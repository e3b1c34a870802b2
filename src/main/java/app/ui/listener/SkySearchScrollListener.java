/*
 * Loads the next page of results when a downward scroll reaches the exact bottom, that is, when
 * scrollY equals the child's measured height minus the view's. Below pageCount, searchPoi runs
 * with the stored keyword, type, city and pageIndex; otherwise the no-more view is shown.
 */
package app.ui.listener;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.privevia.xunjituoke.activity.SkySearchActivity;

public final class SkySearchScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final SkySearchActivity activity;

    public SkySearchScrollListener(SkySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 判断NestedScrollView是否在向下滚动,防止向上滚动时触发事件，只有向下滚动才触发事件
        if (scrollY > oldScrollY) {
            // getMeasuredHeight获取的是控件的最终高度，getHeight的值有可能是控件在变化中的高度
            // 判断的条件 0 ≤ scrollY ≤ v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()
            if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                // Example: a child 2400 px tall inside an 800 px view reaches the bottom at
                // scrollY 1600, and only then is pageIndex compared with pageCount.
                if (activity.pageIndex < activity.pageCount) {

                    activity.searchPoi(activity.searchKeyword, activity.typeCode, activity.cityCode, activity.pageIndex);// 加载下一页
                } else {
                    activity.noMoreView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
