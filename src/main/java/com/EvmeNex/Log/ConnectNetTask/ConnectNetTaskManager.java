/*
 * Maps a numeric stage to a new network task built from the activity, action, pay record and pay
 * result, and hands it back to the caller. One lazily created manager serves all callers.
 */
package com.EvmeNex.Log.ConnectNetTask;

import android.app.Activity;

import com.EvmeNex.Pay.PayBean;

public class ConnectNetTaskManager {
private static ConnectNetTaskManager instance = null;
	
	private ConnectNetTaskManager(){}
	
	public static ConnectNetTaskManager getInstance() {
		if (instance == null) {
			instance = new ConnectNetTaskManager();
		}
		return instance;
	}
	
	/**
	 * Stages 1 to 6 pick the install, start-pay, pay-success, pay-fail, pay-cancel and config
	 * tasks in that order. Any other stage, such as 0 or 7, falls to default and returns null, so
	 * callers must check the result before using it.
	 */
	public ConnectNetTask GetConnectNetTask(int _stage,Activity context,String action,PayBean _payBean,String _PayResult){
	    ConnectNetTask task = null;
	    switch (_stage) {
        case 1:
            task = new ConnectNetTask_Install(context, action, _payBean, _PayResult);
            break;
        case 2:
            task = new ConnectNetTask_StartPay(context, action, _payBean, _PayResult);
            break;
        case 3:
            task = new ConnectNetTask_PaySuccess(context, action, _payBean, _PayResult);
            break;
        case 4:
            task = new ConnectNetTask_PayFail(context, action, _payBean, _PayResult);
            break;
        case 5:
            task = new ConnectNetTask_PayCancel(context, action, _payBean, _PayResult);
            break;
        case 6:
            task = new ConnectNetTask_Config(context, action, _payBean, _PayResult);
            break;

        default:
            break;
        }
	    return task;
	}
}
