// Stand-in for com.baidu.techain.ac.Callback (push SDK): the answer of TH.tinvoke.
package com.baidu.techain.ac;

public abstract class Callback {

    public Object onEnd(Object... args) {
        return null;
    }

    public Object onError(Object... args) {
        return null;
    }
}
