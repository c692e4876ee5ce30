// In-memory state of the server stand-in: settings and catalogues, users, sessions, balances and records.
package stubs.server;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final class User {
        int id;
        String username, email, firstName, lastName, phoneNumber, countryCode, countryId, gender, dateOfBirth;
        String defaultCurrency, defaultCurrencyCountryCode, passwordHash, pinHash, accountId, referrer, image, created;
        boolean emailVerified, emailPending, kycVerified, phoneVerified;
        final Map<String, Double> balances = new LinkedHashMap<>();
        final Map<String, String> addresses = new HashMap<>();
        final List<JsonObject> bankAccounts = new ArrayList<>();
    }

    final JsonObject settings = load("/stub-settings.json").getAsJsonObject();
    final JsonArray countries = load("/stub-countries.json").getAsJsonArray();
    final JsonObject banks = load("/stub-banks.json").getAsJsonObject();
    final JsonObject billers = load("/stub-billers.json").getAsJsonObject();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Object[]> sessions = new HashMap<>();      // token -> {userId, expiry millis}
    final Map<String, Object[]> resetTokens = new HashMap<>();   // email -> {token, expiry millis}
    final Map<String, JsonObject> deposits = new HashMap<>();    // reference -> deposit
    final List<JsonObject> ops = new ArrayList<>();              // account history, one entry per account side
    final List<JsonObject> feed = new ArrayList<>();             // activity feed per user
    final List<JsonObject> earnings = new ArrayList<>();
    final List<JsonObject> bills = new ArrayList<>();
    final List<JsonObject> withdrawals = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq;

    private static JsonElement load(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    int next() {
        return ++seq;
    }

    // Lookups

    User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User byAccount(String accountId) {
        for (User u : users.values()) {
            if (u.accountId.equals(accountId)) {
                return u;
            }
        }
        return null;
    }

    User account(String accountId) {
        User u = byAccount(accountId);
        if (u == null) {
            throw fail("Account not found");
        }
        return u;
    }

    User byId(String id) {
        return users.get(StubServer.toInt(id, -1));
    }

    /** A federated name ("name*domain"), a bare username, an account id or a deposit address. */
    User resolve(String address) {
        String name = address;
        if (address.contains("*")) {
            name = address.substring(0, address.indexOf('*'));
            if (!address.substring(address.indexOf('*') + 1).equalsIgnoreCase(domain())) {
                return null;
            }
        }
        User u = byName(name);
        if (u == null) {
            u = byAccount(address);
        }
        for (User o : users.values()) {
            if (u == null && o.addresses.containsValue(address)) {
                u = o;
            }
        }
        return u;
    }

    String domain() {
        return settings.get("federationDomain").getAsString();
    }

    JsonObject token(String code) {
        for (JsonElement e : settings.getAsJsonArray("tokens")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject bank(String idOrCode) {
        for (JsonElement e : banks.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "id").equals(idOrCode) || str(b, "code").equalsIgnoreCase(idOrCode)) {
                return b;
            }
        }
        return null;
    }

    JsonObject tokenOrFail(String code) {
        JsonObject t = token(code);
        if (t == null) {
            throw fail("Unknown asset " + code);
        }
        return t;
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonObject country(String id) {
        for (JsonElement e : countries) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // Rates: the settings hold the USD value of one unit of each asset and currency.

    double rate(String code) {
        JsonElement r = settings.getAsJsonObject("rates").get(code.toUpperCase());
        if (r == null) {
            throw fail("No rate for " + code);
        }
        return r.getAsDouble();
    }

    boolean hasRate(String code) {
        return code != null && settings.getAsJsonObject("rates").has(code.toUpperCase());
    }

    double convert(double amount, String from, String to) {
        return round(amount * rate(from) / rate(to));
    }

    double swapFee() {
        return settings.get("swapFeePercent").getAsDouble() / 100;
    }

    /** Price of selling one unit for another, after the swap fee; null when the pair cannot be swapped. */
    Double swapPrice(String sell, String buy) {
        JsonObject s = token(sell);
        JsonObject b = token(buy);
        if (s == null || b == null || s == b || !flag(s, "isSwappable") || !flag(b, "isSwappable")) {
            return null;
        }
        return rate(sell) / rate(buy) * (1 - swapFee());
    }

    static boolean isChainAddress(String address) {
        return isChainAddress(address, "BTC") || isChainAddress(address, "ETH");
    }

    static boolean isChainAddress(String address, String chain) {
        return chain.equals("BTC") ? address.matches("bc1[02-9ac-hj-np-z]{11,71}|[13][1-9A-HJ-NP-Za-km-z]{25,34}")
                : chain.equals("ETH") && address.matches("0x[0-9a-fA-F]{40}");
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(7, RoundingMode.HALF_UP).doubleValue();
    }

    static String plain(double v) {
        return BigDecimal.valueOf(round(v)).stripTrailingZeros().toPlainString();
    }

    // Money

    double balance(User u, String asset) {
        Double b = u.balances.get(asset);
        return b == null ? 0 : b;
    }

    void credit(User u, String asset, double amount) {
        u.balances.put(asset, round(balance(u, asset) + amount));
    }

    void debit(User u, String asset, double amount) {
        if (!u.balances.containsKey(asset) || balance(u, asset) + 1e-9 < amount) {
            throw fail("Insufficient " + asset + " balance");
        }
        u.balances.put(asset, round(balance(u, asset) - amount));
    }

    void checkPin(User u, String pin) {
        if (u.pinHash == null) {
            throw fail("Please create a transaction PIN first");
        }
        if (!hash(pin).equals(u.pinHash)) {
            throw fail("Invalid PIN");
        }
    }

    void needEmailVerified(User u) {
        if (!u.emailVerified) {
            throw fail("Please verify your email address first");
        }
    }

    /** Pays the commission share of a fee to each referrer level above the payer. */
    void chargeFee(User payer, String asset, double fee, String reference, String mode) {
        JsonArray levels = settings.getAsJsonArray("commissionRates");
        User up = payer.referrer == null ? null : byName(payer.referrer);
        for (int level = 1; up != null && level <= levels.size() && fee > 0; level++) {
            double share = round(fee * levels.get(level - 1).getAsDouble());
            if (share > 0) {
                credit(up, asset, share);
                earnings.add(obj("id", next(), "userId", up.id, "amount", share, "currency", asset, "mode", mode,
                        "created", now(), "transactionReference", reference, "earningType", "commission",
                        "referrerLevel", level, "fromUser", payer.username));
                note(up, "commission", "You earned " + plain(share) + " " + asset + " commission on a "
                        + mode + " by " + payer.username);
            }
            up = up.referrer == null ? null : byName(up.referrer);
        }
    }

    /** All the user has earned, in the user's default currency. */
    double totalEarnings(User u) {
        double total = 0;
        for (JsonObject e : earnings) {
            total += e.get("userId").getAsInt() == u.id ? fiat(u, str(e, "currency"), num(e, "amount")) : 0;
        }
        return round(total);
    }

    /** Fiat value of an amount in the user's default currency (0 when either has no rate). */
    double fiat(User u, String asset, double amount) {
        return hasRate(asset) && hasRate(u.defaultCurrency) ? convert(amount, asset, u.defaultCurrency) : 0;
    }

    // Records

    void note(User u, String type, String memo) {
        feed.add(obj("id", next(), "created", now(), "userId", u.id, "type", type, "memo", memo));
    }

    /** One history entry as seen from the given account. */
    void op(String account, String hash, String type, String from, String to, String asset, double amount, String memo) {
        ops.add(obj("account", account, "type", type, "from", from, "to", to, "asset", asset,
                "amount", plain(amount), "transactionDate", iso(), "hash", hash, "sourceAccount", from,
                "funder", from, "pagingToken", String.valueOf(next()), "memo", memo));
    }

    static <T> List<T> newestFirst(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    // Sessions and mailed tokens

    String login(User u) {
        String token = hex(16);
        sessions.put(token, new Object[]{u.id, System.currentTimeMillis() + minutes("sessionMinutes")});
        return token;
    }

    String sessionExpiry(String token) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date((Long) sessions.get(token)[1]));
    }

    User session(String token) {
        Object[] s = token == null ? null : sessions.get(token);
        if (s == null || (Long) s[1] < System.currentTimeMillis()) {
            throw new StubServer.ApiError(401, "4", "Login token has expired");
        }
        return users.get((Integer) s[0]);
    }

    void expireLogins() {
        sessions.values().forEach(s -> s[1] = 0L);
    }

    private long minutes(String key) {
        return settings.get(key).getAsLong() * 60_000L;
    }

    String issueResetToken(User u) {
        String token = String.valueOf(100000 + random.nextInt(900000));
        resetTokens.put(u.email.toLowerCase(), new Object[]{token, System.currentTimeMillis() + minutes("resetTokenMinutes")});
        // The reset token is printed to standard output, not mailed to the user. A test can read
        // it there or through resetTokenFor.
        System.out.println("[stub mail] to " + u.email + ": your reset token is " + token);
        return token;
    }

    String resetTokenFor(String email) {
        Object[] t = resetTokens.get(email.toLowerCase());
        return t == null ? null : (String) t[0];
    }

    /** Checks and uses up the mailed token; returns its user. */
    User useResetToken(String email, String token) {
        Object[] t = resetTokens.get(email.toLowerCase());
        User u = byEmail(email);
        if (u == null || t == null || !t[0].equals(token) || (Long) t[1] < System.currentTimeMillis()) {
            throw fail("Invalid or expired reset token");
        }
        resetTokens.remove(email.toLowerCase());
        return u;
    }

    boolean confirmEmail(String email) {
        User u = byEmail(email);
        if (u == null || !u.emailPending) {
            return false;
        }
        u.emailVerified = true;
        u.emailPending = false;
        note(u, "email", "Your email address has been verified");
        return true;
    }

    boolean receiveOnChain(String address, double amount) {
        for (User u : users.values()) {
            for (Map.Entry<String, String> a : u.addresses.entrySet()) {
                if (a.getValue().equals(address)) {
                    credit(u, a.getKey(), amount);
                    op(u.accountId, reference("TX"), "payment", address, u.accountId, a.getKey(), amount, "");
                    note(u, "receive", "You received " + plain(amount) + " " + a.getKey() + " at " + address);
                    return true;
                }
            }
        }
        return false;
    }

    boolean settleWithdrawal(String reference, boolean paid) {
        for (JsonObject w : withdrawals) {
            if (str(w, "reference").equals(reference) && str(w, "status").equals("PENDING")) {
                User u = users.get(w.get("userId").getAsInt());
                w.addProperty("status", paid ? "COMPLETED" : "FAILED");
                if (!paid) {
                    credit(u, str(w, "assetCode"), num(w, "debited"));
                }
                note(u, "withdrawal", "Withdrawal " + reference + (paid ? " completed" : " failed and was refunded"));
                return true;
            }
        }
        return false;
    }

    // Ids, hashes and dates

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    String randomOf(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    String reference(String prefix) {
        return prefix + hex(6).toUpperCase();
    }

    static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stub:" + text).getBytes(StandardCharsets.UTF_8));
            return new java.math.BigInteger(1, d).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String iso() {
        return OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"));
    }
}
