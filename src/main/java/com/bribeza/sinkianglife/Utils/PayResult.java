package com.bribeza.sinkianglife.Utils;

import java.util.Map;

/** The answer map of Alipay's PayTask.payV2; "9000" in resultStatus means paid. */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
