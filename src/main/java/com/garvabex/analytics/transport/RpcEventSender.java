/*
 * Sends one event synchronously with the given name and properties and no extras, and EventTracker
 * uses it to push its batched performance results. Once any response comes back it empties
 * EventTracker's performance list, whether or not the server reported success.
 */
package com.garvabex.analytics.transport;

import android.content.Context;
import android.util.Log;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.EventTracker;
import com.garvabex.analytics.util.CallCredentials;
import com.garvabex.analytics.callback.EventCallback;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import proto.AsyncEventGrpc;
import proto.AsyncEventGrpc.AsyncEventBlockingStub;
import proto.EventProto.CustomEvent;
import proto.EventProto.DeviceInfo;
import proto.EventProto.FireEventRequest;
import proto.EventProto.FireEventResponse;

public class RpcEventSender extends BaseEventSender{
    @Override
    public boolean send(String event, String properties, HashMap<String, Object> extras, EventCallback callback) {
        // The callback is never invoked here, so callers may pass null, as EventTracker does.
        Context context = Analyticer.getContext();
        try {
            String networkOperator = getNetworkOperator(context);

            ensureChannel();

            AsyncEventBlockingStub stub = AsyncEventGrpc.newBlockingStub(grpcChannel);
            stub = (AsyncEventBlockingStub) stub.withCallCredentials(new CallCredentials(Analyticer.getCrashReportPath()));
            DeviceInfo.Builder appInfo = buildAppInfo(context, networkOperator);

            CustomEvent.Builder customEvent = CustomEvent.newBuilder();
            customEvent.setEventName(event).setProperties(properties);

            FireEventRequest.Builder eventBuilder = buildEventRequest(context, appInfo, customEvent, System.currentTimeMillis());

            FireEventResponse response = ((AsyncEventBlockingStub) stub.withDeadlineAfter(10, TimeUnit.SECONDS)).fireEvent((FireEventRequest) eventBuilder.build());
            Log.e("EventdGrpc", "result:"+ response);
            // When called from flushPerformanceInfo the class lock is still held, so
            // recordPerformance waits and this clear cannot drop results that arrived after the
            // JSON was built.
            EventTracker.clearPerformanceInfo();
            return response.getSuccess();

        } catch (Exception e) {
            // Any failure, including a gRPC error or a missed deadline, skips the clear, so the
            // results stay for the next flush.
            e.printStackTrace();
            return false;
        }
    }


}
