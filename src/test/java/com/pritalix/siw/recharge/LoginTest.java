/*
 * Tests of login and of the timed logout. A right password stores the member in SessionManager and
 * opens HomePage. Blank fields and a wrong password are refused without storing anything.
 * LogoutService clears the session and reopens MainActivity exactly 300000 ms after it is created,
 * unless it is destroyed first.
 */
package com.pritalix.siw.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StandInTest {

    @Test
    public void rightPasswordStoresTheMemberAndOpensHome() throws Exception {
        HomePage home = logIn("SIW1001", "secret1");
        // A fresh SessionManager reads the values written during login, so they outlive the
        // instance that stored them.
        SessionManager session = new SessionManager(home);
        assertEquals("SIW1001", session.getmmid());
        assertEquals("Asha Verma", session.getname());
        assertEquals("9800000001", session.getmobile());
        assertEquals("2019-04-12", session.getdoj());
    }

    @Test
    public void blankFieldsAndAWrongPasswordAreRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText id = (EditText) main.findViewById(R.id.etxmmid);
        EditText password = (EditText) main.findViewById(R.id.etxpassword);
        main.findViewById(R.id.btnlogin).performClick();
        assertEquals("Member Id cannot be Blank", id.getError().toString());
        id.setText("SIW1001");
        main.findViewById(R.id.btnlogin).performClick();
        assertEquals("Password cannot be Blank", password.getError().toString());

        password.setText("wrong");
        main.findViewById(R.id.btnlogin).performClick();
        // The refusal arrives as a network reply, so the looper is pumped until a toast appears.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Invalid Member Id or Password", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no member id stored and starts no screen.
        assertNull(new SessionManager(main).getmmid());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutServiceEndsTheSessionAfterFiveMinutesUnlessStopped() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.register1("SIW1001", "Asha Verma", "9800000001", "2019-04-12");
        // Created and destroyed at once; the member is still stored after the full 300000 ms, so
        // destroying the service cancels its pending logout.
        Robolectric.buildService(LogoutService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300000));
        assertEquals("SIW1001", session.getmmid());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Robolectric.buildService(LogoutService.class).create();

        // The member survives 299999 ms and is gone one millisecond later, so the delay is exactly
        // 300000 ms counted from creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299999));
        assertEquals("SIW1001", session.getmmid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(session.getmmid());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The login screen is started with an IOFlag extra of OUT.
        assertEquals("OUT", intent.getStringExtra("IOFlag"));
    }
}
