/*
 * MutableLiveData variant that delivers each set value at most once: setValue raises a pending
 * flag, and the wrapper observer handed to LiveData forwards a change only if it can atomically
 * clear that flag. An observer registered after a value was delivered therefore does not receive
 * it again, and with several observers only the first to run is notified.
 */
package app.livedata;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单一的 数据驱动
 * 如果是changed相关函数，有新的订阅接入就会触发事件。
 *
 * SingleLiveEvent在LiveData基础上进行的修改，区别就在于它不会在有新的订阅接入的时候，重新把消息推送给有变更的数据的订阅者。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * 重写订阅方法
     */
    @Override
    public void observe(LifecycleOwner lifecycle, final Observer<? super T> observer) {

        //判断是否已存在订阅者，存在就log一下
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        //真正的订阅方法 把observer包装一层传进去
        super.observe(lifecycle, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                //CAS操作 只有存在待分发的新值时才通知，并清除标记
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    /**
     * 设置新的值，并标记为待分发
     * @param t 设置的新值
     */

    @Override
    public void setValue(@Nullable T t) {
        // The flag has to be set before super.setValue, because LiveData dispatches to active
        // observers inside that call.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * 简单设置value为空，触发事件
     */
    public void call() {
        setValue(null);
    }
}
