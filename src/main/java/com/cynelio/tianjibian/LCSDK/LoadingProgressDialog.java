/*
 * A progress dialog whose constructor presets a fixed Chinese loading message; callers show and
 * dismiss it themselves.
 */
package com.cynelio.tianjibian.LCSDK;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stays up while an order is open.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog ( Context context ){
        super( context );
        setMessage( "加载中..." );
    }
}
