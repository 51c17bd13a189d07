/*
 * Screen that shows only an action bar titled Bank Details, styled with the app colour and showing
 * an up arrow; it sets no layout of its own, and tapping the up arrow acts like the back button.
 */
package com.pritalix.siw.recharge;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BankDetailsActivity extends AppCompatActivity {
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        actionBar.setTitle("Bank Details");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The colour resource is read as text and parsed, so it must hold a form Color.parseColor
        // accepts, such as #RRGGBB, or parsing throws.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(getString(R.color.actionbar))));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up returns to whichever screen started this one, and the call still falls
                // through to the superclass result.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
