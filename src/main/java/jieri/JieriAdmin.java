/*
 * A one-method callback that a load-more list calls to request more rows.
 */
package jieri;

/**
 * Told when a load-more list has been scrolled to its end.
 */
public interface JieriAdmin {
    void onLoadMore();
}
