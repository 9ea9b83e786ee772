/*
 * EvmeNexPay.Pay answers through this: success, or failure with its reason.
 */
package com.EvmeNex.Pay;

public interface IPayListener {
	void paySuccess(PayBean pl);

	void payError(PayBean pl, String error);
}
