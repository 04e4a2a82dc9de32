/*
 * Parses one DETAILS_LIST entry into product id, price and currency; a missing field throws
 * JSONException.
 */
package com.IxdaNix.P.A.C.O.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String m_sku;
    /**
     * Price in millionths, kept as text, so "1990000" is 1.99 in the currency code.
     */
    private final String m_priceMicros;
    private final String m_currencyCode;

    public SkuDetails(String skuJson) throws JSONException {
        JSONObject json = new JSONObject(skuJson);
        m_sku = json.getString("productId");
        m_priceMicros = json.getString("price_amount_micros");
        m_currencyCode = json.getString("price_currency_code");
    }

    public String getSku() {
        return m_sku;
    }

    public String getPriceMicros() {
        return m_priceMicros;
    }

    public String getCurrencyCode() {
        return m_currencyCode;
    }
}
