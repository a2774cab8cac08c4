package base;

/**
 * Marks a screen that can host ads, banners and permission dialogs. Every user casts it to
 * Activity or MyAdActivity; MyAdActivity implements it.
 */
public interface ActivityHost {
}
