/*
 * Robolectric tests for SDK_LC's order paths, driven by the billing and CPA stubs, whose static
 * result fields choose each answer. Setup starts MainActivity so that MainActivity.main exists,
 * then clears the shared outcome and the logs. Teardown puts both stubs back to result 1, because
 * static fields outlive a test.
 */
package com.cynelio.tianjibian.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cynelio.tianjibian.LCSDK.LoadingProgressDialog;
import com.cynelio.tianjibian.MainActivity;
import com.cynelio.tianjibian.jifei.JiFei_Util;
import com.gu.game.sdk.CasgameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDK_LCTest {

    @Before
    public void start() {
        Robolectric.setupActivity( MainActivity.class );
        JiFei_Util.payResult = null;
        // Clearing the logs drops the start-up init and payReg lines, so the logged lists hold
        // only this test's calls.
        ShadowLog.clear();
    }

    @After
    public void unpaid() {
        CasgameInterface.result = 1;
        CpaInterFace.result = 1;
    }

    /** What the stand-in of the tag logged since the activity started. */
    private static List<String> logged( String tag ) {
        List<String> messages = new ArrayList<>();
        for ( ShadowLog.LogItem item : ShadowLog.getLogsForTag( tag ) )
            messages.add( item.msg );
        return messages;
    }

    /** Places an order answering code and checks the toast and outcome, and that loading closed. */
    private static void order( String payCode, int type, String toast, Boolean paid ) {
        // The toast is reset so that an answer showing no toast reads as null here and not as the
        // previous test's text.
        ShadowToast.reset();
        SDK_LC.order( MainActivity.main, payCode, type );
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue( loading instanceof LoadingProgressDialog && loading.isShowing() );
        assertFalse( shadowOf( loading ).isCancelable() );
        // The stub's answer is queued with sendEmptyMessage, so the loading dialog stays up and
        // uncancelable until the looper is drained.
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( toast, ShadowToast.getTextOfLatestToast() );
        assertEquals( paid, JiFei_Util.payResult );
        assertFalse( loading.isShowing() );
    }

    @Test
    public void unpaidOrderFails() {
        // With the stub's default result 1, the order fails and the order view for code 001, type
        // 1, gets the full name, price, app, company and phone.
        order( "001", 1, "支付失败，请检查联网配置！", false );
        assertEquals( List.of( "orderView 满汉全席 1503 土豆侠之天机变 示例甲公司 4000000000" ), logged( "CasgameInterface" ) );
    }

    @Test
    public void eachResultCodeReachesItsCallback() {
        // Code 10 gives the success toast and true, and code 8 gives the cancel toast and false.
        CasgameInterface.result = 10;
        order( "002", 2, "支付成功!", true );
        CasgameInterface.result = 8;
        order( "002", 2, "支付取消!", false );
        // The outcome is reset because code 7 shows no toast and leaves the outcome untouched;
        // without the reset, the false from the previous order would still be there.
        JiFei_Util.payResult = null;
        CasgameInterface.result = 7;
        order( "002", 4, null, null );
        // The third order view, for type 4, gets empty app and company names.
        assertEquals( "orderView 5万玉币 2004   4000000000", logged( "CasgameInterface" ).get( 2 ) );
    }

    @Test
    public void offlineOnlyTypeThreeRefusesWithoutLoading() {
        shadowOf( RuntimeEnvironment.getApplication().getSystemService( ConnectivityManager.class ) ).setActiveNetworkInfo( null );
        // The dialog from start-up is cleared so that the null check proves no loading dialog
        // opened.
        ShadowDialog.reset();
        SDK_LC.order( MainActivity.main, "003", 3 );
        assertEquals( "支付失败，请检查联网配置！", ShadowToast.getTextOfLatestToast() );
        assertEquals( false, JiFei_Util.payResult );
        assertNull( ShadowDialog.getLatestDialog() );
        assertTrue( logged( "CasgameInterface" ).isEmpty() );

        // Type 2 goes ahead to billing even when the device is offline.
        SDK_LC.order( MainActivity.main, "003", 2 );
        assertEquals( 1, logged( "CasgameInterface" ).size() );
    }

    @Test
    public void cpaOrderPassesThePriceInYuanThenOrders() {
        SDK_LC.CPAorder( MainActivity.main, "001", 2 );
        SDK_LC.CPAorder( MainActivity.main, "014", 2 );
        // The CPA stub receives each code's price as a float: 15.0 for 001 and 0.1 for 014.
        assertEquals( List.of( "showPayResult 001 15.0", "showPayResult 014 0.1" ), logged( "CpaInterFace" ) );
        assertEquals( 2, logged( "CasgameInterface" ).size() );
    }

    @Test
    public void cpaResultAndTypeDecideTheOrder() {
        // With type 2, CPA results 1 and 2 lead to an order and 0 does not; type 1 with result 2
        // and type 4 with result 1 place no order.
        CpaInterFace.result = 0;
        SDK_LC.CPAorder( MainActivity.main, "002", 2 );
        CpaInterFace.result = 2;
        SDK_LC.CPAorder( MainActivity.main, "002", 1 );
        CpaInterFace.result = 1;
        SDK_LC.CPAorder( MainActivity.main, "002", 4 );
        assertTrue( logged( "CasgameInterface" ).isEmpty() );
        CpaInterFace.result = 2;
        SDK_LC.CPAorder( MainActivity.main, "002", 2 );
        assertEquals( 1, logged( "CasgameInterface" ).size() );
    }
}
