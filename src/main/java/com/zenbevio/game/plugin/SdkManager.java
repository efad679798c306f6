/*
 * Bridges a Unity game and the FastSdk platform SDK. init stores the Activity and installs static
 * listeners on FastSdk, and each listener turns SDK results into UnitySendMessage calls on the
 * "PlatformCallback" object. The public methods take the opposite path: they check or parse JSON
 * strings from Unity, turn them into SDK request objects and call FastSdk, mostly on the UI
 * thread. init must run before any other call, because every entry point reads mActivity, which is
 * null until then.
 */
package com.zenbevio.game.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hoolai.access.open.fastaccess.channel.FastSdk;
import com.hoolai.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.hoolai.access.open.fastaccess.channel.request.AccessActivityType;
import com.hoolai.access.open.fastaccess.channel.request.EventType;
import com.hoolai.access.open.fastaccess.channel.request.GoodsInfo;
import com.hoolai.access.open.fastaccess.channel.request.PayParams;
import com.hoolai.access.open.fastaccess.channel.request.PlayerInfo;
import com.hoolai.access.open.fastaccess.channel.result.InitResult;
import com.hoolai.access.open.fastaccess.channel.result.LoginResult;
import com.hoolai.access.open.fastaccess.interf.HLAccountListener;
import com.hoolai.access.open.fastaccess.interf.HLPaymentListener;
import com.hoolai.access.open.fastaccess.interf.HLShareListener;
import com.hoolai.access.open.fastaccess.interf.HLSystemListener;
import com.hoolai.access.open.fastaccess.share.HLShareParams;
import com.hoolai.access.open.fastaccess.share.HLShareType;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * SDK 调用管理类
 */
public class SdkManager extends SdkPluginManager {

    /**
     * 平台 SDK 回调日志 TAG:fastsdk-send-unity
     */
    private static final String TAG = "fastsdk-send-unity";

    /**
     * 平台 SDK 接口调用日志 TAG:fastsdk-unity-call
     */
    private static final String SDK_TAG = "fastsdk-unity-call";

    /**
     * The singleton keeps an Activity reachable from a static field, which the lint check would
     * otherwise flag.
     */
    @SuppressLint("StaticFieldLeak")
    private static SdkManager instance;

    /**
     * It is written by init and read by entry points that Unity may call from another thread, so
     * volatile makes the latest Activity visible to them.
     */
    private volatile Activity mActivity;

    private SdkManager() {
    }

    /**
     * Lazy creation is synchronized, so concurrent first calls still produce exactly one instance.
     */
    public synchronized static SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param activity 当前 Activity
     */
    public void init(Activity activity) {
        // Calling init again replaces the stored Activity and installs fresh listeners that
        // capture the new Activity, because the FastSdk listener fields are static and
        // single-valued.
        Log.i(TAG, "init");
        // 保存当前 activity
        this.mActivity = activity;
        // 初始化绑定回调
        initFastSdk(this.mActivity);
    }

