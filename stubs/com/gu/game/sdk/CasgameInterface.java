package com.gu.game.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

/**
 * Stand-in for the billing SDK, which can't be had here. It takes no payment: every order view
 * answers its handler with result, a failure code.
 */
public class CasgameInterface {

    private static final String TAG = "CasgameInterface";

    /** The code each order answers: 1 (failed, unpaid). 10 would be paid. */
    public static int result = 1;

    public static void init ( Activity activity, boolean debug ){
        Log.i( TAG, "init debug=" + debug );
    }

    public static void payReg ( Activity activity, Object listener ){
        Log.i( TAG, "payReg" );
    }

    public static void orderView ( Activity activity, String name, int price, String appName, String company,
                                   String phone, Handler handler, int a, int b, int c, int d, int e, int f ){
        Log.i( TAG, "orderView " + name + " " + price + " " + appName + " " + company + " " + phone );
        handler.sendEmptyMessage( result );
    }
}
