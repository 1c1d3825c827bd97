/*
 * Single no-argument callback, onCancelProgress, that reports a progress cancellation.
 */
package com.zennomex.pt.transport.config.Interface;

public interface ProgressCancelListener {
    void onCancelProgress();
}
