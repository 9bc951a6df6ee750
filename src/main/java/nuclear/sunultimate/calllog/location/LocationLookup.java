/*
 * Stateless static lookup: it parses the number against the locale's country, then asks the
 * offline geocoder and the carrier mapper for names in that locale. When parsing fails, it returns
 * empty strings instead.
 */
package nuclear.sunultimate.calllog.location;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

/**
 * Finds where a number is registered and its carrier from libphonenumber's data, reading numbers
 * without a country code as numbers of the context locale's country.
 */
public final class LocationLookup {

    private LocationLookup() {
    }

    public static LocationInfo lookup(Context context, String number) {
        // The same locale serves as the default region for parsing and as the language of the
        // returned names.
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            // A number without a leading + is read as a number of the locale's country, while a
            // number with a + keeps its own country code.
            Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(number, locale.getCountry());
            return new LocationInfo(
                    PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(parsed, locale),
                    PhoneNumberToCarrierMapper.getInstance().getNameForNumber(parsed, locale));
        } catch (NumberParseException e) {
            // Text that cannot be parsed gives an empty location and an empty carrier rather than
            // an exception.
            return new LocationInfo("", "");
        }
    }
}
