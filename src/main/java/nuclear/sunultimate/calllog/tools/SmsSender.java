/*
 * One shared instance with no state, holding the theme choice and the number cleanup used by
 * screens such as Home.
 */
package nuclear.sunultimate.calllog.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneNumberUtils;

import nuclear.sunultimate.calllog.R;

/**
 * Shared helpers of the screens: the app theme and the dialable part of a typed number.
 */
public class SmsSender {
    private static final SmsSender INSTANCE = new SmsSender();

    public static SmsSender getInstance() {
        return INSTANCE;
    }

    public int getThemeId(Context context, SharedPreferences shp) {
        // The context and preferences are not consulted, so every screen gets AppTheme.
        return R.style.AppTheme;
    }

    /**
     * The dialable characters of the text, e.g. "(010) 555-12" gives "01055512"; empty when none.
     */
    public String toPhoneNumber(String text) {
        // stripSeparators drops spaces, dashes and brackets but keeps digits and dial characters
        // such as + and *.
        return PhoneNumberUtils.stripSeparators(text);
    }
}
