/*
 * Extends a RecyclerView that attaches a RecyclerScrollListener, built with this view, in each
 * constructor, and keeps a loadingMore flag. When a layout manager is set after an adapter, it
 * calls the adapter's onAttachedToRecyclerView again.
 */
package com.ixnelor.android.gzdsq.extend.csjutils.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import jieri.JieriAdmin;
import jieri.RecyclerScrollListener;

public class LoadMoreRecyclerView extends RecyclerView {
    public boolean loadingMore = false;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new RecyclerScrollListener(this));
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new RecyclerScrollListener(this));
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new RecyclerScrollListener(this));
    }

    public void setLoadMoreListener(JieriAdmin loadMoreListener) {
    }

    public JieriAdmin getLoadMoreListener() {
        return null;
    }

    /**
     * Attach自己To Adapter
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // If the adapter was set first, its attach callback already ran with no layout manager;
        // repeating it lets the adapter see the new one. The call is skipped when either the
        // layout manager or the adapter is missing.
        if (layout != null && getAdapter() != null) {
            getAdapter().onAttachedToRecyclerView(this);
        }
    }
}
