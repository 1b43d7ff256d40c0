// Stand-in for com.unionpay.sdk.ab, a class of the UnionPay SDK (no registry serves it) that the app uses
// only as a holder of a Context (set by ProcessMapView, read by a few screens).
package com.unionpay.sdk;

import android.content.Context;

public class ab {
    public static Context mContext;
}
