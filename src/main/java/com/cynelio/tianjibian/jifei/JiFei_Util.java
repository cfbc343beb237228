/*
 * Two callbacks overwrite one shared static outcome and log which of them ran; nothing resets the
 * outcome to null between orders, so a stale result remains until the next callback.
 */
package com.cynelio.tianjibian.jifei;

import android.util.Log;

/**
 * Hands the payment's outcome to the game, which reads payResult.
 */
public class JiFei_Util {

    private static final String TAG = "*** JiFei_Util";

    /** The last payment's outcome: null before any, else true when paid. */
    public static Boolean payResult = null;

    public static void sdkPaySuccess (){
        payResult = true;
        Log.i( TAG, "sdkPaySuccess" );
    }

    public static void sdkPayFailed (){
        payResult = false;
        Log.i( TAG, "sdkPayFailed" );
    }
}
