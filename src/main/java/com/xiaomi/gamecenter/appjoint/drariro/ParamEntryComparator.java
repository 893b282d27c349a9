/*
 * Orders ParamEntry objects by key so request parameters come out in a fixed order; compare gives
 * a patch hook two chances to supply the result, first for the untyped signature and then for the
 * typed one, before comparing keys.
 */
package com.xiaomi.gamecenter.appjoint.drariro;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.Comparator;

/**
 * 字符串排序
 */
public final class ParamEntryComparator implements Comparator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package, such as RequestParamBuilder, can create
     * one.
     */
    ParamEntryComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        Object[] args = {first, second};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<?>[] paramTypes = {Object.class, Object.class};
        PatchProxyResult outerResult = PatchProxy.proxy(args, this, redirect, false, 770, paramTypes, Integer.TYPE);
        if (outerResult.isSupported) {
            return (Integer) outerResult.result;
        } else {
            // Casting throws ClassCastException if anything other than ParamEntry is sorted with
            // this comparator.
            ParamEntry left = (ParamEntry) first;
            ParamEntry right = (ParamEntry) second;
            PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{left, right}, this, changeQuickRedirect, false, 769, new Class[]{ParamEntry.class, ParamEntry.class}, Integer.TYPE);
            return innerResult.isSupported ? (Integer) innerResult.result : left.key.compareTo(right.key);
        }
    }
}
