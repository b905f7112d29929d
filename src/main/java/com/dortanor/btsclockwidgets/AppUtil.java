/*
 * Tells whether today is on or after AD_START_DATE, parsed as a US-locale yyyy-MM-dd date at local
 * midnight. A parse failure counts as not yet.
 */
package com.dortanor.btsclockwidgets;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    // The promoted app lists are shown from this day on.
    static final String AD_START_DATE = "2021-01-01";

    public static boolean isCheckDateAd() {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(AD_START_DATE);
            return !new Date().before(start);
        } catch (ParseException e) {
            return false;
        }
    }
}
