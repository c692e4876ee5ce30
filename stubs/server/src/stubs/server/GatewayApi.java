// Stand-in for the card-payment gateway behind the SDK (com.dalverel.iswmobilesdk), served under
// <server>/isw/, where the system property isw.server.url points the SDK's hosts. It is a payment
// service: the steps before payment (token, merchant options, card BIN config, PIN, OTP, 3-D Secure,
// wallet, USSD issuers and code, QR code, status) are answered from the request; the final payment
// answers unpaid unless a test sets GatewayApi.paid. Card data comes RSA-encrypted with this
// gateway's key, which the SDK takes from the system property isw.card.key (see cardKey()).
package stubs.server;

import static stubs.server.State.str;
import static stubs.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.time.YearMonth;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

public final class GatewayApi {

    /** Set by tests only: the final payment step then answers paid ("00") instead of unpaid. */
    public static boolean paid;

    static final String NOT_PAID = "99";

    /** A refused request: HTTP code, gateway response code and description. */
    private static final class Refusal extends RuntimeException {
        final int code;
        final String responseCode;

        Refusal(int code, String responseCode, String message) {
            super(message);
            this.code = code;
            this.responseCode = responseCode;
        }
    }

    private final State state;
    private final KeyPair cardKeys;
    private final Map<String, JsonObject> tokens = new HashMap<>();     // access token -> merchant
    private final Map<Integer, JsonObject> payments = new HashMap<>();  // paymentId -> card payment
    private final Map<String, JsonObject> codes = new HashMap<>();      // merchant reference -> USSD/QR code
    private final Set<String> paidReferences = new HashSet<>();         // transaction references answered "00"

