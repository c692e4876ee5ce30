// Stand-in for the Sinch verification SDK's number helper: local E.164 formatting for a few countries.
package com.sinch.verification;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class PhoneNumberUtils {
    private static final Map<String, String> CALLING_CODES = new HashMap<>();

    static {
        CALLING_CODES.put("NG", "234");
        CALLING_CODES.put("GH", "233");
        CALLING_CODES.put("KE", "254");
        CALLING_CODES.put("US", "1");
        CALLING_CODES.put("GB", "44");
        CALLING_CODES.put("ZA", "27");
        CALLING_CODES.put("IN", "91");
    }

    private PhoneNumberUtils() {
    }

    /**
     * Returns "+" and digits; a number without "+" gets the country's calling code (leading 0
     * dropped). Null when the number is null or the country is not known.
     */
    public static String formatNumberToE164(String number, String countryIso) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("\\D", "");
        if (number.trim().startsWith("+")) {
            return "+" + digits;
        }
        String callingCode = countryIso == null ? null
                : CALLING_CODES.get(countryIso.trim().toUpperCase(Locale.ROOT));
        if (callingCode == null) {
            return null;
        }
        if (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return "+" + callingCode + digits;
    }
}
