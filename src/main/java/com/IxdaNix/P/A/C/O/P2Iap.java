/*
 * Bridges Google Play in-app billing to the page through an IabHelper. The page first calls
 * initializeWithPublicKey, which creates the helper and starts asynchronous setup. isReady and
 * buyItem depend on the helper being non-null, and a failed setup clears it again. A purchase
 * reports its outcome by running the named JavaScript callback in the web view. The activity feeds
 * results to onActivityResult so the helper can finish the flow.
 */
package com.IxdaNix.P.A.C.O;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.IxdaNix.P.A.C.O.util.IabHelper;
import com.IxdaNix.P.A.C.O.util.IabResult;
import com.IxdaNix.P.A.C.O.util.Inventory;
import com.IxdaNix.P.A.C.O.util.Purchase;
import com.IxdaNix.P.A.C.O.util.SkuDetails;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Arrays;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

public class P2Iap {

    private final String TAG = "P2Iap";

    private Activity m_activity = null;
    private XWalkView m_javascriptView = null;
    private IabHelper m_iapHelper;

    public P2Iap(Activity activity, XWalkView javascriptView) {
        m_activity = activity;
        m_javascriptView = javascriptView;
    }

    @JavascriptInterface
    public void initializeWithPublicKey(String base64EncodedPublicKey) {

        if(m_activity != null) {
            // Only one helper is created, and repeat calls are ignored while it exists. After a
            // failed setup or onDestroy, a new call starts over.
            if(m_iapHelper == null) {

                m_iapHelper = new IabHelper(m_activity, base64EncodedPublicKey);

                m_iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            // Oh noes, there was a problem.

                            Log.d(TAG, "In-app Billing setup failed: " + result);
                            // Clearing the helper makes isReady false and buyItem a no-op, and it
                            // lets initialization be retried.
                            m_iapHelper = null;

                        } else {
                            // We are now ready for IAP
                            Log.d(TAG, "In-app Billing initialized.");
                        }
                    }
                });
            }

        }

    }

    @JavascriptInterface
    public void buyItem(final String sku, final String callback) {
        if(m_iapHelper != null) {
            m_iapHelper.launchPurchaseFlow(m_activity, sku, 10001, new IabHelper.OnIabPurchaseFinishedListener() {

                @Override
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                    // Success also requires the returned SKU to match the requested one. A success
                    // for a different SKU falls through both branches, and no callback runs.
                    if (result.isSuccess() && purchase.getSku().equals(sku)) {

                        // Default price and currency
                        float revenue = 0.99f;
                        String currency = "USD";

                        //Get revenue and currency
                        try {

                            // Looks up the bought SKU's price with an inventory query. For
                            // example, priceMicros "990000" parses to 990000, and dividing by
                            // 1000000 gives 0.99. If anything throws, the defaults 0.99 and USD
                            // stay.
                            Inventory inventory = m_iapHelper.queryInventory(true, Arrays.asList(purchase.getSku()));

                            SkuDetails details = inventory.getSkuDetails(purchase.getSku());
                            revenue = Float.parseFloat(details.getPriceMicros()) / 1000000;
                            currency = details.getCurrencyCode();

                        }
                        catch(Exception exc) {
                            Log.d(TAG, exc.toString());
                        }

                        AdjustEvent adjustEvent = new AdjustEvent("h5v4xv");
                        adjustEvent.addPartnerParameter("environment","production");
                        adjustEvent.addPartnerParameter("currency", currency);

                        adjustEvent.setRevenue(revenue,currency);
                        Adjust.trackEvent(adjustEvent);

                        // With callback "onBuy" and sku "gems", this evaluates onBuy("OK","gems").
                        // Failures use the same shape with ALREADY_OWNED or ERROR_YO as the
                        // status.
                        m_javascriptView.evaluateJavascript(callback + "(\"OK\",\"" + sku + "\")", null);

                    } else if(result.isFailure()) {

                        if(result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
                            m_javascriptView.evaluateJavascript(callback + "(\"ALREADY_OWNED\",\"" + sku + "\")", null);
                        } else {
                            m_javascriptView.evaluateJavascript(callback + "(\"ERROR_YO\",\"" + sku + "\")", null);
                        }
                    }

                }
            }, "");
        }
    }

    @JavascriptInterface
    public boolean isReady() {
        // True from the moment the helper is created, even while setup is still running, until a
        // failed setup or onDestroy clears it.
        return( m_iapHelper != null );
    }

    public void onDestroy() {
        if(m_iapHelper != null) {
            m_iapHelper.dispose();
            m_iapHelper = null;
        }
    }

    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns false when there is no helper, so MainActivity passes the result on to game
        // services.
        return ( m_iapHelper != null && m_iapHelper.handleActivityResult(requestCode, resultCode, data) );
    }

}
