/*
 * Stacks a SwipeRefreshLayout with its RecyclerView above a RefreshFooterView in a vertical
 * LinearLayout, and routes refresh and paging to two listeners. Every load-more path goes through
 * loadNextPage, which sets the footer to loading before calling the listener; the footer only
 * leaves loading when the owner calls setFooterStatus. A pull-down refresh with a listener keeps
 * spinning until the owner stops swipeRefresh.
 */
package com.privevia.assemble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout with a footer (loadMore) below it. Pull down calls
 * the refresh listener; reaching the end, or tapping the footer while it says "more", calls the
 * load-more listener.
 */
public class RefreshRecyclerView extends LinearLayout {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public RefreshFooterView loadMore;
    public OnRefreshListener onRefreshListener;
    public OnLoadMoreListener onLoadMoreListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefresh = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list all the room the footer leaves.
        addView(swipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        loadMore = new RefreshFooterView(context);
        loadMore.hide();
        addView(loadMore, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        loadMore.setOnViewClickListener(new RefreshFooterView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                loadNextPage();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that reaches the end while the footer offers more loads a
                // page; a footer in another state, such as no more data, stops paging here.
                if (dy > 0 && !rv.canScrollVertically(1) && loadMore.getState() == RefreshFooterView.STATE_MORE) {
                    loadNextPage();
                }
            }
        });
    }

    private void loadNextPage() {
        // Skipped while refreshing, while a page is already loading, or with no listener, so a tap
        // and a scroll at the same time ask for one page only.
        if (onLoadMoreListener == null || swipeRefresh.isRefreshing()
                || loadMore.getState() == RefreshFooterView.STATE_LOADING) {
            return;
        }
        // Set before the callback, so scroll events during the call hit the loading guard.
        loadMore.setState(RefreshFooterView.STATE_LOADING);
        onLoadMoreListener.onLoadMore();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * 1 loading, 2 more to load, 3 no more data.
     */
    public void setFooterStatus(int status) {
        loadMore.setState(status);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
