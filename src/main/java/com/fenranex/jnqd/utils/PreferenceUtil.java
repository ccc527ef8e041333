/*
 * Wraps the private "config" SharedPreferences file in a lazily created singleton whose state
 * lives in static fields. getInstance must run before any setter because it fetches the shared
 * editor. Writes go through SharedPreferencesCompat, or through commit in setStringValue. The
 * login helpers save token and user fields under Constant keys and mirror them into MyApplication
 * statics.
 */
package com.fenranex.jnqd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenranex.jnqd.application.MyApplication;
import com.fenranex.jnqd.net.models.LoginModel;
import com.fenranex.jnqd.net.models.TokenDataEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtil {
	private static final String PREFERENCE_NAME ="config";
	private static SharedPreferences mSharedPreferences;
	private static PreferenceUtil mPreferenceUtil;
	private static SharedPreferences.Editor editor;

	/**
	 * Stores the preferences in a static field. Only the first context passed in is used, and
	 * later getInstance calls reuse it.
	 */
	private PreferenceUtil(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceUtil getInstance(Context cxt) {
		if (mPreferenceUtil == null) {
			mPreferenceUtil = new PreferenceUtil(cxt);
		}
		// Each getInstance call replaces the shared editor with a fresh one.
		editor = mSharedPreferences.edit();
		return mPreferenceUtil;
	}

	/**
	 * A non-String value throws ClassCastException, and commit writes synchronously.
	 */
	public void setStringValue(final String keyName, final Object keyValue) {
		editor.putString(keyName, (String) keyValue);
		editor.commit();
	}

	/**
	 * Null values and values of other types are skipped, but apply still runs.
	 */
	public void setObjectValue(final String keyName, final Object keyValue) {
		if (keyValue instanceof Integer) {
			editor.putInt(keyName, (Integer) keyValue);
		} else if (keyValue instanceof String) {
			editor.putString(keyName, (String) keyValue);
		} else if (keyValue instanceof Boolean) {
			editor.putBoolean(keyName, (Boolean) keyValue);
		}else if (keyValue instanceof Long) {
			editor.putLong(keyName, (Long) keyValue);
		}
		SharedPreferencesCompat.apply(editor);
	}

	public String getStringValue(final String keyName) {
		String defValue = "";
		return (String) getValue(keyName, defValue);
	}

	public boolean getBooleanValue(final String keyName) {
		return (Boolean) getValue(keyName, false);
	}

	public boolean getBooleanValue(String key, boolean defValues){
		return mSharedPreferences.getBoolean(key, defValues);
	}
	public long getLongValue(final String keyName) {
		return mSharedPreferences.getLong(keyName, 0);
	}
	/**
	 * A missing key yields -1.
	 */
	public Integer getIntegerValue(final String keyName) {
		int defValue = -1;
		return (Integer) getValue(keyName, defValue);
	}

	public String getValue(String key) {
		String defValue = "";
		return (String) getValue(key, defValue);
	}

	/**
	 * Dispatches on the type of the default. A Long default such as 0L matches no branch and
	 * returns null. Reading a key stored with a different type makes SharedPreferences throw
	 * ClassCastException.
	 */
	public Object getValue(final String keyName, final Object defValue) {
		if (defValue instanceof Integer) {
			return Integer.valueOf(mSharedPreferences.getInt(keyName, (Integer) defValue));
		} else if (defValue instanceof String) {
			return mSharedPreferences.getString(keyName, (String) defValue);
		} else if (defValue instanceof Boolean) {
			return Boolean.valueOf(mSharedPreferences.getBoolean(keyName, (Boolean) defValue));
		}
		return null;
	}

	/**
	 * 记住登录信息
	 * @param ajaxResult 登录结果
	 */
	public void setLogin(LoginModel ajaxResult){
		// The token is saved first. A null anywhere in the getData().getData1() chain throws
		// NullPointerException. Because of the +"" concatenation, a null phone number is stored as
		// the text "null".
		setToken(ajaxResult.getData().getData1().getTokenData());
		setObjectValue(Constant.ID, ajaxResult.getData().getData1().getAppUser().getId());
		setObjectValue(Constant.USER_TYPE, ajaxResult.getData().getData1().getAppUser().getUserType());
		MyApplication.user_id = ajaxResult.getData().getData1().getAppUser().getId()+"";
		MyApplication.userType = ajaxResult.getData().getData1().getAppUser().getUserType();
		MyApplication.phone = ajaxResult.getData().getData1().getAppUser().getPhoneNumber()+"";
	}

	/**
	 * 记住登陆成功的token
	 * @param tokenDataEntity 登陆成功后返回的数据结果
	 */
	public void setToken(TokenDataEntity tokenDataEntity){
		// A null token entity is ignored, and any previously saved token stays.
		if (tokenDataEntity!=null){
			setObjectValue(Constant.TOKEN, tokenDataEntity.getToken());
			setObjectValue(Constant.REFRESH_TOKEN, tokenDataEntity.getRefreshToken());
			setObjectValue(Constant.EXPIRE_TIME, tokenDataEntity.getExpireTime());
		}
	}

	/**
	 * 退出登陆
	 */
	public void removeLogout(){
		// The keys are reset and then removed, so they end up absent. Afterwards
		// getIntegerValue(ID) returns the default -1, not 0.
		setObjectValue(Constant.TOKEN, "");
		setObjectValue(Constant.REFRESH_TOKEN, "");
		setObjectValue(Constant.EXPIRE_TIME, 0L);
		setObjectValue(Constant.ID, 0);
		remove(Constant.TOKEN);
		remove(Constant.REFRESH_TOKEN);
		remove(Constant.EXPIRE_TIME);
		remove(Constant.ID);
	}

	public void remove(String key) {
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 清除所有数据
	 */
	public void clear() {
		// Wipes every key in "config", not only the login keys.
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Looks up apply once, when the class loads.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class cls = SharedPreferences.Editor.class;
				return cls.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 */
		public static void apply(SharedPreferences.Editor editor) {
			// apply writes to disk asynchronously. If the method is missing or the call fails,
			// this falls back to a synchronous commit.
			try {
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			}
			editor.commit();
		}
	}
}
