/*
 * Models a listening-class list response: a cover string, the _ip and _server strings, and a list
 * of DataBean entries, each holding its own list of PaperListBean entries. @SerializedName binds
 * every field to a JSON key except PaperListBean's isShow, which has no annotation and stays false
 * until setShow is called. All three levels implement Serializable, so the whole tree can go
 * through Java serialization. DataBean's toString prints its papers by calling
 * PaperListBean.toString for each one.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 听课列表
 */

public class ListeningClassroomBean implements Serializable {
    @SerializedName("cover")
    private String cover;
    /**
     * The classes implement Serializable, but the List type does not promise it: serializing this
     * bean throws NotSerializableException if setData was given a list implementation that is not
     * serializable.
     */
    @SerializedName("data")
    private List<DataBean> data;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public String getCover() {
        return cover;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getServer() {
        return server;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * One list entry with its own papers; its ids are Strings, so comparing gradeId or versionId
     * with numbers needs a parse or String.valueOf on the other side.
     */
    public static class DataBean implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("title")
        private String title;
        @SerializedName("sub_title")
        private String subTitle;

        @SerializedName("version_id")
        private String versionId;
        @SerializedName("paper_list")
        private List<PaperListBean> paperList;

        public String getId() {
            return id;
        }

        public String getGradeId() {
            return gradeId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        public void setPaperList(List<PaperListBean> paperList) {
            this.paperList = paperList;
        }

        /**
         * Builds a one-line dump with each String field quoted and paperList appended through
         * List.toString; a null field prints as 'null' inside the quotes, e.g. id "7", other
         * fields null and an empty list give DataBean{id='7', gradeId='null', title='null',
         * subTitle='null', versionId='null', paperList=[]}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", gradeId='" + gradeId + '\'' +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", versionId='" + versionId + '\'' +
                    ", paperList=" + paperList +
                    '}';
        }

        public static class PaperListBean implements Serializable {

            @SerializedName("id")
            private String id;
            @SerializedName("index")
            private String index;
            @SerializedName("directory_id")
            private String directoryId;
            @SerializedName("title")
            private String title;
            @SerializedName("info")
            private String info;
            @SerializedName("type")
            private String type;
            @SerializedName("url")
            private String url;
            @SerializedName("status")
            private String status;

            private boolean isShow;

            public String getId() {
                return id;
            }

            public String getIndex() {
                return index;
            }

            public String getDirectoryId() {
                return directoryId;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getStatus() {
                return status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setDirectoryId(String directoryId) {
                this.directoryId = directoryId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            /**
             * Same format as DataBean.toString, with isShow printed unquoted; a bean with only
             * index "2" set prints index='2' among the 'null' fields and ends with isShow=false.
             */
            @Override
            public String toString() {
                return "PaperListBean{" +
                        "id='" + id + '\'' +
                        ", index='" + index + '\'' +
                        ", directoryId='" + directoryId + '\'' +
                        ", title='" + title + '\'' +
                        ", info='" + info + '\'' +
                        ", type='" + type + '\'' +
                        ", url='" + url + '\'' +
                        ", status='" + status + '\'' +
                        ", isShow=" + isShow +
                        '}';
            }
        }
    }
}
