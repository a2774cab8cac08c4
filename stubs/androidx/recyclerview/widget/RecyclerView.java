package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for androidx.recyclerview's RecyclerView (an AAR), with only what the app's
 * LoadMoreRecyclerView and RecyclerScrollListener call: a vertical layout that keeps its layout
 * manager, adapter and scroll listeners, and tells the listeners when a scroll comes to rest.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    /**
     * This stub has no way to set an adapter, so this always gives null.
     */
    public Adapter getAdapter() {
        return adapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A plain layout scrolls in one step, so every scroll ends at rest (state 0, idle).
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
            // Every scroll change reports only state 0 (idle) here. RecyclerView reports dragging
            // and settling states before idle, and it also calls onScrolled.
            listener.onScrollStateChanged(this, 0);
        }
    }

    public abstract static class Adapter {
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }
    }

    /** Placement of the item views; this stand-in always stacks them vertically. */
    public abstract static class LayoutManager {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }
}
