/*
 * Robolectric tests for the start-up network check. Each test begins offline: setup saves the
 * emulated active network and then clears it, and a test restores the saved network to go online.
 * The click helper presses a button, drains the main looper and returns the newest alert dialog.
 * This lets a test tell whether a fresh dialog replaced the old one.
 */
package com.cynelio.tianjibian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ShadowConnectivityManager network;
    private NetworkInfo online;

    @Before
    public void goOffline() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService( ConnectivityManager.class );
        network = shadowOf( manager );
        // The network is saved before it is cleared so that a test can restore the default
        // connected network; a null network makes isOnline false.
        online = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo( null );
    }

    private static AlertDialog click( AlertDialog dialog, int button ) {
        dialog.getButton( button ).performClick();
        // Click handlers can post work to the main looper, so it is drained before the latest
        // dialog is read.
        shadowOf( Looper.getMainLooper() ).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startsOnlineWithNoDialog() {
        network.setActiveNetworkInfo( online );
        MainActivity activity = Robolectric.setupActivity( MainActivity.class );
        assertSame( activity, MainActivity.main );
        assertEquals( "com.cynelio.tianjibian", activity.getPackageName() );
        assertNull( ShadowAlertDialog.getLatestAlertDialog() );
        List<String> billing = new ArrayList<>();
        for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "CasgameInterface" ) )
            billing.add( item.msg );
        // The billing stub logs each call: start-up must init in debug mode, then register, and
        // must place no order.
        assertEquals( List.of( "init debug=true", "payReg" ), billing );
    }

    @Test
    public void confirmOpensWirelessSettingsUntilOnline() {
        MainActivity activity = Robolectric.setupActivity( MainActivity.class );
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals( "请联网:", shadowOf( ask ).getTitle() );
        assertFalse( shadowOf( ask ).isCancelable() );

        // Confirm opens the wireless settings and, because the device is still offline, shows a
        // new ask dialog instead of reusing the old one.
        AlertDialog again = click( ask, DialogInterface.BUTTON_POSITIVE );
        assertEquals( Settings.ACTION_WIRELESS_SETTINGS, shadowOf( activity ).getNextStartedActivity().getAction() );
        assertNotSame( ask, again );
        assertEquals( "请联网:", shadowOf( again ).getTitle() );

        // Once online, confirm shows no new dialog: the latest is still the same one, now
        // dismissed, and no second settings activity starts.
        network.setActiveNetworkInfo( online );
        assertSame( again, click( again, DialogInterface.BUTTON_POSITIVE ) );
        assertFalse( again.isShowing() );
        assertNull( shadowOf( activity ).getNextStartedActivity() );
    }

    @Test
    public void cancelAsksToExitOrChecksAgain() {
        MainActivity activity = Robolectric.setupActivity( MainActivity.class );
        // Cancel on the ask dialog leads to an exit confirmation.
        AlertDialog exit = click( ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE );
        assertEquals( "您将退出游戏？", shadowOf( exit ).getMessage() );

        // Declining the exit returns to a new ask dialog and leaves the activity running.
        AlertDialog ask = click( exit, DialogInterface.BUTTON_NEGATIVE );
        assertEquals( "请联网:", shadowOf( ask ).getTitle() );
        assertFalse( activity.isFinishing() );

        // Cancel, then confirming the exit, finishes the activity.
        click( click( ask, DialogInterface.BUTTON_NEGATIVE ), DialogInterface.BUTTON_POSITIVE );
        assertTrue( activity.isFinishing() );
    }
}
