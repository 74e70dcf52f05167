/*
 * Sends one event registration to the event server as a two-part multipart request: the thumbnail
 * file under the form name EV_IMAGE, and the item serialized to JSON by Gson. The call is queued
 * asynchronously with Retrofit, and the caller's listener gets exactly one onRequestDone with a
 * success flag and a localized message. The stored Context is used inside the callbacks to look up
 * those messages, so it must stay usable until the request finishes.
 */
package com.landenor.smingpicmaker.smingEvent;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SmingEventUploader {
    private Context context;

    public SmingEventUploader(Context context) {
        this.context = context;
    }

    public interface RequestResultListener {
        void onRequestDone(boolean isSuccess, String msg);
    }

    public void uploadSmingEventItem(SmingEventItem item, File thumbImage, final RequestResultListener listener) {
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), thumbImage);
        MultipartBody.Part body = MultipartBody.Part.createFormData("EV_IMAGE", thumbImage.getName(), reqFile);
        Gson gson = new Gson();
        String json = gson.toJson(item);
        RequestBody descriptionBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // A new Retrofit client is built on every upload. GsonConverterFactory is registered, but
        // the call itself returns a raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(SmingEventUrl.GetBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        SmingEventService service = retrofit.create(SmingEventService.class);
        Call<ResponseBody> call = service.uploadSmingEventItem(body, descriptionBody);
        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                // Every HTTP reply arrives here, including error statuses. Only a 2xx status
                // counts as success, and the failure message gets the status code appended, for
                // example the failure text followed by response code: 500.
                boolean isSuccessful = response.isSuccessful();

                String msg;
                if (isSuccessful) {
                    msg = context.getString(R.string.msg_sming_event_register_notice);
                } else {
                    msg = context.getString(R.string.msg_fail_sming_event_register) + " response code: " + response.code();
                }
                listener.onRequestDone(isSuccessful, msg);
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                // Transport failures land here. The online check picks the message and decides
                // whether the exception is reported, so failures while offline are not sent to
                // Crashlytics.
                boolean isOnline = C.IsOnline(context);
                boolean isSuccessful = false;

                // crashlytics log
                if (isOnline) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }

                // callback
                int msgId;
                if (isOnline) {
                    msgId = R.string.msg_fail_sming_event_register;
                } else {
                    msgId = R.string.label_internet_disconnnect_detail;
                }
                listener.onRequestDone(isSuccessful, context.getString(msgId));
            }
        });
    }
}
