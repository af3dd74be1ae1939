/*
 * Stores and reads strings in one private SharedPreferences file named "config", using the
 * constants below or any other string as keys; the class itself holds no state.
 */
package com.solrinix.mypictest.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
*存取字符串工具类
*/
public class PrefUtils {

//	sp中存储的常量
	private static final String PREF_CONFIG = "config";

	/**
	 * These constants are only key names; setPref and getPref accept any string as a key.
	 */
	public static final String KEY_SHBZ = "上号帮助";
	public static final String KEY_BZZX = "帮助中心";
	public static final String KEY_KF = "客服";
	public static final String KEY_GYWM = "关于我们";
	public static final String KEY_YSZC = "隐私政策";

	public static final String KEY_WCNR = "未成年人";
	public static final String KEY_YHXY = "用户协议";

	public static final String KEY_DLQ = "登录器";
	public static final String KEY_DLMM = "登录密码";
	public static final String KEY_ZFMM = "支付密码";

	public static final String KEY_WD = "我的";
	public static final String KEY_WDHB = "我的红包";
	public static final String KEY_WDYE = "我的余额";
	public static final String KEY_WDSC = "我的收藏";
	public static final String KEY_HBYH = "红包优惠";
	public static final String KEY_ZHZX = "账户中心";
	public static final String KEY_WDDD = "我的订单";

	public static final String KEY_SCJ = "收藏夹";


	/** 向sp中存入数据 */
	public static void setPref(Context context, String key, String value) {
		// getPref opens the same file in private mode, so a value written here is visible to it
		// anywhere in the app.
		SharedPreferences sp = context.getSharedPreferences(PREF_CONFIG,
				Context.MODE_PRIVATE);
		// apply updates the in-memory copy at once, so a following getPref in the same process
		// already sees the value.
		sp.edit().putString(key, value).apply(); // 异步提交
	}

	/** 从sp中取出数据 */
	public static String getPref(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREF_CONFIG,
				Context.MODE_PRIVATE);
		// A missing key yields "", so callers cannot tell it from a stored empty string.
		return sp.getString(key, "");
	}

}
