/*
 * Logs the user out after a period without activity, running as a background service. On creation
 * it posts DoOnTimeOut to hl_timeout 5 minutes ahead, and onUserInteraction pushes that deadline
 * back. When the Runnable fires, it clears the SessionManager preferences, opens MainActivity with
 * IOFlag set to OUT, and stops the service. onDestroy cancels any pending post. onCreate also
 * builds a CountDownTimer, kept in the static timer field, whose onFinish repeats the same logout
 * steps.
 */
package com.pritalix.siw.recharge;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

public class LogoutService extends Service {
    public static CountDownTimer timer;
    SessionManager session;
    int timeout;
    int timeToLogout = 600000;
    Handler hl_timeout = new Handler();
    /**
     * Used only as a Runnable posted to hl_timeout, so run() executes on the Handler's looper
     * thread rather than as a separately started thread.
     */
    Thread DoOnTimeOut = new Thread() {
        public void run() {
            try {
                session.logoutUser();
                Intent intent = new Intent(LogoutService.this, MainActivity.class);
                // NEW_TASK is required to start an activity from a Service context, which has no
                // task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.putExtra("IOFlag", "OUT");
                startActivity(intent);
                Toast.makeText(LogoutService.this, "Timer Stoped", Toast.LENGTH_LONG).show();
                // Stopping the service leads to onDestroy, which removes any remaining post of
                // this Runnable.
                stopSelf();
                System.out.println("Dashboard1 Service  stoped");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        System.out.println("Dashboard1 Service Started  called");
        session = new SessionManager(getApplicationContext());
        timeout = 300000;
        // The first logout fires 300000 ms (5 minutes) after creation unless onUserInteraction
        // reposts it or the service is destroyed.
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
        // Total is 600000 * 1000 = 600,000,000 ms, still within int range; ticks come every
        // 1,000,000 ms.
        timer = new CountDownTimer(timeToLogout * 1000, 1000000) {

            // Called every 1,000,000 ms of the countdown, so a 600,000,000 ms total gives about
            // 600 ticks, each showing the remaining milliseconds in a toast.
            public void onTick(long millisUntilFinished) {

                Toast.makeText(LogoutService.this, "Timer Started" + millisUntilFinished, Toast.LENGTH_LONG).show();
            }

            // Repeats the DoOnTimeOut logout steps, but the intent carries no IOFlag extra.
            public void onFinish() {
                session.logoutUser();
                Intent intent = new Intent(LogoutService.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                Toast.makeText(LogoutService.this, "Timer Stoped", Toast.LENGTH_LONG).show();
                stopSelf();
                System.out.println("Dashboard1 Service  stoped");
            }
        };
    }

    @Override
    public void onDestroy() {
        // Cancels the pending logout so it cannot fire after the service is gone.
        hl_timeout.removeCallbacks(DoOnTimeOut);
        super.onDestroy();
    }

    public void onUserInteraction() {
        try {
            // Removing before reposting keeps at most one pending logout, so each call restarts
            // the full 300000 ms wait from now.
            hl_timeout.removeCallbacks(DoOnTimeOut);
            hl_timeout.postDelayed(DoOnTimeOut, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
