// Stand-in for com.chinaums.pppay.unify.UnifyPayListener (billing): the payment result ("0000" = paid).
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
