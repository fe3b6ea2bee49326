/*
 * Derives a pen password by hashing the device key followed by the pen sync number with MD5. It
 * keeps the first 8 bytes of the 16-byte digest and returns them as hex text.
 */
package ble.pen.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PasswordUtils {

    /**
     * 由设备密钥和笔的同步号生成 8 字节密码（MD5 的前 8 字节），返回十六进制字符串。
     */
    public static String generate(String deviceKey, String penSyncNum) {
        // Each null part is treated as empty text, so a missing key or number still yields a
        // password.
        String seed = (deviceKey == null ? "" : deviceKey) + (penSyncNum == null ? "" : penSyncNum);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            return HexUtils.toHexString(Arrays.copyOf(md5, 8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
