/*
 * Holds the server endpoints, keys, identifiers and preferences file name shared by the logging,
 * config and pay code.
 */
package com.EvmeNex.Log;

public class PushConstant {
	/** The statistics server; the system property stats.server points it elsewhere. */
	public static final String SERVER = System.getProperty("stats.server", "http://203.0.113.10");
	/**
	 * Each endpoint is joined to SERVER once, when the class is initialised, so stats.server must
	 * be set before this class is first touched.
	 */
	public static final String URL = SERVER + "/admanager/1.5/manager_channel_name.php";
	public static final String Config_address_prefix = SERVER + "/admanager/1.5/get_channel_iap_status.php";
	public static final String Login_address_prefix = SERVER + "/statistics/order_manager/login.php";
	public static final String Pay_address_prefix = SERVER + "/statistics/order_manager/pay_baidubear.php";
	public static final String ENVTYPE = "PRD";
	public static final String K = "YOUR_K_VALUE";
	public static final String IDG="20151103";
	public static final String KEY="YOUR_KEY";
	public static final String FIR_INSTALL_ACTION = "login_bighead";		//激活行为
	public static final String FIR_INSTALL_CLIENT = "fir_install_client"; 	//激活客户端

	/**
	 * Name of the private preferences file that PushRelaxUtils opens in its constructor.
	 */
	public static final String PUSH_SHARED_FILE = "shared_file"; 			//文件名
}
