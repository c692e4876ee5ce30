// Account endpoints of the server stand-in: balances, assets, history, addresses, banks, transfers and swaps.
package stubs.server;

import static stubs.server.State.flag;
import static stubs.server.State.num;
import static stubs.server.State.plain;
import static stubs.server.State.str;
import static stubs.server.StubServer.err;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each handler is registered in the constructor and works on the shared State. It reads the
 * request through Req and either returns a body built by ok or err, or throws whatever fail
 * returns, which ends the request before any later step runs. The transfers check recipients and
 * prices first and only then touch balances, so a refusal thrown by those early checks leaves
 * every balance as it was.
 */
final class AccountApi {

    /**
     * The server's State, taken once here. Handlers read and change this one object, not a copy.
     */
    private final State state;

    AccountApi(StubServer s) {
        state = s.state;
        s.get("account/balance/*", r -> ok(obj("stellar", balances(state.account(r.p(0)), false))));
        s.get("account/ibalance/*", r -> ok(obj("stellar", balances(state.account(r.p(0)), true))));
        s.get("account/history/*", this::history);
        s.get("account/address/*/*", this::address);
        s.post("account/wallets", this::wallets);
        s.post("account/add-wallet", this::addWallet);
        s.post("account/remove-wallet", this::removeWallet);
        s.get("account/banks", this::banks);
        s.get("account/bank-branch/*", this::branches);
        s.get("account/name-enquiry/*/*", this::nameEnquiry);
        s.post("account/get-bank-account", r -> ok(UserApi.array(r.user.bankAccounts)));
        s.post("account/add-bank-account", this::addBankAccount);
        s.post("account/remove-bank-account", this::removeBankAccount);
        s.post("account/send-token", this::sendToken);
        s.post("account/swap-send", this::swapSend);
        s.post("account/swap-pay", this::swapPay);
        s.post("account/swap", this::swap);
    }

    /**
     * Builds one entry per code in u.balances, in that map's order. The amount comes from
     * state.balance rather than from the map value, and it is sent twice: as plain(balance) under
     * balance and as the raw double under assetBalance. Type, name, id and flags come from the
     * token registered under the code.
     */
    private JsonArray balances(State.User u, boolean withFiat) {
        JsonArray list = new JsonArray();
        for (String code : u.balances.keySet()) {
            JsonObject t = state.token(code);
            double balance = state.balance(u, code);
            JsonObject a = obj("code", code, "type", str(t, "type"), "name", str(t, "description"),
                    "balance", plain(balance), "assetBalance", balance, "assetId", t.get("id").getAsInt(),
                    "userCanAdd", flag(t, "userCanAdd"), "isSwappable", flag(t, "isSwappable"),
                    "isBillable", flag(t, "isBillable"), "userAccountId", u.accountId);
            // Present only once the address route has created an address for this code.
            if (u.addresses.containsKey(code)) {
                a.addProperty("address", u.addresses.get(code));
            }
            // Only ibalance asks for this: the balance converted by state.fiat, sent with the
            // user's default currency.
            if (withFiat) {
                a.addProperty("fiatBalance", plain(state.fiat(u, code, balance)));
                a.addProperty("fiatCurrency", u.defaultCurrency);
            }
            list.add(a);
        }
        return list;
    }

    /**
     * Lists the recorded operations newest first, keeping only those whose account field equals
     * the resolved user's accountId; the entries are added as they are, not copied.
     */
    private JsonObject history(StubServer.Req r) {
        String account = state.account(r.p(0)).accountId;
        JsonArray list = new JsonArray();
        for (JsonObject o : State.newestFirst(state.ops)) {
            if (str(o, "account").equals(account)) {
                list.add(o);
            }
        }
        return ok(list);
    }

