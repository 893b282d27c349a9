/*
 * Callback that receives the cause when a connection reports its channel as dead.
 */
package com.mi.drariro.core.connection;

import com.mi.drariro.core.exception.CoreException;

/**
 * 通道死亡监听
 */
public interface ChannelDeadListener {

    void onChannelDead(CoreException cause);
}
