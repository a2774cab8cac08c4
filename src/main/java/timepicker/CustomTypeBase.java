package timepicker;

import android.app.Activity;

import alarm.JieriAdmin;

public abstract class CustomTypeBase extends JieriAdmin {
    public CustomTypeBase(Activity activity) {
        super(activity);
    }

    /**
     * Every subclass creates a DefaultCustomType, whatever its own class.
     */
    @Override
    public final JieriAdmin createType() {
        return new DefaultCustomType(this.activity);
    }
}
