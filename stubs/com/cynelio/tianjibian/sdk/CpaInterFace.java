package com.cynelio.tianjibian.sdk;

import android.util.Log;

/**
 * Stand-in for the entry class of the CPA (ad attribution) SDK, which can't be had here.
 * showPayResult answers result: 1, the order goes on.
 */
public class CpaInterFace {

    private static final String TAG = "CpaInterFace";

    public static int result = 1;

    public static int showPayResult ( String payCode, float price ){
        Log.i( TAG, "showPayResult " + payCode + " " + price );
        return result;
    }
}
