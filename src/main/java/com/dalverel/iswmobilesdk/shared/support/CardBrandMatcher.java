package com.dalverel.iswmobilesdk.shared.support;

import android.util.SparseArray;

import com.dalverel.iswmobilesdk.R;

import java.util.regex.Pattern;

/**
 * Picks a card brand from a card number and returns it as the drawable resource id used to show
 * that brand.
 */
public final class CardBrandMatcher {

    // Order in which brands are tried; a number fitting several patterns gets the first one.
    private static final int[] BRAND_ORDER = {
            R.drawable.isw_ic_card_mc,
            R.drawable.isw_ic_card_visa,
            R.drawable.isw_ic_card_american_express,
            R.drawable.isw_ic_card_diners_club,
            R.drawable.isw_ic_card_jcb,
            R.drawable.isw_ic_card_unionpay,
            R.drawable.isw_ic_card_discover,
            R.drawable.isw_ic_card_maestro,
            R.drawable.isw_ic_card_verve
    };

    /**
     * Tries to find the matching card brand based on the given [pan]. If
     * [prefixMatch] is set to true, all regex matches will be done in "prefix"
     * mode, so they'll match if the card number starts with the pattern.
     * If prefixMatch is false, the pattern checks are run against complete
     * valid card inputs. Returns the empty card drawable when nothing matches.
     */
    public static int detectBrand(String pan, boolean prefixMatch) {
        // Both maps are rebuilt on every call, so every pattern is compiled again each time.
        SparseArray<Pattern> patterns = prefixMatch
                ? prefixPatterns()
                : validationPatterns();

        // try to compute card brand from the first characters of the pan
        int cardBrand = -1;

        // Brands are tried in BRAND_ORDER, not in drawable id order. A number matching two
        // patterns gets the brand listed first. For example, a prefix like "6221" fits both
        // unionpay "^62" and discover "^6[2345]xx" and resolves to unionpay.
        for (int i = 0; i < BRAND_ORDER.length; i++) {
            int key = BRAND_ORDER[i];

            // get the object by the key.
            Pattern pattern = patterns.get(key);

            // check if matches pan
            if (pattern.matcher(pan).find()) {
                cardBrand = key;
                break;
            }
        }

        // -1 marks "no match". An empty or unmatched pan returns the empty card drawable, never
        // -1.
        return cardBrand != -1 ? cardBrand : R.drawable.isw_ic_card_empty;
    }

    public static SparseArray<Pattern> prefixPatterns() {
        SparseArray<Pattern> patterns = new SparseArray<>();

        // Prefix patterns anchor only at the start, so partial input resolves early. For example,
        // "4" alone already gives visa.
        patterns.put(R.drawable.isw_ic_card_mc, Pattern.compile("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)"));

        patterns.put(R.drawable.isw_ic_card_visa, Pattern.compile("^4"));

        patterns.put(R.drawable.isw_ic_card_american_express, Pattern.compile("^3[47]"));

        patterns.put(R.drawable.isw_ic_card_diners_club, Pattern.compile("^3(?:0[0-5]|[68][0-9])"));

        patterns.put(R.drawable.isw_ic_card_jcb, Pattern.compile("^(?:2131|1800|35\\d{3})"));

        patterns.put(R.drawable.isw_ic_card_unionpay, Pattern.compile("^62"));

        patterns.put(R.drawable.isw_ic_card_discover, Pattern.compile("^6(?:011|[2345][0-9]{2})"));

        patterns.put(R.drawable.isw_ic_card_maestro, Pattern.compile("^(?:5018|5020|5038|5612|5893|6304|6759|6761|6762|6763|0604|6390|67\\d\\d)"));

        patterns.put(R.drawable.isw_ic_card_verve, Pattern.compile("^506"));

        return patterns;
    }

    public static SparseArray<Pattern> validationPatterns() {
        SparseArray<Pattern> patterns = new SparseArray<>();

        // Validation patterns add a length bound. Mastercard here is its 4-digit prefix plus up to
        // 12 digits, so 4 to 16 digits in all.
        patterns.put(R.drawable.isw_ic_card_mc, Pattern.compile("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{0,12}$"));

        // The optional 3-digit group lets this accept any length from 1 to 16 digits.
        patterns.put(R.drawable.isw_ic_card_visa, Pattern.compile("^4[0-9]{0,12}(?:[0-9]{3})?$"));

        patterns.put(R.drawable.isw_ic_card_american_express, Pattern.compile("^3[47][0-9]{0,13}$"));

        patterns.put(R.drawable.isw_ic_card_diners_club, Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{0,11}$"));

        patterns.put(R.drawable.isw_ic_card_jcb, Pattern.compile("^(?:2131|1800|35\\d{3})\\d{0,11}$"));

        // UnionPay needs 16 to 19 digits, so unlike most brands here a partly typed number never
        // validates.
        patterns.put(R.drawable.isw_ic_card_unionpay, Pattern.compile("^62[0-9]{14,17}$"));

        patterns.put(R.drawable.isw_ic_card_discover, Pattern.compile("^6(?:011|[2345][0-9]{2})[0-9]{0,12}$"));

        // Maestro needs a 4-digit prefix plus 8 to 15 digits, so 12 to 19 digits in all.
        patterns.put(R.drawable.isw_ic_card_maestro, Pattern.compile("^(?:5018|5020|5038|5612|5893|6304|6759|6761|6762|6763|0604|6390|67\\d\\d)[0-9]{8,15}$"));

        patterns.put(R.drawable.isw_ic_card_verve, Pattern.compile("^506[0-9]{0,16}$"));

        return patterns;
    }
}
