/*
 * Gson target for a remote JSON payload of database records: a top level with two tags and a list
 * of releases, each release holding a list of table records, and each table record naming a
 * database, a table and a key and carrying a list of maps. The SerializedName annotations bind the
 * JSON keys to Java fields with different names, so a field can be renamed as long as its
 * annotation keeps the JSON key.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SQLiteDataBaseRemoteBean {

    /**
     * Reads the JSON key "_ip" into ip, and "_server" into server below.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    @SerializedName("data")
    private List<DataBean> data;

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing SQLiteDataBaseRemoteBean
     * instance.
     */
    public static class DataBean {

        @SerializedName("release_id")
        private String releaseId;
        @SerializedName("record")
        private List<RecordBean> record;

        public String getReleaseId() {
            return releaseId;
        }

        public List<RecordBean> getRecord() {
            return record;
        }

        public void setReleaseId(String releaseId) {
            this.releaseId = releaseId;
        }

        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        public static class RecordBean {

            /**
             * The JSON key "table_db" fills dbType; the name differs, so search by the annotation
             * when tracing the key.
             */
            @SerializedName("table_db")
            private String dbType;
            @SerializedName("table_name")
            private String tableName;
            @SerializedName("main_key")
            private String mainKey;
            /**
             * Each element maps string keys to values typed as Object; with Gson's default
             * handling a JSON number here comes back as a Double, so 5 reads as 5.0 and must be
             * converted before integer use.
             */
            @SerializedName("data")
            private List<Map<String,Object>> data;

            public String getDbType() {
                return dbType;
            }

            public String getTableName() {
                return tableName;
            }

            public String getMainKey() {
                return mainKey;
            }

            public List<Map<String, Object>> getData() {
                return data;
            }

            public void setDbType(String dbType) {
                this.dbType = dbType;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setMainKey(String mainKey) {
                this.mainKey = mainKey;
            }

            public void setData(List<Map<String, Object>> data) {
                this.data = data;
            }


        }
    }
}
