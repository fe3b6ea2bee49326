package com.brivetro.student11;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 点阵笔 SDK 授权文件 license.xml（随应用打包在类路径根目录）。
 */
public class LicenseXml {

    /** The licence file's bytes, or an empty array when the app was packaged without one. */
    public static byte[] getLicenseBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = LicenseXml.class.getResourceAsStream("/license.xml")) {
            if (in != null) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
