/*
 * Base for the Robolectric tests. Before each test it starts a RechargeServer on a free port and
 * sets the JVM's http.proxyHost and http.proxyPort to it, so HTTP connections that honour these
 * properties go there. After each test it stops that server and closes any silent socket. Helpers
 * log in, open screens, pump the main looper until a condition holds, pop started intents, and
 * read or dismiss the latest dialog. Because next consumes intents, callers must check started
 * screens in the order they were started.
 */
package com.pritalix.siw.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.RechargeServer;

/** Starts the stand-in of stubs/ for each test and points the app's requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    RechargeServer server;
    ServerSocket silent;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        server = new RechargeServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopStandIn() throws IOException {
        server.stop();
        // silent is set only by silentServer, so most tests leave it null.
        if (silent != null) {
            silent.close();
        }
    }

    /** Points the app's requests at a server that takes each connection and never answers; counts them. */
    AtomicInteger silentServer() throws IOException {
        // Listens on loopback only, with a backlog of 50, on a free port.
        silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final AtomicInteger taken = new AtomicInteger();
        // Accepted sockets are kept open in held, so the client sees a connection that stays
        // silent rather than one that closes.
        final List<Socket> held = new ArrayList<Socket>();
        Thread accept = new Thread() {
            public void run() {
                try {
                    // Loops until accept throws, which happens when stopStandIn closes silent; the
                    // caught exception ends the thread.
                    while (true) {
                        held.add(silent.accept());
                        taken.incrementAndGet();
                    }
                } catch (IOException e) {
                }
            }
        };
        // As a daemon, a thread blocked in accept does not keep the JVM running.
        accept.setDaemon(true);
        accept.start();
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        return taken;
    }

    /** Runs the main looper until the app's responses have made done true. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        waitFor(done, 10000);
    }

    /**
     * Alternates running queued main-looper work with 10 ms sleeps, since replies reach the app
     * through the main looper. The condition is checked once more after the deadline, so a success
     * that arrives late still passes; otherwise it fails with "timed out".
     */
    static void waitFor(Callable<Boolean> done, long millis) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** Logs the member in from MainActivity and returns the HomePage it opens. */
    HomePage logIn(String mm_id, String password) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.etxmmid)).setText(mm_id);
        ((TextView) main.findViewById(R.id.etxpassword)).setText(password);
        main.findViewById(R.id.btnlogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A successful login finishes MainActivity, so a wrong password would end in a
                // timeout here.
                return main.isFinishing();
            }
        });
        // Robolectric does not launch started activities by itself, so HomePage is built from the
        // intent that login started.
        return Robolectric.buildActivity(HomePage.class, next(main, HomePage.class)).setup().get();
    }

    /** Logs the first member in and opens a screen with its button on HomePage. */
    <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        HomePage home = logIn("SIW1001", "secret1");
        home.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, next(home, screen)).setup().get();
    }

    /**
     * Consumes the oldest intent the given activity started, asserts it targets the given class,
     * and returns it so the caller can build that screen.
     */
    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps OK on the dialog that shows last. */
    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler, which may start a screen, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if the latest dialog has already been dismissed; the text comes from the
        // platform's android.R.id.message view.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
