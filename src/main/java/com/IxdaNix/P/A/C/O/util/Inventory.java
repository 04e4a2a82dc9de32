/*
 * Maps product ids to SkuDetails, filled by IabHelper.queryInventory; an unknown id gives null.
 */
package com.IxdaNix.P.A.C.O.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    final Map<String, SkuDetails> m_skuMap = new HashMap<String, SkuDetails>();

    public SkuDetails getSkuDetails(String sku) {
        return m_skuMap.get(sku);
    }
}