    /**
     * fastSDK 回调监听注册，回调结果转发给 Unity
     */
    private void initFastSdk(Activity activity) {
        /**
         * 系统监听
         */
        FastSdk.hlSystemListener = new HLSystemListener() {
            @Override
            public void onInitSuccess(InitResult initResult) {
                // Results are posted to the UI thread before they are serialized and forwarded;
                // the payload is the fastjson serialization of the result object.
                activity.runOnUiThread(() -> {
                    String jsonString = JSONObject.toJSONString(initResult);
                    Log.i(TAG, "onInitSuccess:" + jsonString);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onInitSuccess", jsonString);
                });
            }

            @Override
            public void onInitFailed(String message) {
                activity.runOnUiThread(() -> {
                    Log.i(TAG, "onInitFailed:" + message);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onInitFailed", message);
                });
            }

            // Unlike most callbacks here, this one and onUpdate and both onLogout variants send
            // directly on whatever thread the SDK uses. An empty string is the payload when there
            // is no data.
            @Override
            public void onCustomExit() {
                Log.i(TAG, "onCustomExit");
                // 通知游戏执行自定义退出
                UnityPlayer.UnitySendMessage("PlatformCallback", "onCustomExit", "");
            }

            // The message argument is ignored. The steps send the task to the background, finish
            // the Activity, launch the home screen and then kill the process. The UI steps must
            // come first, because killProcess ends the process and nothing after it runs.
            @Override
            public void onExitSuccess(String message) {
                // 回到桌面并结束进程
                activity.moveTaskToBack(true);
                activity.finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                Process.killProcess(Process.myPid());

            }

            @Override
            public void onUpdate(String updateInfo) {
                Log.i(TAG, "onUpdate:" + updateInfo);
                UnityPlayer.UnitySendMessage("PlatformCallback", "onUpdate", updateInfo);
            }
        };
        /**
         * 账号系统监听
         */
        FastSdk.hlAccountListener = new HLAccountListener() {
            // This reaches Unity as "onRefreshUser", separate from "onLoginSuccess", even though
            // both carry a serialized LoginResult.
            @Override
            public void onRefreshUser(LoginResult loginResult) {
                activity.runOnUiThread(() -> {
                    String jsonString = JSONObject.toJSONString(loginResult);
                    Log.i(TAG, "onRefreshUser:" + jsonString);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onRefreshUser", jsonString);
                });
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                activity.runOnUiThread(() -> {
                    String jsonString = JSONObject.toJSONString(loginResult);
                    Log.i(TAG, "onLoginSuccess:" + jsonString);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onLoginSuccess", jsonString);
                });
            }

            @Override
            public void onLoginFailed(String message) {
                activity.runOnUiThread(() -> {
                    Log.i(TAG, "onLoginFailed:" + message);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onLoginFailed", message);
                });
            }

            // The varargs overload forwards the same "onLogout" message as the no-argument one, so
            // Unity sees one event whichever overload the SDK invokes.
            @Override
            public void onLogout(Object... objects) {
                Log.i(TAG, "onLogout，此方法已废弃，需更新 fastsdk 后同步");
                UnityPlayer.UnitySendMessage("PlatformCallback", "onLogout", "");
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout");
                // 通知游戏账号已注销
                UnityPlayer.UnitySendMessage("PlatformCallback", "onLogout", "");
            }
        };
        /**
         * 支付监听
         */
        FastSdk.hlPaymentListener = new HLPaymentListener() {
            // Payment success and failure pass the SDK's message string through to Unity
            // unchanged.
            @Override
            public void onPaySuccess(String msg) {
                activity.runOnUiThread(() -> {
                    Log.i(TAG, "onPaySuccess result:" + msg);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onPaySuccess", msg);
                });
            }

            @Override
            public void onPayFailed(String message) {
                activity.runOnUiThread(() -> {
                    Log.i(TAG, "onPayFailed reason:" + message);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onPayFailed", message);
                });
            }

            /**
             * 商品列表查询成功，以 JSON 转发给 Unity
             */
            @Override
            public void onQuerySuccess(List<GoodsInfo> goodsInfoList) {
                // The Unity-side method name is "onPayGoodsList", not the listener name. The
                // payload is the whole goods list as a JSON array.
                activity.runOnUiThread(() -> {
                    String jsonString = JSON.toJSONString(goodsInfoList);
                    Log.i(TAG, "onQuerySuccess jsonString:" + jsonString);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onPayGoodsList", jsonString);
                });
            }
        };

        /**
         * 分享监听
         */
        FastSdk.hlShareListener = new HLShareListener() {
            // The share result gives no details, so success sends an empty payload.
            @Override
            public void onShareSuccess() {
                activity.runOnUiThread(() -> {
                    Log.i(TAG, "onShareSuccess");
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onShareSuccess", "");
                });
            }

            @Override
            public void onShareFailed(String message) {
                activity.runOnUiThread(() -> {
                    Log.i(TAG, "onShareFailed reason:" + message);
                    UnityPlayer.UnitySendMessage("PlatformCallback", "onShareFailed", message);
                });
            }
        };
    }

    /**
     * 登录接口：登录用户
     */
    public void login() {
        // Unlike logout, this logs before hopping to the UI thread. The login result arrives later
        // through hlAccountListener, not through a return value.
        Log.i(SDK_TAG, "Login");
        mActivity.runOnUiThread(() -> FastSdk.login());
    }

    /**
     * 注销接口：注销账号
     */
    public void logout() {
        // The account's end is reported back asynchronously through onLogout.
        mActivity.runOnUiThread(() -> {
            Log.i(SDK_TAG, "logout");
            //注销
            FastSdk.logout();
        });
    }

