/*
 * Sends user-profile data to Mixpanel: updateUserProfile pulls name, phone and email out of a
 * login response, tracks them as the profile event, then sets the same values as people properties
 * through sendPeopleProfileAnalytics.
 */
package com.evvefen.app.analytics;

import com.evvefen.app.KBXWalletApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MixPanelAnalyticsHelper {

    public static Map<String, Object> getMapFromJsonObject(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            for (int i = 0; i < jsonObject.names().length(); i++) {
                String key = jsonObject.names().getString(i);
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    public static void sendPeopleProfileAnalytics(String eventName, JSONObject bundle) {

        // The JSON object is turned into a map with the same logic as
        // AnalyticsManager.getMapFromJsonObject, so an object with no keys gives an empty map.
        KBXWalletApplication.getMixPanelAPI().getPeople().setMap(getMapFromJsonObject(bundle));


    }

    public static void updateUserProfile(JSONObject profile) {
        try {
            JSONObject mixPanelObject = new JSONObject();
            try {

                // Each field is read along data.login.user, and the first missing step throws and
                // skips the remaining reads. If phoneNumber is absent, the object keeps only
                // first_name and last_name.
                mixPanelObject.put(AnalyticsConstants.FIRST_NAME_PARAM, profile.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("firstName"));
                mixPanelObject.put(AnalyticsConstants.LAST_NAME_PARAM, profile.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("lastName"));
                mixPanelObject.put(AnalyticsConstants.MOBILE_PARAM, profile.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("phoneNumber"));
                mixPanelObject.put(AnalyticsConstants.EMAIL_PARAM, profile.getJSONObject("data").getJSONObject("login").getJSONObject("user").getString("email"));
            } catch (Exception e) {

            }
            // The possibly partial object is still tracked and set, and any failure here is
            // swallowed without logging.
            KBXWalletApplication.getMixPanelAPI().track(AnalyticsConstants.PROFILE_EVENT, mixPanelObject);
            MixPanelAnalyticsHelper.sendPeopleProfileAnalytics(AnalyticsConstants.PROFILE_EVENT, mixPanelObject);

        } catch (Exception e) {

        }
    }
}