    /** The user's deposit address on a chain: made on first request, the same afterwards. */
    private JsonObject address(StubServer.Req r) {
        State.User u = state.account(r.p(0));
        JsonObject t = state.tokenOrFail(r.p(1));
        String chain = str(t, "chain");
        // A token with an empty chain field cannot receive deposits, so the request is refused.
        if (chain.isEmpty()) {
            throw fail(r.p(1) + " has no deposit address");
        }
        // Keyed by the canonical code from the token, not by the path text, so the first call
        // stores an address and later calls return the same one. BTC gets bc1q plus 38 characters
        // drawn from the listed alphabet; every other chain gets 0x plus state.hex(20).
        String address = u.addresses.computeIfAbsent(str(t, "code"), c -> chain.equals("BTC")
                ? "bc1q" + state.randomOf("qpzry9x8gf2tvdw0s3jn54khce6mua7l", 38)
                : "0x" + state.hex(20));
        return ok(obj("address", obj("chain", chain, "chainAddress", address, "assetCode", str(t, "code"),
                "accountId", u.accountId)));
    }

    /**
     * Lists one wallet per held code, with the token's withdraw limits and fees. The id joins the
     * user id and the token id, so user 7 holding token 3 gives 7-3. The address is null until the
     * address route has made one.
     */
    private JsonObject wallets(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (String code : r.user.balances.keySet()) {
            JsonObject t = state.token(code);
            list.add(obj("id", r.user.id + "-" + str(t, "id"), "assetId", t.get("id").getAsInt(),
                    "userId", String.valueOf(r.user.id), "assetCode", code, "assetName", str(t, "description"),
                    "type", str(t, "type"), "assetBalance", state.balance(r.user, code),
                    "paymentMethod", str(t, "paymentMethod"), "receivedToken", str(t, "receivedToken"),
                    "userCanAdd", flag(t, "userCanAdd"), "fiatSymbol", str(t, "fiatSymbol"),
                    "address", r.user.addresses.get(code), "kycWithdrawLimit", num(t, "kycWithdrawLimit"),
                    "initialWithdrawFee", num(t, "initialWithdrawFee"), "minimumWithdrawAmount", num(t, "minimumWithdrawAmount"),
                    "minimumWithdrawBalance", num(t, "minimumWithdrawBalance"), "withdrawFeeCap", num(t, "withdrawFeeCap"),
                    "withdrawFeePercent", num(t, "withdrawFeePercent")));
        }
        return ok(obj("wallets", list));
    }

    /**
     * Checks run in order: the asset must exist, must not already be held, and must be flagged
     * userCanAdd. Only then does it join the wallet, at a balance of 0.0.
     */
    private JsonObject addWallet(StubServer.Req r) {
        JsonObject t = state.tokenOrFail(r.need("assetCode"));
        String code = str(t, "code");
        if (r.user.balances.containsKey(code)) {
            throw fail(code + " is already in your wallet");
        }
        if (!flag(t, "userCanAdd")) {
            throw fail(code + " cannot be added");
        }
        r.user.balances.put(code, 0.0);
        return ok(obj("assetCode", code), code + " added to your wallet");
    }

    /**
     * Removal is refused for assets not held, for tokens not flagged userCanAdd, and while
     * state.balance is above zero. A zero balance passes, and the code is dropped from the
     * balances map.
     */
    private JsonObject removeWallet(StubServer.Req r) {
        String code = state.tokenOrFail(r.need("assetCode")).get("code").getAsString();
        if (!r.user.balances.containsKey(code)) {
            throw fail(code + " is not in your wallet");
        }
        if (!flag(state.token(code), "userCanAdd")) {
            throw fail(code + " cannot be removed");
        }
        if (state.balance(r.user, code) > 0) {
            throw fail("Send or withdraw your " + code + " balance before removing it");
        }
        r.user.balances.remove(code);
        return ok(obj("assetCode", code), code + " removed from your wallet");
    }

    // Banks

