package org.mm.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Reads the device's Wi-Fi MAC address.
 */
public class WifiUtils {
	/**
	 * The lower-case hex MD5 of the Wi-Fi MAC, read up to tries times; "" when none can be read.
	 */
	public static String getMD5Mac(Context context, int tries) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		for (int i = 0; i < tries; i++) {
			String mac = wifiManager.getConnectionInfo().getMacAddress();
			if (!TextUtils.isEmpty(mac)) {
				try {
					StringBuilder hex = new StringBuilder();
					for (byte b : MessageDigest.getInstance("MD5").digest(mac.getBytes("UTF-8"))) {
						hex.append(String.format("%02x", b));
					}
					return hex.toString();
				} catch (Exception e) {
					return "";
				}
			}
		}
		return "";
	}
}
