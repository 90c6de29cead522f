/*
 * Keeps one Activity and one Context in static fields, reached through a lazily created shared
 * instance, so every instance reads and writes the same references. setContext must run before
 * isDebug or anything that reads the context.
 */
package org.cocos2dx.javascript.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtil {
	private static AppUtil m_util;
	private static String TAG = "AppUtil";
	private static Activity activity;
	private static Context app_context;
	private static Boolean debug ;
	
	public static AppUtil getInstance(){
		if(m_util == null){
			m_util = new AppUtil();
		}
		return m_util;
	}
	
	public static boolean isDebug(){
		// Null means not yet computed. The first call needs app_context already set, and after
		// that the answer stays fixed for the process.
		if(debug == null){
			ApplicationInfo info = app_context.getApplicationInfo();
			debug = info != null &&  ( info.flags &  ApplicationInfo.FLAG_DEBUGGABLE)!= 0;
		}
		return debug;
	}
	
	public Activity getActivity(){
		return activity;
	}
	
	public Context getContext(){
		return app_context;
	}
	
	public void setActivity(Activity ac){
		activity = ac;
	}
	
	public void setContext(Context context){
		app_context = context;
	}
}
