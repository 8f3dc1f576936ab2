/*
 * Serializes the param to JSON with Gson and posts it under the param's action id through
 * VerCodeRequester.post, sharing one OkHttp client. The builder holds the param, activity and
 * callback until send(). The answer arrives asynchronously, and it reaches the callback on the UI
 * thread when an activity was given. A network failure, an HTTP error, an empty body, or a missing
 * or nonzero retCode each report false.
 */
package mail;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obsavel.videodownload.mvvm.model.bean.SendEmailParam;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import vercode.VerCodeRequester;

/**
 * Asks the vendor API to send a mail (the PIN-recovery mail): posts the param as JSON to its action
 * id, through the same path as the start-up request, and tells the callback on the UI thread
 * whether the server accepted it.
 */
public final class EmailSender {

    /** Result of one send: true when the server answered retCode 0. */
    public interface SendCallback {
        void onSendResult(boolean success);
    }

    /**
     * One client is shared by all sends, so its connection pool is reused; the 20-second limit
     * covers only connecting.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build();

    private EmailSender() {
    }

    public static final class EmailSenderBuilder {
        private SendEmailParam param;
        private Activity activity;
        private SendCallback callback;

        public EmailSenderBuilder setRequest(SendEmailParam param, Activity activity, SendCallback callback) {
            this.param = param;
            this.activity = activity;
            this.callback = callback;
            return this;
        }

        public void send() {
            // Copied into locals so the callback keeps the values from send time, even if
            // setRequest runs again.
            final Activity activity = this.activity;
            final SendCallback callback = this.callback;
            VerCodeRequester.post(CLIENT, param.getActionId(), new Gson().toJson(param), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    deliver(false);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    boolean success = false;
                    // try-with-resources closes the body on every path, including when parsing
                    // throws.
                    try (ResponseBody body = response.body()) {
                        if (response.isSuccessful() && body != null) {
                            JsonObject answer = new Gson().fromJson(body.string(), JsonObject.class);
                            JsonElement retCode = answer == null ? null : answer.get("retCode");
                            // retCode must be present and equal to 0. For example, {"retCode":0}
                            // gives true, while {"retCode":3} or a body without retCode gives
                            // false.
                            success = retCode != null && retCode.getAsInt() == 0;
                        }
                    }
                    deliver(success);
                }

                // A null callback drops the result. Without an activity, the callback runs on
                // OkHttp's background thread.
                private void deliver(boolean success) {
                    if (callback == null) {
                        return;
                    }
                    if (activity != null) {
                        activity.runOnUiThread(() -> callback.onSendResult(success));
                    } else {
                        callback.onSendResult(success);
                    }
                }
            });
        }
    }
}
