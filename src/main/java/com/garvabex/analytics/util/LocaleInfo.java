/*
 * Reports the default locale's language and country codes; either one may be empty.
 */
package com.garvabex.analytics.util;

import java.util.Locale;

public class LocaleInfo {
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
