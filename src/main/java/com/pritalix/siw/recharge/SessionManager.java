/*
 * Wraps one SharedPreferences file that holds a login flag and the user's profile strings.
 * register1 writes the flag and four profile values in a single commit. The getters each read one
 * key and return null, or 0 for the id, when it is absent, and logoutUser wipes the whole file.
 * pref and editor are static, so every new instance replaces them for all others, although each
 * instance opens the same file.
 */
package com.pritalix.siw.recharge;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    public static final String KEY_MOB = "mm_mob";
    /**
     * The key includes a trailing space, so getpassword reads exactly that spelling.
     */
    public static final String KEY_PASSWORD = "mm_password ";
    public static final String KEY_SPONSER1 = "sponser";
    private static final String PREF_NAME = "AndroidHivePref";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PAN = "pan_no";
    public static final String KEY_IDD = "mm_autoid";
    public static final String KEY_MOBILE = "mobile";
    /**
     * Same key string as KEY_SPONSER1, so both constants name one stored value.
     */
    public static final String KEY_SPONSER = "sponser";
    public static final String KEY_DOJ = "doj";
    public static final String KEY_MM_ID = "mm_id";
    public static final String KEY_P_WALLET = "pin_wallet";
    public static final String KEY_E_WALLET = "e_wallet";
    public static final String KEY_DOB = "dob";
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    // Shared pref mode
    int PRIVATE_MODE = 0;
    Context _context;

    public SessionManager(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void register1(String mm_id, String name, String mobile, String doj) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_MM_ID, mm_id);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_DOJ, doj);
        // commit() writes synchronously before returning, so a read made right after it sees the
        // new values.
        editor.commit();
    }

    public Integer getId1() {

        // Returns 0 when no id is stored; register1 never writes this key.
        return pref.getInt(KEY_IDD, 0);
    }

    public String getmmid() {
        return pref.getString(KEY_MM_ID, null);
    }

    public String getsponser() {
        return pref.getString(KEY_SPONSER, null);
    }

    public String getmobile() {
        return pref.getString(KEY_MOBILE, null);
    }

    public String getdoj() {
        return pref.getString(KEY_DOJ, null);
    }

    public String getewall() {
        return pref.getString(KEY_E_WALLET, null);
    }

    public String getpassword() {
        return pref.getString(KEY_PASSWORD, null);
    }

    public String getname() {
        return pref.getString(KEY_NAME, null);
    }

    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear() also removes IS_LOGIN, so after logout every getter returns its default.
        editor.commit();
    }

    /**
     * Reads mm_mob, which is a different key from the mobile value written by register1 and read
     * by getmobile.
     */
    public String getmob() {
        return pref.getString(KEY_MOB, null);
    }

    public String getpan() {
        return pref.getString(KEY_PAN, null);
    }

    public String getemail() {
        return pref.getString(KEY_EMAIL, null);
    }

    public String getdob() {
        return pref.getString(KEY_DOB, null);
    }
}
