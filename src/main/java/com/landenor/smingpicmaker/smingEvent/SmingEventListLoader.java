/*
 * Fetches the event list from the server through Retrofit and hands the result to callback
 * interfaces. requestAllEventItems enqueues an asynchronous GET. On success it can drop ended
 * events and then sorts the rest with SmingEventItemComparator, all at one current time. On
 * failure it reports an empty list with a message. requestTopEventItem builds on it to report only
 * the first remaining item and the count.
 */
package com.landenor.smingpicmaker.smingEvent;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SmingEventListLoader {

    private Context context;

    public SmingEventListLoader(Context context) {
        this.context = context;
    }

    public interface SmingTopEventItemLoadListener {
        void onTopItemLoadFinish(SmingEventItem item, int countEventExist);
    }

    public void requestTopEventItem(final SmingTopEventItemLoadListener completeListener) {
        // Ended items are always excluded here, so the first item is the ongoing event ending
        // soonest, or else the waiting event starting soonest. Any error also reaches this
        // callback as an empty list, giving null and 0.
        requestAllEventItems(true, (items, errorMsg, isFail) -> {
            if(items.size() == 0) {
                completeListener.onTopItemLoadFinish(null, 0);
            }
            else {
                completeListener.onTopItemLoadFinish(items.get(0), items.size());
            }
        });
    }

    public interface SmingAllEventItemLoadListener {
        void onAllItemLoadFinish(List<SmingEventItem> eventItemList, String errorMsg, boolean isFail);
    }

    public void requestAllEventItems(final boolean excludeEndItem, final SmingAllEventItemLoadListener completeListener) {
        // A new Retrofit instance and service are built on every request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SmingEventUrl.GetBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // 서비스 객체 생성
        SmingEventService service = retrofit.create(SmingEventService.class);

        // 메소드 호출(비동기 방식)
        Call<List<SmingEventItem>> call = service.getSmingEventList();
        call.enqueue(new Callback<List<SmingEventItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<SmingEventItem>> call, @NonNull Response<List<SmingEventItem>> response) {
                // An HTTP error status yields an empty list and a message, with isFail false; only
                // onFailure reports true.
                if (!response.isSuccessful()) {
                    completeListener.onAllItemLoadFinish(new ArrayList<>(), context.getString(R.string.msg_fail_sming_event_list), false);
                    return;
                }

                List<SmingEventItem> data = response.body();
                // A successful response with no body is treated as an empty list with no message.
                if(data == null) {
                    completeListener.onAllItemLoadFinish(new ArrayList<>(), null, false);
                    return;
                }

                // One timestamp is used for both filtering and sorting, so an item's status cannot
                // change between the two steps.
                String currTime = C.GetFormattedCurrentDateTime("yyyyMMddHHmmss");

                if(excludeEndItem) {
                    // Walking backward means each removal only shifts indices that were already
                    // visited.
                    for(int i = data.size() - 1; i >= 0; i--) {
                        SmingEventItem item = data.get(i);
                        SmingEventItem.Status status = item.getEventStatus(currTime);
                        if(status == SmingEventItem.Status.PROGRESS_END)
                            data.remove(i);
                    }
                }

                // Sorts the list in place; the sorted list is the same object handed to the
                // listener.
                Collections.sort(data, new SmingEventItemComparator(currTime));

                completeListener.onAllItemLoadFinish(data, null, false);
            }

            @Override
            public void onFailure(@NonNull Call<List<SmingEventItem>> call, @NonNull Throwable t) {
                // Exceptions are recorded only when the device reports being online; offline
                // failures get the disconnection message instead of the generic one.
                boolean isOnline = C.IsOnline(context);

                if(isOnline)
                    FirebaseCrashlytics.getInstance().recordException(t);

                int resId = isOnline ? R.string.msg_fail_sming_event_list : R.string.label_internet_disconnnect_detail;
                String errMsg = context.getString(resId);

                completeListener.onAllItemLoadFinish(new ArrayList<>(), errMsg, true);
            }
        });
    }
}
