/*
 * Callback for an operation with three outcomes: success, failure with a message, or cancellation.
 */
package com.zennomex.pt.transport.service;

public interface OnResponseListener {
    void onSuccess();

    void onFail(String mMessage);

    void onCancel();
}
