/*
 * Masks command payloads in log messages. For messages at level 4 or above, the first "cmd:" token
 * has the word characters and dots after it XOR-ed byte by byte with 110 and Base64-encoded. Lower
 * levels and null or empty messages pass through unchanged.
 */
package com.mi.drariro.sdk.client2;

import android.util.Base64;

import com.mi.drariro.log.interceptor.Interceptor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmdInterceptor implements Interceptor {
    public CmdInterceptor(byte ignored) {
    }

    @Override
    public String intercept(int logLevel, int logId, String tag, String tag2, String msg) {
        // The level check comes first, so messages below level 4 skip the regex work entirely.
        return logLevel < 4?msg:(msg == null|| msg.length() == 0?msg:log_cmdintercept(msg));
    }

    /**
     * 将日志中 "cmd:" 后的内容按字节异或后转为 Base64 字符串
     */
    private static String log_cmdintercept(String input) {
        // 使用正则表达式匹配 "cmd:" 后由单词字符和点组成的字符串
        Pattern pattern = Pattern.compile("cmd:[\\w.]*");
        Matcher matcher = pattern.matcher(input);

        String matchedCmd = null;
        // 如果找到匹配，则取出匹配的内容
        if (matcher.find()) {
            matchedCmd = matcher.group(); // 获取匹配的整个字符串
        }

        if (matchedCmd == null || matchedCmd.length() == 0) {
            return input;
        }

        // substring(4) drops the "cmd:" prefix, and getBytes uses the platform default charset. A
        // bare "cmd:" gives an empty array, which the empty branch below turns back into "cmd:".
        byte[] cmdBytes = matchedCmd.substring(4).getBytes();
        byte[] dataEncoded = new byte[cmdBytes.length];

        for(int i = 0; i < cmdBytes.length; ++i) {
            dataEncoded[i] = (byte) (cmdBytes[i] ^ 110);
        }

        // 将编码后的字节数组转换为Base64字符串
        String cipher;
        if (dataEncoded.length == 0) {
            cipher = "";
        }  else {
            // Flag 2 is Base64.NO_WRAP, so no line break is added to the log text.
            cipher = Base64.encodeToString(dataEncoded, 2);
        }
        // 将匹配的 "cmd:" 部分替换为编码后的 Base64 字符串
        String result = "cmd:" + cipher;
        // Every match is replaced with the encoding of the first one. For example, "cmd:a cmd:b"
        // becomes the encoding of "a" twice. Base64 output has no '$' or '\', so replaceAll takes
        // it literally.
        return input.replaceAll("cmd:[\\w.]*", result);
    }
}
