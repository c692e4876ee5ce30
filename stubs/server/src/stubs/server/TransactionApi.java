// Transaction endpoints of the server stand-in: values, quotes, fees, deposits, withdrawals, feed, earnings.
package stubs.server;

import static stubs.server.State.flag;
import static stubs.server.State.num;
import static stubs.server.State.plain;
import static stubs.server.State.str;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class TransactionApi {

    private final State state;
    private final StubServer server;

    TransactionApi(StubServer s) {
        state = s.state;
        server = s;
        s.open("GET", "transaction/config", r -> ok(state.settings.getAsJsonObject("config")));
        s.get("transaction/get-value/*/*/*", r -> value(r.p(0), r.p(1), r.p(2)));
        s.get("transaction/get-currency-value/*/*/*", this::currencyValue);
        s.get("transaction/price/*/*/*/*", r -> quote(r.p(0), r.p(1), r.p(2), StubServer.positive(r.p(3))));
        s.get("transaction/swap-pay-price/*/*/*/*", this::payQuote);
        s.get("transaction/get-fees/*/*", this::fees);
        s.get("transaction/history/*/*/*", r -> StubServer.page(UserApi.mine(state.feed, r.p(0)), r.p(1), r.p(2), null));
        s.get("transaction/earning/*/*/*/*", this::earnings);
        s.post("transaction/init-deposit", this::initDeposit);
        s.post("transaction/complete-deposit", this::completeDeposit);
        s.post("transaction/withdraw", this::withdraw);
    }

    /** Value of an amount of an asset in a currency; "price" is the total, as the app reads it. */
    private JsonObject value(String asset, String currency, String amountText) {
        double value = state.convert(StubServer.positive(amountText), asset, currency);
        return ok(obj("price", value, "value", value, "availableAmount", value, "last_updated", State.now(),
                "quoteAlias", ""));
    }

    /** How much of an asset pays an amount in a currency (bills); a message when it cannot. */
    private JsonObject currencyValue(StubServer.Req r) {
        String currency = r.p(0);
        JsonObject t = state.tokenOrFail(r.p(1));
        double amount = StubServer.positive(r.p(2));
        if (!flag(t, "isBillable")) {
            return ok(obj("price", 0, "value", 0, "availableAmount", 0, "message",
                    str(t, "code") + " cannot be used to pay bills", "quoteAlias", ""));
        }
        double cost = state.convert(amount, currency, str(t, "code"));
        return ok(obj("price", state.rate(currency) / state.rate(str(t, "code")), "value", cost,
                "availableAmount", cost, "message", "", "last_updated", State.now(), "quoteAlias", ""));
    }

    /** Swap quote: price per unit sold after the fee, amount received, fee in the sold asset. */
    private JsonObject quote(String userId, String sell, String buy, double amount) {
        Double price = state.swapPrice(sell, buy);
        if (price == null) {
            return ok(obj("error", true, "message", sell + " cannot be swapped for " + buy, "price", 0,
                    "fees", 0, "availableAmount", 0, "side", "sell", "quoteAlias", ""));
        }
        return ok(obj("error", false, "message", "", "price", price, "availableAmount", State.round(amount * price),
                "fees", State.round(amount * state.swapFee()), "side", "sell", "quoteAlias", state.reference("Q"),
                "quoteIds", new long[0], "id", state.next(), "userId", StubServer.toInt(userId, 0)));
    }

    /** Cost in the user's asset ({1}) of paying an amount in a currency ({0}), fee included. */
    private JsonObject payQuote(StubServer.Req r) {
        String currency = r.p(1);
        String asset = r.p(2);
        double amount = StubServer.positive(r.p(3));
        if (state.token(asset) == null || !flag(state.token(asset), "isSwappable") || !state.hasRate(currency)) {
            return ok(obj("error", true, "message", "Cannot pay " + currency + " with " + asset, "price", 0,
                    "availableAmount", 0, "quoteAlias", ""));
        }
        double price = state.rate(currency) / state.rate(asset) * (1 + state.swapFee());
        return ok(obj("error", false, "message", "", "price", price, "availableAmount", State.round(amount * price),
                "fees", State.round(amount * price * state.swapFee() / (1 + state.swapFee())), "side", "buy",
                "quoteAlias", state.reference("Q"), "id", state.next(), "userId", StubServer.toInt(r.p(0), 0)));
    }

    /** Network fee of a send to a chain address. */
    private JsonObject fees(StubServer.Req r) {
        JsonObject t = state.tokenOrFail(r.p(0));
        StubServer.positive(r.p(1));
        return ok(new JsonPrimitive(new java.math.BigDecimal(plain(num(t, "sendFee")))));
    }

    /** Commissions (per referrer level), KAP (direct-referral commissions, rank, bonus) and other earning types. */
    private JsonObject earnings(StubServer.Req r) {
        String type = r.p(0).toLowerCase();
        State.User u = state.byId(r.p(1));
        if (u == null) {
            throw fail("User not found");
        }
        List<JsonObject> rows = new ArrayList<>();
        double sub = 0;
        for (JsonObject e : UserApi.mine(state.earnings, String.valueOf(u.id))) {
            double fiat = state.fiat(u, str(e, "currency"), num(e, "amount"));
            boolean kap = type.equals("kap") && e.get("referrerLevel").getAsInt() == 1;
            if (kap || type.equals(str(e, "earningType"))) {
                JsonObject row = e.deepCopy();
                row.addProperty("fiatValue", fiat);
                row.addProperty("fiatCurrency", u.defaultCurrency);
                rows.add(row);
                sub += fiat;
            }
        }
        JsonObject meta = obj("totalEarnings", state.totalEarnings(u), "subTotal", State.round(sub), "totalBonus", 0.0,
                "userRank", "");
        if (type.equals("kap")) {
            double mine = directUsd(u);
            int rank = 1;
            for (State.User o : state.users.values()) {
                rank += directUsd(o) > mine ? 1 : 0;
            }
            meta.addProperty("totalBonus", State.round(sub * state.settings.get("kapBonusRate").getAsDouble()));
            meta.addProperty("userRank", String.valueOf(rank));
        }
        return StubServer.page(rows, r.p(2), r.p(3), meta);
    }

    private double directUsd(State.User u) {
        double usd = 0;
        for (JsonObject e : UserApi.mine(state.earnings, String.valueOf(u.id))) {
            if (e.get("referrerLevel").getAsInt() == 1) {
                usd += num(e, "amount") * state.rate(str(e, "currency"));
            }
        }
        return usd;
    }

    private JsonObject initDeposit(StubServer.Req r) {
        JsonObject t = state.tokenOrFail(r.need("assetCode"));
        String method = r.need("paymentMethod").toUpperCase();
        double amount = r.amount("amount");
        if (!str(t, "paymentMethod").toUpperCase().contains(method)) {
            throw fail(str(t, "code") + " cannot be funded with " + method);
        }
        String ref = state.reference("DEP");
        state.deposits.put(ref, obj("userId", r.user.id, "assetCode", str(t, "code"), "amount", amount,
                "paymentMethod", method, "memo", r.s("memo"), "status", "PENDING", "created", State.now()));
        JsonObject config = state.settings.getAsJsonObject("config");
        JsonObject data = obj("transactionReference", ref, "amount", amount, "assetCode", str(t, "code"));
        if (method.equals("ISW")) {
            data.add("iswDepositClientId", config.get("iswDepositClientId"));
            data.add("iswDepositSecretKey", config.get("iswDepositSecretKey"));
            data.add("iswDepositClientCode", config.get("iswDepositClientCode"));
            data.addProperty("iswCurrencyCode", str(t, "isoCurrencyCode"));
            data.addProperty("iswCurrency", str(t, "fiatSymbol"));
        } else {
            data.add("flwPublicKey", config.get("flwPublicKey"));
            data.add("flwEncryptionKey", config.get("flwEncryptionKey"));
            data.addProperty("flwCurrency", str(t, "fiatSymbol"));
            data.addProperty("flwCountry", str(t, "country"));
        }
        return ok(data, "Deposit initiated");
    }

    /**
     * Credits a pending deposit when the app reports the payment as successful; a card-payment SDK
     * deposit only when the gateway answered its reference paid.
     */
    private JsonObject completeDeposit(StubServer.Req r) {
        String ref = r.need("transactionReference");
        JsonObject d = state.deposits.get(ref);
        if (d == null || d.get("userId").getAsInt() != r.user.id) {
            throw fail("Unknown deposit reference " + ref);
        }
        if (!str(d, "status").equals("PENDING")) {
            throw fail("Deposit " + ref + " is already " + str(d, "status").toLowerCase());
        }
        if (!r.s("transactionStatus").equalsIgnoreCase("successful")) {
            d.addProperty("status", "FAILED");
            return ok(obj("status", "fail", "transactionReference", ref), "Deposit was not paid");
        }
        if (str(d, "paymentMethod").equals("ISW") && !server.gateway.isPaid(ref)) {
            throw fail("The gateway holds no payment for deposit " + ref);
        }
        JsonObject t = state.token(str(d, "assetCode"));
        String received = str(t, "receivedToken").isEmpty() ? str(t, "code") : str(t, "receivedToken");
        double amount = state.convert(num(d, "amount"), str(t, "code"), received);
        state.credit(r.user, received, amount);
        d.addProperty("status", "COMPLETED");
        state.op(r.user.accountId, ref, "deposit", str(d, "paymentMethod"), r.user.accountId, received, amount,
                str(d, "memo"));
        state.note(r.user, "deposit", "Your deposit of " + plain(amount) + " " + received + " was credited");
        return ok(obj("status", "success", "transactionReference", ref, "assetCode", received, "amount", amount),
                "Deposit completed");
    }

    private JsonObject withdraw(StubServer.Req r) {
        State.User u = r.user;
        JsonObject t = state.tokenOrFail(r.need("assetCode"));
        String asset = str(t, "code");
        double amount = r.amount("amount");
        JsonObject bank = null;
        for (JsonObject a : u.bankAccounts) {
            bank = str(a, "id").equals(r.s("bankAccountId")) ? a : bank;
        }
        if (!r.has("bankAccountId")) {
            // Another person's account, paid by the details that the name enquiry gave.
            JsonObject b = state.bank(r.need("bankCode"));
            String number = r.need("bankAccountNumber");
            if (b == null || !b.has("accounts") || str(b.getAsJsonObject("accounts"), number).isEmpty()) {
                throw fail("No account " + number + " found at this bank");
            }
            bank = obj("id", "", "bankName", str(b, "title"), "bankAccountNumber", number,
                    "bankAccountCurrency", str(b, "currency"), "bankCode", str(b, "code"));
        }
        if (bank == null) {
            throw fail("Bank account not found");
        }
        if (!str(t, "type").equals("stablecoin") || !str(bank, "bankAccountCurrency").equalsIgnoreCase(str(t, "fiatSymbol"))) {
            throw fail(asset + " cannot be withdrawn to a " + str(bank, "bankAccountCurrency") + " account");
        }
        if (amount < num(t, "minimumWithdrawAmount")) {
            throw fail("The minimum withdrawal is " + plain(num(t, "minimumWithdrawAmount")) + " " + asset);
        }
        if (!u.kycVerified && !(u.emailVerified && amount <= num(t, "kycWithdrawLimit"))) {
            throw fail("Complete identity verification to withdraw more than " + plain(num(t, "kycWithdrawLimit")) + " " + asset);
        }
        double fee = amount * num(t, "withdrawFeePercent");
        fee = State.round(fee < num(t, "withdrawFeeCap") ? Math.max(fee, num(t, "initialWithdrawFee")) : num(t, "withdrawFeeCap"));
        if (state.balance(u, asset) - amount - fee < num(t, "minimumWithdrawBalance")) {
            throw fail("Insufficient " + asset + " balance for this withdrawal and its fee of " + plain(fee));
        }
        state.checkPin(u, r.s("pin"));
        state.debit(u, asset, State.round(amount + fee));
        String ref = state.reference("WD");
        JsonObject w = obj("id", String.valueOf(state.next()), "userId", u.id, "created", State.now(), "reference", ref,
                "memo", "Withdrawal to " + str(bank, "bankName") + " " + str(bank, "bankAccountNumber"),
                "amount", plain(amount), "currency", str(bank, "bankAccountCurrency"), "status", "PENDING",
                "assetCode", asset, "fee", fee, "debited", State.round(amount + fee), "bankAccountId", str(bank, "id"));
        state.withdrawals.add(w);
        state.op(u.accountId, ref, "withdrawal", u.accountId, str(bank, "bankCode") + ":" + str(bank, "bankAccountNumber"),
                asset, amount, str(w, "memo"));
        state.note(u, "withdrawal", "Your withdrawal of " + plain(amount) + " " + asset + " is being processed");
        state.chargeFee(u, asset, fee, ref, "withdrawal");
        return ok(w, "Your withdrawal request has been received");
    }
}
