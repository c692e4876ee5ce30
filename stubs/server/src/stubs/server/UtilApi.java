// Utility endpoints of the server stand-in: tokens, countries, user lookup, version check and the geo-IP answer.
package stubs.server;

import static stubs.server.State.str;
import static stubs.server.StubServer.err;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.InetAddress;

final class UtilApi {

    private final State state;

    UtilApi(StubServer s) {
        state = s.state;
        s.open("GET", "json", this::geoIp);
        s.open("GET", "util/country", r -> ok(state.countries));
        s.open("GET", "util/tokens/*", this::tokens);
        s.open("POST", "util/check-version-update", this::versionCheck);
        s.get("util/find-user/*", this::findUser);
    }

    /** Answers in the geo-IP service's own format (no envelope); loopback callers get the configured place. */
    private JsonObject geoIp(StubServer.Req r) {
        boolean loopback;
        try {
            loopback = InetAddress.getByName(r.remote).isLoopbackAddress();
        } catch (Exception e) {
            loopback = false;
        }
        // This stub never looks anything up, unlike a real geo-IP lookup: only a loopback caller
        // gets a success answer, built from the fixed geoip settings, and any other address gets
        // the reserved-range failure.
        if (!loopback) {
            return obj("status", "fail", "message", "reserved range", "query", r.remote);
        }
        JsonObject o = obj("status", "success");
        state.settings.getAsJsonObject("geoip").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("query", r.remote);
        return o;
    }

    /** Every token, flagged isAdded when the given user holds it; payment channels in meta. */
    private JsonObject tokens(StubServer.Req r) {
        State.User u = state.byId(r.p(0));
        JsonArray list = new JsonArray();
        for (JsonElement e : state.settings.getAsJsonArray("tokens")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("isAdded", u != null && u.balances.containsKey(str(t, "code")));
            t.remove("default");
            list.add(t);
        }
        JsonObject o = ok(list);
        o.add("meta", obj("paymentChannels", state.settings.getAsJsonObject("paymentChannels")));
        return o;
    }

    /** No message on success: the app drops version replies that carry one. */
    private JsonObject versionCheck(StubServer.Req r) {
        JsonObject policy = state.settings.getAsJsonObject("versionPolicy");
        int version = StubServer.toInt(r.s("appVersion"), 0);
        return ok(obj("isUpdateAvailable", version < policy.get("latestVersionCode").getAsInt(),
                "currentVersionMandatory", version < policy.get("minimumVersionCode").getAsInt(),
                "latestVersionCode", policy.get("latestVersionCode").getAsInt()));
    }

    private JsonObject findUser(StubServer.Req r) {
        State.User u = state.resolve(r.p(0));
        if (u == null) {
            return err("No user found for " + r.p(0), null);
        }
        return ok(obj("id", u.id, "username", u.username, "firstName", u.firstName, "lastName", u.lastName,
                "email", u.email, "phoneNumber", u.phoneNumber, "countryCode", u.countryCode,
                "defaultCurrency", u.defaultCurrency, "accountId", u.accountId, "invitationCode", u.username,
                "federatedAddress", u.username + "*" + state.domain(), "hasMultiSig", false));
    }
}
