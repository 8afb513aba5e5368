/*
 * Stores the signed-in user's profile, session token, Facebook-login flag and caller-keyed long
 * values in the app's default SharedPreferences, and rebuilds a Usuario from them. setUser writes
 * every profile field and the token in one editor. loadUser reads the same keys back, falling back
 * to empty strings, false or 0, and hands the result to the Singleton. Calling loadUser before any
 * setUser therefore yields a blank user with ID 0. Every write ends in commit(), so the values are
 * on disk before the method returns.
 */
package daldenex.com.haciendarealapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import daldenex.com.haciendarealapp.Models.Usuario;

public class SaveSharedPreference {
    /**
     * Each profile key is written by setUser and read back by loadUser, so renaming one breaks the
     * round trip for values already saved.
     */
    static final String PREF_USER_EMAIL = "user_email";
    static final String PREF_USER_LOGIN = "user_login";
    static final String PREF_DISPLAY_NAME = "display_name";
    static final String PREF_FIRST_NAME = "first_name";
    static final String PREF_USER_URL = "user_url";
    static final String PREF_USER_ROLE = "role";
    static final String PREF_MISSING_FIELDS = "missing_fields";
    static final String PREF_NEW = "new";
    static final String PREF_USER_ID = "ID";
    static final String PREF_USER_IMAGE = "user_image";
    /**
     * The token is written only by setUser and read only by getUserToken; loadUser does not copy
     * it into the Usuario.
     */
    static final String TOKEN = "token";
    static final String FACEBOOK_LOGIN = "facebook_login";

    /**
     * Every method here goes through the context's default preference file, so these keys share
     * one namespace with anything else stored there.
     */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setUser(Usuario user, Context ctx, String token) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(PREF_USER_EMAIL, user.getUser_email());
        editor.putString(PREF_USER_LOGIN, user.getUser_login());
        editor.putString(PREF_DISPLAY_NAME, user.getDisplay_name());
        editor.putString(PREF_FIRST_NAME, user.getFirst_name());
        editor.putString(PREF_USER_URL, user.getUser_url());
        editor.putString(PREF_USER_ROLE, user.getRole());
        // If getIts_new yields a null Boolean, unboxing it for putBoolean throws
        // NullPointerException, and the catch stores false instead.
        try {
            editor.putBoolean(PREF_NEW, user.getIts_new());
        }catch (NullPointerException e) {
            editor.putBoolean(PREF_NEW, false);
        }
        editor.putString(PREF_MISSING_FIELDS, user.getMissing_fields());
        editor.putInt(PREF_USER_ID, user.getId());
        editor.putString(PREF_USER_IMAGE, user.getUser_image());
        editor.putString(TOKEN, token);
        // commit() blocks until the write finishes, so a loadUser right after sees the new values.
        editor.commit();
    }

    public static void setUserImage(String image, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.remove(PREF_USER_IMAGE);
        editor.putString(PREF_USER_IMAGE, image);
        editor.commit();
    }

    public static void setFacebookLogin(boolean facebook_login, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(FACEBOOK_LOGIN, facebook_login);
        editor.commit();
    }

    public static boolean getFacebookLogin(Context ctx) {
        return getSharedPreferences(ctx).getBoolean(FACEBOOK_LOGIN, false);
    }

    public static String getUserEmail(Context ctx) {
        return getSharedPreferences(ctx).getString(PREF_USER_EMAIL, "");
    }

    public static String getUserToken(Context ctx) {
        return getSharedPreferences(ctx).getString(TOKEN, "");
    }

    /**
     * Each field is read with a fallback, so keys that setUser never wrote come back as "", false
     * or 0 and are not left as null.
     */
    public static void loadUser(Context ctx) {
        Usuario user = new Usuario();
        user.setUser_email(getSharedPreferences(ctx).getString(PREF_USER_EMAIL, ""));
        user.setUser_login(getSharedPreferences(ctx).getString(PREF_USER_LOGIN, ""));
        user.setDisplay_name(getSharedPreferences(ctx).getString(PREF_DISPLAY_NAME, ""));
        user.setFirst_name(getSharedPreferences(ctx).getString(PREF_FIRST_NAME, ""));
        user.setUser_url(getSharedPreferences(ctx).getString(PREF_USER_URL, ""));
        user.setRole(getSharedPreferences(ctx).getString(PREF_USER_ROLE, ""));
        user.setMissing_fields(getSharedPreferences(ctx).getString(PREF_MISSING_FIELDS, ""));
        user.setIts_new(getSharedPreferences(ctx).getBoolean(PREF_NEW, false));
        user.setID(getSharedPreferences(ctx).getInt(PREF_USER_ID, 0));
        user.setUser_image(getSharedPreferences(ctx).getString(PREF_USER_IMAGE, ""));
        Log.e("CARGO USUARIO", "CARGO EN SHARED");

        // The rebuilt user replaces whatever user the Singleton held before.
        Singleton.getInstance().setUser(user);
    }

    public static void clearUser(Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // clear() removes every key in the default file, including FACEBOOK_LOGIN and any values
        // stored through storeValue, not just the profile keys.
        editor.clear();
        editor.commit();
    }
    /**
     * Stores a long under a key chosen by the caller. Reusing one of the string keys above would
     * make the matching getString or getLong throw ClassCastException.
     */
    public static void storeValue(long date, String key, Context ctx) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putLong(key, date);
        editor.commit();
    }

    public static long getValue(String key, Context ctx) {
        // A key that was never stored returns 0. For example, storeValue(1000L, "k") followed by
        // getValue("k") gives 1000, while getValue("other") gives 0.
        return getSharedPreferences(ctx).getLong(key, 0);
    }



}
