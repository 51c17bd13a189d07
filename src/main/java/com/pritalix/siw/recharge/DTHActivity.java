/*
 * Runs a DTH recharge screen. On creation it fetches the operator and circle lists with two Volley
 * POST requests and fills two spinners from them. Their selection listeners copy the chosen codes
 * into operator_code and circle_code. The recharge button checks the inputs, then DTH_recharge
 * sends a GET carrying the account, amount and both codes, and shows a dialog chosen by the
 * reply's status field. An idle timer (hl_timeout posting DoOnTimeOut) is armed in onResume,
 * re-armed on every user interaction and cancelled in onPause; when it fires, the session is
 * logged out and MainActivity is opened.
 */
package com.pritalix.siw.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pritalix.siw.recharge.GET_SET.circle;
import com.pritalix.siw.recharge.GET_SET.spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DTHActivity extends AppCompatActivity {
    Dialog dialog;
    private Context context = this;
    TextView d1,d2,d3,d4,d5;
    Spinner rec_type1;
    ImageView profileimg,dshopimg,dbankimg,reg_img;
    ImageView with_img;
    EditText etxacntno,etxamount;
    Button btnrecharge;
    Spinner se_operator1, sel_circle;
    /**
     * Holds the parsed operators in the same order as the operator spinner's labels, so a spinner
     * position is also an index into this list.
     */
    private ArrayList<spinner> modellist;
    public static final String KEY_PREPAID = "prepaid";
    /**
     * Circle counterpart of modellist; its index i matches position i of the circle spinner.
     */
    private ArrayList<circle> modellist1;
    /**
     * operator_code and circle_code are written only by the two spinner listeners and read when
     * DTH_recharge builds its URL.
     */
    String operator_code,circle_code,amnt,acc_no;
    String s_circle, s_operator;
    public SessionManager pref;
    ActionBar actionBar;
    ProgressDialog progress;

 /**
  * Idle timeout in milliseconds, set to 10000 (ten seconds) in onCreate; onResume and
  * onUserInteraction pass it to postDelayed.
  */
 int timeout;
/**
 * A second SessionManager, used only for logout on timeout; pref is the instance that supplies the
 * member id for recharges.
 */
SessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        rec_type1 = (Spinner) findViewById(R.id.drechargetype);
        sel_circle = (Spinner) findViewById(R.id.dselectcircle);
        se_operator1 = (Spinner) findViewById(R.id.dselectoperator);
        etxacntno = (EditText) findViewById(R.id.etxacnt);
        etxamount = (EditText) findViewById(R.id.etxamnt);
        btnrecharge = (Button) findViewById(R.id.btnrecharge);
        pref = new SessionManager(DTHActivity.this);
        reg_img = (ImageView) findViewById(R.id.dReg_form);
        profileimg = (ImageView) findViewById(R.id.dProf_img);
        dshopimg = (ImageView) findViewById(R.id.dshopping_img);
        dbankimg=(ImageView)findViewById(R.id.dbankimg);

        //For Font
        d1=(TextView)findViewById(R.id.d1);
        d2=(TextView)findViewById(R.id.d2);
        d3=(TextView)findViewById(R.id.d3);
        d5=(TextView)findViewById(R.id.d5);

        // The font is loaded once from assets and applied to the labels found above.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Times New Roman.ttf");

        d1.setTypeface(font);
        d2.setTypeface(font);
        d3.setTypeface(font);
        d5.setTypeface(font);

        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        modellist = new ArrayList<spinner>();
        modellist1 = new ArrayList<circle>();
        // Both requests are asynchronous, so the spinners stay empty until each reply arrives, and
        // the two replies may come back in either order.
        sendRequestOC();
        sendRequestCC();

        timeout=10000;
        session = new SessionManager(getApplicationContext());

        se_operator1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Indexing modellist by position works because populateSpinner adds labels in list
                // order, and a reload replaces the list and the adapter together.
                operator_code=modellist.get(position).getKey_value();

                Log.d("DATA","===="+operator_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        sel_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same position-to-index mapping as the operator listener, here into modellist1.
                circle_code=modellist1.get(position).getKey_value1();

                Log.d("DATA1","===="+circle_code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    reg_img.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Times New Roman.ttf");
            // Builds a fresh translucent, untitled contact dialog on each tap.
            dialog = new Dialog(context, android.R.style.Theme_Translucent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);dialog.setContentView(R.layout.contact_us);TextView n = (TextView) dialog.findViewById(R.id.n1);
            TextView n11 = (TextView) dialog.findViewById(R.id.n11);
            n.setTypeface(font);
            n11.setTypeface(font);TextView n12 = (TextView) dialog.findViewById(R.id.n2);
            n12.setTypeface(font);

            TextView number1 = (TextView) dialog.findViewById(R.id.number1);
            // The number text is read once when the dialog is built, and "tel:+" is put in front
            // of it, so a label of 15551234 dials tel:+15551234.
            final String n1 = number1.getText().toString();
            number1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL starts the call directly instead of opening the dialer, which
                    // Android allows only with the CALL_PHONE permission.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:+" + n1));

                    context.startActivity(callIntent);
                }
            });
            TextView number2 = (TextView) dialog.findViewById(R.id.number2);
            final String n2 = number2.getText().toString();
            number2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:+" + n2));
                    context.startActivity(callIntent);
                }
            });
            ImageView close = (ImageView) dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    });
        profileimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1=new Intent(DTHActivity.this, ProfileActivity.class);
                startActivity(i1);
            }
        });
        dshopimg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i1=new Intent(DTHActivity.this,WalletBalance.class);
                startActivity(i1);
                // finish removes this screen from the back stack, so returning from the wallet
                // screen does not land here.
                finish();
            }
        });
        //bank
        dbankimg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent i1=new Intent(DTHActivity.this,BankDetailsActivity.class);
                startActivity(i1);
                finish();
            }
        });
        actionBar=getSupportActionBar();
        actionBar.setTitle("Dish TV  Recharge");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));
        // A fixed two-entry list whose first entry, "Type", acts as a placeholder label.
        String[] Type = {"Type","DTH" };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Type);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rec_type1.setAdapter(adapter);

        //recharge request
        btnrecharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks run in order: account, operator, circle, amount. The first failure
                // shows an error and stops, and DTH_recharge runs only when all four pass. The
                // placeholder texts match only if a name supplied by the server equals them.
                if (etxacntno.getText().toString().length() == 0) {
                    etxacntno.setError("Account No cannot be Blank");
                    etxacntno.requestFocus();

                } else if (se_operator1.getSelectedItem() == null || se_operator1.getSelectedItem().toString().trim().equals("Select Operator")) {
                    Toast.makeText(DTHActivity.this, "Please select Mobile Operator", Toast.LENGTH_SHORT).show();

                } else if (sel_circle.getSelectedItem() == null || sel_circle.getSelectedItem().toString().trim().equals("Select Circle")) {
                    Toast.makeText(DTHActivity.this, "Please select Mobile Circle", Toast.LENGTH_SHORT).show();

                } else if (etxamount.getText().toString().length() == 0) {
                    etxamount.setError("Amount cannot be Blank");
                    etxamount.requestFocus();

                } else {
                    DTH_recharge();
                }
            }
        });

    }

    /**
     * Each touch or key press removes the pending timeout and posts it again, so logout happens
     * ten seconds after the last interaction while the screen is resumed.
     */
    public void onUserInteraction() {
        super.onUserInteraction();
        hl_timeout.removeCallbacks(DoOnTimeOut);
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Arms the idle timer each time the screen becomes visible; onPause removes it, so it
        // cannot fire while the screen is in the background.
        hl_timeout.postDelayed(DoOnTimeOut, timeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hl_timeout.removeCallbacks(DoOnTimeOut);
    }

        /**
         * The up button calls the superclass back handling directly, so it skips the HomePage
         * redirect in the onBackPressed override below.
         */
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId())
            {
                case android.R.id.home:
                    super.onBackPressed();
                    break;
            }
            return super.onOptionsItemSelected(item);
        }


    /**
     * Back opens HomePage and finishes this activity instead of simply popping it.
     */
    public void onBackPressed() {
        Intent i = new Intent(DTHActivity.this,HomePage.class);
        startActivity(i);
        finish();

    }


    /**
     * Loads the DTH operator list. The reply must be a JSON object whose "OLIST" object maps keys
     * to objects with "oname" and "ocode"; entries that are not objects are skipped. List order
     * follows JSONObject key iteration.
     */
    private void sendRequestOC() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.rechargeportal.example/appfiles/operatorcode.php?loginuser=LOGIN_USER&loginpass=LOGIN_PASSWORD&servicetype=DTH",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("sendRequest1", response);

                        // Cleared first so that a repeated reply replaces the list instead of
                        // appending duplicates.
                        modellist.clear();
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                            JSONObject resobj = jsonObj.getJSONObject("OLIST");

                            Iterator<?> keys = resobj.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                if (resobj.get(key) instanceof JSONObject) {
                                    // getString throws if "oname" or "ocode" is missing; the catch
                                    // below then ends the loop, leaving only the entries parsed
                                    // before that point.
                                    JSONObject xx = new JSONObject(resobj.get(key).toString());
                                    spinner cat = new spinner(xx.getString("oname"), xx.getString("ocode"));

                                    modellist.add(cat);
                                }


                            }
                        } catch (JSONException e) {

                            Log.e("sendRequest1", "" + e.toString());
                        }

                        // Runs even after a parse failure, so the spinner shows whatever was
                        // parsed, which may be nothing.
                        populateSpinner(modellist);
                    }
                }, new Response.ErrorListener() {
            @Override
            public
            void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only a toast appears; the operator spinner keeps
                // its earlier adapter, or stays empty.
                Toast.makeText(DTHActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Besides the servicetype query value, the form body carries prepaid=DTH.
                params.put(KEY_PREPAID, "DTH");
                return params;
            }
        };

        // Each call creates its own RequestQueue instead of sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the circle list in the same way, reading "CLIST" entries with "cname" and "ccode" and
     * sending an empty form body.
     */
    private void sendRequestCC()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://www.rechargeportal.example/appfiles/circlecode.php?loginuser=LOGIN_USER&loginpass=LOGIN_PASSWORD&servicetype=DTH",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("sendRequest1", response);

                        modellist1.clear();
                        JSONObject jsonObj = null;
                        try {
                            jsonObj = new JSONObject(response);
                            JSONObject resobj = jsonObj.getJSONObject("CLIST");

                            Iterator<?> keys = resobj.keys();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                if (resobj.get(key) instanceof JSONObject) {
                                    JSONObject xx = new JSONObject(resobj.get(key).toString());
                                    circle cat1 = new circle(xx.getString("cname"), xx.getString("ccode"));

                                    modellist1.add(cat1);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves modellist1 with the entries read so far;
                            // populateSpinner1 still runs.
                            Log.e("sendRequest1", "" + e.toString());
                        }
                        populateSpinner1(modellist1);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DTHActivity.this, error.toString(), Toast.LENGTH_LONG).show();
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
     * Builds labels in list order so that spinner position i corresponds to spinnerlist index i,
     * which the operator listener relies on.
     */
    private void populateSpinner(ArrayList<spinner> spinnerlist) {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < spinnerlist.size(); i++) {
            lables.add(spinnerlist.get(i).getName());
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        se_operator1.setAdapter(spinnerAdapter);
    }

    private void populateSpinner1(ArrayList<circle> spinnerlist1)
    {
        List<String> lables = new ArrayList<String>();

        for (int i = 0; i < spinnerlist1.size(); i++)
        {
            lables.add(spinnerlist1.get(i).getName1());
        }
        // Uses the app's own item layout and its spinnertext view, both for the closed spinner and
        // for its dropdown rows.
        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(this, R.layout.my_spinner_item,R.id.spinnertext, lables);
        spinnerAdapter1.setDropDownViewResource(R.layout.my_spinner_item);
        sel_circle.setAdapter(spinnerAdapter1);
    }


    /**
     * Created while the activity is constructed on the main thread, so callbacks posted here run
     * on the UI thread.
     */
    Handler hl_timeout	=	new Handler();

    // Logs the user out and returns to the login screen
    Thread DoOnTimeOut = new Thread() {
        public void run() {
            try {
                // Clears the session through SessionManager before moving to the login activity.
                session.logoutUser();
                Intent in = new Intent(DTHActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity
                // instance instead of stacking a new one over them.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                DoOnTimeOut.stop();
                in.putExtra("IOFlag","OUT");
                startActivity(in);
                Toast.makeText(DTHActivity.this,"Timer Stoped",Toast.LENGTH_LONG).show();
                finish();
                System.out.println("Dashboard1 Service  stoped");
            } catch (Exception e) {
                // Any exception is printed and swallowed, so the timeout never crashes the screen.
                e.printStackTrace();
            }
        }
    };

    private void DTH_recharge() {

        // The dialog cannot be cancelled while the request is in flight; both the success and
        // error listeners dismiss it.
        progress.show();
        progress.setCancelable(false);
        // Only the account number and amount are URL-encoded; mm_id and the two codes are appended
        // as they are, and recharge_type is always 3. For example, account "12 34" with amount
        // "100" yields acountnumber=12%2034&rechamount=100.
        String mm_id = pref.getmmid();
        String account_no = etxacntno.getText().toString();
        amnt = etxamount.getText().toString();
        String  URL = "http://www.rechargeportal.example/appfiles/dth_recharge_process.php?loginuser=LOGIN_USER&loginpass=LOGIN_PASSWORD" + "&username_app=" + mm_id + "&acountnumber=" + Uri.encode(account_no) + "&recharge_type=" + 3+ "&operator_code=" + operator_code + "&circlecode=" + circle_code + "&rechamount=" + Uri.encode(amnt);
        // A GET with no body; Volley parses the reply as a JSON object before calling onResponse.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    Log.e("DTH_response", "" + response);
                    progress.dismiss();
                    // Both inputs are cleared once any JSON reply arrives, before its status is
                    // checked.
                    etxamount.setText("");
                    etxacntno.setText("");
                    // Status "0" means low balance; "1" and "2" both show the success dialog. Any
                    // other status only dismisses the progress and clears the fields. A reply
                    // without a status field throws JSONException, which is shown as a toast.
                    if(response.getString("status").equals("0")){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DTHActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage  ("Low Balance!")

                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // Confirming the dialog opens HomePage and finishes this
                                        // screen; the same happens in each branch.
                                        Intent i1 = new Intent(DTHActivity.this,HomePage.class);
                                        startActivity(i1);
                                        finish();

                                    }
                                });


                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        Toast.makeText(DTHActivity.this, "Low Balance!", Toast.LENGTH_SHORT).show();

                    }else if(response.getString("status").equals("1")){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DTHActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("Recharge Successfull")

                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent i1 = new Intent(DTHActivity.this,HomePage.class);
                                        startActivity(i1);
                                        finish();

                                    }
                                });


                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        Toast.makeText(DTHActivity.this, "Recharge Successfull", Toast.LENGTH_SHORT).show();

                    }
                    else if(response.getString("status").equals("2")){
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DTHActivity.this);

                        // set dialog message
                        alertDialogBuilder
                                .setMessage("Recharge Successfull")

                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Intent i1 = new Intent(DTHActivity.this,HomePage.class);
                                        startActivity(i1);
                                        finish();

                                    }
                                });


                        // create alert dialog
                        AlertDialog alertDialog = alertDialogBuilder.create();

                        // show it
                        alertDialog.show();

                        Toast.makeText(DTHActivity.this, "Recharge Successfull", Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DTHActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the progress is dismissed and an error toast appears, and the entered
                // account and amount are kept for another try.
                progress.dismiss();
                Toast.makeText(DTHActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // No retry: a resent recharge could be paid twice
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue per recharge, as with the list requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
}
