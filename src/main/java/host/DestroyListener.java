/*
 * A one-method callback for work that must end when its host activity ends.
 */
package host;

/**
 * Told when its MyAdActivity is destroyed (MyAdActivity.destroyListeners).
 */
public interface DestroyListener {
    void onDestroy();
}
