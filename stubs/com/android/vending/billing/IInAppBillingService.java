// Stand-in for Google Play's billing service: supports in-app billing, lists no prices, answers every purchase unpaid.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {

    default int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        return 0;
    }

    default Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 1); // user cancelled: unpaid
        return bundle;
    }

    default Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException {
        return new Bundle();
    }

    class Stub extends Binder implements IInAppBillingService {

        // A local binder is used as it is; any other stands for Google Play.
        public static IInAppBillingService asInterface(IBinder binder) {
            // A null binder also gives a new Stub here, where the AIDL-generated asInterface
            // returns null.
            return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : new Stub();
        }
    }
}
