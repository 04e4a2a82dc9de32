/*
 * Binds to Google Play's billing service, checks in-app billing v3 support, starts purchases,
 * verifies their signed results and looks up prices. startSetup must come first, since m_service
 * is set only in onServiceConnected and the other calls use it directly. launchPurchaseFlow stores
 * the request code and listener that handleActivityResult later uses to match and answer the
 * result the host forwards to it.
 */
package com.IxdaNix.P.A.C.O.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

// Google Play in-app billing, version 3, over Google Play's billing service.
public class IabHelper {

    /**
     * Service response codes, read from RESPONSE_CODE; the negative ones are produced by this
     * helper on local failures.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    /**
     * Sent with every service call, so this helper only ever deals with in-app items, never
     * subscriptions.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Context m_context;
    private final String m_publicKey;
    private IInAppBillingService m_service = null;
    private ServiceConnection m_serviceConnection;
    /**
     * Request code and listener of the latest purchase; each launch overwrites both, and
     * handleActivityResult ignores any other code.
     */
    private int m_requestCode = 0;
    private OnIabPurchaseFinishedListener m_purchaseListener = null;

    public IabHelper(Context context, String base64PublicKey) {
        m_context = context.getApplicationContext();
        m_publicKey = base64PublicKey;
    }

    /**
     * Binding is asynchronous: the listener gets isBillingSupported's answer from
     * onServiceConnected, or BILLING_UNAVAILABLE at once when bindService returns false.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        m_serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                m_service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    response = m_service.isBillingSupported(API_VERSION, m_context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException exc) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                listener.onIabSetupFinished(new IabResult(response, "In-app billing v3 support"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // On a later reconnect Android calls onServiceConnected again, so the setup
                // listener fires a second time.
                m_service = null;
            }
        };
        // An explicit package is needed, because bindService rejects implicit service intents from
        // Android 5.0 on.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        if (!m_context.bindService(intent, m_serviceConnection, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
        }
    }

    /**
     * A non-OK buy-intent answer, such as 7 for an item already owned, or a failed call reaches
     * the listener at once with a null purchase; otherwise the result comes later through
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        m_requestCode = requestCode;
        m_purchaseListener = listener;
        try {
            Bundle buyIntentBundle = m_service.getBuyIntent(API_VERSION, m_context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // getInt gives 0, which is OK, when the bundle has no RESPONSE_CODE.
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
                return;
            }
            PendingIntent buyIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException exc) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, exc.toString()), null);
        }
    }

    /**
     * Returns false for other requests so the caller can handle them; a missing RESPONSE_CODE
     * extra counts as OK and a null Intent as ERROR (6).
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != m_requestCode) {
            return false;
        }
        int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        Purchase purchase = null;
        // For example, RESULT_CANCELED with code 0 becomes USER_CANCELED (1), while a non-OK code
        // from the service passes through unchanged whatever resultCode is.
        if (resultCode != Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        } else if (response == BILLING_RESPONSE_RESULT_OK) {
            // The purchase data must be signed with the app's key.
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // Any exception here, such as a missing extra, a bad key or JSON that Purchase cannot
            // parse, just leaves purchase null.
            try {
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                        new X509EncodedKeySpec(Base64.decode(m_publicKey, Base64.DEFAULT))));
                // Uses the default charset; one changed character, even a trailing space, makes
                // verify return false.
                verifier.update(purchaseData.getBytes());
                if (verifier.verify(Base64.decode(data.getStringExtra("INAPP_DATA_SIGNATURE"), Base64.DEFAULT))) {
                    purchase = new Purchase(purchaseData);
                }
            } catch (Exception exc) {
                // not verified
            }
            // So a non-null Purchase only ever reaches the listener with code OK, and a failed
            // check becomes -1003.
            if (purchase == null) {
                response = IABHELPER_VERIFICATION_FAILED;
            }
        }
        m_purchaseListener.onIabPurchaseFinished(new IabResult(response, "Purchase finished"), purchase);
        return true;
    }

    /**
     * Looks up prices only, never owned items, and querySkuDetails false gives an empty Inventory.
     * Remote and JSON errors propagate, a missing DETAILS_LIST gives an empty result, and a
     * repeated productId keeps the last entry.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws Exception {
        Inventory inventory = new Inventory();
        if (querySkuDetails) {
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
            Bundle details = m_service.getSkuDetails(API_VERSION, m_context.getPackageName(), ITEM_TYPE_INAPP, query);
            ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
            if (detailsList != null) {
                for (String json : detailsList) {
                    SkuDetails skuDetails = new SkuDetails(json);
                    inventory.m_skuMap.put(skuDetails.getSku(), skuDetails);
                }
            }
        }
        return inventory;
    }

    public void dispose() {
        m_context.unbindService(m_serviceConnection);
        m_service = null;
    }
}
