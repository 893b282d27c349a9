/*
 * Builds link-layer requests for system commands and application packets. Each factory fills a
 * PacketData with a command string and a sequence id, and most add a serialized protobuf body. The
 * packet is then wrapped in DrariRoRequestData tagged with a region type byte. Login, handshake
 * and logoff go through createInternalRequest with the fixed internal timeout, while createRequest
 * maps a client mode to the region byte and takes an optional timeout. Heartbeat, fast login and
 * logoff read real_name_suid from the per-connection key-value store and fall back to an empty
 * string when it is absent.
 */
package com.mi.drariro.sdk.data;

import android.text.TextUtils;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.mi.drariro.core.CoreLinkClient;
import com.mi.drariro.core.Request;
import com.mi.drariro.core.connection.IRequestData;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client2.DrariRoClient2;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.proto.SystemPacketProto;
import com.mi.drariro.sdk.storage.KVStoreHolder;
import com.mi.drariro.sdk.utils.DrariRoApp;

public class RequestBuilder {
    /**
     * Fixed timeout given to Request.Builder for handshake, channel login, fast login and logoff.
     */
    private static final int INTERNAL_CALL_TIMEOUT = 7000;

    private RequestBuilder() {
    }

    /**
     * Assigns a new sequence id only while the packet still holds 0, so an id the caller set is
     * kept; the passed packet itself is modified.
     */
    public static IRequestData create(PacketData packet, byte regionType) {
        if (packet.getSeqId() == 0) {
            packet.setSeqId(DrariRoApp.getUniqueSeqId());
        }
        return new DrariRoRequestData(packet, regionType);
    }

    /**
     * The body carries the privacy key and device info and uses region byte 9; null for either
     * argument makes the generated protobuf setter throw NullPointerException.
     */
    public static Request createChannelFastLogin(String privacyKey, String deviceInfo) {
        AbstractMessageLite channelLogin = SystemPacketProto.MnsCmdChannelReq.newBuilder()
                .setPrivacyKey(privacyKey)
                .setDeviceinfo(deviceInfo)
                .build();

        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.channel");
        packetData.setSeqId(DrariRoApp.getUniqueSeqId());
        packetData.setData(channelLogin.toByteArray());

        return createInternalRequest(new DrariRoRequestData(packetData, (byte) 9), packetData.isNeedResponse());
    }

    /**
     * The body is a handshake message with type 1, sent with region byte 5; awaiting a reply
     * follows the packet's default isNeedResponse.
     */
    public static Request createHandshake() {
        SystemPacketProto.MnsCmdHandShakeReq.Builder handShakeBuilder = SystemPacketProto.MnsCmdHandShakeReq.newBuilder();
        handShakeBuilder.setType(1);
        AbstractMessageLite handShakeReq = handShakeBuilder.build();

        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.handshake");
        packetData.setSeqId(DrariRoApp.getUniqueSeqId());
        packetData.setData(handShakeReq.toByteArray());

        return createInternalRequest(new DrariRoRequestData(packetData, (byte) 5), packetData.isNeedResponse());
    }

