/*
 * Form screen for an insurance recharge. onCreate sends two Volley POST requests, one for operator
 * entries and one for circle entries; each response refills its model list and rebuilds the
 * matching spinner's adapter in the same order. Spinner selections index back into those lists to
 * set operator_code and circle_code. A static DialogFragment date picker writes the chosen date
 * into the static etxdob field through populateSetDate. Submit checks three fields for emptiness
 * and marks the first blank one. The same Handler-driven 10-second inactivity logout as in History
 * runs here, and the bottom icons open other activities and finish this one.
 */
package com.pritalix.siw.recharge;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pritalix.siw.recharge.GET_SET.circle;
import com.pritalix.siw.recharge.GET_SET.spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceRecharge extends AppCompatActivity {

    /**
     * The submit handler checks these in this order: etxtotAmnt, then etxdob, then etxiamount.
     */
    EditText etxCust_no,etxiamount,etxtotAmnt;
    Button btnsubmit;

    ActionBar actionBar;
    Spinner sel_circle,se_operator;
    /**
     * Both stay null until the matching spinner reports a selection.
     */
    String operator_code,circle_code;

    /**
     * Kept in the same order as se_operator's labels, so a spinner position is a direct index into
     * this list.
     */
    private ArrayList<spinner> modellist;
    /**
     * Kept in the same order as sel_circle's labels, for the same position-to-index lookup.
     */
    private ArrayList<circle> modellist1;
    /**
     * Form-parameter name sent with the operator request's POST body.
     */
    public static final String KEY_PREPAID = "prepaid";

    /**
     * Static so the static populateSetDate can reach it from the date fragment; it points at the
     * view of the most recently created instance of this activity.
     */
    static EditText etxdob;
    ImageView clbtn;
    ProgressDialog progress;

    TextView i1,i2,i3,i4,i5;
    ImageView reg_img,profileimg,with_img,ishop,ibank;

    public SessionManager pref;

    SessionManager session;
    int timeout;

    Handler hl_timeout = new Handler();

    /**
     * Posted to hl_timeout as a Runnable and run on the main thread. It logs out and launches
     * MainActivity twice, once without and once with the IOFlag extra; one try block covers all of
     * these steps.
     */
    Thread DoOnTimeOut = new Thread() {
        @Override
        public void run() {
            try{
                session.logoutUser();
                Intent intent =new Intent(InsuranceRecharge.this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                DoOnTimeOut.stop();
                // The extra is added after the first launch, so only the second startActivity
                // carries IOFlag set to OUT.
                intent.putExtra("IOFlag","OUT");
                startActivity(intent);
                Toast.makeText(InsuranceRecharge.this,"Timer Stoped", Toast.LENGTH_LONG).show();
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
        setContentView(R.layout.activity_insurance_recharge);
        etxtotAmnt = (EditText)findViewById(R.id.itotamount);
        etxdob = (EditText)findViewById(R.id.etxdob);
        etxiamount = (EditText)findViewById(R.id.iamount);
        btnsubmit = (Button)findViewById(R.id.ibtnsubmit);

        clbtn = (ImageView)findViewById(R.id.clbtn);

        sel_circle = (Spinner)findViewById(R.id.iselectcircle);
        se_operator = (Spinner)findViewById(R.id.iselectoperator);
        pref = new SessionManager(this);

        clbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(v);
            }
        });

        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Insurance  Recharge");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));

        reg_img = (ImageView)findViewById(R.id.ireg_form);
        profileimg = (ImageView)findViewById(R.id.iprofile);
        with_img = (ImageView)findViewById(R.id.iwithdraw);
        ishop = (ImageView)findViewById(R.id.ishopping);
        ibank = (ImageView)findViewById(R.id.ibank);

        i1 = (TextView)findViewById(R.id.i1);
        i2 = (TextView)findViewById(R.id.i2);
        i3 = (TextView)findViewById(R.id.i3);
        i4 = (TextView)findViewById(R.id.i4);
        i5 = (TextView)findViewById(R.id.i5);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Times New Roman.ttf");
        i1.setTypeface(font);
        i2.setTypeface(font);
        i3.setTypeface(font);
        i4.setTypeface(font);
        i5.setTypeface(font);

        // The lists must exist before the requests go out, because each response callback clears
        // and refills its list.
        modellist = new ArrayList<spinner>();
        modellist1 = new ArrayList<>();
        // Each call creates its own RequestQueue, so the two responses can arrive in either order;
        // each one updates only its own spinner.
        sendRequest();
        sendRequest1();

        // 10 * 1000 ms gives a 10-second inactivity window.
        timeout = 10 * 1000 ;
        session = new SessionManager(getApplicationContext());

        reg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Shows a "Coming Soon!" dialog whose OK button only closes it.
        profileimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(InsuranceRecharge.this);
                alertDialogBuilder.setMessage("Coming Soon!");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
        // Each of the three navigation icons below opens its target screen and finishes this one.
        with_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(InsuranceRecharge.this,WithdrawalRequestActivity.class);
                startActivity(i1);
                finish();
            }
        });
        ishop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(InsuranceRecharge.this,WalletBalance.class);
                startActivity(i1);
                finish();
            }
        });
        ibank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(InsuranceRecharge.this,BankDetailsActivity.class);
                startActivity(i1);
                finish();
            }
        });

        se_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting a non-empty adapter makes the spinner select position 0, so this also
                // runs once with the first operator after the list loads.
                operator_code = modellist.get(position).getKey_value();
                Log.d("DATA","===="+operator_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sel_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position comes from the adapter built by populateSpinner1 from modellist1 in the
                // same order, so it indexes the matching circle.
                circle_code = modellist1.get(position).getKey_value1();
                Log.d("DATA1","===="+circle_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first empty field gets an error and focus. For example, with an amount
                // of "100" and an empty etxdob, only etxdob is marked. A whitespace-only value has
                // length above zero and passes. When all three fields are filled, the click does
                // nothing more.
                if (etxtotAmnt.getText().toString().length() == 0) {
                    etxtotAmnt.setError("Amount cannot be Blank");
                    etxtotAmnt.requestFocus();
                }
                else if (etxdob.getText().toString().length() == 0) {
                    etxdob.setError("Amount cannot be Blank");
                    etxdob.requestFocus();
                }
                else if (etxiamount.getText().toString().length() == 0) {
                    etxiamount.setError("Amount cannot be Blank");
                    etxiamount.requestFocus();
                }
            }
        });
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Remove-then-post keeps a single pending logout and restarts the 10-second window on
        // every interaction.
        hl_timeout.removeCallbacks(DoOnTimeOut);
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the countdown on each return to the foreground.
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending logout while the activity is not in front.
        hl_timeout.removeCallbacks(DoOnTimeOut);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the base class's onBackPressed, not this class's override, so Up simply
                // closes the screen instead of opening HomePage.
                super.onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Opens HomePage without calling super or finish(), so this activity stays in the back
        // stack.
        Intent i = new Intent(InsuranceRecharge.this, HomePage.class);
        startActivity(i);
    }
