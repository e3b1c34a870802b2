/*
 * Acts as the swipe listener of a RefreshNewSwipeRecyclerView. On each open it walks the attached
 * children of the inner RecyclerView and calls close() on every other swipe holder.
 */
package lib.core.common.view;

import androidx.recyclerview.widget.RecyclerView;

import com.privevia.assemble.widget.RefreshNewSwipeRecyclerView;

/**
 * Keeps one row open at a time: when a row of the list opens its menu, every other open row
 * closes.
 */
public class SwipeRecyclerListener implements RefreshNewSwipeRecyclerView.OnSwipeListener {

    public final RefreshNewSwipeRecyclerView swipeRecyclerView;

    public SwipeRecyclerListener(RefreshNewSwipeRecyclerView swipeRecyclerView) {
        this.swipeRecyclerView = swipeRecyclerView;
    }

    @Override
    public void onSwipeOpen(RefreshNewSwipeRecyclerView.SwipeSuperViewHolder holder) {
        RecyclerView recyclerView = swipeRecyclerView.recyclerView;
        // Only currently attached children are visited, so rows that have scrolled off screen are
        // not reached.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder other = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            // The identity check skips the holder that just opened, and holders of other types are
            // skipped because they have no close().
            if (other != holder && other instanceof RefreshNewSwipeRecyclerView.SwipeSuperViewHolder) {
                ((RefreshNewSwipeRecyclerView.SwipeSuperViewHolder) other).close();
            }
        }
    }
}
