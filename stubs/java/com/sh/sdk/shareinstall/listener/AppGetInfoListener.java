// Stand-in for com.sh.sdk.shareinstall.listener.AppGetInfoListener: receives the install data as JSON.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInfoListener {
    void onGetInfoFinish(String info);
}
