/*
 * Single-method callback that receives one JSON object as its result.
 */
package com.baidu.techain.json;

import org.json.JSONObject;

public interface JsonCallback
{
  void onResult(JSONObject json);
}
