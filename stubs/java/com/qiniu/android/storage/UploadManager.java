// Stand-in for the Qiniu SDK's uploader. Qiniu's SDK talks only to Qiniu's own hosts, so here the
// file is stored under its key in a folder on this machine: JVM system property cartrans.qiniu.dir,
// by default "qiniu" under java.io.tmpdir. The copy runs on a background thread; the handler is
// called on the main looper with {"key", "hash"} (SHA-1 of the content), or with a failed
// ResponseInfo when the token is empty or the file cannot be read.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UploadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration configuration) {
    }

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, Object options) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                if (token == null || token.isEmpty()) {
                    info = new ResponseInfo(401, "invalid token");
                } else if (filePath == null) {
                    info = new ResponseInfo(-1, "no file");
                } else {
                    try {
                        String hash = store(new File(filePath), key);
                        response = new JSONObject().put("key", key).put("hash", hash);
                        info = new ResponseInfo(200, null);
                    } catch (IOException | JSONException e) {
                        info = new ResponseInfo(-1, e.toString());
                    }
                }
                final ResponseInfo finalInfo = info;
                final JSONObject finalResponse = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, finalInfo, finalResponse);
                    }
                });
            }
        }, "qiniu-upload");
        thread.setDaemon(true);
        thread.start();
    }

    private static String store(File source, String key) throws IOException {
        File dir = new File(System.getProperty("cartrans.qiniu.dir",
                new File(System.getProperty("java.io.tmpdir"), "qiniu").getPath()));
        File target = new File(dir, key);
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
                out.write(buffer, 0, n);
            }
        }
        StringBuilder hash = new StringBuilder();
        for (byte b : digest.digest()) {
            hash.append(String.format("%02x", b));
        }
        return hash.toString();
    }
}
