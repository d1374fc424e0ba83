/*
 * Date helper. todayTime keeps today's date in the default time zone and clears the clock fields,
 * so any moment today maps to one value.
 */
package com.melneza.common.utils;

import java.util.Calendar;

public class DateUtils {

    private DateUtils() {
    }

    /**
     * Milliseconds since the epoch at 00:00 today, local time.
     */
    public static long todayTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
