/*
 * Extends a ListView that registers itself as its own scroll listener, records how far the list is
 * scrolled, and appends a LoadMoreView footer in every constructor. Any scroll listener that
 * callers set is stored rather than installed, and each scroll event is forwarded to it before the
 * position fields are updated.
 */
package com.ixnelor.android.gzdsq.extend.csjutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import jieri.JieriAdmin;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public boolean loadingMore = false;
    public int lastVisiblePosition;
    public int totalItemCount;
    public AbsListView.OnScrollListener userScrollListener;

    public LoadMoreListView(Context context) {
        super(context);
        // Calls the superclass setter, because this class's own override only stores the listener;
        // storing this view there would make each callback forward to itself without end.
        super.setOnScrollListener(this);

        setFooterDividersEnabled(true);
        // Because the footer counts as an item, the totalItemCount passed to onScroll includes it.
        addFooterView(new LoadMoreView(context));
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);

        setFooterDividersEnabled(true);
        addFooterView(new LoadMoreView(context));
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);

        setFooterDividersEnabled(true);
        addFooterView(new LoadMoreView(context));
    }

    public void setLoadMoreListener(JieriAdmin listener) {
    }

    public JieriAdmin getLoadMoreListener() {
        return null;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Keeps the view itself as the real scroll listener and remembers the caller's listener
        // for forwarding.
        this.userScrollListener = listener;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forward to user's listener if set
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {
        // Forward to user's listener if set
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // One past the last visible index: first item 10 with 5 visible gives 15, which equals
        // totalItemCount once the list reaches its end.
        lastVisiblePosition = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
