package com.EvmeNex.Pay;

import java.util.HashMap;

/**
 * One purchase: the pay point that pgconfig.xml gives for payID, and the pay channel it goes
 * through. payCode is null when pgconfig.xml has no pay point for payID.
 */
public class PayBean {
	public final String payID;
	public final String payCode;
	public final String price;
	public final String name;
	public final int payChannelID;

	public PayBean(String payID, HashMap<String, String> pgPayInfo, int payChannelID) {
		this.payID = payID;
		this.payCode = pgPayInfo.get("paycode_" + payID);
		this.price = pgPayInfo.get("price_" + payID);
		this.name = pgPayInfo.get("name_" + payID);
		this.payChannelID = payChannelID;
	}
}
