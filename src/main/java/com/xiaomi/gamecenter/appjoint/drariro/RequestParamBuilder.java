/*
 * Turns a map of protobuf fields into a key-sorted string of name=value pairs joined by
 * ampersands. buildParams converts each field into a ParamEntry, adds the client info entry when
 * there is one, and hands the list to joinSortedParams, which sorts it with ParamEntryComparator
 * and joins it. A null map or any exception yields null instead of a string.
 */
package com.xiaomi.gamecenter.appjoint.drariro;

import android.text.TextUtils;

import com.google.protobuf.Descriptors;
import com.xiaomi.gamecenter.appjoint.protocol.ProDefine;
import com.xiaomi.gamecenter.appjoint.utils.ClientInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
 * 格式化request请求参数
 */
public final class RequestParamBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将Protobuf反射拿到的参数封装成KV对
     */
    private static String joinSortedParams(List<ParamEntry> paramList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramList}, null, changeQuickRedirect, true, 767, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 按字母顺序排序
        Collections.sort(paramList, new ParamEntryComparator());
        StringBuffer paramContent = new StringBuffer();
        for (ParamEntry e : paramList) {
            paramContent.append(e.key).append("=").append(e.value).append("&");
        }
        String paramStr = paramContent.toString();
        // Drops the trailing separator the loop adds, e.g. entries a=1 and b=2 give "a=1&b=2&" and
        // then "a=1&b=2"; an empty list gives "", which has nothing to trim.
        if (paramStr.endsWith("&")) {
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        }
        return paramStr;
    }

    /**
     * 反射和 Protobuf中每个字段对应的值，<Key，Value>的形式拿到请求参数
     */
    public static String buildParams(Map<Descriptors.FieldDescriptor, Object> fields) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fields}, null, changeQuickRedirect, true, 768, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (fields == null) {
            return null;
        }
        try {
            List<ParamEntry> paramList = new ArrayList<>();
            for (Map.Entry<Descriptors.FieldDescriptor, Object> entry : fields.entrySet()) {

                Descriptors.FieldDescriptor fieldDescriptor = entry.getKey();
                // String.valueOf formats every value with toString, so a repeated field, which
                // protobuf holds as a List, appears as e.g. "[1, 2]".
                String value = String.valueOf(entry.getValue());
                String fieldName = fieldDescriptor.getName();

                paramList.add(new ParamEntry(fieldName, value));
            }
            // Client info is sorted with the other fields like any of them, and is left out when
            // empty.
            if (!TextUtils.isEmpty(ClientInfoProvider.getClientInfo())) {
                paramList.add(new ParamEntry(ProDefine.KEY_CLIENT_INFO, ClientInfoProvider.getClientInfo()));
            }
            return joinSortedParams(paramList);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