    /**
     * Returns raw request data rather than a Request, so the caller wraps it and picks the
     * timeout.
     */
    public static IRequestData createHeartBeat(CoreLinkClient coreClient, int connnectionId) {

        String sid = KVStoreHolder.getKVStore(connnectionId).getString("real_name_suid", "");
        // clients that do not expose a mode are treated as mode 2
        int mode = 2;
        // Only a client implementing DrariRoClient2 can change the default; for example getMode()
        // returning 1 gives region byte 2 below.
        if (coreClient instanceof DrariRoClient2) {
            mode = ((DrariRoClient2) coreClient).getMode();
        }
        SystemPacketProto.MnsCmdHeartBeat.Builder builder = SystemPacketProto.MnsCmdHeartBeat.newBuilder();
        // The SUID field stays unset when nothing is stored, unlike fast login and logoff, which
        // always set it.
        if (!TextUtils.isEmpty(sid)) {
            builder.setSUID(sid);
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.heartbeat");
        packetData.setSeqId(DrariRoApp.getUniqueSeqId());
        packetData.setData(builder.build().toByteArray());

        // Same mapping as createRequest: mode 1 gives 2, and any other mode, including the default
        // 2, gives 10.
        byte dataType;
        if (mode == 1) {
            dataType = (byte) 2;
        } else {
            dataType = (byte) 10;
        }
        return create(packetData, dataType);
    }

    /**
     * Shared by the system-command factories so they all use INTERNAL_CALL_TIMEOUT instead of a
     * caller-chosen value.
     */
    private static Request createInternalRequest(IRequestData data, boolean needResponse) {
        return new Request.Builder().setRequestData(data)
                .setNeedResponse(needResponse).setTimeout(INTERNAL_CALL_TIMEOUT).build();
    }

    /**
     * A ping has no body and region byte 0; it is marked through setPing on the request data and
     * returned unwrapped like the heartbeat.
     */
    public static IRequestData createPing() {
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.ping");
        packetData.setSeqId(DrariRoApp.getUniqueSeqId());
        DrariRoRequestData data = new DrariRoRequestData(packetData, (byte) 0);
        data.setPing(true);
        return data;
    }

    public static Request createPushAck(int seqId, int mode) {
        // Clamping first keeps the stored id at zero or below; for example 42 becomes -42, and -5
        // becomes 0.
        seqId = Math.max(seqId, 0);
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.push.ack");
        // push acks carry the pushed sequence id negated
        packetData.setSeqId(seqId * -1);
        packetData.setData(new byte[0]);
        packetData.setNeedResponse(false);
        packetData.setNeedClientInfo(false);

        // When the clamped id is 0, create() sees 0 and replaces it with a new id from
        // DrariRoApp.getUniqueSeqId instead of a negated one.
        return createRequest(packetData, mode);
    }

    public static Request createRealNameFastLogin(byte[] customData, boolean isLogin, int connnectionId) {

        String sid = KVStoreHolder.getKVStore(connnectionId).getString("real_name_suid", "");
        // The SUID is set even when empty, passportlogin mirrors isLogin and onoff is always true;
        // the request goes out with region byte 3.
        SystemPacketProto.MnsCmdFastloginReq.Builder builder = SystemPacketProto.MnsCmdFastloginReq.newBuilder().setSUID(sid)
                .setPassportlogin(isLogin).setOnoff(true);
        if (customData != null) {
            // Copies the caller's bytes into the extra field, so later changes to customData do
            // not affect the request.
            builder.setExtra(ByteString.copyFrom(customData));
        }
        AbstractMessageLite fastLoginReq = builder.build();
        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.fastlogin");
        packetData.setSeqId(DrariRoApp.getUniqueSeqId());
        packetData.setData(fastLoginReq.toByteArray());

        return createInternalRequest(new DrariRoRequestData(packetData, (byte) 3), packetData.isNeedResponse());
    }

    public static Request createRealNameLogoff(int connectionId) {
        String sid = KVStoreHolder.getKVStore(connectionId).getString("real_name_suid", "");
        AbstractMessageLite cmdLoginOff = SystemPacketProto.MnsCmdLoginOff.newBuilder().setSUID(sid).build();

        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.loginoff");
        packetData.setSeqId(DrariRoApp.getUniqueSeqId());
        packetData.setData(cmdLoginOff.toByteArray());
        // No response is expected, so the internal request is built with needResponse false and
        // region byte 2.
        packetData.setNeedResponse(false);

        return createInternalRequest(new DrariRoRequestData(packetData, (byte) 2), packetData.isNeedResponse());
    }

    public static Request createRequest(PacketData packet, int mode) {
        // Passes a null timeout through to Request.Builder.
        return createRequest(packet, mode, null);
    }


    public static Request createRequest(PacketData packet, int mode, Integer timeout) {
        byte regionType;
        if (mode == 1) {
            regionType = (byte) 2;
        } else {
            regionType = (byte) 10;
        }
        // The packet's own needResponse flag decides whether the request awaits a reply.
        return createRequest(create(packet, regionType), packet.isNeedResponse(), timeout);
    }

    /**
     * A null timeout reaches Request.Builder unchanged, so its handling is left to that builder.
     */
    public static Request createRequest(IRequestData data, boolean needResponse, Integer timeout) {
        return new Request.Builder().setRequestData(data)
                .setNeedResponse(needResponse).setTimeout(timeout).build();
    }


}
