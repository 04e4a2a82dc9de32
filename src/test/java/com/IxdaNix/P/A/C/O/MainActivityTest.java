/*
 * Robolectric tests that drive MainActivity through its lifecycle and through the JavaScript
 * bridges it registers on its WebView. They check results through shadows, the logs the stubbed
 * SDKs write and the JavaScript the billing bridge evaluates. Each test gets a freshly created
 * activity. Work posted to the main looper, such as sign-in and billing setup, runs only when
 * idle() is called, which is why tests idle before asserting on it.
 */
package com.IxdaNix.P.A.C.O;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> m_controller;
    private MainActivity m_activity;
    private ShadowWebView m_web;

    @Before
    public void create() {
        m_controller = Robolectric.buildActivity(MainActivity.class).create();
        m_activity = m_controller.get();
        // Cast to the platform WebView, which the XWalkView stub extends, so the shadow records
        // loads, bridges, JavaScript and lifecycle calls.
        m_web = shadowOf((WebView) m_activity.findViewById(R.id.xwalkWebView));
    }

    private Object bridge(String name) {
        return m_web.getJavascriptInterface(name);
    }

    private PendingIntent pendingIntent() {
        return PendingIntent.getActivity(m_activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startHoldsBridgesLoadsGameAndSignsIn() {
        m_controller.start();
        idle();
        for (String name : new String[] {"P2GAnalytics", "P2Chartboost", "P2GameServices", "P2Iap"}) {
            assertEquals(name, bridge(name).getClass().getSimpleName());
        }
        assertEquals("file:///android_asset/index.html", m_web.getLastLoadedUrl());
        // The second Chartboost log line must be onCreate, so exactly one line comes before it.
        assertEquals("onCreate", ShadowLog.getLogsForTag("Chartboost").get(1).msg);
        assertTrue(((P2GameServices) bridge("P2GameServices")).isConnected());
    }

    @Test
    public void lifecycleReachesWebView() {
        // The XWalkView stub's onShow, onHide and onDestroy call WebView onResume, onPause and
        // destroy, which these shadow flags record.
        m_controller.start().resume();
        assertTrue(m_web.wasOnResumeCalled());
        m_controller.pause().stop().destroy();
        assertTrue(m_web.wasOnPauseCalled());
        assertTrue(m_web.wasDestroyCalled());
    }

    @Test
    public void analyticsSendsScreenViewsOnlyAfterInit() {
        P2GAnalytics analytics = (P2GAnalytics) bridge("P2GAnalytics");
        analytics.trackSceneChange("Menu");
        analytics.initWithPropertyID("UA-1");
        analytics.trackSceneChange("Level");
        // Only the Level screen is logged, at index 0, because the Menu change came before
        // initWithPropertyID and sent nothing.
        assertEquals("UA-1 Level {&t=screenview}", ShadowLog.getLogsForTag("Tracker").get(0).msg);
    }

    @Test
    public void adsShowAndBackPressClosesThemBeforeFinishing() {
        P2Chartboost ads = (P2Chartboost) bridge("P2Chartboost");
        assertFalse(ads.showInterstitial("Level"));
        ads.cacheInterstitial("Level");
        assertTrue(ads.showInterstitial("Level"));
        assertTrue(ads.showInterstitial("Level"));
        // With an ad on screen, the stub Chartboost's onBackPressed closes it instead of
        // finishing; only the third press, with nothing shown, finishes the activity.
        m_activity.onBackPressed();
        assertFalse(m_activity.isFinishing());
        // cacheMoreApps stores nothing in the stub, so showMoreApps alone puts the more-apps
        // screen up.
        ads.cacheMoreApps("Menu");
        ads.showMoreApps("Menu");
        m_activity.onBackPressed();
        assertFalse(m_activity.isFinishing());
        m_activity.onBackPressed();
        assertTrue(m_activity.isFinishing());
    }

    @Test
    public void signInFailureStartsResolutionThenResultReconnectsOrShowsError() {
        m_controller.start();
        idle();
        P2GameServices games = (P2GameServices) bridge("P2GameServices");
        // A failure with a resolution must be started with request code 9001.
        games.onConnectionFailed(new ConnectionResult(4, pendingIntent()));
        assertEquals(9001, shadowOf(m_activity).getLastIntentSenderRequest().requestCode);
        m_activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertFalse(games.isConnected());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Cleared so that the connect line at index 0 can only come from the RESULT_OK result.
        ShadowLog.clear();
        m_activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertEquals("connect", ShadowLog.getLogsForTag("GoogleApiClient").get(0).msg);
    }

    @Test
    public void leaderboardSignsInFirstThenOpensAndScoresAndAchievementsReachGames() {
        P2GameServices games = (P2GameServices) bridge("P2GameServices");
        // The score 1 sent before connecting never reaches Games, since the expected log holds
        // only score 42.
        games.updateLeaderboardScore("Best", 1);
        games.showLeaderboard("Best");
        // Nothing starts until idle lets the client connect; after that, the leaderboard intent
        // for Best has been started.
        assertNull(shadowOf(m_activity).getNextStartedActivityForResult());
        idle();
        assertEquals("Best", shadowOf(m_activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
        games.updateLeaderboardScore("Best", 42);
        games.unlockAchievement("First");
        games.incrementAchievement("Tenth", 3);
        assertEquals("[getLeaderboardIntent Best, submitScore Best 42, unlock First, increment Tenth 3]",
                ShadowLog.getLogsForTag("Games").stream().map(item -> item.msg).toList().toString());
    }

    @Test
    public void billingSetsUpAndUnpaidPurchaseCallsBackError() {
        P2Iap iap = (P2Iap) bridge("P2Iap");
        // No binder is registered for bindService here, so the stub asInterface falls back to a
        // default Stub. That Stub reports billing as supported and answers every buy with
        // RESPONSE_CODE 1, which the bridge calls back as ERROR_YO.
        iap.initializeWithPublicKey("key");
        idle();
        assertTrue(iap.isReady());
        iap.buyItem("coins", "bought");
        assertEquals("bought(\"ERROR_YO\",\"coins\")", m_web.getLastEvaluatedJavascript());
    }

    @Test
    public void paidPurchaseCallsBackOkOnlyWithValidSignature() throws Exception {
        // Registers a local binder that asInterface uses directly; its buy intent has no
        // RESPONSE_CODE, which the helper reads as 0, OK.
        shadowOf(m_activity.getApplication()).setComponentNameAndServiceForBindService(null,
                new IInAppBillingService.Stub() {
                    @Override
                    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("BUY_INTENT", pendingIntent());
                        return bundle;
                    }
                });
        // A fresh RSA pair: the base64 X.509 public half, with flags 0 being Base64.DEFAULT, is
        // the helper's key, and the private half signs the purchase JSON with SHA1withRSA.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        P2Iap iap = (P2Iap) bridge("P2Iap");
        iap.initializeWithPublicKey(Base64.encodeToString(keys.getPublic().getEncoded(), 0));
        idle();
        String purchase = "{\"productId\":\"coins\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(purchase.getBytes());
        String signature = Base64.encodeToString(signer.sign(), 0);
        // One signature, three outcomes: exact data gives OK, the data plus a space fails
        // verification and gives ERROR_YO, and code 7 skips verification and gives ALREADY_OWNED.
        assertEquals("bought(\"OK\",\"coins\")", buy(iap, 0, purchase, signature));
        assertEquals("bought(\"ERROR_YO\",\"coins\")", buy(iap, 0, purchase + " ", signature));
        assertEquals("bought(\"ALREADY_OWNED\",\"coins\")", buy(iap, 7, purchase, signature));
    }

    /**
     * Starts a purchase and checks it used request code 10001. It then feeds back a RESULT_OK
     * result with the given code, data and signature, and returns the JavaScript the bridge
     * evaluated.
     */
    private String buy(P2Iap iap, int response, String purchase, String signature) {
        iap.buyItem("coins", "bought");
        assertEquals(10001, shadowOf(m_activity).getLastIntentSenderRequest().requestCode);
        m_activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", response)
                .putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", signature));
        return m_web.getLastEvaluatedJavascript();
    }
}
