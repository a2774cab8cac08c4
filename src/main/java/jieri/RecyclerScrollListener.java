/*
 * Watches the scroll state and calls the list's load-more callback once each time scrolling stops
 * at the bottom.
 */
package jieri;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnelor.android.gzdsq.extend.csjutils.view.LoadMoreRecyclerView;

/**
 * Asks the list's load-more listener for more rows when scrolling stops at the end of the list.
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final LoadMoreRecyclerView view;

    public RecyclerScrollListener(LoadMoreRecyclerView view) {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) is false when the list cannot move further down. loadingMore is
        // set before the call, which blocks a second request until it is cleared again.
        JieriAdmin listener = view.getLoadMoreListener();
        // 0 is SCROLL_STATE_IDLE.
        if (newState == 0 && listener != null && !view.loadingMore && !recyclerView.canScrollVertically(1)) {
            view.loadingMore = true;
            listener.onLoadMore();
        }
    }
}
