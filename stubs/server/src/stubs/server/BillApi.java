// Bill endpoints of the server stand-in: catalogue from stub-billers.json, customer validation, bill payment.
package stubs.server;

import static stubs.server.State.flag;
import static stubs.server.State.plain;
import static stubs.server.State.str;
import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Serves the biller catalogue kept in state.billers, with its internal fields stripped, and
 * handles customer checks and payments against it. A payment looks its item up by paymentCode and
 * validates the customer the same way validate does. It then converts the bill's currency into the
 * paying asset and debits that asset.
 */
final class BillApi {

    /**
     * The same State the server holds; billers are read from it and paid bills are appended to it.
     */
    private final State state;

    BillApi(StubServer s) {
        state = s.state;
        s.get("transaction/isw-biller-category", r -> ok(obj("categorys", state.billers.getAsJsonArray("categories"))));
        s.get("transaction/isw-billers", r -> ok(obj("billers", billers(null))));
        s.get("transaction/isw-biller-by-category-id/*", r -> ok(obj("billers", billers(r.p(0)))));
        s.get("transaction/isw-biller-payment-items/*", this::items);
        s.post("transaction/isw-validate-customer", this::validate);
        s.post("transaction/isw-bill-payment", this::pay);
    }

    /**
     * The catalogue's currency field. It is used as the currency symbol in responses, and as the
     * source currency when pay converts amounts into the paying asset.
     */
    private String currency() {
        return state.billers.get("currency").getAsString();
    }

    /**
     * Linear search over the categories by categoryid. An unknown id yields an empty object
     * instead of failing, so a biller with that id gets its category fields from an empty object.
     */
    private JsonObject category(String id) {
        for (JsonElement e : state.billers.getAsJsonArray("categories")) {
            if (str(e.getAsJsonObject(), "categoryid").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** Billers as the app reads them (all, or one category's). */
    private JsonArray billers(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.billers.getAsJsonArray("billers")) {
            // Copied first, so that removing items, customers and customerPattern leaves the
            // stored biller whole for items, byPaymentCode and customerName.
            JsonObject b = e.getAsJsonObject().deepCopy();
            // A null categoryId selects every biller.
            if (categoryId == null || str(b, "categoryid").equals(categoryId)) {
                b.remove("items");
                b.remove("customers");
                b.remove("customerPattern");
                b.addProperty("categoryname", str(category(str(b, "categoryid")), "categoryname"));
                b.addProperty("categorydescription", str(category(str(b, "categoryid")), "categorydescription"));
                b.addProperty("currencyCode", state.billers.get("currencyCode").getAsString());
                b.addProperty("currencySymbol", currency());
                // Every biller is listed with a surcharge of 0.
                b.addProperty("surcharge", "0");
                list.add(b);
            }
        }
        return list;
    }

    /**
     * Decorates a copy of a stored item with its biller's ids, the shared currency fields and a
     * sortOrder string; code repeats paymentCode.
     */
    private JsonObject item(JsonObject biller, JsonObject raw, int order) {
        JsonObject i = raw.deepCopy();
        i.addProperty("categoryid", str(biller, "categoryid"));
        i.addProperty("billerid", str(biller, "billerid"));
        i.addProperty("sortOrder", String.valueOf(order));
        i.addProperty("code", str(raw, "paymentCode"));
        i.addProperty("currencyCode", state.billers.get("currencyCode").getAsString());
        i.addProperty("currencySymbol", currency());
        i.addProperty("itemCurrencySymbol", currency());
        return i;
    }

    private JsonObject items(StubServer.Req r) {
        for (JsonElement e : state.billers.getAsJsonArray("billers")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "billerid").equals(r.p(0))) {
                JsonArray items = new JsonArray();
                for (JsonElement i : b.getAsJsonArray("items")) {
                    // items.size() + 1 is read before the add, so sortOrder runs 1, 2, 3 in stored
                    // order.
                    items.add(item(b, i.getAsJsonObject(), items.size() + 1));
                }
                return ok(obj("paymentitems", items));
            }
        }
        // Reached only when no biller id matched.
        throw fail("Unknown biller " + r.p(0));
    }

    /** {biller, item} for a payment code. */
    private JsonObject[] byPaymentCode(String code) {
        // The first item anywhere with this paymentCode wins: index 0 holds its biller and index 1
        // the item. No match fails.
        for (JsonElement e : state.billers.getAsJsonArray("billers")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("items")) {
                if (str(i.getAsJsonObject(), "paymentCode").equals(code)) {
                    return new JsonObject[]{e.getAsJsonObject(), i.getAsJsonObject()};
                }
            }
        }
        throw fail("Unknown payment item " + code);
    }

