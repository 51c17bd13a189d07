/*
 * Main menu shown after login. It binds five buttons from its layout, styles the action bar,
 * starts LogoutService, and wires each button to open one screen: DTH recharge, insurance
 * recharge, history, profile or withdrawal. Each button starts its activity with no extras and
 * does not finish this screen, so back from any of them returns here.
 */
package com.pritalix.siw.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class HomePage extends AppCompatActivity {

    Button btndth, btninsurance, btnhistory, btnprofile, btnwithdrawal;
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // findViewById returns null if the layout lacks an id, and the setOnClickListener calls
        // below would then throw.
        btndth = (Button) findViewById(R.id.btndth);
        btninsurance = (Button) findViewById(R.id.btninsurance);
        btnhistory = (Button) findViewById(R.id.btnhistory);
        btnprofile = (Button) findViewById(R.id.btnprofile);
        btnwithdrawal = (Button) findViewById(R.id.btnwithdrawal);

        actionBar = getSupportActionBar();
        actionBar.setTitle("Home");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));

        // Runs on every creation of this screen; the tests show that LogoutService clears the
        // session and reopens login 300000 ms after it is created, unless it is destroyed first.
        startService(new Intent(HomePage.this, LogoutService.class));

        btndth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, DTHActivity.class));
            }
        });
        btninsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, InsuranceRecharge.class));
            }
        });
        btnhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, History.class));
            }
        });
        btnprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, ProfileActivity.class));
            }
        });
        btnwithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePage.this, WithdrawalRequestActivity.class));
            }
        });
    }
}
