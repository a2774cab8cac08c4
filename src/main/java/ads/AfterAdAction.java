/*
 * Callers may pass null when nothing should follow, and every caller shown checks for it.
 */
package ads;

/**
 * What runs after an ad offer: at once when no reward ad is offered, else after the reward video.
 */
public interface AfterAdAction {
    void onAfterAd();
}
