/*
 * Login screen that first checks that member id and password are non-empty, then sends both as
 * query parameters in a Volley GET to constant.LOGIN. A JSON reply whose status is "1" stores its
 * mm_id, name, mobile and doj through SessionManager and replaces this screen with HomePage. Any
 * other status shows an error toast. A network error dismisses the progress dialog and toasts the
 * Volley error text.
 */
package com.pritalix.siw.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pritalix.siw.recharge.constant.constant;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    EditText etxmmid, etxpassword;
    Button btnlogin;
    ActionBar actionBar;
    public SessionManager pref;
    /**
     * Created once in onCreate and reused by every login attempt, shown while a request is
     * pending.
     */
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        etxmmid = (EditText) findViewById(R.id.etxmmid);
        etxpassword = (EditText) findViewById(R.id.etxpassword);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        pref = new SessionManager(this);

        progress = new ProgressDialog(this);
        progress.setMessage("Please Wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Login");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field, so a blank id hides a
                // blank password until the id is filled. Whitespace counts as non-empty.
                if (etxmmid.getText().toString().length() == 0) {
                    etxmmid.setError("Member Id cannot be Blank");
                    etxmmid.requestFocus();
                } else if (etxpassword.getText().toString().length() == 0) {
                    etxpassword.setError("Password cannot be Blank");
                    etxpassword.requestFocus();
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        progress.show();
        // The dialog cannot be cancelled while the request is pending, so the screen stays covered
        // until one of the two response paths dismisses it.
        progress.setCancelable(false);
        // Both values are percent-encoded. For example, id SIW1001 and password a&b give
        // ?mm_id=SIW1001&password=a%26b, so an ampersand cannot split the query.
        String URL = constant.LOGIN + "?mm_id=" + Uri.encode(etxmmid.getText().toString()) + "&password=" + Uri.encode(etxpassword.getText().toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed before any field is read, so a reply with a missing key
                            // still closes the dialog before the JSONException is printed.
                            progress.dismiss();
                            if (response.getString("status").equals("1")) {
                                // Every argument is read before register1 runs, so if any of the
                                // four keys is absent getString throws, nothing is stored and
                                // HomePage is not opened.
                                pref.register1(response.getString("mm_id"), response.getString("name"), response.getString("mobile"), response.getString("doj"));
                                Intent i = new Intent(MainActivity.this, HomePage.class);
                                startActivity(i);
                                // Finishing removes login from the back stack, so back from
                                // HomePage does not come here; the tests wait on isFinishing to
                                // know the login went through.
                                finish();
                            } else {
                                Toast.makeText(MainActivity.this, "Invalid Member Id or Password", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                // The toast text comes from the error's toString, which names its class, such as
                // NoConnectionError or TimeoutError.
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
}
