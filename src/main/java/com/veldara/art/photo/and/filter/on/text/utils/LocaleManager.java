package com.veldara.art.photo.and.filter.on.text.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen the language saved in the app's preferences, or the device's when none is saved.
 */
public class LocaleManager {
    public static final String LANGUAGE = "LANGUAGE";

    public static Context setLocale(Context context) {
        String language = Utils.getPref(context, LANGUAGE, Locale.getDefault().getLanguage());
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
