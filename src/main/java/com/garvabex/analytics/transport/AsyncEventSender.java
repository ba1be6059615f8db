/*
 * Sends one event to the collector without blocking the caller. It builds a FireEventRequest from
 * device info, the event name, optional properties and Gson-serialized extras, then fires it on an
 * async stub with a 10-second deadline. The outcome arrives later on a gRPC thread through the
 * StreamObserver, which gives the callback an EventResult with 0 for success, 1 for rejection or
 * the gRPC status code on error, plus the elapsed milliseconds. Rejected or undelivered events are
 * written to CrashStore as CrashRecords.
 */
package com.garvabex.analytics.transport;

import io.grpc.StatusRuntimeException;
import io.grpc.stub.StreamObserver;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.util.CallCredentials;
import com.garvabex.analytics.callback.EventCallback;
import com.garvabex.analytics.callback.EventResult;
import com.garvabex.crashreporter.storage.CrashRecord;
import com.garvabex.crashreporter.storage.CrashStore;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import proto.AsyncEventGrpc;
import proto.AsyncEventGrpc.AsyncEventStub;
import proto.EventProto.CustomEvent;
import proto.EventProto.DeviceInfo;
import proto.EventProto.FireEventRequest;
import proto.EventProto.FireEventResponse;

public class AsyncEventSender extends BaseEventSender {

    @Override
    public boolean send(
            final String eventName,
            final String properties,
            final HashMap<String, Object> extra,
            final EventCallback callback) {
        // Taken before any work, so the reported duration covers building the request as well as
        // the round trip.
        final long start = System.currentTimeMillis();
        final Context context = Analyticer.getContext();
        try {
            String networkOperator = getNetworkOperator(context);

            ensureChannel();

            AsyncEventStub stub = AsyncEventGrpc.newStub(grpcChannel);
            // Credentials are rebuilt from Analyticer's crash report path on every send instead of
            // being cached.
            stub = (AsyncEventStub) stub.withCallCredentials(new CallCredentials(Analyticer.getCrashReportPath()));
            DeviceInfo.Builder appInfo = buildAppInfo(context, networkOperator);
            CustomEvent.Builder customEvent = CustomEvent.newBuilder();
            customEvent.setEventName(eventName);

            if (properties != null && !properties.isEmpty()) {
                customEvent.setProperties(properties);
            }
            if (extra != null) {
                customEvent.setExtras((new Gson()).toJson(extra));
            }

            FireEventRequest.Builder builder = buildEventRequest(context, appInfo, customEvent, System.currentTimeMillis());

            // failed deliveries are stored locally so they can be sent again later
            ((AsyncEventStub) stub.withDeadlineAfter(10, TimeUnit.SECONDS)).fireEvent((FireEventRequest) builder.build(), new StreamObserver<FireEventResponse>() {
                @Override
                public void onNext(FireEventResponse result) {
                    Log.d("EventGrpc", "result:" + result);

                    if (!result.getSuccess()) {
                        CrashStore store = CrashStore.getInstance(context);
                        // Unlike the catch block below, a null extras map is passed straight to
                        // Gson here, which writes it as the text null.
                        store.crashDao().insert(new CrashRecord(eventName, ((new Gson()).toJson(extra)), System.currentTimeMillis()));
                        Log.e("sendEvent", "send failed, save to db");
                    }
                    // The callback is used without a null check, so callers have to supply one,
                    // and EventTracker passes performanceCallback.
                    callback.onResult(new EventResult("Eventd.FireEvent", result.getSuccess() ? 0 : 1, (int) (System.currentTimeMillis() - start)));
                }

                @Override
                public void onError(Throwable t) {
                    Log.e("EventGrpc", "error:" + t.toString());
                    CrashStore.getInstance(context).crashDao().insert(new CrashRecord(eventName, ((new Gson()).toJson(extra)), System.currentTimeMillis()));
                    // The duration is counted from start, so a failure 350 ms after the call began
                    // reports 350.
                    callback.onResult(new EventResult("Eventd.FireEvent", ((StatusRuntimeException)t).getStatus().getCode().value(), (int) (System.currentTimeMillis() - start)));
                }

                @Override
                public void onCompleted() { }
            });

        } catch (StatusRuntimeException be) {
            // Handles exceptions thrown while the call is being built or started. Only this branch
            // reports to the callback, while the generic branch below stores the event instead.
            callback.onResult(new EventResult("Eventd.FireEvent", be.getStatus().getCode().value(), (int) (System.currentTimeMillis() - start)));
        } catch (Exception e) {
            CrashStore store = CrashStore.getInstance(context);
            store.crashDao().insert(new CrashRecord(eventName, (extra == null) ? "" : ((new Gson()).toJson(extra)), System.currentTimeMillis()));
            Log.e("sendEvent", "send failed, save to db");
            e.printStackTrace();
        }
        // Returns true in every case, because the real outcome is only known later in the
        // observer.
        return true;
    }

}
