/*
 * Builds a DrariRoClient from the process-wide ClientAppInfo held by GlobalCompat and runs packets
 * through it for three caller styles: ResponseListener callbacks, SendPacketListener callbacks,
 * and a blocking call that throws DrariRoException. Each send method first calls connect() when
 * isConnectCalled() reports false, then creates a call with newCall(packet, priority) and either
 * enqueues it or executes it. createDrariRoClient depends on the global client info having been
 * set beforehand and throws if it is absent.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.DrariRoClient;
import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.base.GlobalCompat;
import com.mi.drariro.sdk.data.ClientAppInfo;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.session.common.ResponseListener;

/**
 * Static helpers that build a DrariRoClient from the global ClientAppInfo and adapt call results to
 * listener and exception styles.
 */
public class DrariRoCompat {

    /**
     * Stands in for the request and connect timeouts whenever the configured value is zero or
     * negative.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Copies each ClientAppInfo setting into the builder. The info must already be registered with
     * GlobalCompat, otherwise an IllegalArgumentException is thrown before any client is built.
     */
    public static DrariRoClient createDrariRoClient() {

        ClientAppInfo clientAppInfo = GlobalCompat.getClientAppInfo();
        if (clientAppInfo == null) {
            throw new IllegalArgumentException("please call init() first.");
        }

        // Link mode becomes 1 when isMediumConnection() is true and 0 otherwise. Each timeout uses
        // the configured value only if it is positive: a request timeout of 5000 stays 5000, while
        // 0 or -1 becomes DEFAULT_TIMEOUT, 30000.
        return new DrariRoClient.Builder()
                .setId(clientAppInfo.getId())
                .setAppId(clientAppInfo.getAppId())
                .setPlatformName(clientAppInfo.getPlatformName())
                .setAppName(clientAppInfo.getAppName())
                .setVersionName(clientAppInfo.getVersionName())
                .setVersionCode(clientAppInfo.getVersionCode())
                .setReleaseChannel(clientAppInfo.getReleaseChannel())
                .setPackageName(clientAppInfo.getPackageName())
                .setGv(clientAppInfo.getGv())
                .setIpConfig(clientAppInfo.getDrariRoIpConfig())
                .setDomain(clientAppInfo.getDomain())
                .setBackupServer(clientAppInfo.getBackServer())
                .setLinkMode(clientAppInfo.isMediumConnection() ? 1 : 0)
                .setLanguageCode(clientAppInfo.getLanguageCode())
                .setRequestTimeout(clientAppInfo.getRequestTimeout() > 0 ? clientAppInfo.getRequestTimeout() : DEFAULT_TIMEOUT)
                .setConnectTimeout(clientAppInfo.getConnectTimeout() > 0 ? clientAppInfo.getConnectTimeout() : DEFAULT_TIMEOUT)
                .setLogPath(clientAppInfo.getLogPath())
                .setLog2FileEnable(clientAppInfo.isLog2FileEnable())
                .setMaxLogSize(clientAppInfo.getMaxLog())
                .setMaxLogKeepDays(clientAppInfo.getMaxLogKeepDays())
                .setMaxWriteDataMB(clientAppInfo.getMaxWriteDataMB())
                .setMaxReadDataMB(clientAppInfo.getMaxReadDataMB())
                .setBackgroundActivityEnable(clientAppInfo.isBackgroundActivityEnable())
                .setCallMonitorEnable(clientAppInfo.isCallMonitorEnable())
                .setCallReportEnable(clientAppInfo.isCallReportEnable())
                .setGlobalPushEnable(clientAppInfo.isGlobalPushEnable())
                .setQoSEnable(clientAppInfo.isQoSEnable())
                .setShortConnectionKeepAlive(clientAppInfo.getShortConnectionKeepAlive())
                .setHeartInitInterval(clientAppInfo.getHeartInitInterval())
                .setHeartMaxInterval(clientAppInfo.getHeartMaxInterval())
                .setHeartIncreaseInterval(clientAppInfo.getHeartIncreaseInterval())
                .setDebug(clientAppInfo.isDebug())
                .setOpenPrinter(clientAppInfo.getOpenPrinter())
                .deviceInfoProvider(new com.mi.drariro.sdk.callback.DeviceInfoProvider() {
                    @Override
                    public String getGAID() {

                        // The provider is looked up on every call rather than captured at build
                        // time, so a provider registered after the client is created is still
                        // used; with none registered, the method returns null.
                        com.mi.drariro.sdk.callback.DeviceInfoProvider provider = GlobalCompat.getProvider();

                        return provider != null ? provider.getGAID() : null;
                    }

                    @Override
                    public String getIMEI() {
                        com.mi.drariro.sdk.callback.DeviceInfoProvider provider = GlobalCompat.getProvider();

                        return provider != null ? provider.getIMEI() : null;
                    }

                    @Override
                    public String getOAID() {

                        com.mi.drariro.sdk.callback.DeviceInfoProvider provider = GlobalCompat.getProvider();

                        return provider != null ? provider.getOAID() : null;
                    }
                })
                .build();
    }

    public static void sendAsync(DrariRoClient client,
                                 PacketData packetData,
                                 int priority,
                                 final ResponseListener listener) {
        // Ensures connect() runs before the first call on this client; later sends skip it once
        // isConnectCalled() is true.
        if (!client.isConnectCalled()) {
            client.connect();
        }
        // enqueue runs the call asynchronously and reports the outcome through exactly one of the
        // two callback methods below.
        client.newCall(packetData, priority).enqueue(new SimpleCallback() {
            @Override
            public void onFailure(PacketData request, ResponseException e) {
                // A null listener is allowed; the result is then dropped silently.
                if (listener != null) {
                    // The failure passes the exception's error code and message through unchanged.
                    listener.onDataSendFailed(e.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(PacketData request, PacketData response) {
                if (listener != null) {
                    //成功时错误码固定为0
                    listener.onDataSendSuccess(0, response);
                }
            }
        });
    }

    /**
     * Same flow as sendAsync, but the SendPacketListener receives the response packet on success
     * with no error code attached.
     */
    public static void sendAsync2(DrariRoClient client,
                                  PacketData packetData,
                                  int priority,
                                  final SendPacketListener listener) {

        // Connects on first use, as sendAsync does.
        if (!client.isConnectCalled()) {
            client.connect();
        }
        client.newCall(packetData, priority).enqueue(new SimpleCallback() {
            @Override
            public void onFailure(PacketData request, ResponseException e) {
                if (listener != null) {
                    // The error code and message are forwarded from the ResponseException, and a
                    // null listener is skipped.
                    listener.onFailed(e.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(PacketData request, PacketData response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });

    }

    /**
     * Blocking send; connects first if needed and wraps any ResponseException in a DrariRoException
     * carrying the same error code and message.
     */
    public static PacketData sendSync(DrariRoClient client, PacketData packetData, int
            priority) throws DrariRoException {

        if (!client.isConnectCalled()) {
            client.connect();
        }

        try {
            // execute runs the call on the current thread and returns the response packet or
            // throws ResponseException.
            PacketData response = client.newCall(packetData, priority).execute();
            return response;
        } catch (ResponseException e) {
            // Only ResponseException is converted here; any other exception thrown by the call
            // passes through unchanged.
            throw new DrariRoException(e.getErrorCode(), e.getMessage());
        }
    }
}
