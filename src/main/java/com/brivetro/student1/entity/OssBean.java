/*
 * Read-only wrapper whose DataBean carries seven strings: file name, access key id, key, policy,
 * signature, expire and url; getData() may be null.
 */
package com.brivetro.student1.entity;

public class OssBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String fileName;
        /**
         * The field starts with a lowercase o, but its getter is getOSSAccessKeyId, so the
         * accessor name does not follow the field name exactly.
         */
        private String oSSAccessKeyId;
        private String key;
        private String policy;
        private String signature;
        private String expire;
        private String url;

        public String getFileName() {
            return fileName;
        }

        public String getOSSAccessKeyId() {
            return oSSAccessKeyId;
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

        public String getExpire() {
            return expire;
        }

        public String getUrl() {
            return url;
        }
    }
}
