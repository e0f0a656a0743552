/*
 * Static helpers shared across the app: reading the package version and telephony values, sending
 * Google Analytics hits through the tracker held by the MyApp application, and mapping small
 * integer ids for screens and themes to names and resource ids. The analytics methods cast the
 * activity's application to MyApp, so that class must be the app's application. The country lookup
 * also writes to Storage, so later calls can reuse a value found earlier. The theme mappers share
 * one numbering, 0 to 9, and return 0 for ids outside it.
 */
package com.nortalor.flow.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.nortalor.flow.R;
import com.nortalor.flow.app.MyApp;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;
import java.util.Map;

public class CommonUtils {

    /**
     * Get the version of application.
     * 
     * @param context
     * @return String
     */
    public static String getAppVersion(Context context) {
        // Stays empty if the package manager cannot find this package, so callers get an empty
        // string rather than an exception.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Get the device id of user.
     * 
     * @param context
     * @return String
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        // Needs a device with a telephony service, and the returned id can be null where the
        // platform has none to give.
        return telephonyManager.getDeviceId();
    }

    /**
     * Send the event to the Google analytics reports.
     * 
     * @param clickedActivity
     * @param category
     * @param action
     * @param label
     */
    public static void sendEvent(Activity clickedActivity, String category,
            String action, String label) {
        // Each call fetches the tracker from the application, so every hit goes through whatever
        // tracker MyApp returns.
        MyApp application = (MyApp) clickedActivity.getApplication();
        Tracker mTracker = application.getAppTracker();
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label).build());
    }

    /**
     * Send the event with a value to the Google analytics reports.
     * 
     * @param clickedActivity
     * @param category
     * @param action
     * @param label
     * @param value
     */
    public static void sendEvent(Activity clickedActivity, String category,
            String action, String label, long value) {
        MyApp application = (MyApp) clickedActivity.getApplication();
        Tracker mTracker = application.getAppTracker();
        // Same as the four-argument form, plus the numeric event value attached to the hit.
        mTracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label).setValue(value).build());
    }

    public static void sendEcommerceEvent(Activity clickedActivity,
            Map<String, String> event) {
        MyApp application = (MyApp) clickedActivity.getApplication();
        Tracker mTracker = application.getAppTracker();
        // The caller's map goes to the tracker unchanged, so it must already hold every field the
        // hit needs.
        mTracker.send(event);
    }

    /**
     * This method will return the screen name of the given screen_id.
     * 
     * @param screen_id
     * @return String
     */
    public static String getScreenname(int screen_id) {
        // Ids 0 to 6 map to fixed labels and any other id yields the empty string; for example 7
        // returns "".
        String screen_name = "";
        if (screen_id == 2) {
            screen_name = "WordSearch: Exit";
        } else if (screen_id == 3) {
            screen_name = "WordSearch: Game";
        } else if (screen_id == 4) {
            screen_name = "WordSearch: Game Over";
        } else if (screen_id == 1) {
            screen_name = "WordSearch: Help";
        } else if (screen_id == 0) {
            screen_name = "WordSearch: Home";
        } else if (screen_id == 5) {
            screen_name = "WordSearch: Game List";
        } else if (screen_id == 6) {
            screen_name = "WordSearch: Change Name";
        }
        return screen_name;
    }

    /**
     * This method will return the theme name of the given theme_id.
     * 
     * @param theme_id
     * @param ctx
     * @return String
     */
    public static String getThemename(int theme_id, Activity ctx) {
        // Indexes THEME_NAMES directly, so an id outside the array's range throws
        // ArrayIndexOutOfBoundsException instead of returning a default.
        String theme_name = MyConstants.THEME_NAMES[theme_id];
        return theme_name;
    }

    // Get the country code of the current user.
    public static String getCountryCode(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Sources are tried in order: SIM country, network country, the value Storage kept, then
        // the default locale; null and empty both count as missing.
        String countryCode = telephonyManager.getSimCountryIso();
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = telephonyManager.getNetworkCountryIso();
        }
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = Storage.getCountryCode();

        }
        if (countryCode == null || countryCode.length() == 0) {
            // A two-letter lowercase code such as "us", as telephony gives. It can be empty when
            // the locale has no country.
            countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.US);
        } else {
            // Only a value from telephony or Storage is written back; a locale fallback is never
            // stored, so a later call still tries the SIM and network first.
            Storage.setCountryCode(countryCode);
        }
        return countryCode;
    }

    public static int getColorCodeImage(int themeName) {
        // Theme ids 0 to 9 each pick a color resource; any other id leaves 0, which is not a valid
        // resource id.
        int colorCode = 0;
        if (themeName == 0) {
            colorCode = R.color.dictionary_img;
        } else if (themeName == 1) {
            colorCode = R.color.people_img;
        } else if (themeName == 2) {
            colorCode = R.color.world_img;
        } else if (themeName == 3) {
            colorCode = R.color.kids_img;
        } else if (themeName == 4) {
            colorCode = R.color.brands_img;
        } else if (themeName == 5) {
            colorCode = R.color.hollywood_img;
        } else if (themeName == 6) {
            colorCode = R.color.hungry_img;
        } else if (themeName == 7) {
            colorCode = R.color.science_img;
        } else if (themeName == 8) {
            colorCode = R.color.sports_img;
        } else if (themeName == 9) {
            colorCode = R.color.nature_img;
        }
        return colorCode;
    }

    public static int getColorCodeText(int themeName) {
        // Uses the same theme numbering as getColorCodeImage, so 3 gives the kids text color, and
        // out-of-range ids return 0.
        int colorCode = 0;
        if (themeName == 0) {
            colorCode = R.color.dictionary_text;
        } else if (themeName == 1) {
            colorCode = R.color.people_text;
        } else if (themeName == 2) {
            colorCode = R.color.world_text;
        } else if (themeName == 3) {
            colorCode = R.color.kids_text;
        } else if (themeName == 4) {
            colorCode = R.color.brands_text;
        } else if (themeName == 5) {
            colorCode = R.color.hollywood_text;
        } else if (themeName == 6) {
            colorCode = R.color.hungry_text;
        } else if (themeName == 7) {
            colorCode = R.color.science_text;
        } else if (themeName == 8) {
            colorCode = R.color.sports_text;
        } else if (themeName == 9) {
            colorCode = R.color.nature_text;
        }
        return colorCode;
    }

    public static int getListChildSelector(int themeName) {
        // Picks the list-row selector drawable for the theme; id 6 maps to food_selector while its
        // colors use the hungry names, and unknown ids return 0.
        int selectorId = 0;
        if (themeName == 0) {
            selectorId = R.drawable.dictionary_selector;
        } else if (themeName == 1) {
            selectorId = R.drawable.people_selector;

        } else if (themeName == 2) {
            selectorId = R.drawable.world_selector;
        } else if (themeName == 3) {
            selectorId = R.drawable.kids_selector;
        } else if (themeName == 4) {
            selectorId = R.drawable.brands_selector;
        } else if (themeName == 5) {
            selectorId = R.drawable.hollywood_selector;
        } else if (themeName == 6) {
            selectorId = R.drawable.food_selector;
        } else if (themeName == 7) {
            selectorId = R.drawable.science_selector;
        } else if (themeName == 8) {
            selectorId = R.drawable.sports_selector;
        } else if (themeName == 9) {
            selectorId = R.drawable.nature_selector;
        }
        return selectorId;
    }

}
