// User endpoints of the server stand-in: sign-up, login, password, PINs, reset tokens, profile, referrals.
package stubs.server;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserApi {

    private final State state;

    UserApi(StubServer s) {
        state = s.state;
        s.open("POST", "user/signup", this::signUp);
        s.open("POST", "user/login", this::login);
        s.open("POST", "user/request-reset-token", this::requestResetToken);
        s.open("POST", "user/reset-password", this::resetPassword);
        s.open("POST", "user/reset-pin", this::resetPin);
        s.post("user/change-password", this::changePassword);
        s.post("user/create-pin", this::createPin);
        s.post("user/change-pin", this::changePin);
        s.post("user/verify-email", this::verifyEmail);
        s.post("user/get-user-details", r -> ok(obj("user", userJson(state, r.user))));
        s.post("user/update-user-data", this::updateUserData);
        s.post("user/change-profile-picture", this::setPicture);
        s.post("user/get-profile-picture", this::getPicture);
        s.get("user/downline/*/*/*", this::downlines);
        s.get("user/withdraw-requests/*/*/*", r -> StubServer.page(mine(state.withdrawals, r.p(0)), r.p(1), r.p(2), null));
        s.get("user/bill-payments/*/*/*", r -> StubServer.page(mine(state.bills, r.p(0)), r.p(1), r.p(2), null));
    }

    /** The user object as login, sign-up and details return it. */
    static JsonObject userJson(State state, State.User u) {
        return obj("id", u.id, "username", u.username, "firstName", u.firstName, "lastName", u.lastName,
                "email", u.email, "phoneNumber", u.phoneNumber, "countryCode", u.countryCode, "countryId", u.countryId,
                "gender", u.gender, "dateOfBirth", u.dateOfBirth, "defaultCurrency", u.defaultCurrency,
                "defaultCurrencyCountryCode", u.defaultCurrencyCountryCode, "invitationCode", u.username,
                "referrerUsername", u.referrer == null ? "" : u.referrer,
                "federatedAddress", u.username + "*" + state.domain(), "accountId", u.accountId,
                "hasMultiSig", false, "hasPin", u.pinHash != null, "emailVerified", u.emailVerified,
                "kycVerified", u.kycVerified, "phoneVerified", u.phoneVerified, "created", u.created);
    }

    static List<JsonObject> mine(List<JsonObject> records, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : State.newestFirst(records)) {
            if (o.get("userId").getAsString().equals(userId)) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject signUp(StubServer.Req r) {
        String username = r.need("username");
        String email = r.need("email");
        String password = r.need("password");
        r.need("firstName");
        r.need("lastName");
        if (username.length() > 40 || !username.matches("[A-Za-z0-9._-]+")) {
            throw fail("Username may only contain letters, digits, dots, dashes and underscores");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail("Invalid email address");
        }
        if (state.byName(username) != null) {
            throw fail("Username " + username + " is already taken");
        }
        if (state.byEmail(email) != null) {
            throw fail("An account with this email already exists");
        }
        State.User referrer = r.has("referrerUsername") ? state.byName(r.s("referrerUsername")) : null;
        if (r.has("referrerUsername") && referrer == null) {
            throw fail("Referrer " + r.s("referrerUsername") + " does not exist");
        }
        State.User u = new State.User();
        u.id = state.users.size() + 1;
        u.username = username;
        u.email = email;
        u.passwordHash = State.hash(password);
        u.firstName = r.s("firstName");
        u.lastName = r.s("lastName");
        u.phoneNumber = r.s("phoneNumber");
        u.countryCode = r.s("countryCode");
        u.countryId = r.s("countryId");
        u.gender = r.s("gender");
        u.dateOfBirth = r.s("dateOfBirth");
        u.defaultCurrency = r.has("defaultCurrency") ? r.s("defaultCurrency").toUpperCase() : "USD";
        u.defaultCurrencyCountryCode = r.s("defaultCurrencyCountryCode");
        u.referrer = referrer == null ? null : referrer.username;
        u.created = State.now();
        do {
            u.accountId = "G" + state.randomOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567", 55);
        } while (state.byAccount(u.accountId) != null);
        for (JsonElement t : state.settings.getAsJsonArray("tokens")) {
            if (State.flag(t.getAsJsonObject(), "default")) {
                u.balances.put(State.str(t.getAsJsonObject(), "code"), 0.0);
            }
        }
        state.users.put(u.id, u);
        state.note(u, "signup", "Welcome, " + u.firstName + "! Your wallet is ready");
        if (referrer != null) {
            state.note(referrer, "referral", u.username + " signed up with your referral");
        }
        return ok(obj("user", userJson(state, u)), "Account created successfully");
    }

    private JsonObject login(StubServer.Req r) {
        String name = r.need("email");
        State.User u = state.byEmail(name) != null ? state.byEmail(name) : state.byName(name);
        if (u == null || !State.hash(r.s("password")).equals(u.passwordHash)) {
            throw fail("Invalid login details");
        }
        String token = state.login(u);
        JsonObject login = obj("id", state.next(), "user", userJson(state, u), "loginToken", token,
                "expiry", state.sessionExpiry(token), "loginTime", State.now());
        return ok(obj("login", login, "country", state.country(u.countryId)), "Login successful");
    }

    private JsonObject changePassword(StubServer.Req r) {
        if (!State.hash(r.s("oldPassword")).equals(r.user.passwordHash)) {
            throw fail("Your current password is incorrect");
        }
        r.user.passwordHash = State.hash(r.need("newPassword"));
        return ok(obj(), "Password changed successfully");
    }

    private static String pin(StubServer.Req r, String key) {
        String pin = r.need(key);
        if (!pin.matches("[0-9]{4,8}")) {
            throw fail("A PIN is 4 to 8 digits");
        }
        return State.hash(pin);
    }

    private JsonObject createPin(StubServer.Req r) {
        if (r.user.pinHash != null) {
            throw fail("You already have a PIN; change or reset it instead");
        }
        r.user.pinHash = pin(r, "pin");
        return ok(obj("user", userJson(state, r.user)), "PIN created successfully");
    }

    private JsonObject changePin(StubServer.Req r) {
        state.checkPin(r.user, r.s("oldPin"));
        r.user.pinHash = pin(r, "newPin");
        return ok(obj(), "PIN changed successfully");
    }

    private JsonObject requestResetToken(StubServer.Req r) {
        State.User u = state.byEmail(r.need("emailAddress"));
        if (u == null) {
            throw fail("No account uses this email address");
        }
        state.issueResetToken(u);
        return ok(obj("resetToken", obj("id", state.next(), "userId", u.id, "emailAddress", u.email)),
                "A reset token has been sent to your email");
    }

    private JsonObject resetPassword(StubServer.Req r) {
        String password = r.need("newPassword");
        State.User u = state.useResetToken(r.need("emailAddress"), r.need("resetToken"));
        u.passwordHash = State.hash(password);
        return ok(obj(), "Password reset successfully");
    }

    private JsonObject resetPin(StubServer.Req r) {
        String pin = pin(r, "newPin");
        State.User u = state.useResetToken(r.need("emailAddress"), r.need("resetToken"));
        u.pinHash = pin;
        return ok(obj(), "PIN reset successfully");
    }

    private JsonObject verifyEmail(StubServer.Req r) {
        if (r.user.emailVerified) {
            return ok(obj(), "Your email address is already verified");
        }
        r.user.emailPending = true;
        // No mail goes out in this stub, although the reply below says a link was sent: the
        // message is only printed to standard output, and emailPending is set without any link
        // being issued.
        System.out.println("[stub mail] to " + r.user.email + ": open the link to verify your email");
        return ok(obj(), "A verification link has been sent to " + r.user.email);
    }

    /** Flags the app reports (phone check, KYC) and profile settings; email verification stays server-side.
     * Currencies without a rate are kept; their fiat values show as 0. */
    private JsonObject updateUserData(StubServer.Req r) {
        State.User u = r.user;
        if (r.has("defaultCurrency")) {
            u.defaultCurrency = r.s("defaultCurrency").toUpperCase();
        }
        if (r.has("defaultCurrencyCountryCode")) {
            u.defaultCurrencyCountryCode = r.s("defaultCurrencyCountryCode");
        }
        if (r.has("phoneVerified")) {
            u.phoneVerified = Boolean.parseBoolean(r.s("phoneVerified"));
        }
        if (r.has("kycVerified")) {
            u.kycVerified = Boolean.parseBoolean(r.s("kycVerified"));
        }
        if (r.has("gender")) {
            u.gender = r.s("gender");
        }
        if (r.has("dateOfBirth")) {
            u.dateOfBirth = r.s("dateOfBirth");
        }
        return ok(obj("user", userJson(state, u)), "Profile updated");
    }

    private JsonObject setPicture(StubServer.Req r) {
        r.user.image = r.need("image");
        return ok(obj("image", obj("image", r.user.image, "user", userJson(state, r.user))), "Profile picture updated");
    }

    /** The picture record with the user's flags, which the profile screen refreshes from; "" when none is set. */
    private JsonObject getPicture(StubServer.Req r) {
        return ok(obj("image", obj("image", r.user.image == null ? "" : r.user.image, "user", userJson(state, r.user))));
    }

    /** Users below the given one, level by level, as deep as commissions are paid. */
    private JsonObject downlines(StubServer.Req r) {
        State.User top = state.byName(r.p(0));
        if (top == null) {
            throw fail("User not found");
        }
        List<JsonObject> rows = new ArrayList<>();
        List<String> level = List.of(top.username);
        int depth = state.settings.getAsJsonArray("commissionRates").size();
        for (int n = 1; n <= depth && !level.isEmpty(); n++) {
            List<String> below = new ArrayList<>();
            for (State.User u : State.newestFirst(new ArrayList<>(state.users.values()))) {
                if (u.referrer != null && level.contains(u.referrer)) {
                    below.add(u.username);
                    rows.add(obj("id", String.valueOf(u.id), "username", u.username, "code", u.username,
                            "level", n, "created", u.created));
                }
            }
            level = below;
        }
        return StubServer.page(rows, r.p(1), r.p(2), obj("totalDownlines", rows.size(), "totalEarnings", state.totalEarnings(top)));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
