package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvefen.app.models.PaymentBillerModel;
import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.dialogs.DialogBidaliConfirmation;
import com.evvefen.app.view.dialogs.DialogPaymentSummary;
import com.evvefen.app.view.payment.BillPaymentSummaryActivity;
import com.evvefen.app.view.payment.PaymentActivity;
import com.evvefen.app.view.payment.PaymentItemsActivity;
import com.evvefen.app.view.payment.UserBillPaymentsActivity;
import com.google.gson.JsonObject;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bill payments, bill history and gift vouchers, from the dashboard's payment button against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPaymentsTest extends AppTestBase {

    /**
     * Used both when creating users and in every payBill body, so a payBill only passes the PIN
     * check for a user created with this value.
     */
    private static final String PIN = "123456";

    /** A verified user with the given PIN (none if null) and NGNX balance; returns the login token. */
    private static String fundedUser(String username, String pin, double ngnx) throws Exception {
        // verifiedUser signs up with password "password123", the password openPayments logs in
        // with.
        String token = verifiedUser(username, pin);
        // The deposit is initialised and then completed as successful, so the tests count on the
        // NGNX balance starting at exactly this amount.
        fund(token, "NGNX", ngnx);
        return token;
    }

    /** Pays a bill at the server directly, as another phone of the user would. */
    private static JsonObject payBill(String token, String paymentCode, String customerId, double amount) throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("paymentCode", paymentCode);
        bill.addProperty("iswCustomerId", customerId);
        bill.addProperty("assetCode", "NGNX");
        bill.addProperty("amount", amount);
        // Always the class PIN; the wrong-PIN case in aShortBalanceOrWrongPinIsRefused builds its
        // own body instead.
        bill.addProperty("pin", PIN);
        // api reads the error stream for codes of 400 and above, so refusals come back as JSON too
        // and callers read either "status" or "message".
        return api("POST", "transaction/isw-bill-payment", bill, token);
    }

    /** Logs in and opens the payments screen through the dashboard's store button. */
    private static PaymentActivity openPayments(String username) {
        Activity dashboard = logIn(username, "password123");
        AppPreferences preferences = AppPreferences.getInstance(dashboard);
        // The preference store is filled by replies that land while waitFor idles the main looper;
        // both the token assets and the tokens must be present before the store button is used.
        waitFor("the balances and tokens", 10, () -> !preferences.getTokenAssets(dashboard).isEmpty()
                && !preferences.getTokens(dashboard).isEmpty());
        // Row 1 of the dashboard's list is the button that starts PaymentActivity.
        tapRow(dashboard.findViewById(R.id.rvList), 1);
        return (PaymentActivity) startNext(dashboard);
    }

    /** Opens a payment tile's biller list, waits for the given billers and opens the first one's items. */
    private static PaymentItemsActivity openBiller(PaymentActivity payments, int tile, String... billers) {
        // tile is a position in the category grid: 0 opens the voucher shop dialog, 1 StarView TV,
        // 2 airtime and data, 7 water and power, 9 the category list.
        tapRow(payments.rvCategoryList, tile);
        Activity list = startNext(payments);
        RecyclerView rows = list.findViewById(R.id.biller_listing_recycelview);
        // Waits for exactly as many billers as were named, so an extra or missing biller ends in a
        // timeout after 10 seconds rather than a failed comparison.
        waitFor("the billers", 10, () -> rows.getAdapter().getItemCount() == billers.length);
        assertEquals(List.of(billers), names(rows));
        // Only the first biller's items are opened, whatever the other names are.
        tapRow(rows, 0);
        PaymentItemsActivity items = (PaymentItemsActivity) startNext(list);
        Spinner itemSpinner = items.paymentItemSpinner;
        // The spinner is filled by a server reply; a count above zero means at least one item
        // arrived.
        waitFor("the payment items", 10, () -> itemSpinner.getAdapter().getCount() > 0);
        return items;
    }

    /** Picks a payment item and, for an open item, types the amount; waits for the quote. */
    private static void pickItem(PaymentItemsActivity items, int position, String amount, String customer) {
        items.paymentItemSpinner.setSelection(position);
        // Idling lets the selection listener run before an amount is typed, so the typed amount is
        // not overwritten by the item's handling.
        shadowOf(Looper.getMainLooper()).idle();
        // Null for fixed-price items, whose amount the app fills in and locks itself.
        if (amount != null) {
            type(items, R.id.amount_input, amount);
        }
        // availableAmount is checked for null before it is unboxed for the comparison; a positive
        // value plus a non-empty total means the quote reply has been applied.
        waitFor("the quote", 10, () -> !items.totalCostView.getText().toString().isEmpty()
                && items.currencyValue != null && items.currencyValue.availableAmount != null
                && items.currencyValue.availableAmount > 0);
        type(items, R.id.customer_reference_field_one, customer);
    }

    private static void tapRow(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout; the frame drawn inside the wait performs it,
        // and until then findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        // drawn always returns true, so the condition rests on the holder alone, checked after
        // each frame.
        waitFor("row " + position, 5, () -> drawn((Activity) list.getContext())
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posts, such as the startActivity that startNext then
        // reads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        // Every row must be a laid-out child with no layout pending, so each position has a
        // holder; a list longer than the window never reaches this and times out.
        waitFor("the rows", 5, () -> drawn((Activity) list.getContext()) && list.getChildCount() == count
                && !list.isLayoutRequested());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(String.valueOf(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtName)).getText()));
        }
        return names;
    }

    /**
     * Collects depth-first, each parent before its children, into the given list and returns it;
     * the voucher test relies on that order to tell the name field from the amount field.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void billsArePaidFromTheTilesWithPin() throws Exception {
        // unique appends the nanosecond clock modulo one billion, so repeated runs create new
        // users on the shared server.
        String username = unique("bill");
        String token = fundedUser(username, PIN, 5000);
        PaymentActivity payments = openPayments(username);
        PaymentItemsActivity items = openBiller(payments, 1, "StarView TV");
        pickItem(items, 0, null, "7012345678");
        assertFalse(items.amountInput.isEnabled());
        // The fixed item's price is shown formatted and the field is disabled.
        assertEquals("2,500.00", items.amountInput.getText().toString());
        assertTrue(items.proceedButton.isEnabled());
        click(items, R.id.proceed_button);

        BillPaymentSummaryActivity summary = (BillPaymentSummaryActivity) startNext(items);
        waitFor("the customer name", 10, () -> summary.customerNameContainerView.getVisibility() == View.VISIBLE);
        assertEquals("Ada Obi", summary.customerNameView.getText().toString());
        View title = summary.findViewById(R.id.txtActionbarTitle);
        assertWholeWords(title);
        assertTrue("the title clears the toolbar's icons", title.getLeft() >= summary.findViewById(R.id.imgBack).getRight()
                && title.getRight() <= summary.findViewById(R.id.imgHome).getLeft());
        type(summary, R.id.pin_input, PIN);
        click(summary, R.id.confirm_button);
        waitFor("the success dialog", 10, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.history_button) != null);
        // The fixed item costs its price plus fee: 2,500 plus 100, so 5000 - 2600 leaves 2400.
        assertEquals(5000 - 2600, balance(token, "NGNX"), 1e-6);

        // The history button finishes the summary and items screens and has the payments screen
        // start the history, so back leads to payments.
        ShadowDialog.getLatestDialog().findViewById(R.id.history_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(summary.isFinishing());
        assertTrue(items.isFinishing());
        assertFalse(payments.isFinishing());
        assertEquals(UserBillPaymentsActivity.class.getName(),
                shadowOf(payments).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billHistoryPagesTheUsersPayments() throws Exception {
        String username = unique("hist");
        String token = fundedUser(username, PIN, 5000);
        // Eleven payments of 101 to 111 NGNX, the last being 111.
        for (int i = 1; i <= 11; i++) {
            assertEquals("success", payBill(token, "30101", "08031234567", 100 + i).get("status").getAsString());
        }
        PaymentActivity payments = openPayments(username);
        click(payments, R.id.txtMenuAction);
        UserBillPaymentsActivity history = (UserBillPaymentsActivity) startNext(payments);
        RecyclerView rows = history.rvUserBillPayments;
        waitFor("the first page", 10, () -> rows.getAdapter().getItemCount() == 11);
        drawn(history);
        TextView amount = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.amount_view);
        // The newest payment, 111, is the first row.
        assertEquals("NGN 111.00", amount.getText().toString());

        // Scrolling to the last row and then far past it reaches the end of the list, which asks
        // for the next page; frames are drawn so the scrolls are laid out.
        rows.scrollToPosition(10);
        drawn(history);
        rows.scrollBy(0, 10000);
        waitFor("the second page", 10, () -> history.meta.getStartPage() == 2 && !history.isLoading);
        assertEquals(11, rows.getAdapter().getItemCount());
        assertTrue(history.hasListEnded);
        // The second page holds only the oldest payment, 101, and marks the list as ended; the row
        // count stays 11.
        assertEquals(1, history.billPaymentModels.size());
        assertEquals("101", history.billPaymentModels.get(0).amount);
    }

    @Test
    public void vouchersArePaidThroughTheShopWithPin() throws Exception {
        String username = unique("gift");
        String token = fundedUser(username, PIN, 5000);
        PaymentActivity payments = openPayments(username);
        tapRow(payments.rvCategoryList, 0);
        // Tile 0 shows a dialog instead of starting an activity.
        Dialog shop = ShadowDialog.getLatestDialog();
        List<EditText> fields = all(shop.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText("Coffee card");
        fields.get(1).setText("10");
        // find returns the first Button of the dialog's tree, taken here as its submit button.
        find(shop.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogBidaliConfirmation confirm = (DialogBidaliConfirmation) ShadowDialog.getLatestDialog();
        // The button is enabled and the swap price set once the quote reply is applied.
        waitFor("the quote", 10, () -> confirm.completePaymentButton.isEnabled() && confirm.swapPriceInfo != null);
        assertEquals("NGNX", confirm.tokenAsset.code);
        // Ten units are quoted at 482.4 NGNX, which is then taken from the 5000 balance.
        assertEquals(482.4, confirm.costAmount, 1e-6);
        confirm.pinInput.setText(PIN);
        confirm.completePaymentButton.performClick();
        waitFor("the payment summary", 10, () -> ShadowDialog.getLatestDialog() instanceof DialogPaymentSummary);
        assertEquals(5000 - 482.4, balance(token, "NGNX"), 1e-6);
        TextView summary = ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogTitle);
        assertWholeWords(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("10 XLM"));
    }

    @Test
    public void tilesListBillersAndTheSearchBoxesFilterThem() throws Exception {
        String username = unique("find");
        fundedUser(username, PIN, 100);
        PaymentActivity payments = openPayments(username);
        tapRow(payments.rvCategoryList, 2);
        Activity airtime = startNext(payments);
        RecyclerView billers = airtime.findViewById(R.id.biller_listing_recycelview);
        waitFor("the airtime and data billers", 10, () -> billers.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Nova Airtime", "Nova Data"), names(billers));
        // Billers of category id "4" land in Realm a little after they are shown, so the test
        // waits for the cache before reopening.
        waitFor("the billers to be cached", 10, () -> Realm.getDefaultInstance().where(PaymentBillerModel.class)
                .equalTo("categoryid", "4").findFirst() != null);

        // Shown again from the local store, without the loader.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapRow(payments.rvCategoryList, 2);
        Activity again = startNext(payments);
        RecyclerView cached = again.findViewById(R.id.biller_listing_recycelview);
        waitFor("the cached billers", 10, () -> cached.getAdapter().getItemCount() == 2);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        tapRow(payments.rvCategoryList, 9);
        Activity categories = startNext(payments);
        RecyclerView categoryRows = categories.findViewById(R.id.category_listing_recyclerview);
        // Tile 9 lists nine categories; typing "TV" leaves only "Cable TV".
        waitFor("the categories", 10, () -> categoryRows.getAdapter().getItemCount() == 9);
        type(categories, R.id.search_input, "TV");
        waitFor("the filtered categories", 10, () -> categoryRows.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Cable TV"), names(categoryRows));

        // The payments search box starts a screen listing all six billers.
        click(payments, R.id.search_input);
        Activity search = startNext(payments);
        RecyclerView found = search.findViewById(R.id.biller_listing_recyclerview);
        waitFor("all billers", 10, () -> found.getAdapter().getItemCount() == 6);
        // "nova" matches "Nova Airtime" and "Nova Data" regardless of case.
        type(search, R.id.search_input, "nova");
        waitFor("the filtered billers", 10, () -> found.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Nova Airtime", "Nova Data"), names(found));
        type(search, R.id.search_input, "  ");
        // Checked without waiting: a blank query restores all six billers before type returns.
        assertEquals(6, found.getAdapter().getItemCount());
    }

    @Test
    public void openItemsTakeTheTypedAmountAndFixedItemsTheirPrice() throws Exception {
        String username = unique("open");
        String token = fundedUser(username, PIN, 5000);
        PaymentActivity payments = openPayments(username);
        PaymentItemsActivity water = openBiller(payments, 7, "City Water", "Metro Power Prepaid");
        assertTrue(water.amountInput.isEnabled());
        assertEquals("", water.amountInput.getText().toString());
        // For the open item the typed 1000 plus the 50 fee gives an available amount of 1050.
        pickItem(water, 0, "1000", "CW1001");
        assertEquals("NGN 50", water.feeValueView.getText().toString());
        assertEquals(1050, water.currencyValue.availableAmount, 1e-6);

        // The server charges a fixed item's price plus fee whatever amount is sent, an open item
        // what is sent, and refuses an amount that does not cover the fee.
        assertEquals("success", payBill(token, "20101", "7012345678", 1).get("status").getAsString());
        // Fixed item 20101 sent with amount 1 still costs 2600: 5000 - 2600 = 2400.
        assertEquals(2400, balance(token, "NGNX"), 1e-6);
        assertEquals("success", payBill(token, "10201", "CW1001", 1050).get("status").getAsString());
        // Open item 10201 costs what is sent: 2400 - 1050 = 1350.
        assertEquals(1350, balance(token, "NGNX"), 1e-6);
        // 50 only covers the fee, so the server refuses it.
        assertEquals("Invalid amount", payBill(token, "10201", "CW1001", 50).get("message").getAsString());
    }

    @Test
    public void anInvalidCustomerIsRefused() throws Exception {
        String username = unique("who");
        // No PIN is created, so the summary's PIN field asks for one first.
        String token = fundedUser(username, null, 5000);
        PaymentActivity payments = openPayments(username);
        PaymentItemsActivity items = openBiller(payments, 1, "StarView TV");
        pickItem(items, 0, null, "7000000000");
        click(items, R.id.proceed_button);
        BillPaymentSummaryActivity summary = (BillPaymentSummaryActivity) startNext(items);
        String refusal = "The Smartcard Number 7000000000 is not valid for StarView TV";
        // The customer is refused at validation, before any PIN is typed, with a retry button and
        // no customer name.
        waitFor("the refusal", 10, () -> summary.validationStatusView.getVisibility() == View.VISIBLE);
        assertEquals(refusal, summary.validationStatusView.getText().toString());
        assertEquals(View.VISIBLE, summary.retryValidationButton.getVisibility());
        assertEquals(View.GONE, summary.customerNameContainerView.getVisibility());

        // Without a PIN yet, the PIN field offers to create one first.
        summary.pinInput.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the question opens the create-PIN dialog, which becomes the latest dialog.
        positiveButton();
        Dialog createPin = ShadowDialog.getLatestDialog();
        ((TextView) createPin.findViewById(R.id.new_pin_input)).setText(PIN);
        ((TextView) createPin.findViewById(R.id.confirm_pin_input)).setText(PIN);
        createPin.findViewById(R.id.create_pin_btn).performClick();
        // Polls the preference flag that the create-PIN reply sets.
        waitFor("the new PIN", 10, () -> AppPreferences.getInstance(summary).getHasPin());

        type(summary, R.id.pin_input, PIN);
        click(summary, R.id.confirm_button);
        // The payment is refused with the same text as the validation, and the balance stays at
        // 5000.
        waitFor("the payment refusal", 10, () -> refusal.equals(toastMessage()));
        assertEquals(5000, balance(token, "NGNX"), 1e-6);
        assertEquals("The Phone Number 12345 is not valid for Nova Airtime",
                payBill(token, "30101", "12345", 100).get("message").getAsString());
    }

    @Test
    public void aShortBalanceOrWrongPinIsRefused() throws Exception {
        String username = unique("short");
        // 1000 NGNX is less than the 2600 the fixed item costs.
        String token = fundedUser(username, PIN, 1000);
        PaymentActivity payments = openPayments(username);
        PaymentItemsActivity items = openBiller(payments, 1, "StarView TV");
        pickItem(items, 0, null, "7012345678");
        click(items, R.id.proceed_button);
        // click resets the toasts first, so this toast comes from the proceed click, and no
        // summary screen is started.
        assertEquals(items.getString(R.string.bill_payment_insufficient_funds_error), toastMessage());
        assertNull(shadowOf(items).getNextStartedActivity());

        // The server applies the same balance check, refusing 2600 against 1000.
        assertEquals("Insufficient NGNX balance", payBill(token, "20101", "7012345678", 2600).get("message").getAsString());
        JsonObject wrongPin = new JsonObject();
        wrongPin.addProperty("paymentCode", "30101");
        wrongPin.addProperty("iswCustomerId", "08031234567");
        wrongPin.addProperty("assetCode", "NGNX");
        wrongPin.addProperty("amount", 100);
        wrongPin.addProperty("pin", "654321");
        // A PIN other than the user's is refused, and neither refusal changes the balance.
        assertEquals("Invalid PIN", api("POST", "transaction/isw-bill-payment", wrongPin, token).get("message").getAsString());
        assertEquals(1000, balance(token, "NGNX"), 1e-6);
    }
}
