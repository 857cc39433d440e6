package silk.cremy.com.silk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Static helpers to handle Android Shared Preferences.
 */
public class Preferences {

    /**
     * Save a int in Android shared preferences.
     * @param key
     * @param value
     * @param context
     * @return
     */
    public static boolean setIntValue(String key,int value,Context context){
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getWriteInstance(context);
            editor.putInt(key,value);
            // apply() updates memory at once and writes to disk asynchronously, so true means the
            // change was queued, not persisted.
            editor.apply();
            success = true;
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return success;
    }

    /**
     * Get the int value stored in the Android shared preferences.
     * Return 0 if not exists.
     * @param key
     * @param context
     * @return
     */
    public static int getIntValue(String key,Context context){
        int value = 0;
        try {
            // The default 0 cannot be told apart from a stored 0.
            value = getReadInstance(context).getInt(key,0);
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return value;
    }

    /**
     * Save a String in Android shared preferences.
     * @param key
     * @param value
     * @param context
     * @return
     */
    public static boolean setStringValue(String key,String value,Context context){
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getWriteInstance(context);
            editor.putString(key,value);
            editor.apply();
            success = true;
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return success;
    }

    /**
     * Get the string value stored in the Android shared preferences.
     * Return "none" if not exists.
     * @param key
     * @param context
     * @return
     */
    public static String getStringValue(String key,Context context){
        String value = "none";
        try {
            // "none" is returned both for a missing key and for a stored "none".
            value = getReadInstance(context).getString(key,"none");
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return value;
    }

    /**
     * Save a long in Android shared preferences.
     * @param key
     * @param value
     * @param context
     * @return
     */
    public static boolean setLongValue(String key,long value,Context context){
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getWriteInstance(context);
            editor.putLong(key,value);
            editor.apply();
            success = true;
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return success;
    }

    /**
     * Get a long stored in the Android shared preferences.
     * Return 0 if not exists.
     * @param key
     * @param context
     * @return
     */
    public static long getLongValue(String key,Context context){
        long value = 0;
        try {
            // The default 0 cannot be told apart from a stored 0. A key stored with another type
            // throws ClassCastException, which is not caught.
            value = getReadInstance(context).getLong(key,0);
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return value;
    }

    /**
     * Set a boolean value on several keys.
     * @param keys
     * @param value
     * @param context
     * @return
     */
    public static boolean setBooleanValues(ArrayList<String> keys,boolean value,Context context){
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getWriteInstance(context);
            // All keys go into one editor and are written by a single apply(). An empty list still
            // returns true; a null list gives a caught NPE and returns false.
            for (String key : keys){
                editor.putBoolean(key,value);
            }
            editor.apply();
            success = true;
        }catch (NullPointerException np){
            np.printStackTrace();
        }
        return success;
    }

    /**
     * Set a boolean value on preferences from a key
     * @param key
     * @param value
     * @param context
     * @return
     */
    public static boolean setBooleanValue(String key,boolean value,Context context){
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getWriteInstance(context);
            editor.putBoolean(key,value);
            editor.apply();
            success = true;
        }catch (NullPointerException np){
            np.printStackTrace();
        }
        return success;
    }

    /**
     * Get a boolean value stored in the Android shared preferences.
     * Return defaultValue(true/false) if not exists.
     * @param key
     * @param defaultValue
     * @param context
     * @return
     */
    public static boolean getBooleanValue(String key,boolean defaultValue,Context context){
        try {
            // A key stored with a non-boolean type throws ClassCastException, which is not caught
            // here.
            return getReadInstance(context).getBoolean(key,defaultValue);
        }catch (NullPointerException np){
            np.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Clear all the content of your Android shared preferences.
     * @return
     */
    public static boolean cleanPreferences(Context context){
        boolean success = false;
        try {
            SharedPreferences.Editor editor = getWriteInstance(context);
            // This removes every key in the default preferences file, including keys written by
            // other code.
            editor.clear();
            editor.apply();
            success = true;
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        return success;
    }

    /**
     * Return the SharedPreferences Android instance to work with.
     * @param context
     * @return
     */
    protected static SharedPreferences getReadInstance(Context context){
        // Every helper uses the app's default preferences file, so keys share one namespace.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Return the Editor instance of the prefence to write on it.
     * @param context
     * @return
     */
    protected static SharedPreferences.Editor getWriteInstance(Context context){
        // Each call returns a new editor, so nothing is stored until that editor's apply().
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }



}
