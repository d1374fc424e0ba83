// Stand-in for umeng update. update(Context) asks the update server for the newest version of
// the package (GET http://update.example/app/version?package=...) off the UI thread and answers
// the listener on the main thread: Yes when its versionCode is above the installed one, No
// otherwise, Timeout when the server cannot be reached.
package com.umeng.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UmengUpdateAgent {

    static final String VERSION_URL = "http://update.example/app/version?package=";

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /**
     * Unlike umeng's agent, which by default checks only on Wi-Fi and shows its own update dialog,
     * this stub checks on any network, shows no dialog and only answers the listener that was set
     * when update was called.
     */
    public static void update(Context context) {
        final Context app = context.getApplicationContext();
        final UmengUpdateListener target = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            UpdateResponse response = null;
            int status;
            try {
                response = check(app);
                status = response == null ? UpdateStatus.No : UpdateStatus.Yes;
            } catch (IOException e) {
                status = UpdateStatus.Timeout;
            }
            final int answer = status;
            final UpdateResponse offer = response;
            if (target != null) {
                main.post(() -> target.onUpdateReturned(answer, offer));
            }
        }, "UmengUpdateAgent").start();
    }

    /** The offered version when it is newer than the installed one, else null. */
    private static UpdateResponse check(Context context) throws IOException {
        String packageName = context.getPackageName();
        HttpURLConnection connection = (HttpURLConnection) new URL(VERSION_URL + URLEncoder.encode(packageName, "UTF-8")).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            int installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            if (json.getInt("versionCode") <= installed) {
                return null;
            }
            UpdateResponse response = new UpdateResponse();
            response.version = json.optString("version");
            response.path = json.optString("path");
            response.updateLog = json.optString("updateLog");
            response.target_size = json.optString("target_size");
            return response;
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            return null;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
