/*
 * Binder IPC interface with a single method that carries a possibly-null PacketData from one
 * process to another. The caller obtains an implementation through Stub.asInterface, which returns
 * a local instance when one is attached in this process and otherwise wraps the IBinder in a
 * Proxy. The Proxy serialises the token, a 0/1 null flag and the packet. Stub.onTransact validates
 * the token and unpacks the packet in the same order before calling onPushReceived. A static
 * default implementation, settable once, takes the call when the remote reports the transaction as
 * unhandled.
 */
package com.mi.drariro.ipc.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.mi.drariro.sdk.aidl.PacketData;

public interface PushReceivedCallback extends IInterface {

  void onPushReceived(PacketData packet) throws RemoteException;

  abstract class Stub extends Binder implements PushReceivedCallback {

    /**
     * The token checked by enforceInterface; a caller writing any other token is rejected.
     */
    private static final String DESCRIPTOR = "com.mi.drariro.ipc.callback.PushReceivedCallback";
    /**
     * Code 1 equals Binder.FIRST_CALL_TRANSACTION, the lowest value free for interface methods.
     */
    static final int TRANSACTION_onPushReceived = 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static PushReceivedCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // A non-null local interface means the object lives in this process, so calls go straight to
      // it without marshalling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null
          && iin instanceof PushReceivedCallback) {
        return (PushReceivedCallback) iin;
      }
      return new Stub.Proxy(obj);
    }

    public static PushReceivedCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Write-once: a second non-null default throws, and a null impl with no existing default
     * returns false.
     */
    public static boolean setDefaultImpl(PushReceivedCallback impl) {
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
        case TRANSACTION_onPushReceived: {
          data.enforceInterface(DESCRIPTOR);
          PacketData packet;
          // Must mirror the Proxy's writes exactly; a nonzero flag means a packet body follows, 0
          // yields null.
          if (data.readInt() != 0) {
            packet = PacketData.CREATOR.createFromParcel(data);
          } else {
            packet = null;
          }

          this.onPushReceived(packet);
          reply.writeNoException();
          return true;
        }
        default: {
          // Codes this interface does not define go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }

    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static class Proxy implements PushReceivedCallback {

      /**
       * One default for all proxies of this interface, read through Stub.getDefaultImpl.
       */
      public static PushReceivedCallback sDefaultImpl;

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
      public void onPushReceived(PacketData packet) throws RemoteException {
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

          // A false result means the remote left the code unhandled, so the call is rerouted to
          // the default impl when one is set.
          if (!this.mRemote.transact(Stub.TRANSACTION_onPushReceived, _data, _reply, 0)
              && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onPushReceived(packet);
            return;
          }

          // Rethrows any exception that the remote side recorded in the reply.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }

  /**
   * Empty implementation whose asBinder returns null.
   */
  class Default implements PushReceivedCallback {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onPushReceived(PacketData packet) throws android.os.RemoteException {

    }
  }
}
