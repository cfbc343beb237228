/*
 * Runs in-game purchases through CasgameInterface and keeps an offline player in a loop of
 * dialogs. Each purchase is identified by a three-digit pay code that is looked up in goodNames
 * and prices. CPAorder first calls CpaInterFace.showPayResult with a price derived from that code.
 * Depending on the result and the type, it then hands the same code to order. order shows a
 * blocking progress dialog, opens the SDK order view, and reports the outcome through JiFei_Util
 * on the UI thread.
 */
package com.cynelio.tianjibian.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.gu.game.sdk.CasgameInterface;
import com.cynelio.tianjibian.LCSDK.LoadingProgressDialog;
import com.cynelio.tianjibian.LCSDK.NetStateManager;
import com.cynelio.tianjibian.MainActivity;
import com.cynelio.tianjibian.jifei.JiFei_Util;

import java.util.HashMap;
import java.util.Map;

public class  SDK_LC {

    private static final String TAG = "*** SDK_LC";

    /**
     * Product names passed to the order view, keyed by the same pay codes as prices. A code must
     * exist in both maps before order or CPAorder can use it.
     */
    public static Map<String,String> goodNames = new HashMap<String, String>(){{
        put("001", "满汉全席");
        put("002", "5万玉币");
        put("003", "60元宝");
        put("004", "180元宝");
        put("005", "400元宝");
        put("006", "600灵草");
        put("007", "招募燕十三");
        put("008", "招募阿逗");
        put("009", "神奇四侠");
        put("010", "复活");
        put("011", "绝世神器	");
        put("012", "神器宝藏");
        put("013", "一键满级");
        put("014", "阿逗见面礼");
        put("015", "武林盟");
        put("016", "巅峰决战礼包");
        put("017", "江湖小虾");
        put("018", "武林会豪礼");
        put("019", "生姜百宝箱");
        put("020", "武林盟宝藏");
        put("021", "解锁向阳刀");
        put("022", "解锁麒麟笛");
        put("023", "解锁冰晶剑");
        put("024", "解锁无刃");
        put("025", "解锁兰花扇");
    }};

    /**
     * Price for each pay code. order passes it to the order view unchanged and CPAorder rescales
     * it. Lookups are unboxed to int, so a code missing from this map cannot be ordered.
     */
    public static Map<String, Integer> prices = new HashMap<String, Integer>(){{
        put("001", 1503);
        put("002", 2004);
        put("003", 600);
        put("004", 1501);
        put("005", 3004);
        put("006", 2003);
        put("007", 1500);
        put("008", 2001);
        put("009", 3002);
        put("010", 300);
        put("011", 1000);
        put("012", 3003);
        put("013", 2002);
        put("014", 1);
        put("015", 3001);
        put("016", 800);
        put("017", 1502);
        put("018", 2000);
        put("019", 2500);
        put("020", 3000);

        put("021", 1000);
        put("022", 1001);
        put("023", 1002);
        put("024", 1003);
        put("025", 1004);
    }};

    /**
     * One shared progress dialog. Each order replaces it, and the result handler dismisses
     * whichever dialog is current, so only one order should be pending at a time.
     */
    static LoadingProgressDialog dialog = null;
    /**
     * Initialises the SDK and registers payment with the given activity. Any Throwable is only
     * logged, so an init failure does not propagate to the caller.
     */
    public static void onCreate ( Activity actInstance ){
        Log.e (TAG, "apple-初始化4");

        //爱动初始化
        try
        {
            CasgameInterface.init( actInstance, true );
            CasgameInterface.payReg( actInstance, null );
        }
        catch ( Throwable t )
        {
            Log.e ( TAG, "apple-4-init异常Throwable=" + t );
        }
    }

