package com.pritalix.siw.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DTHTest extends StandInTest {

    DTHActivity openLoaded() throws Exception {
        final DTHActivity dth = open(R.id.btndth, DTHActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both spinners fill asynchronously, so four entries in each means both list
                // replies have arrived; position 0 holds the prompt checked below.
                return dth.se_operator1.getCount() == 4 && dth.sel_circle.getCount() == 4;
            }
        });
        return dth;
    }

    /**
     * Fills account and amount, clicks recharge, and returns once the progress dialog is gone,
     * meaning the request has answered or failed. Spinner selections are left as they are.
     */
    static void recharge(final DTHActivity dth, String account, String amount) throws Exception {
        dth.etxacntno.setText(account);
        dth.etxamount.setText(amount);
        dth.btnrecharge.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dth.progress.isShowing();
            }
        });
    }

    @Test
    public void rechargeIsCheckedThenPaidFromTheBalance() throws Exception {
        DTHActivity dth = openLoaded();
        assertEquals("Select Operator", dth.se_operator1.getSelectedItem());
        // Each click fixes one more field, so the checks run account, operator, circle, amount in
        // that order; selection 0 is the prompt and counts as unselected.
        dth.btnrecharge.performClick();
        assertEquals("Account No cannot be Blank", dth.etxacntno.getError().toString());
        dth.etxacntno.setText("300100200");
        dth.btnrecharge.performClick();
        assertEquals("Please select Mobile Operator", ShadowToast.getTextOfLatestToast());
        dth.se_operator1.setSelection(1);
        dth.btnrecharge.performClick();
        assertEquals("Please select Mobile Circle", ShadowToast.getTextOfLatestToast());
        dth.sel_circle.setSelection(1);
        dth.btnrecharge.performClick();
        assertEquals("Amount cannot be Blank", dth.etxamount.getError().toString());

        recharge(dth, "300100200", "600");
        assertEquals("Recharge Successfull", dialogMessage());
        recharge(dth, "300100200", "600");
        assertEquals("Low Balance!", dialogMessage());
        // OK on the result dialog sends the user back to HomePage.
        clickOk();
        next(dth, HomePage.class);
    }

    @Test
    public void failuresAreShownAndARechargeIsSentOnce() throws Exception {
        final DTHActivity dth = openLoaded();
        dth.se_operator1.setSelection(1);
        dth.sel_circle.setSelection(1);
        // With the server stopped, the request cannot connect and the toast carries
        // NoConnectionError.
        server.stop();
        recharge(dth, "300100200", "600");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        // A second screen built directly, without waiting for its lists; it waits until three
        // toasts in all have shown, so whatever it reports while loading fails has appeared before
        // its form is tried.
        DTHActivity unloaded = Robolectric.buildActivity(DTHActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() == 3;
            }
        });
        unloaded.etxacntno.setText("300100200");
        unloaded.btnrecharge.performClick();
        assertEquals("Please select Mobile Operator", ShadowToast.getTextOfLatestToast());

        // Requests now go to a socket that accepts and never replies. dth still has its selections
        // and the fields set above, so one click sends one request.
        AtomicInteger taken = silentServer();
        dth.btnrecharge.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !dth.progress.isShowing();
            }
        }, 70000);
        // One accepted connection shows the request was sent once, with no second attempt.
        assertEquals(1, taken.get());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("TimeoutError"));
    }

    @Test
    public void contactNumbersDialAndIconsOpenTheirScreens() throws Exception {
        DTHActivity dth = openLoaded();
        dth.reg_img.performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // Each number must start a call: an ACTION_CALL intent whose data is tel:+ followed by the
        // text shown, so the text itself carries no plus sign.
        for (int number : new int[]{R.id.number1, R.id.number2}) {
            TextView view = (TextView) contact.findViewById(number);
            view.performClick();
            Intent call = shadowOf(dth).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:+" + view.getText(), call.getData().toString());
        }
        contact.findViewById(R.id.close).performClick();
        assertFalse(contact.isShowing());

        // next pops intents in start order, so each check has to follow its own click.
        dth.profileimg.performClick();
        next(dth, ProfileActivity.class);
        dth.dshopimg.performClick();
        next(dth, WalletBalance.class);
        dth.dbankimg.performClick();
        next(dth, BankDetailsActivity.class);
    }

    @Test
    public void historyListsEachRecharge() throws Exception {
        DTHActivity dth = openLoaded();
        dth.se_operator1.setSelection(2);
        dth.sel_circle.setSelection(3);
        recharge(dth, "300100200", "200");
        // The second recharge reuses the operator and circle chosen before it.
        recharge(dth, "400500600", "300");
        // Dismisses the latest result dialog, which starts HomePage, and HomePage then opens
        // History.
        clickOk();
        HomePage home = Robolectric.buildActivity(HomePage.class, next(dth, HomePage.class)).setup().get();
        home.findViewById(R.id.btnhistory).performClick();
        final History history = Robolectric.buildActivity(History.class, next(home, History.class)).setup().get();
        final RecyclerView list = (RecyclerView) history.findViewById(R.id.history_recycler);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // Newest first: the 300 recharge, numbered TX5002, comes before the 200 one, TX5001.
        String[][] rows = {{"400500600", "TX5002", "300"}, {"300100200", "TX5001", "200"}};
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(rows[i][0], text(row, R.id.t1));
            // t2 is only required to be non-empty.
            assertFalse(text(row, R.id.t2).isEmpty());
            assertEquals(rows[i][1], text(row, R.id.t3));
            assertEquals(rows[i][2], text(row, R.id.t4));
            assertEquals("SUCCESS", text(row, R.id.t5));
            assertEquals("0", text(row, R.id.t7));
        }
    }

    /**
     * Reads the text of the TextView with the given id inside one list row.
     */
    static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
