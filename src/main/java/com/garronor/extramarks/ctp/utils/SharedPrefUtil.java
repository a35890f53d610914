package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garronor.extramarks.etl.schoolapp.AppController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Wraps SharedPreferences access. Every method catches its own exceptions: writes are then dropped
 * and reads return "", 0 or false.
 */
public class SharedPrefUtil implements Serializable {

	private static final long serialVersionUID = 1L;
	private Context context;
	public static final String prefName = "CTPFRWD";
	public static final String prefix = "AttachmentList";

	/**
	 * If ctx is null, the application instance is used instead. If both are null, context stays
	 * null, and every later call fails inside its try block and returns the default.
	 */
	public SharedPrefUtil(Context ctx) {
		if(ctx != null){
			context = ctx;
		}else if(AppController.mInstance  != null){
			context = AppController.mInstance;
		}
	}

	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key_Value HashMap with key value
	 * @desc insert key value pair in shared prefernece
	 */
	public void insert_Value_In_SPF(String pref_Name, HashMap<String, String> key_Value) {
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			// A null or empty map writes nothing and commits nothing.
			if(key_Value!=null&&key_Value.size()>0){

				Iterator<String> keys=key_Value.keySet().iterator();
				while ( keys.hasNext() ) {
					// Each entry has its own try, so one failing entry does not stop the others.
					try {
						String key = keys.next();
						String value = key_Value.get(key);
						editor.putString(key, value);	
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// commit() writes synchronously on the calling thread.
				editor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key ArrayList with key name
	 * @return ArrayList<String>--> key value
	 * @desc get key values based on the key names
	 */
	public ArrayList<String> fetch_Value_From_SPF(String pref_Name, ArrayList<String> key) {
		// The result has one entry per key, in the same order. A missing key gives "". If key is
		// null, an empty list is returned.
		ArrayList<String> values=new ArrayList<String>();
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);

			for(String key_Name : key){
				values.add(pref.getString(key_Name, ""));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;	
	}

	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key_Name Key NAme
	 * @param key_value Key Value
	 * @desc insert key value pair in shared prefernece
	 */
	public void insert_Single_Value_In_SPF(String pref_Name,String key_Name,String key_value)
	{
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			editor.putString(key_Name, key_value);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key_Name Key NAme
	 * @param key_value Key Value
	 * @desc insert key value pair in shared prefernece
	 */
	public void insert_boolean_Value_In_SPF(String pref_Name,String key_Name,Boolean key_value)
	{
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			editor.putBoolean(key_Name, key_value);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key Key NAme
	 * @return Key Value
	 * @desc get  key value based on the key name
	 */
	public String fetch_Single_Value_From_SPF(String pref_Name,String key)
	{
		// Returns "" both for a missing key and for a key stored as another type, because the
		// ClassCastException is caught.
		String values="";
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);

			values=pref.getString(key, "");
			System.out.println("vlues ====="+(values.isEmpty() ? "empty" : "set"));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;	

	}

	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key_Value Key NAme
	 * @param value Key Value
	 * @desc insert single key value pair in shared prefernece
	 */
	public void insert_Single_Int_Value_In_SPF(String pref_Name,String key_Value,int value)
	{
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			editor.putInt(key_Value, value);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param prefName Shared Preference File Name
	 * @param keyValue Key NAme
	 * @param value Key Value
	 * @desc insert key value pair in shared prefernece
	 */
	public void insertLongValueInSPF(String prefName,String keyValue,long value)
	{
		try {
			SharedPreferences pref=context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=pref.edit();
			editor.putLong(keyValue, value);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param prefName Shared Preference File Name
	 * @param key Key NAme
	 * @return Key Value
	 * @desc get  key value based on the key name
	 */
	public long fetchLongValueInSPF(String prefName,String key)
	{
		// A stored 0 cannot be told apart from a missing key.
		long values=0;
		try {
			SharedPreferences pref=context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
			values=pref.getLong(key, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;	
	}
	/**
	 * @param pref_Name Shared Preference File Name
	 * @param key Key NAme
	 * @return Key Value
	 * @desc get  key value based on the key name
	 */
	public int fetch_Single_Int_Value_From_SPF(String pref_Name,String key)
	{
		int values=0;
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);

			values=pref.getInt(key, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;	

	}
	public boolean fetch_boolean_Value_From_SPF(String pref_Name,String key)
	{
		boolean values=false;
		try {
			SharedPreferences pref=context.getSharedPreferences(pref_Name, Context.MODE_PRIVATE);

			values=pref.getBoolean(key, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;	

	}


	public static void clearSharedPref() {
	}

	/**
	 * Always uses the prefName file. The list is stored as key_0 … key_(n-1) plus key_size.
	 * Example: key "A" with [x, y] gives A_0=x, A_1=y and A_size=2.
	 */
	public static void insertArrayListInSPF(Context context,ArrayList<String> array,String key){
		SharedPreferences prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Entries from the previous list are removed first, so a shorter list leaves no stale
		// items. Example: old size 3 with a new list of 2 removes A_2.
		int size = prefs.getInt(key + "_size", 0);

		for (int i=0; i<size; i++) {
			editor.remove(key + "_" + i);
		}

		// A null or empty list stores size 0, which leaves the list empty after the removals
		// above.
		if(array != null && array.size() >0){
			for(int i=0;i<array.size();i++){
				editor.putString(key + "_" + i, array.get(i));
			}
			editor.putInt(key + "_size", array.size());
			editor.commit();	
		}else {
			editor.putInt(key + "_size", 0);
			editor.commit();
		}
	}
}
