/*
 * Generic callback that receives one value of type T per onNext call.
 */
package com.zennomex.pt.transport.config.Interface;

public interface ObserverOnNextListener<T> {
    void onNext(T t);
}
