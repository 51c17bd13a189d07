package com.pritalix.siw.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends StandInTest {

    @Test
    public void insuranceListsFillAndTheFormIsChecked() throws Exception {
        final InsuranceRecharge insurance = open(R.id.btninsurance, InsuranceRecharge.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three entries in each spinner means both lists have loaded.
                return insurance.se_operator.getCount() == 3 && insurance.sel_circle.getCount() == 3;
            }
        });
        // Position 0 already holds a real entry rather than a prompt.
        assertEquals("Life Cover", item(insurance.se_operator));
        assertEquals("Delhi", item(insurance.sel_circle));

        insurance.btnsubmit.performClick();
        assertEquals("Amount cannot be Blank", insurance.etxtotAmnt.getError().toString());
        insurance.etxtotAmnt.setText("1200");
        insurance.btnsubmit.performClick();
        // etxdob is read through the class, so it is a static field; the date check reports the
        // same text as the amount checks.
        assertEquals("Amount cannot be Blank", InsuranceRecharge.etxdob.getError().toString());

        insurance.clbtn.performClick();
        // The picker is a fragment, so the looper must run before it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) insurance.getSupportFragmentManager().findFragmentByTag("DatePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // Months are zero-based here: updateDate(2001, 1, 3) is 3 February, which the field shows
        // as 2/3/2001, month/day/year with no padding.
        dialog.updateDate(2001, 1, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/3/2001", InsuranceRecharge.etxdob.getText().toString());
        insurance.btnsubmit.performClick();
        // The form checks run total amount, date, then the second amount field.
        assertEquals("Amount cannot be Blank", insurance.etxiamount.getError().toString());

        insurance.profileimg.performClick();
        // On this screen the profile icon shows a Coming Soon! dialog instead of opening a screen.
        assertEquals("Coming Soon!", dialogMessage());
        insurance.with_img.performClick();
        next(insurance, WithdrawalRequestActivity.class);
    }

    /**
     * Renders position 0 through the adapter and reads its spinnertext view, so the check sees the
     * label as displayed.
     */
    static String item(Spinner spinner) {
        return ((TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.spinnertext)).getText().toString();
    }

    @Test
    public void profileShowsTheMember() throws Exception {
        ProfileActivity profile = open(R.id.btnprofile, ProfileActivity.class);
        assertEquals("Asha Verma", profile.txtname.getText().toString());
        // txtsponser shows the stored member id and txtdob the stored doj value.
        assertEquals("SIW1001", profile.txtsponser.getText().toString());
        assertEquals("9800000001", profile.txtmob.getText().toString());
        assertEquals("2019-04-12", profile.txtdob.getText().toString());
        profile.okbtnp.performClick();
        next(profile, HomePage.class);
    }

    @Test
    public void withdrawalIsCheckedThenPaidFromTheBalance() throws Exception {
        final WithdrawalRequestActivity withdrawal = open(R.id.btnwithdrawal, WithdrawalRequestActivity.class);
        withdrawal.wrbtnsubmit.performClick();
        assertEquals("Please enter Amount..", withdrawal.etxamount.getError().toString());
        // 450 and 400 are below 500, but 550 and an eleven-digit value are refused too, all with
        // the same message, while 500 and 600 pass this check below.
        for (String refused : new String[]{"450", "400", "550", "12345678901"}) {
            withdrawal.etxamount.setText(refused);
            withdrawal.wrbtnsubmit.performClick();
            assertEquals("Enter amount greater than 500", withdrawal.etxamount.getError().toString());
        }

        for (String[] asked : new String[][]{{"500", "Withdraw Successfully"}, {"600", "Failed to withdraw"}}) {
            withdrawal.etxamount.setText(asked[0]);
            withdrawal.wrbtnsubmit.performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !withdrawal.progress.isShowing();
                }
            });
            assertEquals(asked[1], dialogMessage());
        }
        // OK on the last dialog returns to HomePage.
        clickOk();
        next(withdrawal, HomePage.class);
    }

    @Test
    public void withdrawalFailuresAreShownAndARequestIsSentOnce() throws Exception {
        final WithdrawalRequestActivity withdrawal = open(R.id.btnwithdrawal, WithdrawalRequestActivity.class);
        Callable<Boolean> answered = new Callable<Boolean>() {
            public Boolean call() {
                return !withdrawal.progress.isShowing();
            }
        };
        // Stopping the server makes the request fail to connect.
        server.stop();
        withdrawal.etxamount.setText("500");
        withdrawal.wrbtnsubmit.performClick();
        waitFor(answered);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NoConnectionError"));

        AtomicInteger taken = silentServer();
        // 500 is still in the field, so this click sends again, now to the silent socket.
        withdrawal.wrbtnsubmit.performClick();
        waitFor(answered);
        // One accepted connection shows the request was not sent a second time.
        assertEquals(1, taken.get());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("TimeoutError"));
    }

    @Test
    public void aScreenLeftAloneLogsOutButNotOnceLeft() throws Exception {
        HomePage home = logIn("SIW1001", "secret1");
        home.findViewById(R.id.btnwithdrawal).performClick();
        ActivityController<WithdrawalRequestActivity> controller = Robolectric.buildActivity(WithdrawalRequestActivity.class, next(home, WithdrawalRequestActivity.class)).setup();
        WithdrawalRequestActivity screen = controller.get();
        // 5000 ms, a touch, then 9999 ms keep the member logged in, so the touch restarted a count
        // that would otherwise have ended 10000 ms after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertEquals("SIW1001", new SessionManager(screen).getmmid());
        // 20000 ms pass while paused without logout, so pausing stops the count.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
        assertEquals("SIW1001", new SessionManager(screen).getmmid());
        controller.resume();
        // After resume, 9999 ms keep the member and the next millisecond logs out, so the 10000 ms
        // limit restarts from resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertEquals("SIW1001", new SessionManager(screen).getmmid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(new SessionManager(screen).getmmid());
        Intent out = shadowOf(screen).getNextStartedActivity();
        // Skips earlier started intents that carry no IOFlag to reach the logout one.
        while (out != null && out.getStringExtra("IOFlag") == null) {
            out = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("OUT", out.getStringExtra("IOFlag"));
    }
}