    GatewayApi(StubServer s) {
        state = s.state;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            cardKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Modulus (hex) of the public key the SDK encrypts card data with, for isw.card.key. */
    public String cardKey() {
        return ((RSAPublicKey) cardKeys.getPublic()).getModulus().toString(16);
    }

    /** Whether this gateway answered the payment with this transaction reference paid ("00"). */
    boolean isPaid(String reference) {
        return paidReferences.contains(reference);
    }

    /** The OTP last sent to the card holder for this payment, or null. */
    public String otpFor(int paymentId) {
        synchronized (state) {
            JsonObject p = payments.get(paymentId);
            return p == null || !p.has("otp") ? null : str(p, "otp");
        }
    }

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/isw/", "");
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/isw/";
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        int code = 200;
        String type = "application/json";
        String out;
        try {
            synchronized (state) {
                Object answer = route(ex.getRequestMethod() + " " + path, auth, query, text, base);
                out = answer.toString();
                type = answer instanceof JsonElement ? type : "text/html";
            }
        } catch (Refusal e) {
            code = e.code;
            out = obj("responseCode", e.responseCode, "responseDescription", e.getMessage()).toString();
        } catch (RuntimeException e) {
            code = 500;
            out = obj("responseCode", "10500", "responseDescription", String.valueOf(e.getMessage())).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String call, String auth, Map<String, String> query, String text, String base) {
        if (call.equals("POST passport/oauth/token")) {
            return token(auth, form(text));
        }
        // The 3-D Secure pages are opened by the card holder's browser, which sends no token.
        if (call.equals("POST collections/api/v1/cardinal/acs")) {
            return acs(form(text));
        }
        if (call.equals("POST collections/api/v1/cardinal/callback")) {
            return authenticated(form(text));
        }
        JsonObject merchant = tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (merchant == null) {
            throw new Refusal(401, "10401", "Unauthorized");
        }
        JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        switch (call) {
            case "GET collections/api/v1/sdk/merchant-details":
                return merchantDetails(merchant);
            case "POST collections/api/v1/sdk/wallets":
                return wallet(str(body, "username"), str(body, "password"));
            case "GET collections/api/v1/ussd/issuers/NG":
                return issuers();
            case "POST collections/api/v1/sdk/ussd/generate":
                return code(merchant, body, "USSD");
            case "POST collections/api/v1/sdk/qr/generate":
                return code(merchant, body, "QR");
            case "GET collections/api/v1/gettransaction.json":
                return status(merchant, query);
            case "POST collections/api/v2/merchantbins":
                return binConfig(card(str(body, "authData"), ""));
            case "POST collections/api/v2/pay":
                return pay(body, base);
            case "POST collections/api/v2/pay/authenticateToken":
                return otp(body);
            case "GET collections/api/v1/payments/cardinalCallBackStatus":
                JsonObject p = payment(query.get("paymentId"), "3ds");
                return p.get("authenticated").getAsBoolean()
                        ? answer(p, "T0", "Authentication completed") : answer(p, "T1", "Awaiting authentication");
            case "POST collections/api/v1/pay/authenticateCardinal":
                JsonObject visa = payment(str(body, "paymentId"), "3ds");
                sameCard(visa, body);
                return visa.get("authenticated").getAsBoolean()
                        ? settle(visa) : answer(visa, "T1", "Card holder authentication not completed");
            default:
                throw new Refusal(404, "10404", "Not found");
        }
    }

    private static Refusal refused(String message) {
        return new Refusal(400, "10400", message);
    }

    // Merchant

    private JsonObject token(String auth, Map<String, String> form) {
        JsonObject config = state.settings.getAsJsonObject("config");
        String credentials = str(config, "iswDepositClientId") + ":" + str(config, "iswDepositSecretKey");
        String expected = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        if (!auth.equals(expected) || !"client_credentials".equals(form.get("grant_type"))) {
            throw new Refusal(401, "10401", "Invalid client credentials");
        }
        String token = state.hex(16);
        tokens.put(token, obj("merchantCode", str(config, "iswDepositClientCode")));
        // This stub stores each token for the whole run and never checks it against the expires_in
        // it announces. An OAuth server stops accepting a token once expires_in seconds have
        // passed, but this stub keeps accepting it.
        return obj("access_token", token, "token_type", "bearer", "scope", form.get("scope"), "expires_in", 43199);
    }

    private JsonObject merchantDetails(JsonObject merchant) {
        JsonObject gateway = state.settings.getAsJsonObject("gateway");
        JsonArray options = new JsonArray();
        for (JsonElement e : gateway.getAsJsonArray("paymentOptions")) {
            options.add(obj("payableCode", str(merchant, "merchantCode") + "_" + e.getAsString(),
                    "providerCode", e.getAsString(), "enabled", true));
        }
        return obj("merchant", obj("name", str(gateway, "merchantName"), "logoUrl", null,
                "corporateApprovalStatus", "APPROVED", "settlementType", "DAILY"), "paymentOptions", options);
    }

    // Cards

    /** Card type settings by brand, from the PAN's leading digits; null when the gateway takes no such card. */
    private static JsonObject cardType(String pan) {
        String name = pan.startsWith("506") ? "Verve" : pan.matches("^(5[1-5]|2[2-7]).*") ? "Mastercard"
                : pan.startsWith("4") ? "Visa" : null;
        if (name == null) {
            return null;
        }
        return obj("cardTypeCode", name.toUpperCase(), "cardTypeName", name, "enabled", true,
                "supportsExpiryDate", true, "supportsCvv2", true, "supportsPin", name.equals("Verve"),
                "supportsOtp", !name.equals("Visa"), "supportsCardinalAuthentication", name.equals("Visa"),
                "supportsAccountType", false, "supportsFingerPrintAuthorization", false,
                "loyaltyEnabled", false, "loyaltyRedeemEnabled", false);
    }

    /** Decrypts "1Z<pan>Z<pin>Z<yymm>Z<cvv>"; a wallet card sends its hash as the PAN and its identifier. */
    private JsonObject card(String authData, String instrument) {
        String[] f;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, cardKeys.getPrivate());
            f = new String(cipher.doFinal(Base64.getMimeDecoder().decode(authData)), StandardCharsets.UTF_8).split("Z");
        } catch (Exception e) {
            throw refused("Card data cannot be read");
        }
        if (f.length != 5 || !f[0].equals("1")) {
            throw refused("Card data cannot be read");
        }
        JsonObject c = obj("pan", f[1], "pin", f[2], "expiry", f[3], "cvv", f[4]);
        if (!instrument.isEmpty()) {
            JsonObject stored = walletCard(instrument, f[1]);
            c.addProperty("pan", str(stored, "pan"));
            c.addProperty("expiry", str(stored, "expiryYear") + str(stored, "expiryMonth"));
        }
        if (!c.get("pan").getAsString().matches("\\d{12,19}")) {
            throw refused("Invalid card number");
        }
        return c;
    }

    private JsonObject binConfig(JsonObject card) {
        JsonObject type = cardType(str(card, "pan"));
        if (type == null) {
            throw refused("Card type is not supported");
        }
        return obj("issuer", obj("code", str(card, "pan").substring(0, 6), "name", type.get("cardTypeName")),
                "cardTypeGatewayConfiguration", type);
    }

    private JsonObject pay(JsonObject body, String base) {
        if (!str(body, "paymentId").isEmpty()) {
            // The same request again with its payment id: send the card holder a new OTP.
            JsonObject p = payment(str(body, "paymentId"), "otp");
            sameCard(p, body);
            p.addProperty("otp", state.randomOf("0123456789", 6));
            return otpStep(p);
        }
        JsonObject payment = body.has("payment") ? body.getAsJsonObject("payment") : new JsonObject();
        if (!payment.has("amount") || payment.get("amount").getAsLong() <= 0 || str(payment, "transactionReference").isEmpty()) {
            throw refused("Amount and transaction reference are required");
        }
        JsonObject card = card(str(body, "authData"), str(body, "instrumentIdentifier"));
        JsonObject type = cardType(str(card, "pan"));
        if (type == null) {
            throw refused("Card type is not supported");
        }
        String expiry = str(card, "expiry");
        if (!expiry.matches("\\d\\d(0[1-9]|1[0-2])")
                || YearMonth.of(2000 + Integer.parseInt(expiry.substring(0, 2)), Integer.parseInt(expiry.substring(2))).isBefore(YearMonth.now())) {
            throw refused("Expired card");
        }
        if (type.get("supportsPin").getAsBoolean() && !str(card, "pin").matches("\\d{4}")) {
            throw refused("PIN is required for this card");
        }
        JsonObject p = obj("paymentId", state.next(), "amount", payment.get("amount"), "authData", str(body, "authData"),
                "transactionReference", str(payment, "transactionReference"), "email", str(payment, "customerEmail"),
                "mobile", str(payment, "customerMobile"), "authenticated", false);
        payments.put(p.get("paymentId").getAsInt(), p);
        if (type.get("supportsCardinalAuthentication").getAsBoolean()) {
            p.addProperty("step", "3ds");
            p.addProperty("payLoad", state.hex(12));
            JsonObject r = answer(p, "T0", "Card holder authentication required");
            r.addProperty("requiresCentinelAuthorization", true);
            r.add("cardinalInfo", obj("url", base + "collections/api/v1/cardinal/acs",
                    "callBackUrl", base + "collections/api/v1/cardinal/callback", "payLoad", str(p, "payLoad"),
                    "transactionId", str(p, "transactionReference"), "eciFlag", null));
            return r;
        }
        p.addProperty("step", "otp");
        // This stub sends the card holder no message, whereas a live gateway delivers the OTP to
        // the holder. Here the six random digits are only stored on the payment, and a test reads
        // them back through otpFor.
        p.addProperty("otp", state.randomOf("0123456789", 6));
        return otpStep(p);
    }

    private JsonObject otpStep(JsonObject p) {
        JsonObject r = answer(p, "T0", "Kindly enter the OTP sent to you");
        r.addProperty("requiresToken", true);
        r.addProperty("email", str(p, "email"));
        r.addProperty("mobilePhoneNumber", str(p, "mobile"));
        return r;
    }

    private JsonObject otp(JsonObject body) {
        JsonObject p = payment(str(body, "paymentId"), "otp");
        sameCard(p, body);
        if (!str(p, "otp").equals(str(body, "twoFactorAuthenticationCode"))) {
            return answer(p, "T1", "Invalid OTP");
        }
        return settle(p);
    }

    /** The final payment step: unpaid unless a test set paid. */
    private JsonObject settle(JsonObject p) {
        p.addProperty("step", "done");
        JsonObject r = paid ? answer(p, "00", "Approved") : answer(p, NOT_PAID, "Payment was not completed");
        if (paid) {
            paidReferences.add(str(p, "transactionReference"));
        }
        r.addProperty("retrievalReferenceNumber", state.randomOf("0123456789", 12));
        return r;
    }

    private JsonObject payment(String id, String step) {
        JsonObject p = payments.get(StubServer.toInt(String.valueOf(id), -1));
        if (p == null || !str(p, "step").equals(step)) {
            throw refused("No payment awaiting this step");
        }
        return p;
    }

    private static void sameCard(JsonObject payment, JsonObject body) {
        if (!str(payment, "authData").equals(str(body, "authData"))) {
            throw refused("Card data does not match the payment");
        }
    }

    private static JsonObject answer(JsonObject p, String code, String description) {
        return obj("paymentId", p.get("paymentId"), "amount", p.get("amount"), "responseCode", code,
                "responseDescription", description, "transactionReference", p.get("transactionReference"));
    }

    // 3-D Secure: the issuer's page (the card holder passes it) posts the result back to TermUrl.

    private String acs(Map<String, String> form) {
        JsonObject p = payment(form.get("MD"), "3ds");
        if (!str(p, "payLoad").equals(form.get("PaReq"))) {
            throw refused("Unknown authentication request");
        }
        p.addProperty("paRes", state.hex(12));
        // This page asks the card holder nothing: it submits itself on load and posts a random
        // PaRes to TermUrl. In 3-D Secure, the issuer's page authenticates the card holder before
        // it posts PaRes back.
        return "<html><body onload=\"form1.submit()\"><form id=\"form1\" method=\"post\" action=\""
                + form.get("TermUrl") + "\"><input hidden name=\"MD\" value=\"" + str(p, "paymentId")
                + "\"><input hidden name=\"PaRes\" value=\"" + str(p, "paRes") + "\"></form></body></html>";
    }

    private String authenticated(Map<String, String> form) {
        JsonObject p = payment(form.get("MD"), "3ds");
        if (!p.has("paRes") || !str(p, "paRes").equals(form.get("PaRes"))) {
            throw refused("Unknown authentication result");
        }
        p.addProperty("authenticated", true);
        return "<html><body>Authentication completed</body></html>";
    }

    // Wallet

    private JsonObject walletUser(String username) {
        for (JsonElement e : state.settings.getAsJsonObject("gateway").getAsJsonArray("wallets")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "email").equalsIgnoreCase(username) || str(w, "phone").equals(username)) {
                return w;
            }
        }
        return null;
    }

    private JsonObject walletCard(String identifier, String hash) {
        for (JsonElement e : state.settings.getAsJsonObject("gateway").getAsJsonArray("wallets")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("cards")) {
                String pan = str(c.getAsJsonObject(), "pan");
                if (State.hash(pan).equals(hash) && State.hash("id:" + pan).equals(identifier)) {
                    return c.getAsJsonObject();
                }
            }
        }
        throw refused("Unknown wallet card");
    }

    private JsonObject wallet(String username, String password) {
        JsonObject w = walletUser(username);
        if (w == null || !str(w, "password").equals(password)) {
            throw new Refusal(401, "10401", "Invalid wallet credentials");
        }
        JsonArray methods = new JsonArray();
        for (JsonElement e : w.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            String pan = str(c, "pan");
            JsonObject type = cardType(pan);
            methods.add(obj("cardTypeName", type.get("cardTypeName"),
                    "maskedPan", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4),
                    "cardIdentifier", State.hash("id:" + pan), "cardHash", State.hash(pan),
                    "walletInstrumentIdentifier", State.hash("id:" + pan), "expiryMonth", c.get("expiryMonth"),
                    "expiryYear", c.get("expiryYear"), "issuer", obj("code", pan.substring(0, 6), "name", c.get("issuer")),
                    "cardTypeGatewayConfiguration", type));
        }
        return obj("user", obj("firstName", w.get("firstName"), "lastName", w.get("lastName")), "paymentMethods", methods);
    }

    // USSD and QR codes, paid from the payer's bank; their status is polled.

    private JsonArray issuers() {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.banks.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "country").equals("ng")) {
                out.add(obj("code", str(b, "code"), "name", str(b, "title")));
            }
        }
        return out;
    }

    private JsonObject code(JsonObject merchant, JsonObject body, String channel) {
        String reference = str(body, "merchantTransactionReference");
        if (!body.has("amount") || body.get("amount").getAsLong() <= 0 || reference.isEmpty()) {
            throw refused("Amount and transaction reference are required");
        }
        String bank = null;
        if (channel.equals("USSD")) {
            for (JsonElement e : issuers()) {
                bank = str(e.getAsJsonObject(), "code").equals(str(body, "bankCode")) ? str(body, "bankCode") : bank;
            }
            if (bank == null) {
                throw refused("Unknown bank");
            }
        }
        String id = state.randomOf("0123456789", 10);
        codes.put(reference, obj("amount", body.get("amount"), "merchantCode", str(merchant, "merchantCode"),
                "channel", channel, "bankCode", bank, "created", State.now()));
        if (channel.equals("USSD")) {
            return obj("bankShortCode", "*" + bank + "*" + id + "#", "transactionReference", reference,
                    "reference", id, "responseCode", "00");
        }
        return obj("qrCodeId", id, "qrCodeIdMVisa", null, "transactionReference", reference, "rawQRData",
                "PAY|" + str(merchant, "merchantCode") + "|" + body.get("amount") + "|" + str(body, "currencyCode") + "|" + id);
    }

    private JsonObject status(JsonObject merchant, Map<String, String> q) {
        JsonObject c = codes.get(String.valueOf(q.get("transactionReference")));
        String responseCode;
        String description;
        if (c == null || !str(c, "merchantCode").equals(str(merchant, "merchantCode"))
                || !str(c, "merchantCode").equals(q.get("merchantCode"))) {
            responseCode = "10400";
            description = "No transaction with this reference";
        } else if (!str(c, "amount").equals(q.get("amount"))) {
            responseCode = "10400";
            description = "Amount does not match the transaction";
        } else {
            responseCode = paid ? "00" : "Z0";
            description = paid ? "Approved" : "Awaiting payment";
            if (paid) {
                paidReferences.add(q.get("transactionReference"));
            }
        }
        return obj("Amount", q.get("amount"), "CardNumber", "", "MerchantReference", q.get("transactionReference"),
                "TransactionDate", c == null ? null : str(c, "created"), "ResponseCode", responseCode,
                "ResponseDescription", description, "BankCode", c == null ? null : c.get("bankCode"));
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }
}