    /**
     * 支付接口: 发起充值
     * 必填字段为空时不发起充值
     *
     * @param jsonStr 支付参数 JSON
     */
    public void startPay(String jsonStr) {
        // A null or empty string stops here, on the calling thread, before any parsing. Unity gets
        // no callback for this case.
        Log.i(SDK_TAG, "pay jsonStr:" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(SDK_TAG, "Unity start pay jsonStr is empty! please check all params.");
            return;
        }
        mActivity.runOnUiThread(() -> {
            try {
                // Parsing and every check below run on the UI thread. A parse error is caught by
                // the handler at the end and only logged, so Unity receives no onPayFailed for bad
                // input.
                PayParams payParams = JSON.parseObject(jsonStr, PayParams.class);
                Log.i(SDK_TAG, "pay PayParams:" + JSONObject.toJSONString(payParams));
                // 商品ID（必填）
                String itemId = payParams.getItemId();
                // Each required field that is missing returns early with an error log, and
                // FastSdk.pay is never reached.
                if (TextUtils.isEmpty(itemId)) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr itemId is empty! please check all params.");
                    return;
                }
                // 商品名称（必填）
                String itemName = payParams.getItemName();
                if (TextUtils.isEmpty(itemName)) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr itemName is empty! please check all params.");
                    return;
                }
                // 充值金额（必填）
                int amount = payParams.getAmount();
                // Only an amount of exactly 0 is rejected here. For example,
                // {"itemId":"a","itemName":"b","amount":600,"callbackInfo":"x"} passes, with count
                // and currency filled in below.
                if (amount == 0) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr amount is empty! please check all params.");
                    return;
                }
                // 商品数量，默认1
                int count = payParams.getCount();
                // A count of 0 is treated as unset and becomes 1, so the example above goes out
                // with count 1.
                if (count == 0) {
                    payParams.setCount(1);
                }
                // 额外回调信息（必填）
                String callbackInfo = payParams.getCallbackInfo();
                // callbackInfo is checked after count has been defaulted, but a missing value
                // still aborts before any SDK call.
                if (TextUtils.isEmpty(callbackInfo)) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr callbackInfo is empty! please check all params.");
                    return;
                }
                // 货币字符串，默认CNY
                String currency = payParams.getCurrency();
                // An empty or missing currency becomes "CNY", so the example above is sent with
                // currency "CNY".
                if (TextUtils.isEmpty(currency)) {
                    payParams.setCurrency("CNY");
                }
                // 响应通知地址
                String notifyUrl = payParams.getNotifyUrl();
                // An empty notify URL is normalized to null, so the SDK sees one "no URL" value
                // instead of both "" and null.
                if (TextUtils.isEmpty(notifyUrl)) {
                    payParams.setNotifyUrl(null);
                }

