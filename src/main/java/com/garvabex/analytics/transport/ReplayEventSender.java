/*
 * Resends one previously stored event synchronously while keeping its original time. The name and
 * stored payload come in as arguments, and the timestamp comes from extras under "timestamp". It
 * returns whether the server accepted the event. Unlike the other senders it writes nothing to
 * CrashStore, so a failed replay leaves storage as it was.
 */
package com.garvabex.analytics.transport;

import io.grpc.StatusRuntimeException;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.util.CallCredentials;
import com.garvabex.analytics.callback.EventCallback;
import com.garvabex.analytics.callback.EventResult;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import proto.AsyncEventGrpc;
import proto.AsyncEventGrpc.AsyncEventBlockingStub;
import proto.EventProto.CustomEvent;
import proto.EventProto.DeviceInfo;
import proto.EventProto.FireEventRequest;
import proto.EventProto.FireEventResponse;

public class ReplayEventSender extends BaseEventSender{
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
            customEvent.setEventName(event);

            // stored crashes carry their report as properties, other stored events carry their extras
            if (event.startsWith("fatal_crash")) {
                customEvent.setProperties(properties);
            }
            else if (properties != null && !properties.isEmpty()) {
                customEvent.setExtras(properties);
            }
            // extras has to be non-null and hold a Long under "timestamp". Otherwise unboxing
            // throws, and the generic catch returns false without calling the callback.
            FireEventRequest.Builder eventBuilder = buildEventRequest(context, appInfo, customEvent, (Long)extras.get("timestamp"));

            FireEventResponse response = ((AsyncEventBlockingStub) stub.withDeadlineAfter(10, TimeUnit.SECONDS)).fireEvent((FireEventRequest) eventBuilder.build());
            Log.e("EventdGrpc", "result:"+ response);
            // Reports 0 on success or 1 on rejection, together with the elapsed milliseconds.
            callback.onResult(new EventResult("Eventd.FireEvent", (response.getSuccess() ? 0 : 1), (int)(System.currentTimeMillis()-start)));
            return response.getSuccess();

        } catch (StatusRuntimeException be) {
            // gRPC failures, including a missed deadline, pass the status code to the callback;
            // for example, DEADLINE_EXCEEDED reports 4.
            callback.onResult(new EventResult("Eventd.FireEvent", be.getStatus().getCode().value(), (int)(System.currentTimeMillis()-start)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
