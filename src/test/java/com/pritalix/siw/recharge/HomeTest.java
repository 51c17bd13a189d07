/*
 * Logs in and checks that HomePage starts LogoutService and that each of its five buttons opens
 * the matching screen. Each screen is built from its started intent, and its action-bar title is
 * compared.
 */
package com.pritalix.siw.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends StandInTest {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        HomePage home = logIn("SIW1001", "secret1");
        // Pops the first service HomePage started, which must be LogoutService.
        assertEquals(LogoutService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        int[] buttons = {R.id.btndth, R.id.btninsurance, R.id.btnhistory, R.id.btnprofile, R.id.btnwithdrawal};
        List<Class<? extends AppCompatActivity>> screens = List.of(DTHActivity.class, InsuranceRecharge.class, History.class, ProfileActivity.class, WithdrawalRequestActivity.class);
        // Titles are compared exactly, including the double spaces in the two recharge titles.
        String[] titles = {"Dish TV  Recharge", "Insurance  Recharge", "Recharge History", "User Profile", "WITHDRAWAL"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click pops its own intent, so screens are built one at a time in button order.
            AppCompatActivity screen = Robolectric.buildActivity(screens.get(i), next(home, screens.get(i))).setup().get();
            assertEquals(titles[i], screen.getSupportActionBar().getTitle());
        }
    }
}
