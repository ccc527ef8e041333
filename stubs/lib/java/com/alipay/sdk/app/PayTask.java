// Stand-in for the Alipay SDK's PayTask (a billing service): every payment ends unpaid, as a cancelled one.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