    /**
     * Starts one purchase. type selects the app and company names. For type 3 only, a network
     * connection is checked first; when offline, the failure callback and toast run at once, with
     * no dialog and no SDK call.
     */
    public static void order ( final Activity  actInstance, final String payCode, int type ){
        Log.e (TAG, "其他支付非电信");
        if (type == 3 && !NetStateManager.isOnline( actInstance )) {
            actInstance.runOnUiThread(new Runnable() {
                public void run() {
                    JiFei_Util.sdkPayFailed();
                    Toast.makeText( actInstance, "支付失败，请检查联网配置！", Toast.LENGTH_SHORT).show();
                    Log.i (TAG, "apple-4-爱动漫-离线-获取失败=");
                }
            });
        }
        else
        {
            // Neither touch nor back can close it, so it stays up until the result handler
            // dismisses it.
            dialog = new LoadingProgressDialog( actInstance );
            dialog.setCanceledOnTouchOutside( false );
            dialog.setCancelable(false);
            dialog.show();
            //爱动支付
            CasgameInterface.orderView
                    (
                            actInstance,
                            goodNames.get(payCode),  //商品名称
                            prices.get(payCode),  //价格
                            appname( type ),  //游戏名字
                            company( type ),  //公司名字
                            "4000000000",  //客服电话

                            new Handler ( Looper.getMainLooper() ){
                                // Maps msg.what to an outcome: 10 is success, 1 to 4 are failures
                                // reported as a network problem, and 5, 8 and 9 are cancellations.
                                // Both failure and cancellation call sdkPayFailed.
                                @Override public void handleMessage ( final  Message msg ){
                                    final int what = msg.what;
                                    Log.i (TAG, "apple-执行4-what="+what );

                                    actInstance.runOnUiThread( new Runnable(){
                                        public void run(){
                                            switch ( what ){
                                                case 10:
                                                    Toast.makeText(actInstance, "支付成功!", Toast.LENGTH_SHORT).show();
                                                    JiFei_Util.sdkPaySuccess();
                                                    break;

                                                case 1:
                                                case 2:
                                                case 3:
                                                case 4:
                                                    Toast.makeText(actInstance, "支付失败，请检查联网配置！", Toast.LENGTH_SHORT).show();
                                                    JiFei_Util.sdkPayFailed();
                                                    break;

                                                case 9:
                                                case 8:
                                                case 5:
                                                    Toast.makeText( actInstance, "支付取消!", Toast.LENGTH_SHORT).show();
                                                    JiFei_Util.sdkPayFailed();
                                                    break;
                                            }

                                            // This runs after the switch for every what value,
                                            // including ones with no case, so the dialog is
                                            // dismissed even when no toast or callback fired.
                                            actInstance.runOnUiThread( new Runnable(){
                                                @Override
                                                public void run(){
                                                    dialog.dismiss();
                                                }
                                            } );

                                        }
                                    } );
                                }
                            },
                            1,
                            1,
                            1,
                            0,
                            3,
                            1
                    );
        }
    }

    /**
     * Types 2 and 3 return the same name. Any type outside 1 to 3 yields an empty string.
     */
    public static String company( int type ) {
        if ( type == 1 )
            return "示例甲公司";
        else if ( type == 2 )
            return "样本乙商号";
        else if ( type == 3 )
            return "样本乙商号";
        else
            return "";
    }

    /**
     * Returns the same name for types 1 to 3 and an empty string otherwise.
     */
    public static String appname( int type ) {
        if ( type == 1 )
            return "土豆侠之天机变";
        else if ( type == 2 )
            return "土豆侠之天机变";
        else if ( type == 3 )
            return "土豆侠之天机变";
        else
            return "";
    }

    /**
     * Shows CpaInterFace's result screen on the UI thread with a derived price, then may continue
     * to order with the same code and type.
     */
    public static void CPAorder(final Activity activity, final String payCode, final int type){
        Log.e("dev_log","EgCPA CPAorder");
        final float mylocalprice;
        // Integer division drops the last digit before scaling by 0.1. For example, 1503 becomes
        // 150 × 0.1 = 15.0 and 600 becomes 6.0. A price of 1 would come out as 0, so it is mapped
        // to 0.1 instead.
        if ( prices.get(payCode) == 1 )
        {
            mylocalprice = 0.1f;
        }
        else
        {
            mylocalprice = (prices.get(payCode) / 10 ) * 0.1f;
        }
        activity.runOnUiThread(new Runnable(){
            public void run(){
                int result = CpaInterFace.showPayResult(payCode,mylocalprice);
                Log.e("dev_log","call showPayResult () method result = " + result);
                Log.e("dev_log","call show result = " + result);
                // order runs only when type is at most 3 and result is non-zero, and type 1 also
                // needs result to be exactly 1. For example, result 2 with type 2 orders, result 2
                // with type 1 does not, and type 4 never orders.
                if(!(result== 0 || (type == 1 && result!=1))&& ( type <= 3))
                {
                    order(activity,payCode,type);
                }
            }
        });
    }

    /**
     * Does nothing when online. When offline, it shows a prompt that cannot be cancelled: confirm
     * rechecks the connection, and cancel moves on to showExit.
     */
    public static void  show_DialogCheckNet(final Context context){
        if(  ! NetStateManager.isOnline( context ) ){
            new AlertDialog.Builder(context).setTitle("请联网:").setMessage("    为了更好的游戏体验，请联网!").setCancelable( false )
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           // The check is repeated because the player may have connected while the
                           // prompt was open; in that case the dialog simply closes. If still
                           // offline, wireless settings open and the prompt is shown again.
                           if( ! NetStateManager.isOnline( context ) ){
                               context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));   //跳到网络配置
                               show_DialogCheckNet(context);
                           }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showExit( context );
                        }
                    })
                    .show();
        }
    }

    /**
     * Exit finishes MainActivity.main, which must already be set. Back returns to
     * show_DialogCheckNet, which shows nothing if the connection has come back in the meantime.
     */
    private static void showExit(final Context context){
        new AlertDialog.Builder(context).setMessage("您将退出游戏？").setCancelable( false ).
                setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       MainActivity.main.finish();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                show_DialogCheckNet( context );
            }
        }).show();
    }
}
