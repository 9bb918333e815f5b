// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served): billing, so every payment answers
// unpaid (result status 6001, cancelled by the user); only a test's own call to answer() may set it otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answer = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the result status that payV2 answers from now on. */
    public static void answer(String resultStatus) {
        answer = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "6001".equals(answer) ? "用户取消" : "");
        return result;
    }
}
