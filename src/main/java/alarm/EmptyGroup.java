/*
 * An Alarm with neutral results: create returns this same instance, every text getter returns an
 * empty string, and times, type and next trigger are all zero.
 */
package alarm;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

public final class EmptyGroup extends Alarm
{
	
    public EmptyGroup() {
		super(null);
	}

	@Override
	public Alarm create()
    {
        return this;
    }

    @Override
    public String getDescription(Context context)
    {
        return "";
    }

    @Override
    public long getEndTime()
    {
        return 0L;
    }

    /**
     * The given set is not read, so any input, including null, yields zero.
     */
    @Override
    public long getNextTrigger(HashSet hashset)
    {
        return 0L;
    }

    @Override
    public long getStartTime()
    {
        return 0L;
    }

    @Override
    public String getSummary(Context context)
    {
        return "";
    }

    @Override
    public int getType()
    {
        return 0;
    }

    @Override
    public String getTitle(Activity activity)
    {
        return "";
    }


}