    private JsonObject banks(StubServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.banks.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.remove("accounts");
            b.remove("branches");
            list.add(b);
        }
        JsonObject o = ok(list);
        o.add("meta", obj("countries", state.banks.getAsJsonArray("countries")));
        return o;
    }

    private JsonObject branches(StubServer.Req r) {
        JsonObject b = state.bank(r.p(0));
        if (b == null) {
            throw fail("Unknown bank");
        }
        // A known bank with no branches list yields an empty array rather than a failure.
        return ok(b.has("branches") ? b.getAsJsonArray("branches") : new JsonArray());
    }

    /** Looks the account number ({1}) up in the list of the bank ({0}). */
    private JsonObject nameEnquiry(StubServer.Req r) {
        JsonObject b = state.bank(r.p(0));
        String number = r.p(1);
        // An unknown bank, a bank without an accounts list and an unlisted number all give an
        // empty name. Unlike most handlers here, this miss is answered with err instead of a
        // thrown fail.
        String name = b == null || !b.has("accounts") ? "" : str(b.getAsJsonObject("accounts"), number);
        if (name.isEmpty()) {
            return err("No account " + number + " found at this bank", null);
        }
        return ok(obj("accountName", name, "bankAccountName", name, "bankAccountNumber", number,
                "bankCode", str(b, "code"), "bankName", str(b, "title"), "bankAccountCurrency", str(b, "currency")));
    }

    /**
     * Banks that carry an accounts list take the holder name from it and ignore the submitted
     * accountName; other banks require accountName. After the branch, duplicate and limit checks
     * pass, the account is stored with a fresh id from state.next().
     */
    private JsonObject addBankAccount(StubServer.Req r) {
        JsonObject b = state.bank(r.need("bankId"));
        String number = r.need("accountNumber");
        if (b == null) {
            throw fail("Unknown bank");
        }
        String name = r.s("accountName");
        if (b.has("accounts")) {
            name = str(b.getAsJsonObject("accounts"), number);
            if (name.isEmpty()) {
                throw fail("No account " + number + " found at " + str(b, "title"));
            }
        } else if (name.isEmpty()) {
            throw fail("accountName is required");
        }
        // A bank flagged hasBranch needs accountBranchCode in the request.
        if (flag(b, "hasBranch") && !r.has("accountBranchCode")) {
            throw fail("Please select a branch");
        }
        // Duplicates are matched on bank code plus account number, so the same number at another
        // bank is allowed.
        for (JsonObject a : r.user.bankAccounts) {
            if (str(a, "bankCode").equals(str(b, "code")) && str(a, "bankAccountNumber").equals(number)) {
                throw fail("This bank account is already saved");
            }
        }
        // The limit comes from settings: with maxBankAccounts of 3, a user who already holds 3
        // accounts is refused a fourth.
        if (r.user.bankAccounts.size() >= state.settings.get("maxBankAccounts").getAsInt()) {
            throw fail("You can save at most " + state.settings.get("maxBankAccounts").getAsInt() + " bank accounts");
        }
        JsonObject account = obj("id", state.next(), "userId", r.user.id, "bankName", str(b, "title"),
                "bankAccountNumber", number, "bankAccountName", name, "accountName", name,
                "bankAccountCurrency", str(b, "currency"), "accountBranchCode", r.s("accountBranchCode"),
                "bankCode", str(b, "code"), "momo", flag(b, "isMomo"));
        r.user.bankAccounts.add(account);
        return ok(account, "Bank account added successfully");
    }

    private JsonObject removeBankAccount(StubServer.Req r) {
        String id = r.need("bankAccountId");
        // Every saved account whose id matches is removed; when none matches, the request fails.
        if (!r.user.bankAccounts.removeIf(a -> str(a, "id").equals(id))) {
            throw fail("Bank account not found");
        }
        return ok(obj(), "Bank account removed");
    }

    // Transfers

    private State.User recipient(StubServer.Req r) {
        State.User to = state.resolve(r.need("recipientAccount"));
        if (to == r.user) {
            throw fail("You cannot send to your own wallet");
        }
        return to;
    }

    /**
     * Accepts a known user, or an address valid for the token's chain. The recipient checks run
     * before needEmailVerified, checkPin and debit. The sender is debited amount plus fee in one
     * rounded step: sending 10 with a sendFee of 0.5 debits 10.5. An internal recipient is
     * credited only the amount.
     */
    private JsonObject sendToken(StubServer.Req r) {
        State.User u = r.user;
        JsonObject t = state.tokenOrFail(r.need("assetCode"));
        String asset = str(t, "code");
        String address = r.s("recipientAccount");
        double amount = r.amount("amount");
        State.User to = recipient(r);
        // Tested without a chain, unlike the check below, which tests against the token's chain.
        // This result decides only whether sendFee applies.
        boolean chainAddress = State.isChainAddress(address);
        if (to == null && !State.isChainAddress(address, str(t, "chain"))) {
            throw fail("Recipient " + address + " was not found");
        }
        state.needEmailVerified(u);
        state.checkPin(u, r.s("pin"));
        double fee = chainAddress ? num(t, "sendFee") : 0;
        state.debit(u, asset, State.round(amount + fee));
        String ref = state.reference("TX");
        // The op and the response name the outside address when there is no internal recipient,
        // and the recipient's accountId otherwise.
        String toAccount = to == null ? address : to.accountId;
        state.op(u.accountId, ref, "payment", u.accountId, toAccount, asset, amount, r.s("memo"));
        state.note(u, "send", "You sent " + plain(amount) + " " + asset + " to " + (to == null ? address : to.username));
        // Internal recipients get the credit, their own op under the same reference, and a notice;
        // an outside address gets none of these.
        if (to != null) {
            state.credit(to, asset, amount);
            state.op(to.accountId, ref, "payment", u.accountId, to.accountId, asset, amount, r.s("memo"));
            state.note(to, "receive", "You received " + plain(amount) + " " + asset + " from " + u.username);
        }
        // chargeFee receives the same fee that the debit above already included, under the
        // transfer's reference.
        state.chargeFee(u, asset, fee, ref, "send");
        return ok(obj("transactionReference", ref, "hash", ref, "assetCode", asset, "amount", amount, "fee", fee,
                "recipientAccount", toAccount), "Transfer successful");
    }

    /** Sends one asset; the recipient gets another at the swap price. */
    private JsonObject swapSend(StubServer.Req r) {
        State.User u = r.user;
        String src = state.tokenOrFail(r.need("sourceAssetCode")).get("code").getAsString();
        String dst = state.tokenOrFail(r.need("assetCode")).get("code").getAsString();
        double amount = r.amount("sourceAssetAmount");
        // swapPrice gives null for a pair that cannot be swapped. That is checked only after the
        // recipient, and only an internal recipient is accepted.
        Double price = state.swapPrice(src, dst);
        State.User to = recipient(r);
        if (to == null) {
            throw fail("Recipient " + r.s("recipientAccount") + " was not found");
        }
        if (price == null) {
            throw fail(src + " cannot be swapped for " + dst);
        }
        state.needEmailVerified(u);
        state.checkPin(u, r.s("pin"));
        // The debit is the plain source amount; the swap fee goes to chargeFee below instead.
        state.debit(u, src, amount);
        // Rounded amount of the destination asset: 2 units at a price of 1.5 arrive as 3.
        double received = State.round(amount * price);
        String ref = state.reference("TX");
        state.credit(to, dst, received);
        // Two ops share one reference: the sender's in the source asset and amount, and the
        // recipient's in the destination asset and received amount.
        state.op(u.accountId, ref, "payment", u.accountId, to.accountId, src, amount, r.s("memo"));
        state.op(to.accountId, ref, "payment", u.accountId, to.accountId, dst, received, r.s("memo"));
        state.note(u, "send", "You sent " + plain(received) + " " + dst + " (" + plain(amount) + " " + src + ") to " + to.username);
        state.note(to, "receive", "You received " + plain(received) + " " + dst + " from " + u.username);
        // The fee is round(amount * swapFee()) in the source asset: 2 units at a swap fee of 0.01
        // give 0.02.
        state.chargeFee(u, src, State.round(amount * state.swapFee()), ref, "swap");
        return ok(obj("transactionReference", ref, "hash", ref, "sourceAssetCode", src, "sourceAssetAmount", amount,
                "assetCode", dst, "amount", received, "recipientAccount", to.accountId), "Transfer successful");
    }

    /** Pays an amount in a currency to an outside address (vouchers), debiting the chosen asset. */
    private JsonObject swapPay(StubServer.Req r) {
        State.User u = r.user;
        // The currency is the upper-cased assetCode and is not looked up as a token; only the
        // paying asset is.
        String currency = r.need("assetCode").toUpperCase();
        String src = state.tokenOrFail(r.need("sourceAssetCode")).get("code").getAsString();
        String address = r.need("recipientAccount");
        double amount = r.amount("amount");
        double cost = amount;
        double fee = 0;
        // Paying in the same code costs exactly the amount, with no fee. Otherwise the source
        // token must be swappable, the amount is converted into it, and a swap fee is added: if
        // convert gives 20 and swapFee() is 0.01, the fee is 0.2 and the cost 20.2.
        if (!src.equals(currency)) {
            if (!flag(state.token(src), "isSwappable")) {
                throw fail(src + " cannot be swapped");
            }
            cost = state.convert(amount, currency, src);
            fee = State.round(cost * state.swapFee());
            cost = State.round(cost + fee);
        }
        state.checkPin(u, r.s("pin"));
        state.debit(u, src, cost);
        String ref = state.reference("PAY");
        // The op records the whole cost, fee included, as sent to the outside address.
        state.op(u.accountId, ref, "payment", u.accountId, address, src, cost, r.s("memo"));
        state.note(u, "payment", "You paid " + plain(amount) + " " + currency + " (" + plain(cost) + " " + src + ") for "
                + r.s("description"));
        state.chargeFee(u, src, fee, ref, "payment");
        return ok(obj("transactionReference", ref, "assetCode", currency, "amount", amount, "sourceAssetCode", src,
                "sourceAssetAmount", cost, "recipientAccount", address), "Payment successful");
    }

    /** Converts between two of the user's own assets; without KYC a stablecoin sale is capped, as the app checks. */
    private JsonObject swap(StubServer.Req r) {
        State.User u = r.user;
        String sell = state.tokenOrFail(r.need("sellingToken")).get("code").getAsString();
        String buy = state.tokenOrFail(r.need("buyingToken")).get("code").getAsString();
        double amount = r.amount("amountOfSellingBeingSold");
        Double price = state.swapPrice(sell, buy);
        if (price == null) {
            throw fail(sell + " cannot be swapped for " + buy);
        }
        // The cap comes from settings and is read on every call.
        double limit = state.settings.get("swapMaxAmount").getAsDouble();
        // The cap applies only to a user who is not KYC verified and who sells a token of type
        // stablecoin. With swapMaxAmount at 100, selling exactly 100 passes and 100.01 is refused.
        if (!u.kycVerified && str(state.token(sell), "type").equals("stablecoin") && amount > limit) {
            throw fail("Complete identity verification to swap more than " + plain(limit) + " " + sell);
        }
        state.checkPin(u, r.s("pin"));
        state.debit(u, sell, amount);
        double bought = State.round(amount * price);
        // Both legs land on the same user; the bought amount is round(amount * price).
        state.credit(u, buy, bought);
        String ref = state.reference("SW");
        // The op's memo holds what was bought, as the buying code followed by plain(bought).
        state.op(u.accountId, ref, "swap", u.accountId, u.accountId, sell, amount, buy + " " + plain(bought));
        state.note(u, "swap", "You swapped " + plain(amount) + " " + sell + " for " + plain(bought) + " " + buy);
        // The swap fee is taken on the sold amount and in the sold asset.
        state.chargeFee(u, sell, State.round(amount * state.swapFee()), ref, "swap");
        return ok(obj("transactionReference", ref, "sellingToken", sell, "amountSold", amount, "buyingToken", buy,
                "amountBought", bought, "price", price), "Swap successful");
    }
}
