/*
 * Receives connection-state calls over Binder and hands each one, with its arguments captured, to
 * an OnConnectStatusListener. The three methods follow the same pattern: wrap the listener call in
 * a Runnable and pass it to DrariRoUtils.runOnUI.
 */
package com.mi.drariro.ipc.callback;

import android.os.RemoteException;

import com.mi.drariro.sdk.callback.OnConnectStatusListener;
import com.mi.drariro.sdk.utils.DrariRoUtils;

/**
 * Reposts connection events to the UI thread via DrariRoUtils.runOnUI.
 */
public class SimpleConnectStatusCallback extends ConnectStatusCallback.Stub {

  /**
   * May be null; each Runnable checks it when it runs, so a null listener turns every event into a
   * no-op.
   */
  private final OnConnectStatusListener mListener;

  public SimpleConnectStatusCallback(OnConnectStatusListener listener) {
    this.mListener = listener;
  }

  @Override
  public void onConnected(final int type) throws RemoteException {
    DrariRoUtils.runOnUI(new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          mListener.onConnected(type);
        }
      }
    });
  }

  @Override
  public void onConnecting(final int type, final boolean isWaitingConnect) throws RemoteException {
    DrariRoUtils.runOnUI(new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          mListener.onConnecting(type, isWaitingConnect);
        }
      }
    });
  }

  @Override
  public void onDisconnected(final boolean isActive, final int errCode, final String errMsg)
      throws RemoteException {
    DrariRoUtils.runOnUI(new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          mListener.onDisconnected(isActive, errCode, errMsg);
        }
      }
    });
  }
}
