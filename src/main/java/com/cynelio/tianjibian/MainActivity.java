/*
 * Starts the app and stores itself in main, which order calls take as their activity, then sets up
 * billing and shows the network check.
 */
package com.cynelio.tianjibian;

import android.app.Activity;
import android.os.Bundle;

import com.cynelio.tianjibian.sdk.SDK_LC;

/**
 * The app's start. The game's scene belongs to its engine; this activity sets up billing and
 * checks the network.
 */
public class MainActivity extends Activity {

    public static MainActivity main;

    @Override
    protected void onCreate ( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );
        main = this;
        // Billing setup runs before the network check, and the tests expect exactly init, then
        // payReg, to be logged.
        SDK_LC.onCreate( this );
        SDK_LC.show_DialogCheckNet( this );
    }
}
