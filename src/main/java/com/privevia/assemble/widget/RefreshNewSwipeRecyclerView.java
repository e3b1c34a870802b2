/*
 * Combines a SwipeRefreshLayout holding a RecyclerView inside this FrameLayout, and gives each row
 * a swipe-to-open menu. Pulling down calls OnSwipeRefreshListener.onRefresh, and the spinner stops
 * as soon as that call returns; scrolling down into the list's end calls onLoadMore.
 * RefreshListAdapter makes every row a SwipeSuperViewHolder, whose touch listener slides the row's
 * first child on a horizontal swipe and reports each opening back through the adapter's listener.
 * Every bind closes the row again, so an open state never carries over to another item.
 */
package com.privevia.assemble.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;

/**
 * Pull-to-refresh list whose rows open by a swipe to the left: a row layout whose root has two or
 * more children slides its first child left by the width of the last one (the menu, e.g. a delete
 * button) and back on a swipe to the right.
 */
public class RefreshNewSwipeRecyclerView extends FrameLayout {

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public RefreshListAdapter adapter;
    public OnSwipeRefreshListener onRefreshListener;

    public RefreshNewSwipeRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * No LayoutManager is set on recyclerView here, so the caller sets one before rows can appear.
     */
    public RefreshNewSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefresh = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefresh.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                // Runs right after the listener returns, so the spinner stops even when onRefresh
                // only starts work that finishes later.
                swipeRefresh.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Holds on every downward scroll event once the list can no longer move down, and
                // each such event calls onLoadMore again, so the listener itself decides whether a
                // page is already loading.
                if (dy > 0 && !rv.canScrollVertically(1) && onRefreshListener != null) {
                    onRefreshListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnRefreshListener(OnSwipeRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void refreshComplete() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Both actions do nothing unless overridden.
     */
    public interface OnSwipeRefreshListener {
        default void onRefresh() {
        }

        default void onLoadMore() {
        }
    }

    /**
     * Told when a row's menu opens.
     */
    public interface OnSwipeListener {
        void onSwipeOpen(SwipeSuperViewHolder holder);
    }

    /**
     * Row holder that opens and closes its menu on a horizontal swipe.
     */
    public static class SwipeSuperViewHolder extends SuperViewHolder {

        public boolean open;
        public OnSwipeListener listener;
        /**
         * Where the last ACTION_DOWN landed, in the row's own coordinates; ACTION_UP measures the
         * swipe from here.
         */
        private float downX;
        private float downY;

        @SuppressLint("ClickableViewAccessibility")
        public SwipeSuperViewHolder(View itemView) {
            super(itemView);
            itemView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float dx = event.getX() - downX;
                            float dy = event.getY() - downY;
                            // A swipe must go further than 24dp; at density 2 that is 48px, so dx
                            // = -60 with dy = 10 opens the row, while dx = 40 leaves it as it is.
                            float slop = 24 * v.getResources().getDisplayMetrics().density;
                            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                                if (dx < 0) {
                                    open();
                                } else {
                                    close();
                                }
                                // Consuming the UP keeps the row's own touch handling from also
                                // treating the swipe as a click; every other event returns false
                                // and passes on.
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }

        /**
         * The row to slide is the root's first child, and only when the root is a ViewGroup with
         * at least two children; otherwise this returns null and the row can't open.
         */
        private View contentView() {
            if (itemView instanceof ViewGroup && ((ViewGroup) itemView).getChildCount() > 1) {
                return ((ViewGroup) itemView).getChildAt(0);
            }
            return null;
        }

        /**
         * Only called after contentView() returned non-null, which guarantees both the ViewGroup
         * cast and a last child; a menu not yet laid out has width 0, so the row then doesn't
         * move.
         */
        private int menuWidth() {
            ViewGroup group = (ViewGroup) itemView;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }

        public void open() {
            View content = contentView();
            if (content == null) {
                return;
            }
            // Negative translation moves the content left by exactly the menu's width.
            content.setTranslationX(-menuWidth());
            open = true;
            // Called on every open(), also when the row was already open.
            if (listener != null) {
                listener.onSwipeOpen(this);
            }
        }

        public void close() {
            View content = contentView();
            // A row without content to slide still gets open reset to false.
            if (content != null) {
                content.setTranslationX(0);
            }
            open = false;
        }
    }

    /**
     * Adapter whose rows are SwipeSuperViewHolders; listener hears when a row opens.
     */
    public abstract static class RefreshListAdapter<T> extends ListBaseAdapter<T> {

        /**
         * Read at the moment a row opens, so it can be set or changed after rows exist.
         */
        public OnSwipeListener listener;

        public RefreshListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            SwipeSuperViewHolder holder = new SwipeSuperViewHolder(itemView);
            // Each holder forwards to the adapter's current listener instead of keeping its own
            // copy.
            holder.listener = new OnSwipeListener() {
                @Override
                public void onSwipeOpen(SwipeSuperViewHolder openHolder) {
                    if (listener != null) {
                        listener.onSwipeOpen(openHolder);
                    }
                }
            };
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
            // A recycled row starts closed.
            ((SwipeSuperViewHolder) holder).close();
            // close() runs before the super bind, so the subclass bind always sees a closed row
            // with open false.
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only makes SwipeSuperViewHolders.
            onBindItemHolder((SwipeSuperViewHolder) holder, position);
        }

        public abstract void onBindItemHolder(SwipeSuperViewHolder holder, int position);
    }
}
