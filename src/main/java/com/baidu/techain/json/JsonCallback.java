package com.baidu.techain.json;

import org.json.JSONObject;

public abstract interface JsonCallback
{
  /**
   * Single-method callback that receives a parsed JSON object.
   */
  public abstract void onResult(JSONObject json);
}
