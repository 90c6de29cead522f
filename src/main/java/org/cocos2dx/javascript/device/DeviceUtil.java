/*
 * Collects device details: a hashed device id, the Android ID, a JSON build summary, the current
 * IP address, the SIM operator name, and a debug log of Build fields. Methods that need a Context
 * take it from AppUtil, so AppUtil's context must be set first. Most failures return an empty
 * string instead of throwing. getIpAddress also returns an empty string when no connected mobile
 * or Wi-Fi network is active.
 */
package org.cocos2dx.javascript.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.UUID;

import org.cocos2dx.javascript.common.AppUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {
	private static String TAG = "DeviceUtil";

	private static DeviceUtil mInstance;

	private static final String[] hexArray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

	private String byteArrayToHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(byteToHex(b[i]));
		}

		return sb.toString();
	}

	public static DeviceUtil getInstance() {

		if (null == mInstance) {
			mInstance = new DeviceUtil();
		}

		return mInstance;
	}

	/**
	 * Maps a signed byte to two lowercase hex digits. For example, -1 becomes 255, which splits
	 * into 15 and 15, giving "ff"; 10 gives "0a".
	 */
	private String byteToHex(byte b) {
		int i = b;
		if (i < 0)
			i += 256;
		int n1 = i / 16;
		int n2 = i % 16;
		return hexArray[n1] + hexArray[n2];
	}

	/**
	 * Returns the SHA-1 digest of the value's UTF-8 bytes as 40 hex characters, or an empty string
	 * if hashing fails.
	 */
	private String getStringHash(String value) {

		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA1");
			md.reset();
			md.update(value.getBytes("UTF-8"));
			return byteArrayToHex(md.digest()).toLowerCase();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reads the lowest byte first, which is how WifiInfo stores the address: 0x0101A8C0 gives
	 * 192.168.1.1.
	 */
	private String ipToString(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	public String getAndroidId() {
		try {
			return Settings.Secure.getString(AppUtil.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * SHA1 of a UUID built from Build properties combined with the Android ID
	 */
	public String getDeviceId() {
		try {
			// Each length % 10 adds one digit, so the fixed prefix is followed by seven digits;
			// for example, a 6-character DEVICE adds 6.
			String _id = "123987571" + Build.DEVICE.length() % 10 + Build.BRAND.length() % 10 +
					Build.BOARD.length() % 10 + Build.HARDWARE.length() % 10 + Build.ID.length() % 10 +
					Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;

			// Both halves come from String.hashCode values widened to long. With dashes removed,
			// the UUID text is 32 hex characters, and it is joined with the Android ID using |
			// separators before hashing.
			UUID uuid = new UUID(_id.hashCode(), ((long) Build.DEVICE.hashCode()));
			String uniqueId = uuid.toString().replace("-", "");
			return getStringHash(uniqueId + "|" + getAndroidId() + "|");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns a JSON object as text with four keys, or an empty string if building it fails.
	 */
	public String getDeviceInfo() {
		JSONObject descriptor = new JSONObject();
		try {
			descriptor.put("manufacturer", Build.MANUFACTURER);
			descriptor.put("model", Build.MODEL);
			descriptor.put("sdk", Build.VERSION.SDK_INT);
			descriptor.put("osVersion", Build.VERSION.RELEASE);
			return descriptor.toString();
		} catch (JSONException e) {
			Log.e(TAG, e.toString());
			return "";
		}
	}

	public String getIpAddress() {
		String ip = "";
		Context context = AppUtil.getInstance().getContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			// On mobile data every interface is scanned, and the last non-loopback IPv4 address
			// found is the one returned.
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements(); ) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								ip = inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				ip = ipToString(wifiInfo.getIpAddress());
			}
		}
		return ip;
	}

	public String getSimOperator() {
		try {
			// Returns an empty string both when the service is missing and when the lookup throws.
			TelephonyManager manager = (TelephonyManager) AppUtil.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				return manager.getSimOperatorName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public void showDeviceInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append("Build.BOARD:" + Build.BOARD + "|");
		sb.append("Build.BRAND:" + Build.BRAND + "|");
		sb.append("Build.DEVICE:" + Build.DEVICE + "|");
		sb.append("Build.DISPLAY:" + Build.DISPLAY + "|");
		sb.append("Build.HOST:" + Build.HOST + "|");
		sb.append("Build.ID:" + Build.ID + "|");
		sb.append("Build.MANUFACTURER:" + Build.MANUFACTURER + "|");
		sb.append("Build.MODEL:" + Build.MODEL + "|");
		sb.append("Build.PRODUCT:" + Build.PRODUCT + "|");
		sb.append("Build.TAGS:" + Build.TAGS + "|");
		sb.append("Build.TYPE:" + Build.TYPE + "|");
		sb.append("Build.USER:" + Build.USER + "|");
		sb.append("Build.FINGERPRINT:" + Build.FINGERPRINT + "|");
		// Writes all the listed Build fields on one line, separated by |, under the DeviceUtil
		// tag.
		Log.d(TAG, sb.toString());
	}

}
