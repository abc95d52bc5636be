// Stands in for UnionPay's UPPayAssistEx: no payment plugin here, nothing is started or paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) { return -1; }
}
