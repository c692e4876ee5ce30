/*
 * Signs up chains of referred users through the server API, has some of them fund a wallet and
 * swap tokens so fees flow up the chain, then logs the top user in, opens the earnings screen from
 * the dashboard drawer and reads each of its three tabs through the tab pager's fragments. The
 * user, fundedPhone and swap helpers build that server state. The column helper reads one view's
 * text per list row. The offline test saves and clears the active network, and the @After method
 * puts it back so later tests run online.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evvefen.app.view.dashboard.DashBoardActivity;
import com.evvefen.app.view.earnings.CommissionsFragment;
import com.evvefen.app.view.earnings.DownlinesFragment;
import com.evvefen.app.view.earnings.EarningsActivity;
import com.evvefen.app.view.earnings.KAPFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Earnings (referrals, commissions, KAP), reached from the dashboard's drawer, against the server
 * stand-in; the users below make their fees from their own phones (direct calls to the server).
 */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest extends AppTestBase {

    /**
     * Position of the earnings entry in the dashboard drawer list, as openFromDrawer expects it.
     */
    private static final int EARNINGS_ROW = 3;

    /**
     * Network info saved by goOffline before it is cleared; it stays null in tests that never go
     * offline, so backOnline then does nothing.
     */
    private NetworkInfo online;

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void goOffline() {
        // Read before the next line clears it, or backOnline would have nothing to restore.
        online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    /** Puts the network back for the tests that follow. */
    @After
    public void backOnline() {
        if (online != null) {
            shadowOf(connectivity()).setActiveNetworkInfo(online);
        }
    }

    private static EarningsActivity openEarnings(DashBoardActivity dashboard) {
        return (EarningsActivity) openFromDrawer(dashboard, EARNINGS_ROW);
    }

    /** Signs a user up (below the given referrer, if any); returns the username. */
    private static String user(String prefix, String referrer) throws Exception {
        // The email is built from the same name, so each signup gets an address matching its
        // username.
        String username = unique(prefix);
        signUp(username, username + "@mail.example", "password123", referrer);
        return username;
    }

    /** The user's own phone: logs in, creates a PIN and deposits NGNX; returns the login token. */
    private static String fundedPhone(String username, double ngnx) throws Exception {
        // The PIN "1234" set here is the one swap sends, so swap only works with a token that went
        // through this method.
        String token = loginToken(username);
        JsonObject pin = new JsonObject();
        pin.addProperty("pin", "1234");
        api("POST", "user/create-pin", pin, token);
        // The deposit must succeed, or the swap that follows would fail for lack of balance.
        assertEquals("success", fund(token, "NGNX", ngnx).get("status").getAsString());
        return token;
    }

    /** Swaps NGNX for XLM, paying the swap fee; returns the transaction reference. */
    private static String swap(String token, double ngnx) throws Exception {
        JsonObject swap = new JsonObject();
        swap.addProperty("sellingToken", "NGNX");
        swap.addProperty("buyingToken", "XLM");
        swap.addProperty("amountOfSellingBeingSold", ngnx);
        swap.addProperty("pin", "1234");
        JsonObject reply = api("POST", "account/swap", swap, token);
        // The whole reply is the assertion message, so a failed swap shows the server's answer.
        assertEquals(reply.toString(), "success", reply.get("status").getAsString());
        return reply.getAsJsonObject("data").get("transactionReference").getAsString();
    }

    /** The text of the given view in each row of a list, scrolling each row into view. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each row is scrolled into view and the main
            // looper idled 50 ms to lay it out. A row still missing yields null, which makes the
            // list comparison fail visibly rather than throw.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.add(row == null ? null : text(row.itemView, id));
        }
        return texts;
    }

    private static DownlinesFragment downlines(EarningsActivity earnings) {
        // The pager's item order is referrals (0), commissions (1) and KAP (2); these three
        // helpers depend on it.
        return (DownlinesFragment) earnings.tabPagerAdapter.getItem(0);
    }

    private static CommissionsFragment commissions(EarningsActivity earnings) {
        return (CommissionsFragment) earnings.tabPagerAdapter.getItem(1);
    }

    private static KAPFragment kap(EarningsActivity earnings) {
        return (KAPFragment) earnings.tabPagerAdapter.getItem(2);
    }

    @Test
    public void referralsListTheUsersBelowThreeLevelsDeep() throws Exception {
        // The tree is top with l1a and l1b below it, then l2 under l1a, l3 under l2 and l4 under
        // l3. The l4 user sits four levels down, and "other" hangs under an unrelated user, so
        // neither counts, leaving 4 referrals.
        String top = user("top", null);
        String first = user("l1a", top);
        String second = user("l1b", top);
        String below = user("l2", first);
        String third = user("l3", below);
        user("l4", third);
        user("other", user("elsewhere", null));

        EarningsActivity earnings = openEarnings((DashBoardActivity) logIn(top, "password123"));
        DownlinesFragment referrals = downlines(earnings);
        waitFor("the referrals", 10, () -> referrals.totalDownlinesView.getText().toString().equals("4 referrals"));
        assertWholeWords(earnings.tabLayout);
        // The later signup l1b comes before l1a, and the deeper levels follow in order.
        assertEquals(Arrays.asList(second, first, below, third), column(referrals.downlinesRecyclerView, R.id.username));
        assertEquals(Arrays.asList("1", "2", "3", "4"), column(referrals.downlinesRecyclerView, R.id.index));
        // Nobody in this tree has swapped, so total earnings stay at zero.
        assertEquals("₦0.00", earnings.totalEarningsView.getText().toString());
    }

    @Test
    public void commissionsArePaidOnTheFeesBelowAtEachLevelsRate() throws Exception {
        String top = user("top", null);
        String first = user("l1", top);
        String second = user("l2", first);
        String third = user("l3", second);
        String fourth = user("l4", third);
        // Swap fees are 0.5%; the levels above earn 20%, 10% and 5% of them, and nothing below.
        String fromFirst = swap(fundedPhone(first, 10000), 10000);       // fee 50: 10 to top
        String fromSecond = swap(fundedPhone(second, 40000), 40000);     // fee 200: 20 to top
        String fromThird = swap(fundedPhone(third, 100000), 100000);     // fee 500: 25 to top
        swap(fundedPhone(fourth, 100000), 100000);                       // level 4: none to top

        EarningsActivity earnings = openEarnings((DashBoardActivity) logIn(top, "password123"));
        CommissionsFragment tab = commissions(earnings);
        // Waits for 10 + 20 + 25 = 55; the level-4 fee adds nothing.
        waitFor("the commissions", 10, () -> tab.totalCommissionsView.getText().toString().equals("₦55.00"));
        RecyclerView list = tab.commissionsRecyclerView;
        // Rows run newest first, so the level-3 swap made last is at the top.
        assertEquals(Arrays.asList(fromThird, fromSecond, fromFirst), column(list, R.id.reference));
        assertEquals(Arrays.asList("3", "2", "1"), column(list, R.id.referrer_level_view));
        assertEquals(Arrays.asList("NGNX 25.00", "NGNX 20.00", "NGNX 10.00"), column(list, R.id.amount_view));
        // The fiat column matches the token amount one to one, so each NGNX shows as one naira.
        assertEquals(Arrays.asList("₦25.00", "₦20.00", "₦10.00"), column(list, R.id.fiat_value_amount));
        assertEquals("₦55.00", earnings.totalEarningsView.getText().toString());
    }

    @Test
    public void kapShowsRankDirectCommissionsAndBonus() throws Exception {
        String top = user("top", null);
        String first = user("l1", top);
        String second = user("l2", first);
        // A swap large enough that no other user in this run earns more from direct referrals.
        String firstPhone = fundedPhone(first, 100_000_000);
        JsonObject kyc = new JsonObject();
        kyc.addProperty("kycVerified", "true");
        // The direct referral is flagged KYC-verified through the user-data call before its swap;
        // the KAP expectations below are taken with that flag set.
        api("POST", "user/update-user-data", kyc, firstPhone);
        // 100,000,000 at 0.5% gives a 500,000 fee, and 20% of that is 100,000.
        String direct = swap(firstPhone, 100_000_000);                   // fee 500,000: 100,000 to top
        swap(fundedPhone(second, 100000), 100000);                       // level 2: 50 to top, not KAP

        EarningsActivity earnings = openEarnings((DashBoardActivity) logIn(top, "password123"));
        KAPFragment tab = kap(earnings);
        // The expected bonus of 10,000 is a tenth of the 100,000 direct commissions.
        waitFor("the KAP data", 10, () -> tab.totalBonusView.getText().toString().equals("Bonus: ₦10,000.00"));
        assertEquals("1", tab.userRankView.getText().toString());
        assertEquals("Total commissions: ₦100,000.00", tab.totalCommissionsView.getText().toString());
        // Only the direct referral's swap is listed; the level-2 swap is absent.
        assertEquals(Arrays.asList(direct), column(tab.commissionsRecyclerView, R.id.reference));
        // 100,000 direct plus 50 from level 2 gives 100,050, so the bonus is not part of the
        // total.
        assertEquals("₦100,050.00", earnings.totalEarningsView.getText().toString());
    }

    @Test
    public void referralPagesLoadOnScrollUntilTheLastPage() throws Exception {
        String top = user("top", null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Inserting each name at index 0 builds the expected list newest first.
            names.add(0, user("r" + i + "x", top));
        }
        EarningsActivity earnings = openEarnings((DashBoardActivity) logIn(top, "password123"));
        DownlinesFragment referrals = downlines(earnings);
        RecyclerView list = referrals.downlinesRecyclerView;
        waitFor("the first page", 10, () -> referrals.totalDownlinesView.getText().toString().equals("12 referrals"));
        // Ten rows and the loading footer.
        assertEquals(11, referrals.adapter.getItemCount());
        assertFalse(referrals.hasListEnded);

        // Position 10 is the footer, and scrolling to it asks for the next page.
        list.scrollToPosition(10);
        // With both pages in, the 12 rows replace the footer, and the wait also requires that no
        // load is still running.
        waitFor("the last page", 10, () -> drawn(earnings) && referrals.adapter.getItemCount() == 12 && !referrals.isLoading);
        assertTrue(referrals.hasListEnded);
        // The page counter reads 2 once the second page has been fetched.
        assertEquals(2, referrals.meta.getStartPage());
        assertEquals(names, column(list, R.id.username));
    }

    @Test
    public void theLastListsStayOnScreenWhenReopenedOffline() throws Exception {
        String top = user("top", null);
        String first = user("l1", top);
        // A fee of 50 pays top 10, shown later as ₦10.00 with a ₦1.00 bonus.
        String reference = swap(fundedPhone(first, 10000), 10000);
        DashBoardActivity dashboard = (DashBoardActivity) logIn(top, "password123");
        EarningsActivity earnings = openEarnings(dashboard);
        // (Earlier screens in this process may have left their own lists in the cache.)
        waitFor("the lists", 10, () -> kap(earnings).totalBonusView.getText().toString().equals("Bonus: ₦1.00")
                && commissions(earnings).commissionsAdapter.getItemCount() == 1
                && reference.equals(commissions(earnings).commissionsAdapter.getItemAtPosition(0).transactionReference)
                && downlines(earnings).adapter.getItemCount() == 1
                && first.equals(downlines(earnings).adapter.getItemAtPosition(0).username));
        // The back button finishes the screen, so reopening builds a new activity that must fill
        // its lists without the network.
        click(earnings, R.id.imgBack);
        assertTrue(earnings.isFinishing());

        // Goes offline only after the first load has filled the cache.
        goOffline();
        EarningsActivity again = openEarnings(dashboard);
        waitFor("the cached lists", 10, () -> kap(again).userRankView.length() > 0
                && commissions(again).commissionsAdapter.getItemCount() == 1
                && downlines(again).adapter.getItemCount() == 1);
        // Runs any pending main-looper work before the exact texts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 referral", downlines(again).totalDownlinesView.getText().toString());
        assertEquals(Arrays.asList(first), column(downlines(again).downlinesRecyclerView, R.id.username));
        assertEquals(Arrays.asList(reference), column(commissions(again).commissionsRecyclerView, R.id.reference));
        assertEquals("Bonus: ₦1.00", kap(again).totalBonusView.getText().toString());
        assertEquals("₦10.00", again.totalEarningsView.getText().toString());
        // The failed refresh shows the network error toast while the cached lists stay on screen.
        assertEquals(again.getString(R.string.network_connection_error_content), toastMessage());
    }
}
