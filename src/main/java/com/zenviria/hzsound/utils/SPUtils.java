/*
 * Thin static wrappers over SharedPreferences that need no caller context. Every call opens the
 * named file with MODE_PRIVATE through the application-wide context from
 * UnitConverterApplication.getGlobalContext. Writes use apply, and reads return the given default
 * when the key is missing.
 */
package com.zenviria.hzsound.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviria.hzsound.UnitConverterApplication;

public class SPUtils {

    public static String no_kaiping_ad="no_kaiping_ad";//去除开屏广告
    public static String ad_show_time="ad_show_time";//广告显示的时间

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value, but a process death before the write finishes can lose it.
     */
    public static void saveValue(String dataFile,String key,boolean value){
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);//存储
        edit.apply();//提交
    }

    /**
     * A key must be read with the type it was saved with; SharedPreferences throws
     * ClassCastException when, for example, a key saved through the String overload is read with
     * getBoolean.
     */
    public static boolean getBoolean(String dataFile,String key,boolean def) {
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, def);
    }

    public static void saveValue(String dataFile, String key, String value) {
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);//存储
        edit.apply();//提交
    }

    /**
     * The value's static type picks the overload: passing 5 stores an int and 5L stores a long,
     * and each must be read back with the matching getter.
     */
    public static void saveValue(String dataFile, String key, int value) {
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);//存储
        edit.apply();//提交
    }


    public static void saveValue(String dataFile,String key,long value){
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sp = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);//存储
        edit.apply();//提交
    }



    public static String getString(String dataFile, String key, String defValue) {
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(String dataFile, String key, int defValue) {
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }


    /**
     * value is the default returned when the key is absent, not a value to store.
     */
    public static long getLong(String dataFile, String key, long value) {
        Context context= UnitConverterApplication.getGlobalContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataFile, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, value);
    }
}
