/*
 * Billing stand-in: the in-app billing helper is not served here and no store is reached. It
 * starts no purchase flow, so no activity result is its own, and every item answers unpaid.
 */
package com.veltatix.SaveForInstagram.IABUtil;

import android.content.Intent;

public class IabHelper {
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isPurchased(String strSku) {
        return false;
    }
}
