/*
 * Stands in for Qiniu's cloud storage behind com.qiniu.android.storage.UploadManager (七牛上传):
 * the file goes to the local stub server's file store instead of Qiniu's upload hosts.
 */
package stubs.shadows;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpToken;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * put(filePath, key, token, handler, options) checks as the SDK does, answering at once:
 * no token → "no token" (-4); a token UpToken.parse rejects → "invalid token" (-5); an empty or
 * missing file → "file or data size is zero" (-6). A token whose put policy is no base64 throws
 * from UpToken.parse, as with the SDK. Otherwise put sends the bytes before it returns, as a POST
 * to http://127.0.0.1:{stub.server.port}/qiniu/upload?key=... (header Authorization: UpToken ...),
 * and the server's status and JSON answer ({"key","hash"}) reach the handler on the main looper;
 * no server → NetworkError (-1).
 */
@Implements(UploadManager.class)
public class ShadowUploadManager {

    @Implementation
    protected void put(String filePath, final String key, String token, final UpCompletionHandler completionHandler,
                       UploadOptions options) {
        if (token == null || token.isEmpty()) {
            completionHandler.complete(key, ResponseInfo.invalidArgument("no token", UpToken.NULL), null);
            return;
        }
        UpToken upToken = UpToken.parse(token);
        if (upToken == UpToken.NULL) {
            completionHandler.complete(key, ResponseInfo.invalidToken("invalid token"), null);
            return;
        }
        File file = new File(filePath);
        if (file.length() == 0) {
            completionHandler.complete(key, ResponseInfo.zeroSize(upToken), null);
            return;
        }
        ResponseInfo info;
        JSONObject response = null;
        Integer port = Integer.getInteger("stub.server.port");
        long start = System.currentTimeMillis();
        try {
            if (port == null) {
                throw new IOException("stub.server.port not set");
            }
            byte[] data = Files.readAllBytes(file.toPath());
            URL url = new URL("http://127.0.0.1:" + port + "/qiniu/upload?key=" + URLEncoder.encode(key, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Authorization", "UpToken " + token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            int status = connection.getResponseCode();
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            try {
                response = new JSONObject(body);
            } catch (JSONException e) {
                // no JSON body: the status alone tells
            }
            String error = status == 200 ? null : (response != null ? response.optString("error", body) : body);
            info = ResponseInfo.create(response, status, connection.getHeaderField("X-Reqid"), null, null,
                    "127.0.0.1", url.getPath(), "127.0.0.1", port, (System.currentTimeMillis() - start) / 1000,
                    data.length, error, upToken, data.length);
        } catch (IOException e) {
            response = null;
            info = ResponseInfo.create(null, ResponseInfo.NetworkError, null, null, null, "127.0.0.1", "/qiniu/upload",
                    "127.0.0.1", port == null ? 0 : port, (System.currentTimeMillis() - start) / 1000, 0, e.toString(),
                    upToken, file.length());
        }
        final ResponseInfo result = info;
        final JSONObject res = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, result, res);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
