/* Stand-in for Umeng social's platforms, each with the package of its client app. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QZONE("com.qzone"),
	SINA("com.sina.weibo"), TENCENT("com.tencent.WBlog");

	public final String clientPackage;

	SHARE_MEDIA(String clientPackage) {
		this.clientPackage = clientPackage;
	}
}
