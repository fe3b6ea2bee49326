package ble.pen.scan;

import java.util.UUID;

/** 扫描规则 */
public class ScanConfig {
    private UUID[] uuids = null;
    private String[] names = null;
    private String mac = null;
    private boolean fuzzy = false;
    private long timeout = 10 * 1000;
    private long connectTimeout = 10 * 1000;

    public UUID[] getUuids() {
        return uuids;
    }

    public String[] getNames() {
        return names;
    }

    public String getMac() {
        return mac;
    }

    /** true: a device matches when its name contains one of the names */
    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private String[] names = null;
        private String mac = null;
        private boolean fuzzy = false;

        public Builder setNames(boolean fuzzy, String[] names) {
            this.fuzzy = fuzzy;
            this.names = names;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public ScanConfig build() {
            ScanConfig config = new ScanConfig();
            config.names = names;
            config.mac = mac;
            config.fuzzy = fuzzy;
            return config;
        }
    }
}
