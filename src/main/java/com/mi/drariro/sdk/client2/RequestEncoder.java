/*
 * Builds the byte packet sent for one request call. It picks the account (the call's own
 * credentials or the client channel), sets flag bits, chooses a token by encode type, serializes
 * and, when a key is found, encrypts the message (or uses a ping payload). It then writes a
 * big-endian header with the token, sequence id and, on protocol 4 and above, a GCM tag before the
 * payload. A failed step logs an error and returns null.
 */
package com.mi.drariro.sdk.client2;

import android.text.TextUtils;

import com.google.protobuf.AbstractMessageLite;
import com.mi.drariro.core.LinkCall;
import com.mi.drariro.core.connection.IRequestData;
import com.mi.drariro.core.connection.IRequestDataConverter;
import com.mi.drariro.core.connection.RealLinkCall;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.account.Account;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.packet.PacketConstants;
import com.mi.drariro.sdk.storage.EncryptUtils;
import com.mi.drariro.sdk.utils.DrariRoApp;
import com.mi.drariro.sdk.utils.DrariRoConvertUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Turns a call's DrariRoRequestData into one wire packet: fixed header, optional token, optional
 * GCM tag, then the payload. Returns null on any failure, and logs most of them.
 */
public class RequestEncoder implements IRequestDataConverter {

