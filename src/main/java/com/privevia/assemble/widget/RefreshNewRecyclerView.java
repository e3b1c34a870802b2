/*
 * Combines pull-to-refresh and paging for a RecyclerView. A SwipeRefreshLayout wraps the list, and
 * one OnRefreshListener receives both onRefresh and onLoadMore. Paging state lives in the
 * adapter's footerState: loadMore sets it to loading, refreshComplete sets it back to more, and
 * callers set no-more through setFooterStatus. setAdapter must be called so the adapter knows this
 * view, because its footer row depends on loadMoreEnabled. Each onRefresh or onLoadMore should end
 * with refreshComplete or one of its aliases, since loadMore stays blocked while the footer says
 * loading.
 */
package com.privevia.assemble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;

import java.util.List;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pull down calls onRefresh, reaching the end (or
 * loadMore()) calls onLoadMore while the footer says there is more. The footer is the adapter's
 * last row, shown once load-more is enabled.
 */
public class RefreshNewRecyclerView extends FrameLayout {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    /**
     * Set by setAdapter. It is a raw type so adapters of any element type fit.
     */
    public RefreshListAdapter listAdapter;
    public OnRefreshListener onRefreshListener;
    /**
     * Off by default, so no footer row is shown until setLoadMoreEnabled(true). loadMore itself
     * does not check this flag.
     */
    public boolean loadMoreEnabled = false;

    public RefreshNewRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshNewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefresh = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefresh.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a listener, nothing would ever stop the spinner, so it is stopped at
                // once.
                if (onRefreshListener != null) {
                    // A refresh starts again from the first page, so more can be loaded again.
                    if (listAdapter != null) {
                        // footerState is set directly without a redraw, so the footer shows the
                        // change only when its row is next bound.
                        listAdapter.footerState = RefreshFooterView.STATE_MORE;
                    }
                    onRefreshListener.onRefresh();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires only on downward scrolls that leave the list unable to scroll further
                // down. loadMore's own checks drop repeats while a page is loading.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setAdapter(RefreshListAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.listAdapter = adapter;
        // The adapter needs this back reference for hasFooter and for footer taps.
        adapter.refreshView = this;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setupAdapter(RefreshListAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public void setup(RefreshListAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        setAdapter(adapter, layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Asks the listener for the next page, unless a load is running or nothing more is left.
     */
    public void loadMore() {
        // No page is requested during a pull refresh, so the two loads never overlap.
        if (onRefreshListener == null || swipeRefresh.isRefreshing()) {
            return;
        }
        // While a page loads or after no-more, further scroll or tap triggers are dropped. With no
        // adapter set, this check is skipped and the listener is still called.
        if (listAdapter != null && (listAdapter.footerState == RefreshFooterView.STATE_LOADING
                || listAdapter.footerState == RefreshFooterView.STATE_NO_MORE)) {
            return;
        }
        // The footer is marked loading before the listener runs, so a second trigger from inside
        // onLoadMore is already blocked.
        setFooterStatus(RefreshFooterView.STATE_LOADING);
        onRefreshListener.onLoadMore();
    }

    /**
     * Ends a refresh or a page load: the spinner stops and a footer left "loading" goes back to
     * "more".
     */
    public void refreshComplete() {
        swipeRefresh.setRefreshing(false);
        // Only a loading footer is reset. A no-more footer stays, so paging remains closed until a
        // refresh or reset().
        if (listAdapter != null && listAdapter.footerState == RefreshFooterView.STATE_LOADING) {
            setFooterStatus(RefreshFooterView.STATE_MORE);
        }
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void stopRefresh() {
        refreshComplete();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (listAdapter != null) {
            // The full redraw adds or removes the footer row through getItemCount.
            listAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreEnable(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /**
     * 1 loading, 2 more to load, 3 no more data.
     */
    public void setFooterStatus(int status) {
        // Without an adapter the status is dropped.
        if (listAdapter != null) {
            listAdapter.footerState = status;
            // The full redraw makes the footer read footerState again when it is rebound.
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Back to the first state: not refreshing, footer ready to load more.
     */
    public void reset() {
        swipeRefresh.setRefreshing(false);
        setFooterStatus(RefreshFooterView.STATE_MORE);
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Other names callers use for {@link OnRefreshListener}. */
    public interface OnLoadMoreListener extends OnRefreshListener {
    }

    public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    }

    public interface OnRefreshLoadListener extends OnRefreshListener {
    }

    public interface RefreshListener extends OnRefreshListener {
    }

    /**
     * List adapter with a footer row (RefreshFooterView) after the data when load-more is on.
     * Subclasses bind rows in onBindItemHolder (or onBindItem).
     */
    public abstract static class RefreshListAdapter<T> extends ListBaseAdapter<T> {

        /**
         * Negative so it cannot clash with the default type 0 that super.getItemViewType gives the
         * data rows.
         */
        public static final int TYPE_FOOTER = -100;

        public int footerState = RefreshFooterView.STATE_MORE;
        public RefreshNewRecyclerView refreshView;

        public RefreshListAdapter(Context context) {
            super(context);
        }

        public boolean hasFooter() {
            // For example, 20 rows with load-more on give 21 items, and position 20 is the footer.
            // An empty list never shows a footer.
            return refreshView != null && refreshView.loadMoreEnabled && dataList.size() > 0;
        }

        @Override
        public int getItemCount() {
            return dataList.size() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (hasFooter() && position == dataList.size()) {
                return TYPE_FOOTER;
            }
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The footer is built in code and does not use getLayoutId.
            if (viewType == TYPE_FOOTER) {
                RefreshFooterView footerView = new RefreshFooterView(parent.getContext());
                footerView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SuperViewHolder(footerView);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
            // Footer rows are recognized by their view class, not by their position.
            if (holder.itemView instanceof RefreshFooterView) {
                RefreshFooterView footerView = (RefreshFooterView) holder.itemView;
                // Any footerState outside 1 to 3 hides the footer instead of drawing it.
                if (footerState == RefreshFooterView.STATE_LOADING || footerState == RefreshFooterView.STATE_MORE
                        || footerState == RefreshFooterView.STATE_NO_MORE) {
                    footerView.setState(footerState);
                } else {
                    footerView.hide();
                }
                // The click listener is set again on every bind and goes through loadMore, so taps
                // pass the same checks as scrolling.
                footerView.setOnViewClickListener(new RefreshFooterView.OnViewClickListener() {
                    @Override
                    public void onViewClick() {
                        if (refreshView != null) {
                            refreshView.loadMore();
                        }
                    }
                });
                return;
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull SuperViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.itemView instanceof RefreshFooterView) {
                // Payloads are ignored for the footer, which is always bound in full.
                onBindViewHolder(holder, position);
                return;
            }
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // Routes to onBindItem, which is empty by default, so subclasses may override either
            // method.
            onBindItem(holder, position);
        }

        public void onBindItem(SuperViewHolder holder, int position) {
        }
    }
}
