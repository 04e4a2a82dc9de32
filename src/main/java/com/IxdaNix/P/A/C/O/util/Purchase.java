/*
 * Parses a verified purchase's JSON, keeping only productId; a missing productId throws
 * JSONException.
 */
package com.IxdaNix.P.A.C.O.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String m_sku;

    public Purchase(String purchaseJson) throws JSONException {
        m_sku = new JSONObject(purchaseJson).getString("productId");
    }

    public String getSku() {
        return m_sku;
    }
}
