/*
 * Gathers device, app, network and channel facts, keeps small values in one private preferences
 * file, hashes strings and posts forms to a server. One instance, built with the context passed to
 * the first getInstance call, serves every later call, and later context arguments are ignored.
 * The constructor opens the preferences file and keeps its editor for the commit methods. Channel
 * lookups try the channel data from EvmeNexUtils first and fall back to pgconfig.xml in the
 * assets. That file is read through a pull parser into a map from element name to text.
 */
package com.EvmeNex.Log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

public class PushRelaxUtils {

	private static final String TAG ="Utils";
	/**
	 * The context from the first creation; every system service, asset, package lookup and
	 * preference below comes from it.
	 */
	private Context mContext;
	private SharedPreferences sharedPreferences;
	/**
	 * Editor created once in initSp and reused by every commit overload; calling initSp again
	 * points both fields at another file.
	 */
	private SharedPreferences.Editor editor;
	private static PushRelaxUtils mPushRelaxUtils;
	private Hashtable<Integer, String> map = null;

	private PushRelaxUtils(Context c) {
		mContext = c;
		initSp(PushConstant.PUSH_SHARED_FILE);
	}

	public static PushRelaxUtils getInstance(Context c) {
		if (mPushRelaxUtils == null) {
			mPushRelaxUtils = new PushRelaxUtils(c);
		}
		return mPushRelaxUtils;
	}

