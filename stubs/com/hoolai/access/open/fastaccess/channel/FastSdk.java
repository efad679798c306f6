// Stand-in for the FastSdk platform SDK, a sign-in, billing and sharing service that is not
// rebuilt here. Each call answers at once through the static listeners that SdkManager installs.
package com.hoolai.access.open.fastaccess.channel;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hoolai.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.hoolai.access.open.fastaccess.channel.request.AccessActivityType;
import com.hoolai.access.open.fastaccess.channel.request.EventType;
import com.hoolai.access.open.fastaccess.channel.request.PayParams;
import com.hoolai.access.open.fastaccess.channel.request.PlayerInfo;
import com.hoolai.access.open.fastaccess.channel.result.LoginResult;
import com.hoolai.access.open.fastaccess.interf.HLAccountListener;
import com.hoolai.access.open.fastaccess.interf.HLPaymentListener;
import com.hoolai.access.open.fastaccess.interf.HLShareListener;
import com.hoolai.access.open.fastaccess.interf.HLSystemListener;
import com.hoolai.access.open.fastaccess.share.HLShareParams;
import com.hoolai.access.open.fastaccess.share.HLShareType;

import java.util.ArrayList;
import java.util.UUID;

public class FastSdk {
    private static final String TAG = "FastSdk";

    public static HLSystemListener hlSystemListener;
    public static HLAccountListener hlAccountListener;
    public static HLPaymentListener hlPaymentListener;
    public static HLShareListener hlShareListener;

    /** Signs in a guest with a random user id and token. */
    public static void login() {
        hlAccountListener.onLoginSuccess(
                new LoginResult(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
    }

    public static void logout() {
        hlAccountListener.onLogout();
    }

    /** Billing here answers unpaid. */
    public static void pay(PayParams payParams) {
        hlPaymentListener.onPayFailed("unpaid: no billing here, params " + JSON.toJSONString(payParams));
    }

    /** There is no store here, so the goods list is empty. */
    public static void queryGoodsInfo() {
        hlPaymentListener.onQuerySuccess(new ArrayList<>());
    }

    public static void report(EventType type, PlayerInfo playerInfo) {
        Log.i(TAG, "report " + type + " " + JSON.toJSONString(playerInfo));
    }

    public static void accessParticipate(AccessActivityType type, AccessActivityDataInfo dataInfo) {
        Log.i(TAG, "accessParticipate " + type + " " + JSON.toJSONString(dataInfo));
    }

    public static void openService(Activity activity) {
        Log.i(TAG, "openService " + activity.getClass().getName());
    }

    public static void openAccountCenter(Activity activity) {
        Log.i(TAG, "openAccountCenter " + activity.getClass().getName());
    }

    /** There is no share target here. */
    public static void share(HLShareType type, HLShareParams shareParams) {
        hlShareListener.onShareFailed("no share target here for " + type);
    }

    /** This SDK has no exit dialog of its own, so the game runs its own exit flow. */
    public static void exit() {
        hlSystemListener.onCustomExit();
    }
}
