/*
 * Keeps what the billing helper answers for the app's in-app items. The remove-ads purchase is read
 * from the helper when the handler is made.
 */
package com.veltatix.SaveForInstagram.Util;

import com.veltatix.SaveForInstagram.IABUtil.IabHelper;

public class PurchaseHandler {
    private static final String SKU_REMOVE_ADS = "remove_ads";
    private static PurchaseHandler mInstance;
    private IabHelper mHelper;
    public PurchaseInfo removeAdsPurchaseInfo = new PurchaseInfo();

    public static class PurchaseInfo {
        public boolean bIsPurchased;
    }

    public static synchronized PurchaseHandler getInstance() {
        if (mInstance == null) {
            mInstance = new PurchaseHandler();
        }
        return mInstance;
    }

    private PurchaseHandler() {
        mHelper = new IabHelper();
        removeAdsPurchaseInfo.bIsPurchased = mHelper.isPurchased(SKU_REMOVE_ADS);
    }

    public IabHelper getHelper() {
        return mHelper;
    }
}
