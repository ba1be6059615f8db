/*
 * Shared groundwork for the event senders. It holds one static gRPC channel reused by every
 * subclass, plus helpers that build the DeviceInfo and FireEventRequest messages. Each subclass's
 * send calls ensureChannel, then buildAppInfo, then buildEventRequest, and adds its own stub,
 * deadline and failure handling. Creation of the channel is guarded by the class lock, so
 * concurrent first sends build it only once.
 */
package com.garvabex.analytics.transport;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.garvabex.analytics.Analyticer;
import com.garvabex.analytics.util.AppInfo;
import com.garvabex.analytics.util.LocaleInfo;
import com.garvabex.analytics.util.NetworkInfo;
import com.garvabex.analytics.util.SystemInfo;
import com.garvabex.analytics.callback.EventCallback;

import java.util.HashMap;
import java.util.TimeZone;

import proto.EventProto.CustomEvent;
import proto.EventProto.DeviceInfo;
import proto.EventProto.FireEventRequest;

public abstract class BaseEventSender {
    /**
     * Shared by every sender instance and subclass, and ensureChannel is the only code that
     * assigns it.
     */
    protected static ManagedChannel grpcChannel;

    public abstract boolean send(final String event, final String properties, final HashMap<String, Object> extras, final EventCallback callback);

    protected FireEventRequest.Builder buildEventRequest(Context context, DeviceInfo.Builder appInfo, CustomEvent.Builder customEvent, long timestamp) {
        FireEventRequest.Builder eventBuilder = FireEventRequest.newBuilder();
        eventBuilder.setDeviceInfo(appInfo);
        eventBuilder.setCustomEvent(customEvent);
        eventBuilder.setTimestamp(timestamp);
        // getDeviceId already maps null to an empty string, so this field always gets a non-null
        // value.
        eventBuilder.setDeviceId(((Analyticer.getDeviceId().isEmpty()) ? "" : Analyticer.getDeviceId()));
        eventBuilder.setSystemInfo((new SystemInfo(context)).collect().toString());
        eventBuilder.setSdkVersion("1.1.2");
        // Comes from the install_source key in the analyticer.xml preferences and is empty when
        // the key is absent.
        String installSource = getInstallSource(context);
        eventBuilder.setInstallSource(installSource);
        return eventBuilder;
    }

    private String getInstallSource(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("analyticer.xml", Context.MODE_PRIVATE);
        return preferences.getString("install_source", "");
    }

    protected String getNetworkOperator(Context context) {
        // A null context throws here, and each sender's catch block absorbs that.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);

        return telephonyManager.getNetworkOperatorName();
    }

    protected DeviceInfo.Builder buildAppInfo(Context context, String networkOperator) {
        DeviceInfo.Builder appInfo = DeviceInfo.newBuilder();
        // Every field is read fresh on each call, so a change of locale, timezone or network shows
        // up in the next event. The timezone name is the short standard-time form, for example
        // PST.
        appInfo.setOs("android")
                .setOsVersion(Build.VERSION.RELEASE)
                .setPackageName(context.getPackageName())
                .setAppVersion(AppInfo.getVersionName(context))
                .setModel(Build.MODEL)
                .setCarrier(networkOperator)
                .setLocale(context.getResources().getConfiguration().locale.toString())
                .setTimezone(TimeZone.getDefault().getID())
                .setTimezoneName(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                .setNetworkType(NetworkInfo.getNetworkType(context))
                .setConnectionState(NetworkInfo.getConnectionState(context))
                .setSignalLevel(NetworkInfo.getSignalLevel(context))
                .setLanguage(LocaleInfo.getLanguage())
                .setCountry(LocaleInfo.getCountry())
                .setBrand(Build.BRAND);
        return appInfo;
    }

    // the shared channel is created lazily on first use, to the collector that the setting
    // garvabex.collector names (host:port); garvabex.collector.plaintext=true drops TLS
    protected void ensureChannel() {
        synchronized (BaseEventSender.class) {
            if(grpcChannel == null) {
                String collector = System.getProperty("garvabex.collector", "collector.example:443");
                int colon = collector.lastIndexOf(':');
                ManagedChannelBuilder<?> builder = ManagedChannelBuilder.forAddress(collector.substring(0, colon), Integer.parseInt(collector.substring(colon + 1)));
                // Boolean.getBoolean is true only when the property reads "true", ignoring case.
                if (Boolean.getBoolean("garvabex.collector.plaintext")) builder.usePlaintext();
                grpcChannel = builder.build();
            }
        }
    }
}
