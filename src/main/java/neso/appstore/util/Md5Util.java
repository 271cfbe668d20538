package neso.appstore.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名工具
 */
public class Md5Util {

    /** 按键名升序把参数拼成 k1=v1&k2=v2，末尾不带 & */
    public static String createLinkString(Map<String, String> params) {
        StringBuilder link = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (link.length() > 0) {
                link.append('&');
            }
            link.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return link.toString();
    }

    /** UTF-8 字节的 MD5，32 位小写十六进制 */
    public static String getMD5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
