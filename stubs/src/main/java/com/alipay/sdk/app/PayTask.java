// Stands in for the Alipay SDK's PayTask: no wallet here, a payment comes back cancelled (6001) unless a test set the next one paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextPaid;

    public PayTask(Activity activity) {}

    /** Test hook only: the next payV2 answers paid (9000). */
    public static synchronized void setNextResultPaid(boolean paid) { nextPaid = paid; }

    private static synchronized boolean takePaid() { boolean p = nextPaid; nextPaid = false; return p; }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = takePaid();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "cancelled");
        return result;
    }
}
