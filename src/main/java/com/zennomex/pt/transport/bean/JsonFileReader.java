/*
 * Reads an asset file of the app into a String by copying its bytes into memory.
 */
package com.zennomex.pt.transport.bean;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {
    public static String getJson(Context context, String fileName) {

        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();

        //使用IO流读取json文件内容

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        try {
            InputStream open = assetManager.open(fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(open);
            byte[] buffer = new byte[1024];
            int index = 0;
            // Writes only the count that read returns, so stale buffer bytes are skipped; -1 marks
            // the end of the stream.
            while ((index = bufferedInputStream.read(buffer)) != -1) {
                arrayOutputStream.write(buffer, 0, index);
            }
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        // On IOException this returns the bytes read so far, decoded with the platform default
        // charset.
        return arrayOutputStream.toString();
    }
}
