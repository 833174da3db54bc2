/*
 * Looks up the active network through ConnectivityManager and reports its subtype name, or an
 * empty string when offline.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkInfoUtil {
	/**
	 * The active network's subtype name, empty when there is no active network.
	 */
	public static String getSubTypeName(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? "" : info.getSubtypeName();
	}
}
