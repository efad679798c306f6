/*
 * Robolectric tests of SdkManager from both sides: the SDK side is driven by calling FastSdk's
 * static listeners directly, and the Unity side is read back from standard output, where
 * UnityPlayer.UnitySendMessage prints each message as one line. Each test hands a fresh activity
 * to the shared singleton's init. It then checks the lines sent to Unity, FastSdk's info logs, or
 * error logs under the tag fastsdk-unity-call, right after each call.
 */
package com.zenbevio.game.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hoolai.access.open.fastaccess.channel.FastSdk;
import com.hoolai.access.open.fastaccess.channel.request.GoodsInfo;
import com.hoolai.access.open.fastaccess.channel.result.InitResult;
import com.hoolai.access.open.fastaccess.channel.result.LoginResult;
import com.hoolai.access.open.fastaccess.share.HLShareType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    /**
     * The singleton outlives each test; only the init in setUp binds it to this test's activity
     * and new listeners.
     */
    private final SdkManager sdk = SdkManager.getInstance();
    private PrintStream stdout;
    private Activity activity;

    @Before
    public void setUp() {
        stdout = System.out;
        // Redirected before init so that every message sent to Unity from here on is captured;
        // autoflush keeps the buffer current when unity() reads it.
        System.setOut(new PrintStream(sent, true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(activity);
    }

    @After
    public void tearDown() {
        // Restores the real stream so later tests and the runner do not print into this test's
        // buffer.
        System.setOut(stdout);
    }

    /** The lines that reached Unity. */
    private List<String> unity() {
        return sent.toString().lines().collect(Collectors.toList());
    }

    /**
     * Keeps only the messages of captured log entries with this tag and priority, e.g. Log.ERROR,
     * in the order they were logged.
     */
    private static List<String> logs(String tag, int type) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.type == type)
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Reads the four listener fields in a fixed order, so two snapshots can be compared index by
     * index.
     */
    private static Object[] listeners() {
        return new Object[] {FastSdk.hlSystemListener, FastSdk.hlAccountListener,
                FastSdk.hlPaymentListener, FastSdk.hlShareListener};
    }

    /**
     * A second init must rebind the activity and install four new listener objects. The exit call
     * then shows that the new system listener finishes the second activity and leaves the first
     * alone.
     */
    @Test
    public void initStoresActivityAndReplacesListeners() {
        Object[] first = listeners();
        assertSame(activity, sdk.getActivity());
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(second);
        assertSame(second, sdk.getActivity());
        Object[] now = listeners();
        for (int i = 0; i < first.length; i++) {
            assertNotSame(first[i], now[i]);
        }
        FastSdk.hlSystemListener.onExitSuccess("");
        assertTrue(second.isFinishing());
        assertFalse(activity.isFinishing());
    }

    /**
     * Expects one line per callback, in call order, as "PlatformCallback.<method> <payload>".
     * Objects become JSON with keys sorted and null fields left out, so the nameless goods give
     * {"amount":600,"itemId":"g1"}. Empty payloads keep a trailing space, both onLogout overloads
     * give the same line, and onQuerySuccess arrives as onPayGoodsList.
     */
    @Test
    public void listenersForwardToPlatformCallback() {
        FastSdk.hlSystemListener.onInitSuccess(new InitResult());
        FastSdk.hlSystemListener.onInitFailed("no network");
        FastSdk.hlSystemListener.onUpdate("v2");
        FastSdk.hlSystemListener.onCustomExit();
        LoginResult user = new LoginResult("u1", "t1");
        FastSdk.hlAccountListener.onRefreshUser(user);
        FastSdk.hlAccountListener.onLoginSuccess(user);
        FastSdk.hlAccountListener.onLoginFailed("denied");
        FastSdk.hlAccountListener.onLogout("old");
        FastSdk.hlAccountListener.onLogout();
        FastSdk.hlPaymentListener.onPaySuccess("paid 1");
        FastSdk.hlPaymentListener.onPayFailed("card refused");
        GoodsInfo goods = new GoodsInfo();
        goods.setItemId("g1");
        goods.setAmount(600);
        FastSdk.hlPaymentListener.onQuerySuccess(List.of(goods));
        FastSdk.hlShareListener.onShareSuccess();
        FastSdk.hlShareListener.onShareFailed("cancelled");
        assertEquals(List.of("PlatformCallback.onInitSuccess {}",
                "PlatformCallback.onInitFailed no network",
                "PlatformCallback.onUpdate v2",
                "PlatformCallback.onCustomExit ",
                "PlatformCallback.onRefreshUser {\"token\":\"t1\",\"userId\":\"u1\"}",
                "PlatformCallback.onLoginSuccess {\"token\":\"t1\",\"userId\":\"u1\"}",
                "PlatformCallback.onLoginFailed denied",
                "PlatformCallback.onLogout ",
                "PlatformCallback.onLogout ",
                "PlatformCallback.onPaySuccess paid 1",
                "PlatformCallback.onPayFailed card refused",
                "PlatformCallback.onPayGoodsList [{\"amount\":600,\"itemId\":\"g1\"}]",
                "PlatformCallback.onShareSuccess ",
                "PlatformCallback.onShareFailed cancelled"), unity());
    }

    /**
     * ShadowProcess records the kill instead of ending the test JVM.
     */
    @Test
    public void exitSuccessGoesHomeAndKillsProcess() {
        FastSdk.hlSystemListener.onExitSuccess("bye");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loginSendsSignedInUser() {
        // FastSdk.login answers with random UUIDs, so only non-empty values are checked, parsed
        // from the text after the first space.
        sdk.login();
        String line = unity().get(0);
        assertTrue(line.startsWith("PlatformCallback.onLoginSuccess "));
        JSONObject user = JSON.parseObject(line.substring(line.indexOf(' ') + 1));
        assertFalse(user.getString("userId").isEmpty());
        assertFalse(user.getString("token").isEmpty());
    }

    @Test
    public void logoutSendsOnLogout() {
        sdk.logout();
        assertEquals(List.of("PlatformCallback.onLogout "), unity());
    }

    @Test
    public void startPayFillsDefaultsAndKeepsGivenValues() {
        // The first call omits count and sends empty currency and notifyUrl; expected are count 1,
        // currency CNY and no notifyUrl key. The second call's values must pass through unchanged.
        sdk.startPay("{\"itemId\":\"a\",\"itemName\":\"b\",\"amount\":600,\"callbackInfo\":\"c\","
                + "\"currency\":\"\",\"notifyUrl\":\"\"}");
        sdk.startPay("{\"itemId\":\"a\",\"itemName\":\"b\",\"amount\":600,\"callbackInfo\":\"c\","
                + "\"count\":3,\"currency\":\"USD\",\"notifyUrl\":\"https://n\"}");
        // FastSdk.pay answers onPayFailed with the params appended as JSON, which starts at the
        // first brace.
        List<String> lines = unity();
        assertEquals(2, lines.size());
        JSONObject filled = JSON.parseObject(lines.get(0).substring(lines.get(0).indexOf('{')));
        assertEquals(1, filled.getIntValue("count"));
        assertEquals("CNY", filled.getString("currency"));
        assertFalse(filled.containsKey("notifyUrl"));
        JSONObject given = JSON.parseObject(lines.get(1).substring(lines.get(1).indexOf('{')));
        assertEquals(3, given.getIntValue("count"));
        assertEquals("USD", given.getString("currency"));
        assertEquals("https://n", given.getString("notifyUrl"));
    }

    @Test
    public void startPayStopsBeforeSdkOnMissingFieldOrBadJson() {
        // Each of the first four calls lacks one required field, in the order of the reasons
        // below.
        sdk.startPay("{\"itemName\":\"b\",\"amount\":1,\"callbackInfo\":\"c\"}");
        sdk.startPay("{\"itemId\":\"a\",\"amount\":1,\"callbackInfo\":\"c\"}");
        sdk.startPay("{\"itemId\":\"a\",\"itemName\":\"b\",\"callbackInfo\":\"c\"}");
        sdk.startPay("{\"itemId\":\"a\",\"itemName\":\"b\",\"amount\":1}");
        sdk.startPay("");
        sdk.startPay("{not json");
        // Nothing may reach Unity, so no request gets as far as FastSdk.pay; six calls are
        // expected to log five errors, the last being the parse error.
        assertEquals(List.of(), unity());
        List<String> errors = logs("fastsdk-unity-call", Log.ERROR);
        assertEquals(5, errors.size());
        String[] reasons = {"itemId is empty", "itemName is empty", "amount is empty",
                "callbackInfo is empty", "parse jsonStr exception"};
        for (int i = 0; i < reasons.length; i++) {
            assertTrue(errors.get(i), errors.get(i).contains(reasons[i]));
        }
    }

    @Test
    public void queryGoodsInfoSendsGoodsList() {
        sdk.queryGoodsInfo();
        assertEquals(List.of("PlatformCallback.onPayGoodsList []"), unity());
    }

    @Test
    public void sendEventReportsOnlyMatchingTypeWithData() {
        // The codes follow EventType: 3 is LEVEL_UP, 9 matches no type, and 1 comes with empty
        // data. Only the first is expected in the log, with null fields omitted and the empty
        // extras shown.
        sdk.sendEvent(3, "{\"roleId\":\"r1\",\"roleLevel\":\"7\"}");
        sdk.sendEvent(9, "{\"roleId\":\"r1\"}");
        sdk.sendEvent(1, "");
        assertEquals(List.of("report LEVEL_UP {\"extras\":{},\"roleId\":\"r1\",\"roleLevel\":\"7\"}"),
                logs("FastSdk", Log.INFO));
    }

    @Test
    public void accessParticipatePassesJsonAsCodeOfMatchingType() {
        // 2 is LOTTERY and 7 matches no type; the whole JSON string becomes the code, so it is
        // logged escaped.
        sdk.accessParticipate(2, "{\"prize\":1}");
        sdk.accessParticipate(7, "{\"prize\":1}");
        assertEquals(List.of("accessParticipate LOTTERY {\"code\":\"{\\\"prize\\\":1}\"}"),
                logs("FastSdk", Log.INFO));
    }

    @Test
    public void exitAsksGameForCustomExit() {
        sdk.exit();
        assertEquals(List.of("PlatformCallback.onCustomExit "), unity());
    }

    @Test
    public void openServiceAndAccountPassStoredActivity() {
        // The logged name is android.app.Activity because setUp builds a plain Activity, so the
        // activity from init was passed on.
        sdk.openService();
        sdk.openAccount();
        assertEquals(List.of("openService android.app.Activity",
                "openAccountCenter android.app.Activity"), logs("FastSdk", Log.INFO));
    }

    @Test
    public void shareDataMapsEachCodeToItsShareType() {
        // The codes are grouped by tens, one group per target. The i-th code must map to the i-th
        // HLShareType in declaration order, e.g. 11 to WX_CHAT, 21 to QQ_LINK and 53 to
        // SYSTEM_FILE. FastSdk.share always fails, naming the type.
        int[] codes = {11, 12, 13, 21, 22, 41, 42, 43, 51, 52, 53};
        for (int code : codes) {
            sdk.shareData(code, "{\"title\":\"t\"}");
        }
        List<String> lines = unity();
        HLShareType[] types = HLShareType.values();
        assertEquals(codes.length, lines.size());
        for (int i = 0; i < codes.length; i++) {
            assertEquals("PlatformCallback.onShareFailed no share target here for " + types[i],
                    lines.get(i));
        }
    }

    @Test
    public void shareDataDropsUnknownTypeAndBadJson() {
        // Each call must log exactly one error and send nothing.
        sdk.shareData(99, "{\"title\":\"t\"}");
        sdk.shareData(11, "");
        sdk.shareData(11, "{not json");
        assertEquals(List.of(), unity());
        List<String> errors = logs("fastsdk-unity-call", Log.ERROR);
        assertEquals("No share Type:99", errors.get(0));
        assertEquals(3, errors.size());
    }
}