                // 调用渠道充值功能
                FastSdk.pay(payParams);
            } catch (Exception ex) {
                // Exceptions thrown by FastSdk.pay are caught here too, not only fastjson parse
                // errors.
                Log.e(SDK_TAG, "PayParams parse jsonStr exception:" + ex.getMessage());
            }
        });
    }

    /**
     * 查询商品信息
     */
    public void queryGoodsInfo() {
        Log.i(SDK_TAG, "queryGoodsInfo");
        mActivity.runOnUiThread(() -> FastSdk.queryGoodsInfo());
    }

    /**
     * 上报游戏数据
     *
     * @param eventType 事件类型
     * @param jsonStr   事件参数
     */
    public void sendEvent(int eventType, String jsonStr) {
        // eventType is matched against EventType.getType() values, not enum ordinals.
        Log.i(SDK_TAG, "sendEvent: " + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(SDK_TAG, "sendEvent data is empty! please check Data");
            return;
        }
        // The JSON is parsed into a PlayerInfo whose fields are shown in testSendData.
        mActivity.runOnUiThread(() -> {
            try {
                PlayerInfo playerInfo = JSON.parseObject(jsonStr, PlayerInfo.class);
                // Every EventType whose code equals eventType is reported. If none matches,
                // nothing is sent and nothing is logged.
                for (EventType type : EventType.values()) {
                    if (type.getType() == eventType) {
                        FastSdk.report(type, playerInfo);
                    }
                }
            } catch (Exception ex) {
                Log.e(SDK_TAG, "parse jsonStr exception:" + ex.getMessage());
            }
        });
    }

    /**
     * SDK 参与活动调用
     *
     * @param type    活动类型
     * @param jsonStr 活动数据
     */
    public void accessParticipate(int type, String jsonStr) {
        // The JSON is not parsed. It goes to the SDK as the activity data's code string, and this
        // method calls FastSdk directly on the calling thread.
        Log.i(SDK_TAG, "accessParticipate jsonStr:" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(SDK_TAG, "Unity start pay jsonStr is empty! please check all params.");
            return;
        }
        // As in sendEvent, the int is matched against getType(), and an unmatched type makes the
        // call do nothing.
        for (AccessActivityType accessType : AccessActivityType.values()) {
            if (accessType.getType() == type) {
                AccessActivityDataInfo dataInfo = new AccessActivityDataInfo();
                dataInfo.setCode(jsonStr);
                FastSdk.accessParticipate(accessType, dataInfo);
            }
        }
    }

    /**
     * 测试 demo
     */
    private void testSendData(EventType eventType) {

        // Builds a fixed PlayerInfo as an example of the fields that sendEvent's JSON can fill,
        // then reports it for the given event type.
        PlayerInfo roleInfo = new PlayerInfo();
        roleInfo.setRoleId("32424");//角色ID（必填）
        roleInfo.setRoleName("昵称");//角色名称（必填）
        roleInfo.setRoleLevel("6");//角色等级
        roleInfo.setZoneId("1");//所属大区ID
        roleInfo.setZoneName("华东大区");//所属大区名称
        roleInfo.setServerId("1");//所属区服ID
        roleInfo.setServerName("区名称");//所属区服名称
        roleInfo.setBalance("66");//游戏币余额
        roleInfo.setVip("5");//游戏内VIP等级
        roleInfo.setPartyName("帮派名称");//帮派名称

        //额外参数
        roleInfo.addExtra("aaa", "test");
        // Extras take mixed value types here: a string, an int and a double under different keys.
        roleInfo.addExtra("bbc", 100);
        roleInfo.addExtra("ccc", 1.2);

        roleInfo.setClassField("");

        FastSdk.report(eventType, roleInfo);

    }

    /**
     * 退出
     */
    public void exit() {
        // Exit is asynchronous. The outcome arrives as onCustomExit, where the game shows its own
        // exit flow, or as onExitSuccess, which ends the process.
        Log.i(SDK_TAG, "exit");
        mActivity.runOnUiThread(() -> FastSdk.exit());
    }

    /**
     * 客服
     */
    public void openService() {
        // This and openAccount pass the stored Activity to the SDK without switching to the UI
        // thread.
        Log.i(SDK_TAG, "openService");
        FastSdk.openService(mActivity);
    }

    /**
     * 账号中心
     */
    public void openAccount() {
        Log.i(SDK_TAG, "openAccount");
        FastSdk.openAccountCenter(mActivity);
    }

    /**
     * 分享功能，shareType 编号对应 HLShareType
     *
     * @param shareType 分享类型编号
     * @param jsonStr   分享参数 JSON（HLShareParams）
     */
    public void shareData(int shareType, String jsonStr) {
        // Only the type is logged, not the JSON, unlike the other entry points.
        Log.i(SDK_TAG, "shareData shareType:" + shareType);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(SDK_TAG, "Unity shareData jsonStr is empty! please check all params.");
            return;
        }
        // HLShareParams is parsed on the UI thread. A malformed string is logged by the catch
        // below and never reaches the SDK.
        mActivity.runOnUiThread(() -> {
            try {
                HLShareParams shareParams = JSON.parseObject(jsonStr, HLShareParams.class);
                // 分享类型
                switch (shareType) {
                    // The tens digit groups the target family and the units digit picks the
                    // variant. For example, 12 maps to WX_CIRCLE and 52 to SYSTEM_IMG.
                    case 11:
                        FastSdk.share(HLShareType.WX_CHAT, shareParams);
                        break;
                    case 12:
                        FastSdk.share(HLShareType.WX_CIRCLE, shareParams);
                        break;
                    case 13:
                        FastSdk.share(HLShareType.WX_FAVORITES, shareParams);
                        break;
                    case 21:
                        FastSdk.share(HLShareType.QQ_LINK, shareParams);
                        break;
                    case 22:
                        FastSdk.share(HLShareType.QQ_IMG, shareParams);
                        break;
                    case 41:
                        FastSdk.share(HLShareType.FACEBOOK_LINK, shareParams);
                        break;
                    case 42:
                        FastSdk.share(HLShareType.FACEBOOK_IMG, shareParams);
                        break;
                    case 43:
                        FastSdk.share(HLShareType.FACEBOOK_VIDEO, shareParams);
                        break;
                    case 51:
                        FastSdk.share(HLShareType.SYSTEM_TEXT, shareParams);
                        break;
                    case 52:
                        FastSdk.share(HLShareType.SYSTEM_IMG, shareParams);
                        break;
                    case 53:
                        FastSdk.share(HLShareType.SYSTEM_FILE, shareParams);
                        break;
                    // Codes outside the table are logged and dropped, and no share callback is
                    // sent to Unity.
                    default:
                        Log.e(SDK_TAG, "No share Type:" + shareType);
                        break;

                }
            } catch (Exception ex) {
                // This catches parse failures and any exception from FastSdk.share. Unity only
                // learns of them if the SDK itself called onShareFailed.
                Log.e(SDK_TAG, "parse jsonStr exception:" + ex.getMessage());
            }
        });
    }

    /**
     * toast
     *
     * @param msg 提示内容
     */
    private void toastUtils(String msg) {
        // Toasts must be shown on the UI thread, so the call is posted even when made from
        // elsewhere.
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * This returns null until init has run.
     */
    public Activity getActivity() {
        return this.mActivity;
    }
}
