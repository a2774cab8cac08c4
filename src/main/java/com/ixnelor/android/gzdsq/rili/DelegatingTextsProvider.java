/*
 * Adapts a HolidayCalendar to the TextsProvider callback by passing each getTexts call, with its
 * day count and flag, straight to that calendar.
 */
package com.ixnelor.android.gzdsq.rili;

public final class DelegatingTextsProvider implements HolidayCalendar.TextsProvider {
    public final HolidayCalendar holiday;

    public DelegatingTextsProvider(HolidayCalendar holiday) {
        this.holiday = holiday;
    }

    @Override
    public final String[] getTexts(long jieriDay, boolean isAudio) {
        return holiday.getTexts(jieriDay, isAudio);
    }
}
