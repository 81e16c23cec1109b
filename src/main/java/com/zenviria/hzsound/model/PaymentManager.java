/*
 * Singleton that keeps one pending order number and one pending batch number in a private
 * SharedPreferences file. Each save overwrites the last value, and the clear methods remove the
 * keys.
 */
package com.zenviria.hzsound.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenviria.hzsound.UnitConverterApplication;

public class PaymentManager {
    private static final String SP_NAME = "payment_pending";
    private static final String KEY_ORDER_NO = "order_no";
    private final SharedPreferences sp;
    private static volatile PaymentManager instance;

    private PaymentManager() {
        sp = UnitConverterApplication.getGlobalContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field makes a constructed instance visible to other
     * threads, and the second null check inside the lock stops two threads from each creating one.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    public void savePendingOrder(String orderNo) {
        sp.edit().putString(KEY_ORDER_NO, orderNo).apply();
    }

    public String getPendingOrderNo() {
        // Returns an empty string, not null, when nothing is saved.
        return sp.getString(KEY_ORDER_NO, "");
    }

    public void clearPending() {
        sp.edit().remove(KEY_ORDER_NO).apply();
    }

    private static final String KEY_BATCH_NO = "batch_no";

    public void savePendingBatch(String batchNo) {
        sp.edit().putString(KEY_BATCH_NO, batchNo).apply();
    }

    public String getPendingBatchNo() {
        return sp.getString(KEY_BATCH_NO, "");
    }

    /**
     * An empty string counts as no pending batch, matching the "" default of getPendingBatchNo.
     */
    public boolean hasPendingBatch() {
        String batchNo = getPendingBatchNo();
        return batchNo != null && !batchNo.isEmpty();
    }

    public void clearPendingBatch() {
        sp.edit().remove(KEY_BATCH_NO).apply();
    }
}
