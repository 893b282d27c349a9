/*
 * Defines a one-call Binder interface that delivers a PacketData to another process, together with
 * its receiving Stub and sending Proxy. A sender gets an instance through Stub.asInterface, which
 * returns the object itself when it lives in the same process and otherwise wraps the IBinder in a
 * Proxy. The Proxy writes the interface token, a presence flag and then the packet.
 * Stub.onTransact reads them back in that same order and calls onPacketReceived. If the remote
 * does not handle the transaction, the Proxy falls back to a process-wide default implementation
 * that can be set only once.
 */
package com.mi.drariro.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mi.drariro.sdk.aidl.PacketData;

public interface PacketReceivedCallback extends IInterface {

  void onPacketReceived(PacketData packet) throws RemoteException;

  abstract class Stub extends Binder implements PacketReceivedCallback {

    /**
     * Both sides must use the same token: writeInterfaceToken puts it on the outgoing Parcel and
     * enforceInterface rejects any Parcel whose token differs.
     */
    private static final String DESCRIPTOR = "com.mi.drariro.ipc.callback.PacketReceivedCallback";
    /**
     * Binder reserves codes below FIRST_CALL_TRANSACTION (1), so the single method takes the first
     * user code.
     */
    static final int TRANSACTION_onPacketReceived = 1;

    public Stub() {
      // Registering this object under DESCRIPTOR lets queryLocalInterface find it in-process, so
      // asInterface returns it directly instead of building a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static PacketReceivedCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null
          && iin instanceof PacketReceivedCallback) {
        return (PacketReceivedCallback) iin;
      }
      return new Stub.Proxy(obj);
    }

    public static PacketReceivedCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Throws once a default exists, even when impl is null; when none exists, a null impl is
     * ignored and false is returned.
     */
    public static boolean setDefaultImpl(PacketReceivedCallback impl) {
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException(
            "setDefaultImpl() called twice");
      } else if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }

      return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onPacketReceived: {
          data.enforceInterface(DESCRIPTOR);
          PacketData packet;
          // Reads the flag written by Proxy.onPacketReceived: 0 means null, otherwise the packet
          // body follows.
          if (data.readInt() != 0) {
            packet = PacketData.CREATOR.createFromParcel(data);
          } else {
            packet = null;
          }

          this.onPacketReceived(packet);
          // Marks success in the reply so that the caller's readException returns normally.
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }

    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static class Proxy implements PacketReceivedCallback {

      /**
       * Static, so it is shared by every Proxy of this interface in the process.
       */
      public static PacketReceivedCallback sDefaultImpl;

      private IBinder mRemote;

      Proxy(IBinder remote) {
        this.mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onPacketReceived(PacketData packet) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (packet != null) {
            _data.writeInt(1);
            packet.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }

          // transact returns false when the remote does not handle this code; the default impl
          // then handles the call, and the early return skips readException on the empty reply.
          if (!this.mRemote.transact(Stub.TRANSACTION_onPacketReceived, _data, _reply, 0)
              && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onPacketReceived(packet);
            return;
          }

          _reply.readException();
        } finally {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  /**
   * No-op implementation with no Binder, usable as the argument to setDefaultImpl.
   */
  class Default implements PacketReceivedCallback {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onPacketReceived(PacketData packet) throws android.os.RemoteException {

    }
  }
}
