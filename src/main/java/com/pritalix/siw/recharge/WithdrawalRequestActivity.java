/*
 * Sends a withdrawal request for a typed amount. The submit button accepts only a whole number
 * that is a multiple of 100 and at least 500, and e_wallet then sends it with the session's member
 * id in one GET request and shows a dialog for the server's status. An inactivity timer runs
 * alongside: onResume arms it, each user interaction restarts it and onPause cancels it. If it
 * fires, the session is logged out and MainActivity is opened.
 */
package com.pritalix.siw.recharge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalRequestActivity extends AppCompatActivity {

    EditText etxamount;
    ActionBar actionBar;
    /**
     * pref and session are separate SessionManager objects. pref supplies the id sent in e_wallet,
     * and session is used only for the logout in DoOnTimeOut.
     */
    public SessionManager pref;
    ProgressDialog progress;
    /**
     * num1 and remainder carry the parsed amount and its remainder mod 100 from the parse to the
     * check in the click handler.
     */
    int num1;
    int remainder;
    Button wrbtnsubmit;
    SessionManager session;
    Handler hl_timeout = new Handler();
    /**
     * Delay in milliseconds before DoOnTimeOut runs, as passed to postDelayed.
     */
    int timeout;

    /**
     * Posted to hl_timeout as a Runnable, so its run body executes on the handler's thread, which
     * is the main thread.
     */
    Thread DoOnTimeOut = new Thread() {
        @Override
        public void run() {
            try {

                // The logout call finishes before any navigation starts.
                session.logoutUser();

                Intent intent = new Intent(WithdrawalRequestActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task
                // instead of stacking another copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                DoOnTimeOut.stop();

                intent.putExtra("IOFlag", "OUT");
                startActivity(intent);

                Toast.makeText(WithdrawalRequestActivity.this, "Timer Stoped", Toast.LENGTH_LONG).show();
                finish();
                System.out.println("Dashboard1 Service  stoped");

            } catch (Exception e) {
                // Any exception is printed and swallowed, so the timeout path fails quietly.
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_request);

        etxamount=(EditText)findViewById(R.id.etxamount);
        wrbtnsubmit=(Button)findViewById(R.id.wrbtnsubmit);
        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pref = new SessionManager(this);
        actionBar = getSupportActionBar();
        actionBar.setTitle("WITHDRAWAL");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));
        // Ten seconds. onResume arms the timer with this value, so it has to be set in onCreate,
        // which always runs first.
        timeout = 10000;
        session=new SessionManager(getApplicationContext());
        wrbtnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is refused here, so an empty string never reaches
                // Integer.parseInt.
                if(etxamount.getText().toString().length()==0){
                    etxamount.setError("Please enter Amount..");
                    etxamount.requestFocus();
                }
                else if(etxamount.getText().toString().equals("")){
                    e_wallet ();
                }
                else{
                    // Text that is not a whole number within int range, such as 12.5 or
                    // 9999999999, becomes 0 and then fails the check below.
                    try {
                        num1 = Integer.parseInt(etxamount.getText().toString());
                    } catch (NumberFormatException e) {
                        num1 = 0;
                    }
                    // For example, 1250 % 100 is 50, so it is refused, while 1200 gives 0 and
                    // passes. -600 also gives 0 but fails num1>=500.
                    remainder = num1%100 ;

                    // Amount must be a multiple of 100 and at least 500
                    if(remainder==0 && num1>=500){

                        // Writing the parsed value back normalises the text, so 0700 becomes 700
                        // before e_wallet reads the field.
                        String result = Integer.toString(num1);
                        etxamount.setText(result);

                        e_wallet ();

                    }
                    else {
                        // Reached for 0, for any value below 500 and for any value not divisible
                        // by 100. Clearing the field means the next attempt starts empty.
                        etxamount.setError("Enter amount greater than 500");
                        etxamount.requestFocus();
                        etxamount.setText("");
                    }
                }

            }

        });

    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        hl_timeout.removeCallbacks(DoOnTimeOut);
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is armed each time the screen comes to the front, and onPause removes it, so
        // it does not fire while the activity is paused.
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hl_timeout.removeCallbacks(DoOnTimeOut);
    }

    // This Method is used for Action bar back button click
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow uses the superclass back handling instead of the override below, so unlike
        // the system back key it does not start HomePage.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Handle toolbar back button
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);

    }

    @Override
    public void onBackPressed() {
        // The system back key opens HomePage as a new activity and finishes this one, instead of
        // returning to whatever screen is underneath.
        Intent i = new Intent(WithdrawalRequestActivity.this, HomePage.class);
        startActivity(i);
        finish();
    }

    private void e_wallet () {
        // A non-cancelable dialog stays up until the response or error listener dismisses it.
        progress.show();
        progress.setCancelable(false);
        String mm_id =pref.getmmid();
        // The field holds only digits at this point, because the click handler has just
        // overwritten it with the parsed value.
        final String amount = etxamount.getText().toString().trim();

        String URL ="http://www.recharge-service.example/appfiles/withdrawal.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&username_app="+mm_id+"&amount="+amount;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // The spinner is dismissed before any parsing, so it closes even when
                            // the JSON lacks a status.
                            progress.dismiss();
                            // Only a status of "1" counts as success, and any other value shows
                            // the failure dialog. A missing status key throws JSONException, which
                            // is handled below.
                            if (response.getString("status").equals("1")){

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        WithdrawalRequestActivity.this);

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage("Withdraw Successfully")
                                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Confirming the dialog opens HomePage and closes
                                                // this screen, the same exit as the back key.
                                                Intent i = new Intent(WithdrawalRequestActivity.this, HomePage.class);
                                                startActivity(i);
                                                finish();
                                            }

                                        });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();

                                Toast.makeText(WithdrawalRequestActivity.this, "Withdraw Successfully", Toast.LENGTH_SHORT).show();

                            }
                            else{
                                // A failure leads to the same dialog and the same exit to
                                // HomePage, but without the toast.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        WithdrawalRequestActivity.this);

                                // set dialog message
                                alertDialogBuilder
                                        .setMessage("Failed to withdraw")
                                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                Intent i = new Intent(WithdrawalRequestActivity.this, HomePage.class);
                                                startActivity(i);
                                                finish();
                                            }

                                        });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // No dialog is shown on this path, so the user stays on this screen
                            // with the exception text.
                            Toast.makeText(WithdrawalRequestActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts arrive here. The spinner closes and the error text
                // is shown, with no dialog and no navigation.
                progress.dismiss();
                Toast.makeText(WithdrawalRequestActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // No retry: a resent withdrawal could be paid twice
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // newRequestQueue builds and starts a queue, and adding the request sends it. Volley
        // delivers both listeners on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);

    }
}