	public void initSp(String file) {
		sharedPreferences = mContext.getSharedPreferences(file,
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/**
	 * Each commit overload writes at once and blocks until the value is saved, because commit is
	 * used rather than apply.
	 */
	public void commit(String key, String value) {
		editor.putString(key, value).commit();
	}

	public void commit(String key, boolean bool) {
		editor.putBoolean(key, bool).commit();
	}

	public void commit(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void commit(String key, long value) {
		editor.putLong(key, value).commit();
	}

	public boolean getBooleanValueFromSp(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	public String getStringValueFromSp(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public int getIntValueFromSp(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public long getLongValueFromSp(String key, long defValue) {
		return sharedPreferences.getLong(key, defValue);
	}

	/**
	 * Uses a fresh editor rather than the shared one, so only the removal is committed here.
	 */
	public void removeSpValueByKey(String key) {
		sharedPreferences.edit().remove(key).commit();
	}

	public String getImsiNum() {
		return ((TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	}

	public String getImeiNum() {
		return ((TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	public String getLanguage() {
		return mContext.getResources().getConfiguration().locale
				.getLanguage();
	}

	/**
	 * Width and height in pixels joined by an asterisk, for example 720*1280; the metrics are
	 * fetched twice, once for each side.
	 */
	public String getDensity() {
		return new StringBuffer()
				.append(getPhoneScreen().widthPixels).append("*")
				.append(getPhoneScreen().heightPixels).toString();
	}

	/**
	 * Falls back to "1.0" when the package lookup throws, after printing the stack trace.
	 */
	public String getPhoneAppVersion() {
		String version = "1.0";
		PackageManager pm = mContext.getPackageManager();
		try {
			version = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Falls back to 0 when the package lookup throws.
	 */
	public int getPhoneAppVersionCode(){
        int versionCode = 0;
        PackageManager pm = mContext.getPackageManager();
        try {
            versionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

	public DisplayMetrics getPhoneScreen() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		WindowManager WM = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		WM.getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics;
	}

	/**
	 * Spaces become underscores, so a model of "Nexus 5" is reported as "Nexus_5".
	 */
	public String getPhoneModel() {
		return Build.MODEL.replace(" ", "_");
	}

	/**
	 * True only when Wi-Fi is switched on and the connection has a non-zero IP address. A throwing
	 * getConnectionInfo counts as address 0, so Wi-Fi that is on but not connected gives false.
	 */
	public boolean isPhoneCurrWifiOpen() {
		WifiManager mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo;
		try {
			wifiInfo = mWifiManager.getConnectionInfo();
		} catch (Exception e) {
			wifiInfo = null;
		}
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		if (mWifiManager.isWifiEnabled() && ipAddress != 0) {
			return true;
		} else {
			return false;
		}
	}

	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	/**
	 * Gives NONE when no network is active, else the type name, such as WIFI or MOBILE.
	 */
	public String getPhoneUseNetWorkType() {
		NetworkInfo info = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? "NONE" : info.getTypeName();
	}

    public String getPhoneUseMobileType() {
    	return EvmeNexUtils.getInstance(mContext).GetMobileType().name();
    }

    /**
     * The channel written into the APK by channel packaging, else the one in pgconfig.xml.
     */
    public String getChannel() {
    	String[] ChannelDevice = EvmeNexUtils.getInstance(mContext).gainChannelDeviceZip();
    	return ChannelDevice != null ? ChannelDevice[0] : getConfigChannel();
    }
    
    /**
     * Reads an XML file from the file-system path given rather than from the assets.
     */
    public HashMap<String, String> getPGPayInfo(String fileName) {
    	return readPGPayInfo(fileName, false);
    }
    
    /**
     * Reads pgconfig.xml through getPGPayInfoFromAsset on every call. Returns null when the key is
     * absent.
     */
    public String getConfigChannel(String key) {
	    return getPGPayInfoFromAsset("pgconfig.xml").get(key);
	}
	
	public HashMap<String, String> getPGPayInfoFromAsset(String fileName) {
		return readPGPayInfo(fileName, true);
	}

	/**
	 * Each element's text is kept under the element's name: <channel>1001</channel> gives
	 * "channel" -> "1001". A missing or broken file gives what was read before the fault.
	 */
	private HashMap<String, String> readPGPayInfo(String fileName, boolean fromAsset) {
		HashMap<String, String> info = new HashMap<String, String>();
		try {
			InputStream in = fromAsset ? mContext.getAssets().open(fileName) : new FileInputStream(fileName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				String name = null;
				// name keeps the most recent start tag, so text that follows a nested end tag is
				// stored under the inner element's name. A repeated element name keeps only its
				// last value.
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG) {
						name = parser.getName();
					} else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
						info.put(name, parser.getText().trim());
					}
				}
			} finally {
				// Closing in finally frees the stream even when parsing throws; the outer catch
				// then returns the map as filled so far.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
    
    /**
     * Joins the channel and device ids with no separator: ids 1001 and 2002 give "10012002", and
     * without channel data the result is "10001000". When an array comes back, it must hold at
     * least two entries.
     */
    public String GetTDAppChannel()
    {
    	String ChannelID = "1000";
    	String DeviceID = "1000";
    	String[] ChannelDevice = EvmeNexUtils.getInstance(mContext).gainChannelDeviceZip();
    	if(ChannelDevice!=null)
    	{
    		ChannelID= ChannelDevice[0];
    		DeviceID = ChannelDevice[1];
    	}
    	return ChannelID+DeviceID;
    }

    public String getConfigChannel() {
    	return getConfigChannel("channel");
    }
    
	/**
	 * Lower-case hex of the UTF-8 bytes' digest.
	 */
	public String md5(String m) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(m.getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as unsigned, and %032x restores the
			// leading zeros it would drop, so the result always has 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Posts the fields as a UTF-8 form. Returns the response body, or null unless the server
	 * answers 200. Plain HTTP only: Android's own org.apache.http.conn.ssl classes stand in the
	 * way of the client's TLS ones.
	 */
	public String sendMessageToServerByPostFun(String url, List<? extends NameValuePair> params) throws ClientProtocolException, IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		// A new client is built for each call and closed in finally, so no connection outlives the
		// request; only the http scheme is registered.
		CloseableHttpClient client = HttpClients.createMinimal(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.INSTANCE).build()));
		try {
			HttpResponse response = client.execute(post);
			// The body is read before the status check, so the entity is consumed even when null
			// is returned.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? body : null;
		} finally {
			client.close();
		}
	}
}
