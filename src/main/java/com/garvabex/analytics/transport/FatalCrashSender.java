/*
 * Reports a crash synchronously. It ignores the given event name and extras and sends a
 * "fatal_crash" event whose properties are the given text, over a blocking stub with a 10-second
 * deadline. It returns whether the server accepted the event. On rejection or any failure, the
 * same properties are stored in CrashStore as a fatal_crash record, and the calling thread waits
 * until a response arrives or the deadline passes.
 */
package com.garvabex.analytics.transport;

import io.grpc.StatusRuntimeException;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.util.CallCredentials;
import com.garvabex.analytics.callback.EventCallback;
import com.garvabex.analytics.callback.EventResult;
import com.garvabex.crashreporter.storage.CrashRecord;
import com.garvabex.crashreporter.storage.CrashStore;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import proto.AsyncEventGrpc;
import proto.AsyncEventGrpc.AsyncEventBlockingStub;
import proto.EventProto.CustomEvent;
import proto.EventProto.DeviceInfo;
import proto.EventProto.FireEventRequest;
import proto.EventProto.FireEventResponse;

public class FatalCrashSender extends BaseEventSender{
    @Override
    public boolean send(String event, String properties, HashMap<String, Object> extras, EventCallback callback) {
        long start = System.currentTimeMillis();
        Context context = Analyticer.getContext();
        try {
            String networkOperator = getNetworkOperator(context);

            ensureChannel();

            AsyncEventBlockingStub stub = AsyncEventGrpc.newBlockingStub(grpcChannel);
            stub = (AsyncEventBlockingStub) stub.withCallCredentials(new CallCredentials(Analyticer.getCrashReportPath()));
            DeviceInfo.Builder appInfo = buildAppInfo(context, networkOperator);

            CustomEvent.Builder customEvent = CustomEvent.newBuilder();
            // A null properties string makes the protobuf setter throw, and the generic catch
            // below then stores the record.
            customEvent.setEventName("fatal_crash").setProperties(properties);

            FireEventRequest request = (FireEventRequest) buildEventRequest(context, appInfo, customEvent, System.currentTimeMillis()).build();
            FireEventResponse response = ((AsyncEventBlockingStub) stub.withDeadlineAfter(10, TimeUnit.SECONDS)).fireEvent(request);
            if (!response.getSuccess()) {
                CrashStore store = CrashStore.getInstance(context);
                store.crashDao().insert(new CrashRecord("fatal_crash", properties, System.currentTimeMillis()));
                Log.e("CrashUtils", "send failed, save to db");
            }
            // Reports 0 or 1 and the elapsed time, so a rejected crash is both stored and
            // reported.
            callback.onResult(new EventResult("Eventd.FireEvent", (response.getSuccess() ? 0 : 1), (int)(System.currentTimeMillis()-start)));
            Log.d("EventdGrpc", "result:"+response);
            // Only a successful response returns true, and every other path ends at the final
            // return false.
            return response.getSuccess();

        } catch (StatusRuntimeException be) {
            // Failures of type be are reported to the callback with the code it carries, and the
            // record is stored for them.
            CrashStore store = CrashStore.getInstance(context);
            store.crashDao().insert(new CrashRecord("fatal_crash", properties, System.currentTimeMillis()));
            Log.e("CrashUtils", "send failed, save to db");
            callback.onResult(new EventResult("Eventd.FireEvent", be.getStatus().getCode().value(), (int)(System.currentTimeMillis()-start)));
        } catch (Exception e) {
            // Any other failure, such as a null context or a bad collector setting, is stored
            // without calling the callback.
            CrashStore store = CrashStore.getInstance(context);
            store.crashDao().insert(new CrashRecord("fatal_crash", properties, System.currentTimeMillis()));
            Log.e("CrashUtils", "send failed, save to db");
            e.printStackTrace();
        }
        return false;
    }
}