    /** The customer's name for listed customers, "" for pattern-checked references (phone numbers). */
    private String customerName(JsonObject biller, String customerId) {
        // With a customers map, an id is valid only if it maps to a non-empty name. Without one,
        // the id must match customerPattern as a whole string; when no pattern is set, the
        // fallback .+ accepts any non-empty id.
        String name = biller.has("customers") ? str(biller.getAsJsonObject("customers"), customerId) : "";
        boolean valid = biller.has("customers") ? !name.isEmpty()
                : customerId.matches(str(biller, "customerPattern").isEmpty() ? ".+" : str(biller, "customerPattern"));
        if (!valid) {
            throw fail("The " + str(biller, "customerfield1") + " " + customerId + " is not valid for "
                    + str(biller, "billername"));
        }
        return name;
    }

    private JsonObject validate(StubServer.Req r) {
        JsonObject[] bi = byPaymentCode(r.need("paymentCode"));
        String customerId = r.need("iswCustomerId");
        // fullName is empty for billers whose customers are checked by pattern.
        return ok(obj("fullName", customerName(bi[0], customerId), "customerId", customerId,
                "billerId", str(bi[0], "billerid"), "paymentCode", str(bi[1], "paymentCode")));
    }

    /** Pays a bill item: a fixed item costs its price plus fee, an open one what the app sends (fee included). */
    private JsonObject pay(StubServer.Req r) {
        State.User u = r.user;
        JsonObject[] bi = byPaymentCode(r.need("paymentCode"));
        JsonObject biller = bi[0];
        JsonObject item = bi[1];
        String customerId = r.need("iswCustomerId");
        // Called only for its check; the name is discarded, and an invalid id stops the payment
        // here.
        customerName(biller, customerId);
        // A biller that names a second customer field requires iswCustomerId2.
        if (!str(biller, "customerfield2").isEmpty() && !r.has("iswCustomerId2")) {
            throw fail(str(biller, "customerfield2") + " is required");
        }
        JsonObject t = state.tokenOrFail(r.need("assetCode"));
        String asset = str(t, "code");
        if (!flag(t, "isBillable")) {
            throw fail(asset + " cannot be used to pay bills");
        }
        // The item fee and a fixed amount are stored in hundredths: an amount of 150000 with an
        // itemFee of 10000 gives a fee of 100 and a total of 1600. For an open item, the app's
        // amount is taken as the whole total.
        double fee = Double.parseDouble(str(item, "itemFee")) / 100;
        double total = flag(item, "isAmountFixed") ? Double.parseDouble(str(item, "amount")) / 100 + fee : r.amount("amount");
        // The total must exceed the fee, so with a fee of 100 an open amount of 100 is refused.
        if (total <= fee) {
            throw fail("Invalid amount");
        }
        state.needEmailVerified(u);
        state.checkPin(u, r.s("pin"));
        // The whole total, fee included, is converted from the catalogue currency into the paying
        // asset and debited.
        double cost = state.convert(total, currency(), asset);
        state.debit(u, asset, cost);
        String ref = state.reference("BP");
        JsonObject bill = obj("id", String.valueOf(state.next()), "userId", u.id, "created", State.now(),
                "reference", ref, "amount", plain(total), "currency", currency(), "status", "COMPLETED",
                "memo", str(biller, "billername") + " " + str(item, "paymentitemname") + " for " + customerId,
                "assetCode", asset, "assetAmount", cost, "billerId", str(biller, "billerid"),
                "paymentCode", str(item, "paymentCode"), "customerId", customerId);
        // The bill is appended to state.bills with status COMPLETED.
        state.bills.add(bill);
        state.note(u, "bill", "You paid " + plain(total) + " " + currency() + " (" + plain(cost) + " " + asset + ") to "
                + str(biller, "billername"));
        // The fee, converted the same way, is passed to chargeFee under the bill's reference.
        state.chargeFee(u, asset, state.convert(fee, currency(), asset), ref, "bill payment");
        return ok(bill, "Bill payment successful");
    }
}
