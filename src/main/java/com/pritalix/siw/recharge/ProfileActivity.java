/*
 * Shows the logged-in user's name, member id, mobile and join date, all read from SessionManager.
 * It logs the user out after 5 minutes without interaction while the screen is in the foreground.
 * The inactivity timer is a Runnable posted to hl_timeout: onResume arms it, onUserInteraction
 * restarts it on every touch or key event, and onPause cancels it. When the timer fires, it clears
 * the stored session and opens MainActivity with CLEAR_TOP. The OK button and the back key both
 * lead to HomePage.
 */
package com.pritalix.siw.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ProfileActivity extends AppCompatActivity {
    /**
     * pref and session open the same preferences file. pref uses this activity as its context and
     * feeds the display; session uses the application context and performs the logout.
     */
    public SessionManager pref;
    TextView txtname, txtsponser, txtmob, txtemail, txtdob, txtpan;
    ActionBar actionBar;
    Button okbtnp;
    int timeout;
    SessionManager session;
    Handler hl_timeout = new Handler();
    Thread DoOnTimeOut = new Thread() {
        public void run() {
            try {

                // Runs on the main thread through hl_timeout; any exception in this logout
                // sequence is caught and printed, so the remaining steps are skipped without
                // crashing the activity.
                session.logoutUser();
                Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task
                // instead of stacking a new one on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                DoOnTimeOut.stop();
                intent.putExtra("IOFlag", "OUT");
                startActivity(intent);
                Toast.makeText(ProfileActivity.this, "Timer Stoped", Toast.LENGTH_LONG).show();
                finish();
                System.out.println("Dashboard1 Service  stoped");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        pref = new SessionManager(this);
        actionBar = getSupportActionBar();
        actionBar.setTitle("User Profile");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));

        txtname = (TextView) findViewById(R.id.tname);
        txtsponser = (TextView) findViewById(R.id.tsponser);
        txtmob = (TextView) findViewById(R.id.tmobile);
        txtemail = (TextView) findViewById(R.id.temail);
        txtdob = (TextView) findViewById(R.id.tdob);
        okbtnp = (Button) findViewById(R.id.okbtnp);
        // Each value must already be stored, and register1 writes all four; a missing key returns
        // null, and toString() would then throw.
        String name = pref.getname().toString();
        String sponser = pref.getmmid().toString();
        String mob = pref.getmobile().toString();
        String dob = pref.getdoj().toString();
        txtname.setText(name + "");
        txtsponser.setText(sponser + "");
        txtmob.setText(mob + "");
        txtdob.setText(dob + "");
        timeout = 300000;
        session = new SessionManager(getApplicationContext());

        // Finishing after starting HomePage removes this screen from the back stack, unlike the
        // back-key path below.
        okbtnp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProfileActivity.this, HomePage.class);
                startActivity(i);
                finish();
            }
        });
    }

    public void onUserInteraction() {
        super.onUserInteraction();
        // Remove-then-post keeps a single pending logout and resets it to the full timeout after
        // every interaction.
        hl_timeout.removeCallbacks(DoOnTimeOut);
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Arms the timer on each return to the foreground; onPause has already removed any earlier
        // post, so only one is pending.
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hl_timeout.removeCallbacks(DoOnTimeOut);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Calls the framework's onBackPressed directly, skipping the override below, so the up
            // arrow finishes this activity instead of launching HomePage.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // Starts HomePage without calling finish(), so this activity stays in the back stack
        // underneath it.
        Intent i = new Intent(this, HomePage.class);
        startActivity(i);
    }
}
