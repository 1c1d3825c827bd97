package com.baidu.techain.callback;

import android.content.Context;

/**
 * A named module that is initialised with a Context and a result target.
 */
public abstract interface ModuleCallback
{
  public abstract String getName();

  public abstract void init(Context context, ModuleResult result);
}