    @Override
    public byte[] convert(LinkCall call) {
        // The call must be a RealLinkCall and its client a DrariRoClient2; both casts run before
        // the try block, so a mismatch throws instead of returning null.
        RealLinkCall realLinkCall = (RealLinkCall) call;
        IRequestData requestData = call.request().getRequestData();
        if (!(requestData instanceof DrariRoRequestData)) {
            return null;
        }

        DrariRoRequestData drariRoRequestData = (DrariRoRequestData) requestData;
        DrariRoClient2 linkClient2 = (DrariRoClient2) realLinkCall.client();
        Account secretInfo = null;
        // A CredentialedLinkCall carries its own account, which overrides the client's channel
        // account for this one packet.
        if (call instanceof CredentialedLinkCall) {
            secretInfo = ((CredentialedLinkCall) call).credentials;
        } else {
            secretInfo = linkClient2.getChannel();
        }

        if (drariRoRequestData == null || linkClient2 == null) {
            return null;
        }

        PacketData request = drariRoRequestData.getRequestPacket();
        if (request == null) {
            return null;
        }

        int id = linkClient2.getOptions().getId();
        byte DRARIRO_PROTOCOL_VERSION = DrariRoApp.getDrariRoProtocolVersion();
        byte encodeType = drariRoRequestData.getEncodeType();
        int flag = DrariRoConvertUtils.bytes2Int(new byte[]{(byte)0, (byte)0, (byte)0, (byte)0});
        // 给心跳设置标志位
        if (drariRoRequestData.isPing()) {
            // Flag bits combine with OR; for example, a ping on a client with global push enabled
            // yields 0x1100.
            flag |= 0x100;
        }
        // ANY接口不需要回包,默认需要回包
        if (!request.isNeedResponse()) {
            flag |= 0x10;
        }
        // 给标志位带上是否是全局push
        DrariRoOptions options = linkClient2.getOptions();
        if (options.isGlobalPushEnable()) {
            flag |= 0x1000;
        }

        String serverToken = null;

        byte[] token = null;
        // The user id becomes the 8-byte receiver field: an empty id keeps 0, and a non-numeric id
        // is logged and also leaves 0.
        String userId = secretInfo.getUserId();
        long receiverId = 0;
        try {
            if (!TextUtils.isEmpty(userId)) {
                receiverId = Long.parseLong(userId);
            }
        } catch (Exception e) {
            DrariRoLog.get(id)
                    .e("DrariRoParser", "cast user id error:%s", e.toString());
        }
        byte[] finalPacket = null;
        int totalPacketLength = 0;
        // AES/GCM output is assumed to end with a 16-byte tag, which is split off below; the value
        // drops to 0 later when no tag was produced.
        int tagLength = 16;//标签长度
        byte[] tag = null;//tag
        ByteBuffer byteBuffer=null;

        try {
            boolean needClientInfo = request.isNeedClientInfo();
            // Types 3, 7 and 9 send the account's service token; type 5 sends a fixed token
            // embedded here; types 2, 8 and 10 send the B2 token only when the request asks for
            // client info. Any other type sends none.
            switch (encodeType) {
                case 3:
                case 7:
                case 9:
                    serverToken = secretInfo.getServiceToken();
                    break;
                case 5:
                    serverToken = "bsJ0RccDL4JvKAR660A6wzHXxRKRXWPBMowLR4m7mWg=";
                    break;
                case 2:
                case 8:
                case 10:
                    if (needClientInfo) {
                        serverToken = secretInfo.getB2Token();
                    }
                    break;
            }

            // An empty token string is treated like no token, so the header length stays 0.
            if (serverToken != null && serverToken.length() > 0) {
                token = serverToken.getBytes(StandardCharsets.UTF_8);
            }

            DrariRoLog.get(id).d("DrariRoParser",
                    "current cmd:%s,secretType:%s,encodeType:%d,isNeedClientInfo:%b, token:%s",
                    request.getCommand(),
                    secretInfo.getType(), encodeType,
                    request.isNeedClientInfo(), serverToken == null ? null : "***");
            byte[] data;
            if (drariRoRequestData.isPing()) {
                // Pings skip serialization and encryption entirely and send the plain UTF-8 ping
                // payload.
                data = PlaylistAdapter.buildPingPayload().getBytes(StandardCharsets.UTF_8);
            } else {
                int encryptType;

                AbstractMessageLite message = PlaylistAdapter.buildRequestMessage(linkClient2, request, encodeType, secretInfo, userId);

                // 1: AES/CBC, 2: AES/GCM(标签单独存放), 3: rsaEncrypt, 0: 不加密
                switch (encodeType) {
                    case 2:
                    case 5:
                    case 8:
                    case 10:
                        // These types use GCM only when the protocol version is 4 or more; older
                        // versions fall back to CBC, because only v4 packets have a tag field.
                        encryptType = DRARIRO_PROTOCOL_VERSION >= 4 ? 2 : 1;
                        break;
                    case 3:
                        encryptType = 1;
                        break;
                    case 9:
                        encryptType = 3;
                        break;
                    default:
                        encryptType = 0;
                        break;
                }

                // With no key the serialized message goes out unencrypted, whatever encryptType
                // was chosen.
                String encryptKey = PlaylistAdapter.getEncryptKey(linkClient2, encodeType, secretInfo);
                data = message.toByteArray();
                if (encryptKey != null) {
                    switch (encryptType) {
                        case 1: {
                            byte[] key = encryptKey.getBytes(StandardCharsets.UTF_8);
                            // Empty data, an empty key or a missing cipher leaves data null, which
                            // makes the whole conversion return null below.
                            if (data != null && data.length != 0 && key != null && key.length != 0) {
                                try {
                                    Cipher cipher = EncryptUtils.getCipher(id, key, "AES/CBC/PKCS5Padding", true);
                                    if (cipher != null) {
                                        data = cipher.doFinal(data);
                                    } else {
                                        data = null;
                                    }
                                } catch (Throwable e) {
                                    DrariRoLog.get(id).e("DrariRoParser", "toByte encrypt error:%s", e.toString());
                                    data = null;
                                }
                            } else {
                                data = null;
                            }
                            break;
                        }
                        case 2: {
                            byte[] key = encryptKey.getBytes(StandardCharsets.UTF_8);
                            byte[] value = null;
                            if (data != null && data.length != 0 && key != null && key.length != 0) {
                                try {
                                    Cipher cipher = EncryptUtils.getCipher(id, key, "AES/GCM/NoPadding", true);
                                    if (cipher != null) {
                                        value = cipher.doFinal(data);
                                    }
                                } catch (Throwable e) {
                                    DrariRoLog.get(id).e("DrariRoParser", "toByte encrypt error:%s", e.toString());
                                    value = null;
                                }
                            }
                            // Data is cleared first so that a failed or too-short GCM result ends
                            // in the null check. For example, a 50-byte cipher output gives 34
                            // payload bytes and a 16-byte tag, while an output of 16 bytes or
                            // fewer gives no packet.
                            data = null;
                            if (value != null && (value.length - tagLength) > 0) {
                                int length = value.length - tagLength;
                                tag = Arrays.copyOfRange(value, length, value.length);
                                data = Arrays.copyOfRange(value, 0, length);
                            }
                            break;
                        }
                        case 3:
                            data = EncryptUtils.rsaEncrypt(id, data, encryptKey);
                            break;
                        default:
                            break;
                    }
                }
            }

            if (data == null) {
                DrariRoLog.get(id)
                        .e("DrariRoParser", "toByte encrypt error: encrypt packet is null.");
                return null;
            }

            //头部长度
            short headerLength = (short) (token == null ? 0 : token.length);
            //头部长度+加密标签+负载总长度
            if (tag == null) {
                tagLength=0;
            }
            // 固定字段长度: v4及以上多出1字节的标签长度
            totalPacketLength = headerLength + (DRARIRO_PROTOCOL_VERSION < 4
                    ? 36 + data.length
                    : 37 + data.length + tagLength);

            byteBuffer = ByteBuffer.allocate(totalPacketLength);
            byteBuffer.put(PacketConstants.MAGIC);

            // The total length is written into the packet itself, so it must already include the
            // token, tag and payload.
            byteBuffer.putInt(totalPacketLength);//4

            byteBuffer.put(DRARIRO_PROTOCOL_VERSION); //1

            byteBuffer.put(encodeType);//1

            byteBuffer.putInt(flag); //4
            byteBuffer.putInt(options.getAppId());//4
            byteBuffer.putLong(receiverId);//8

            // The token length written here tells the reader how many token bytes follow before
            // the padding field.
            byteBuffer.putShort(headerLength); //2
            if(headerLength > 0)
            {
                byteBuffer.put(token); //Header
            }
            byteBuffer.putInt(0);//PaddingBlock

            byteBuffer.putInt(request.getSeqId()); //4

            if (DRARIRO_PROTOCOL_VERSION >= 4) {
                // Older protocols have no tag field at all, so the tag-length byte and the tag are
                // written only from v4 on.
                byteBuffer.put((byte) tagLength);//1
                if(tag!=null)
                {
                    byteBuffer.put(tag);
                }

            }
            byteBuffer.put(data);//payload

            byteBuffer.flip();

            // The backing array is returned whole, so the allocated size must equal the bytes
            // written; flip and the later clear only move position and limit, not the contents.
            finalPacket = byteBuffer.array();
            return finalPacket;
        } catch (Exception e) {
            DrariRoLog.get(id).e("DrariRoParser", "toByte error:%s", e.toString());
        } finally {
            if (byteBuffer != null) {
                try {
                    byteBuffer.clear();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