//for date picker
    public void selectDate(View v)
    {
        // Shows the picker as a dialog fragment tagged "DatePicker"; the chosen date comes back
        // through onDateSet.
        DialogFragment newFragment = new  SelectDateFragment();
        newFragment.show(getSupportFragmentManager(), "DatePicker");
    }

    public static void populateSetDate(int yr,int month,int day){

        // Formats the date as month/day/year with no zero padding: month 3 and day 7 give "3/7/"
        // followed by the year.
        etxdob.setText(month+"/"+day+"/"+yr);
    }

    public static class SelectDateFragment extends DialogFragment  implements
            DatePickerDialog.OnDateSetListener{
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){
            // The picker opens on today's date.
            final Calendar c=Calendar.getInstance();
            int yy=c.get(Calendar.YEAR);
            int mm=c.get(Calendar.MONTH);
            int dd=c.get(Calendar.DAY_OF_MONTH);

            return  new DatePickerDialog(getActivity(),this,yy,mm,dd);
        }

        @Override
        public void onDateSet(DatePicker view,int yy,int mm,int dd){
            // DatePickerDialog reports months as 0 to 11, so one is added: January arrives as 0
            // and is written as 1.
            populateSetDate(yy,mm+1,dd);
        }
    }

            //for operator data
    private void sendRequest(){
        // POST to an address with a query string; Volley also sends the getParams map as the form
        // body, here prepaid=Insurance.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.recharge-api.example/appfiles/operatorcode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Prepaid-Mobile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Clearing first means a repeated response replaces the entries instead of
                        // appending duplicates.
                        modellist.clear();
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // Expects an object holding an "alldata" array whose items have
                            // oc_name and oc_code. The inner catch skips only a bad item; the
                            // outer catch leaves the list empty when the body itself is not valid
                            // JSON.
                            JSONArray jsonArray = jsonObject.getJSONArray("alldata");
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                try {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    spinner cat = new spinner(json.getString("oc_name"), json.getString("oc_code"));
                                    modellist.add(cat);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Runs even after a parse failure, so the spinner is always rebuilt,
                        // possibly empty.
                        populateSpinner(modellist);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On network or server failure, the error text is shown as a toast and the
                        // spinner keeps its previous adapter.
                        Toast.makeText(InsuranceRecharge.this,error.toString(),Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(KEY_PREPAID, "Insurance" );
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Labels are taken in list order, so spinner position i shows spinnerlist.get(i).
     */
    private void populateSpinner(ArrayList<spinner> spinnerlist){
        List<String> lables =new ArrayList<String>();
        for (int i =0;i< spinnerlist.size();i++){
            lables.add(spinnerlist.get(i).getName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(InsuranceRecharge.this,
                R.layout.my_spinner_item ,
                R.id.spinnertext, lables);
        // The same item layout is used for the closed spinner and its dropdown rows.
        spinnerAdapter.setDropDownViewResource(R.layout.my_spinner_item);
        se_operator.setAdapter(spinnerAdapter);
    }

    //for circle data
    private void sendRequest1(){
        // Circle request: getParams returns an empty map, so no form fields are sent with this
        // POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.recharge-api.example/appfiles/circlecode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Prepaid-Mobile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        modellist1.clear();
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("alldata");
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                try {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    // Each "alldata" item must have co_name and co_code; an item
                                    // missing either is skipped by the inner catch.
                                    circle cat1 = new circle(json.getString("co_name"), json.getString("co_code"));
                                    modellist1.add(cat1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Rebuilds sel_circle even when parsing failed, which leaves it empty in
                        // that case.
                        populateSpinner1(modellist1);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(InsuranceRecharge.this,error.toString(),Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Mirrors populateSpinner for circles, keeping position i aligned with spinnerlist1.get(i).
     */
    private void populateSpinner1(ArrayList<circle> spinnerlist1){
        List<String> lables =new ArrayList<String>();
        for (int i =0;i< spinnerlist1.size();i++){
            lables.add(spinnerlist1.get(i).getName1());
        }
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(InsuranceRecharge.this,
                R.layout.my_spinner_item ,
                R.id.spinnertext, lables);
        spinnerAdapter1.setDropDownViewResource(R.layout.my_spinner_item);
        sel_circle.setAdapter(spinnerAdapter1);
    }
}
