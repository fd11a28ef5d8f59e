/*
 * Static wrappers over android.util.Log under one shared tag; debug also logs at info level.
 */
package com.ixtarix.common;

import android.util.Log;

public class Logger {

	public static void info(String msg){
		Log.i("MERMER", msg);

	}

	public static void debug(String msg){
		Log.i("MERMER", msg);

	}
	
	public static void error(Exception ex){
		Log.e("MERMER", "error: ", ex);

	}
}
