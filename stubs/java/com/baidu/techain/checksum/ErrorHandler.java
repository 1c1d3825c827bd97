// Stand-in for com.baidu.techain.checksum.ErrorHandler (push SDK): there is no error report
// service, so an error is dropped.
package com.baidu.techain.checksum;

public final class ErrorHandler {

    public static void onError() {
    }
}
