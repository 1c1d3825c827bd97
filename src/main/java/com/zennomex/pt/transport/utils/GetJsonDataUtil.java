/*
 * Reads a text file from the app's assets and returns its whole content as one string, which suits
 * JSON because line breaks are not kept.
 */
package com.zennomex.pt.transport.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
 public String getJson(Context context, String fileName) {

  StringBuilder stringBuilder = new StringBuilder();
  try {
   AssetManager assetManager = context.getAssets();
   BufferedReader bf = new BufferedReader(new InputStreamReader(
     assetManager.open(fileName)));
   String line;
   // Lines are appended with no separator, so "{\n\"a\":1\n}" comes back as "{\"a\":1}".
   while ((line = bf.readLine()) != null) {
    stringBuilder.append(line);
   }
  } catch (IOException e) {
   e.printStackTrace();
  }
  return stringBuilder.toString();
 }

}
