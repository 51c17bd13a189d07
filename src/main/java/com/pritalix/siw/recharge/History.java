/*
 * Shows the user's recharge history as a scrolling list. onCreate attaches an empty RecyclerView
 * and calls getData1, which fetches a JSON array over Volley using the value from pref.getmmid().
 * When the response arrives, parseData turns each element into a userdetail and installs a
 * HistoryRecyclerAdapter over the accumulated list. A Handler-posted inactivity task logs the
 * session out and opens MainActivity after 10 seconds without user interaction: onResume arms it,
 * each interaction re-arms it, and onPause cancels it. Up and Back both open HomePage and finish
 * this activity.
 */
package com.pritalix.siw.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pritalix.siw.recharge.GET_SET.userdetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends AppCompatActivity {

    TextView t1,t2,t3,t4,t5;
    ListView list;

    SessionManager session;
    ActionBar actionBar;
    int timeout;

    /**
     * These views are looked up in onCreate and filled only by history(), which writes one
     * transaction's fields into them.
     */
    TextView txtname,txtmobile,trans_id,amount,status,time,date;
    /**
     * Rows from every parseData call are appended here and the list is never cleared, so a second
     * response would add its rows after the first ones.
     */
    List<userdetail> userinfoList = new ArrayList<userdetail>();

    UserAdAdapter listviewadapter;

    public SessionManager pref;

    RecyclerView recyclerView;
    /**
     * Stays null until parseData builds a HistoryRecyclerAdapter from the server response.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        recyclerView = (RecyclerView) findViewById(R.id.history_recycler);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // adapter is still null at this point, so the list shows nothing until parseData sets a
        // real adapter.
        recyclerView.setAdapter(adapter);

        pref = new SessionManager(this);

        // The request is asynchronous and Volley delivers its result on the main thread, so
        // parseData runs only after onCreate has finished setting up the views below.
        getData1();

        txtname = (TextView) findViewById(R.id.t1);
        txtmobile = (TextView) findViewById(R.id.t2);
        trans_id = (TextView) findViewById(R.id.t3);
        amount = (TextView) findViewById(R.id.t4);
        status = (TextView) findViewById(R.id.t5);
        time = (TextView) findViewById(R.id.t7);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Recharge History");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));

        // Delay in milliseconds for postDelayed: 10 * 1000 = 10000 ms, which is 10 seconds of
        // inactivity before the logout task runs.
        timeout = 10 * 1000 ;
        // Only DoOnTimeOut uses this session object; pref supplies the value sent with the history
        // requests.
        session = new SessionManager(getApplicationContext());
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // The pending task is removed before it is posted again, so at most one logout is queued
        // and each touch restarts the full 10-second delay.
        hl_timeout.removeCallbacks(DoOnTimeOut);
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the countdown whenever the activity comes to the front, even before the user
        // touches anything.
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the logout from firing while another activity is in front.
        hl_timeout.removeCallbacks(DoOnTimeOut);
    }

    /**
     * Requests the same endpoint as a single JSON object and copies its fields into the TextViews
     * above instead of into the list.
     */
    private void history() {
        String mm_id = pref.getmmid();

        String URL = "http://www.recharge-api.example/appfiles/recharge_last_txn.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&username_app="+mm_id;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String date = response.getString("rechdate");
                            String number =response.getString("rm_number");
                            // The operator value is discarded, but getString still throws
                            // JSONException when the key is missing, and that skips every setText
                            // below.
                            response.getString("operator");
                            String amount1 = response.getString("amount");
                            String status1 = response.getString("status");
                            String usertx = response.getString("usertx");
                            String error_code = response.getString("error_code");

                            // The fields are placed by this code's pairing: the number goes to
                            // txtname, the date to txtmobile and error_code to the time view.
                            txtname.setText(""+number);
                            txtmobile.setText(""+date);
                            trans_id.setText(""+usertx);
                            amount.setText(""+amount1);
                            status.setText(""+status1);
                            time.setText(""+ error_code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even when parsing failed, so the raw response is always logged.
                        Log.d("TEST", "---" + response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Uses the GET form of JsonArrayRequest, so the server must answer with a top-level JSON
     * array. On failure the error listener does nothing and the list stays empty.
     */
    public void getData1(){
        String mm_id = pref.getmmid();
        String URL = "http://www.recharge-api.example/appfiles/recharge_last_txn.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&username_app="+mm_id;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        parseData(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * For each element, builds one userdetail and fills its seven fields in order. If a key is
     * missing, the catch leaves the later fields unset and the partly filled object is still
     * added. For example, an element without "status" keeps rechdate, rm_number, operator and
     * amount but has no status, usertx or error_code.
     */
    public void parseData(JSONArray array) {
        for(int i = 0; i<array.length(); i++) {
            userdetail user = new userdetail();
            try {
                JSONObject jj = array.getJSONObject(i);

                user.setRechdate(jj.getString("rechdate"));
                user.setRm_number(jj.getString("rm_number"));
                user.setOperator(jj.getString("operator"));
                user.setAmount(jj.getString("amount"));
                user.setStatus(jj.getString("status"));
                user.setUsertx(jj.getString("usertx"));
                user.setError_code(jj.getString("error_code"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            userinfoList.add(user);
        }
        // A new adapter is built on each call, over the same shared list reference.
        adapter = new HistoryRecyclerAdapter(userinfoList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up always opens HomePage explicitly and then finishes this activity.
                Intent i = new Intent(History.this, HomePage.class);
                startActivity(i);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // super is not called; Back opens HomePage and finishes this activity instead.
        Intent i = new Intent(History.this, HomePage.class);
        startActivity(i);
        finish();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * posted logout runs on the main thread.
     */
    Handler hl_timeout = new Handler();

    /**
     * Although this is declared as a Thread, it is only posted to hl_timeout as a Runnable and
     * never started, so run() executes on the Handler's thread.
     */
    Thread DoOnTimeOut = new Thread() {
        @Override
        public void run() {
            // All steps share one try block, so an exception at any step skips the rest, including
            // finish().
            try{
                session.logoutUser();
                Intent intent =new Intent(History.this,MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity in the task
                // instead of stacking a new copy on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                DoOnTimeOut.stop();
                // The extra is added after the first startActivity, so only the second launch
                // carries IOFlag set to OUT.
                intent.putExtra("IOFlag","OUT");
                startActivity(intent);
                Toast.makeText(History.this,"Timer Stoped", Toast.LENGTH_LONG).show();
                finish();
                System.out.println("Dashboard1 Service  stoped");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
