/*
 * Holds a JSON object whose fileInfo part carries several strings, an int expire and a filename,
 * next to _ip and _server strings. No annotations are used, so any Gson binding matches JSON keys
 * to the field names exactly, including the leading underscores and the lower-case accessid.
 * Unlike several sibling beans it does not implement Serializable, so it can't be written with
 * Java serialization as it stands.
 */
package com.brivetro.student1.entity;

public class CompositionImageInfoBean {

    private FileInfoBean fileInfo;
    private String _ip;
    private String _server;

    public FileInfoBean getFileInfo() {
        return fileInfo;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setFileInfo(FileInfoBean fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Values are held exactly as received; nothing here checks, combines or refreshes them, and
     * the accessors only read and write the fields.
     */
    public static class FileInfoBean {

        private String accessid;
        private String host;
        private String policy;
        private String key;
        private String signature;
        private String dir;
        /**
         * Primitive int: an absent expire key leaves 0, so 0 can't be told apart from a missing
         * value.
         */
        private int expire;
        private String filename;

        public String getAccessid() {
            return accessid;
        }

        public String getDir() {
            return dir;
        }

        public int getExpire() {
            return expire;
        }

        public String getFilename() {
            return filename;
        }

        public String getHost() {
            return host;
        }

        public String getKey() {
            return key;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

        public void setAccessid(String accessid) {
            this.accessid = accessid;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
