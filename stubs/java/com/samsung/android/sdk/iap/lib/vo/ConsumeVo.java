// Stand-in for Samsung IAP (a billing service, not rebuilt), used so the SDK's code can run.
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo {
    private final int statusCode;

    public ConsumeVo(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
