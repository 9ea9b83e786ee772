/*
 * Unity activity that game scripts call to start payments, exits, push tags and aliases, and
 * social shares, with replies sent back through UnityPlayer.UnitySendMessage. onCreate must run
 * first: it fetches the pay and share singletons and starts the push agent. Init(gameObject,
 * method), InitSocalShare and InitExit store, in static fields, the Unity object and method that
 * later pay, share and exit replies go to, so the matching one must be called before those
 * actions. Work that touches SDK screens is posted with runOnUiThread, tag and alias calls run on
 * AsyncTask threads, and lifecycle calls and activity results are passed on to the pay and share
 * objects.
 */
package com.EvmeNex.Pay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Share.UmengShare;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class Agent extends UnityPlayerActivity implements
IPayListener {

	protected static final String TAG = "Agent";
	/**
	 * Set when a payment starts and cleared by paySuccess or payError. It is only read and written
	 * on the UI thread, so a Billing call made before the result arrives is dropped.
	 */
	private boolean beInPurchase = false;
	private EvmeNexPay evmeNexPay;

	private UmengShare umengShare;
	private Handler mHandler;
	/**
	 * Static so the tag and alias tasks can reach it; it stays null until initUMengMessage has
	 * run.
	 */
	private static PushAgent mPushAgent;
	/**
	 * When true, Exit leaves exiting to the Unity exit target instead of the pay object.
	 */
	private static boolean  m_bIsDefaultExit = false;
	
	public static String gameObject;
	public static String method;
	public static String appId;
	public static String appSecret;
	public static String payID;
	public static boolean enableDebug;
	public static String gameObjectForPay;
	public static String methodForPay;
	public static String gameObjectForSocial;
	public static String methodForSocial;
	public static String gameObjectForExit;
	public static String methodForExit;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		EvmeNexUtils.Debug_e(TAG, "------------onCreate:");
		evmeNexPay = EvmeNexPay.getInstance(this);
		umengShare = UmengShare.GetInstance(this);
		mHandler = new Handler();
		initUMengMessage();
	}
	
	/**
	 * Only stores these values in static fields; nothing is sent to Unity or the SDKs here.
	 */
	public void Init(String gameObject,String method,String appId,String appSecret,boolean enableDebug)
	{
		Agent.gameObject = gameObject;
		Agent.method = method;
		Agent.appId = appId;
		Agent.appSecret = appSecret;
		Agent.enableDebug = enableDebug;
	}
	
	/**
	 * Besides setting the pay reply target, sends the Unity object zzzNewLogic, through its
	 * CallBackJava method, a semicolon-joined string of IDG, KEY, URL and ENVTYPE in that order.
	 */
	public void Init(String gameObject,String method)
	{
		Agent.gameObjectForPay = gameObject;
		Agent.methodForPay = method;
		EvmeNexUtils.Debug_e(TAG, "------------Init:gameObject"+gameObject+" method:"+method);
		
		//发送信息给程序请求最新的渠道号
		String channelinfo = PushConstant.IDG + ";";
		channelinfo += PushConstant.KEY + ";";
		channelinfo += PushConstant.URL + ";";
		channelinfo += PushConstant.ENVTYPE;
		UnityPlayer.UnitySendMessage("zzzNewLogic", "CallBackJava", channelinfo);
	}
	
	/**
	 * The flag is checked and set inside the posted runnable rather than on the calling thread, so
	 * two quick calls cannot both start a payment.
	 */
	public void Billing(final String payID)
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				if(!beInPurchase)
				{
					EvmeNexUtils.Debug_e(TAG, "------------Billing:"+payID);
					Agent.payID = payID;
					beInPurchase = true;
					evmeNexPay.Pay(Agent.payID,Agent.this);
				}
			}
		});
	}
	
	/**
	 * Both result callbacks post to the UI thread, so beInPurchase is cleared on the thread that
	 * set it; the pl argument is not read.
	 */
	public void paySuccess(PayBean pl) {
		runOnUiThread(new Runnable() {
			public void run() 
			{
				UnityPlayer.UnitySendMessage(gameObjectForPay, methodForPay, "BillingSuccess");
				beInPurchase = false;
			}
		});
	}
	
	public void payError(PayBean pl, String error) 
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				UnityPlayer.UnitySendMessage(gameObjectForPay, methodForPay, "BillingFailed");
				beInPurchase = false;
			}
		});
	}
	
	/**
	 * Each lifecycle step is passed to the pay object after the Unity activity has done its own
	 * handling.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		evmeNexPay.onPause();
	}
	
	public void SetPayChannelID(int channelID)
	{
		evmeNexPay.SetPayChannelID(channelID);
	}
	 
	@Override
	protected void onResume() {
		super.onResume();
		evmeNexPay.onResume();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		evmeNexPay.onDestroy();
	}
	
	public void More()
	{
		runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				evmeNexPay.More();
			}
		});
	}
	
	/**
	 * The Unity exit target gets an empty message string.
	 */
	public void Exit()
	{
		runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				if(m_bIsDefaultExit)
				{
					UnityPlayer.UnitySendMessage(gameObjectForExit, methodForExit, "");
				}
				else
				{
					evmeNexPay.Exit();
				}
			}
		});
	}
	
	public int isMusicEnabled()
	{
		return evmeNexPay.isMusicEnabled();
	}
	
	public int GetMobileType()
	{
		return EvmeNexUtils.getInstance(this).GetMobileType().value();
	}
	
	/**
	 * Defaults to "1.0" here, and GetVersionCode defaults to 1, when the package lookup fails; the
	 * exception is swallowed without logging.
	 */
	public String GetVersionName()
	{
		PackageManager pm=this.getPackageManager();
		String version = "1.0";
		try {
			version = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) 
		{
		}
		return version;
	}
	
	public int GetVersionCode()
	{
		PackageManager pm=this.getPackageManager();
		int version = 1;
		try {
			version = pm.getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) 
		{
		}
		return version;
	}
	
	/**
	 * The channel comes from ConnectNetMessage, not from PushRelaxUtils.
	 */
	public String GetChannelID()
	{
		return ConnectNetMessage.getInstance(this).getChannel();
	}
	
	public void showVideo()
	{
	}

	public void showSpot()
	{
	}
	
	public boolean closeSpot(int count)
	{
		return true;
	}

	public void showBanner()
	{
	}
	
	public void showOffers()
	{
	}
	
	public void showOffersDialog()
	{
	}
	
	/**
	 * Push messages are held back between 23:00 and 07:00. The registration id is only logged, not
	 * stored or sent.
	 */
	void initUMengMessage()
	{
		PushAgent _pushAgent = PushAgent.getInstance(this);
		_pushAgent.enable();
		_pushAgent.setNoDisturbMode(23, 00, 7, 00);
		_pushAgent.onAppStart();
		mPushAgent = _pushAgent;
		
		String device_token = UmengRegistrar.getRegistrationId(this);
		EvmeNexUtils.Debug_e("UMeng", "------------onCreate device:" + device_token);
	}
	
	/**
	 * Splits its input on commas, so "a,b" adds the tags a and b in one call on a background
	 * thread. doInBackground returns the result text, or "Fail" on any exception, and
	 * onPostExecute ignores it.
	 */
	class AddTagTask extends AsyncTask<Void, Void, String> {
		String[] tags;
		String tagString;
		public AddTagTask(String tag){
			this.tagString = tag;
			this.tags = tagString.split(",");
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				TagManager.Result result = mPushAgent.getTagManager().add(tags);
				EvmeNexUtils.Debug_e(TAG, result.toString());
				return result.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "Fail";
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}
	
	/**
	 * Skips the task and logs the reason when the push agent is missing or not yet registered.
	 */
	private void addTag(String tagString){
		EvmeNexUtils.Debug_e(TAG, "AddTag:"+tagString);
		if(mPushAgent == null) {
			EvmeNexUtils.Debug_e(TAG, "AddTag mPushAgent is null!");
			return;
		} 
		if (!mPushAgent.isRegistered()) {
			EvmeNexUtils.Debug_e(TAG, "抱歉，还未注册!");
			return;
		}
		new AddTagTask(tagString).execute();
	}
	
	/**
	 * Applies the same two guards as addTag before starting AddAliasTask.
	 */
	public void AddAlias(String alias,String AliasType)
	{
		EvmeNexUtils.Debug_e(TAG, "addAlias:"+alias);
		if(mPushAgent == null)
		{
			EvmeNexUtils.Debug_e(TAG, "addAlias mPushAgent is null!");
			return;
		}
		if(!mPushAgent.isRegistered()){
			EvmeNexUtils.Debug_e(TAG, "抱歉，还未注册!");
			return;
		}
		new AddAliasTask(alias,AliasType).execute();
	}
	
	/**
	 * Yields false when addAlias throws; onPostExecute logs only a true result.
	 */
	class AddAliasTask extends AsyncTask<Void, Void, Boolean> {
		String alias;
		String aliasType;
		public AddAliasTask(String aliasString,String aliasTypeString){
			alias = aliasString;
			aliasType = aliasTypeString;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSendSuc = false;
			try {
				isSendSuc = mPushAgent.addAlias(alias,aliasType);
			} catch (Exception e) {
				e.printStackTrace();
				return isSendSuc;
			}
			return isSendSuc;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (Boolean.TRUE.equals(result)) {
				EvmeNexUtils.Debug_e(TAG, "alias was set successfully.");
			}
		}
	}
	
	/**
	 * Sets the target that every Share method's SUCCESS or FAILED reply goes to.
	 */
	public void InitSocalShare(String gameObject,String method)
	{
		Agent.gameObjectForSocial =gameObject;
		Agent.methodForSocial = method;
		EvmeNexUtils.Debug_e(TAG, "------------Social_Init:gameObject"+gameObject+" method:"+method);
	}
	
	public void InitExit(String gameObject,String method)
	{
		Agent.gameObjectForExit =gameObject;
		Agent.methodForExit = method;
		
		EvmeNexUtils.Debug_e(TAG, "------------Exit_Init:gameObject"+gameObject+" method:"+method);
	}
	
	/**
	 * Each Share method runs directShare for one platform on the UI thread; an eCode of 200 sends
	 * SUCCESS and any other code sends FAILED.
	 */
	public void ShareWeixinCIRCLE()
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				Log.e(TAG, "ShareStart!!!");
				umengShare.mController.directShare(Agent.this, SHARE_MEDIA.WEIXIN_CIRCLE,new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						Log.e(TAG, eCode+"");
						if (eCode == 200) {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "SUCCESS");
						} else {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "FAILED");
						}
					}
				});
			}
		});
	}
	
	public void ShareWeixin()
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				umengShare.mController.directShare(Agent.this, SHARE_MEDIA.WEIXIN,new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						Log.e(TAG, eCode+"");
						if (eCode == 200) {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "SUCCESS");
						} else {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "FAILED");
						}
					}
				});
			}
		});
		
	}
	
	public void ShareQQZone()
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				umengShare.mController.directShare(Agent.this, SHARE_MEDIA.QZONE,new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						Log.e(TAG, eCode+"");
						if (eCode == 200) {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "SUCCESS");
						} else {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "FAILED");
						}
					}
				});
			}
		});
	}
	
	public void ShareSina()
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				umengShare.mController.directShare(Agent.this, SHARE_MEDIA.SINA,new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						Log.e(TAG, eCode+"");
						if (eCode == 200) {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "SUCCESS");
						} else {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "FAILED");
						}
					}
				});
			}
		});
	}
	
	public void ShareTencentWB()
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				umengShare.mController.directShare(Agent.this, SHARE_MEDIA.TENCENT,new SocializeListeners.SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						Log.e(TAG, eCode+"");
						if (eCode == 200) {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "SUCCESS");
						} else {
							UnityPlayer.UnitySendMessage(gameObjectForSocial, methodForSocial, "FAILED");
						}
					}
				});
			}
		});
	}
	
	/**
	 * Every result is passed to UmengShare after the superclass call, so the share object receives
	 * results delivered to this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UmengShare.GetInstance(this).onActivityResult(requestCode, resultCode, data);
	}
}
