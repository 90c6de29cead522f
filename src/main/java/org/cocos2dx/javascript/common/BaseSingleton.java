/*
 * getInstance creates the instance on first use and returns that same instance on every later
 * call.
 */
package org.cocos2dx.javascript.common;

public class BaseSingleton {

	/**
	 * 获取单例实例
	 */
	public static BaseSingleton getInstance() {
		if (null == mInstance) {
			mInstance = new BaseSingleton();
		}

		return mInstance;
	}
	
	private static BaseSingleton mInstance;
}
