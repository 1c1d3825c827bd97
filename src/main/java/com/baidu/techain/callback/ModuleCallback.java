/*
 * Contract for a named module that is initialized with an Android context and a ModuleResult.
 */
package com.baidu.techain.callback;

import android.content.Context;

public interface ModuleCallback
{
  String getName();

  void init(Context context, ModuleResult result);
}
