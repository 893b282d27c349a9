/*
 * Binder-side ACallback that forwards each result to an SDK SimpleCallback, dropping it when no
 * callback was given.
 */
package com.mi.drariro.ipc.callback;

import android.os.RemoteException;

import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

public class SimpleACallback extends ACallback.Stub {

    private final SimpleCallback mSimpleCallback;

    public SimpleACallback(SimpleCallback callback) {
        mSimpleCallback = callback;
    }

    @Override
    public void onFailure(PacketData sendedPacket, ResponseException ex) throws RemoteException {
        if (mSimpleCallback != null) {
            // Failures are forwarded even if sendedPacket or ex is null.
            mSimpleCallback.onFailure(sendedPacket, ex);
        }
    }

    @Override
    public void onResponse(PacketData sendedPacket, PacketData receivedPacket) throws RemoteException {
        // A response missing either packet is dropped silently and does not trigger onFailure.
        if (mSimpleCallback != null && sendedPacket != null && receivedPacket != null) {
            mSimpleCallback.onResponse(sendedPacket, receivedPacket);
        }
    }
}
