/*
 * Maps a JSON payload whose word_list object carries three Integer settings and a list of word
 * entries, decoded by Gson through the @SerializedName keys. The outer bean, WordListBean and
 * ListBean all implement Serializable, so the whole nested graph can pass through Java
 * serialization as long as the list objects stored in it are serializable too. Missing keys leave
 * fields null at every level.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompositionWordListBean implements Serializable {

    /**
     * Null when the payload has no word_list object, so callers must check it before reaching the
     * nested list.
     */
    @SerializedName("word_list")
    private WordListBean wordList;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;

    public WordListBean getWordList() {
        return wordList;
    }

    public void setWordList(WordListBean wordList) {
        this.wordList = wordList;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }



    public static class WordListBean implements Serializable{

        /**
         * The three settings are boxed Integer values. They are null when absent, and unboxing one
         * into an int then throws NullPointerException.
         */
        @SerializedName("detail_auth")
        private Integer detailAuth;
        @SerializedName("list_auth")
        private Integer listAuth;
        @SerializedName("practice_auth")
        private Integer practiceAuth;
        /**
         * A missing list key yields null rather than an empty list, while an empty JSON array
         * yields an empty list.
         */
        @SerializedName("list")
        private List<ListBean> list;



        public Integer getDetailAuth() {
            return detailAuth;
        }

        public void setDetailAuth(Integer detailAuth) {
            this.detailAuth = detailAuth;
        }

        public Integer getListAuth() {
            return listAuth;
        }

        public void setListAuth(Integer listAuth) {
            this.listAuth = listAuth;
        }

        public Integer getPracticeAuth() {
            return practiceAuth;
        }

        public void setPracticeAuth(Integer practiceAuth) {
            this.practiceAuth = practiceAuth;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show through this
         * bean.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }



        /**
         * One word entry; its numeric fields are boxed and may be null, like those of the
         * enclosing class.
         */
        public static class ListBean implements Serializable{

            @SerializedName("word_id")
            private Integer wordId;
            @SerializedName("level")
            private Integer level;
            @SerializedName("word_str")
            private String wordStr;
            @SerializedName("file_id")
            private Integer fileId;
            @SerializedName("star_num")
            private Integer starNum;
            @SerializedName("last_star_arr")
            private List<String> lastStarArr;
            /**
             * With the wildcard element type, Gson decodes each element as a generic object, so
             * JSON numbers arrive as Double and JSON objects as maps, unlike the typed strings of
             * lastStarArr.
             */
            @SerializedName("star_arr")
            private List<?> starArr;

            public Integer getWordId() {
                return wordId;
            }

            public void setWordId(Integer wordId) {
                this.wordId = wordId;
            }

            public Integer getLevel() {
                return level;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public String getWordStr() {
                return wordStr;
            }

            public void setWordStr(String wordStr) {
                this.wordStr = wordStr;
            }

            public Integer getFileId() {
                return fileId;
            }

            public void setFileId(Integer fileId) {
                this.fileId = fileId;
            }

            public Integer getStarNum() {
                return starNum;
            }

            public void setStarNum(Integer starNum) {
                this.starNum = starNum;
            }

            public List<String> getLastStarArr() {
                return lastStarArr;
            }

            public void setLastStarArr(List<String> lastStarArr) {
                this.lastStarArr = lastStarArr;
            }

            public List<?> getStarArr() {
                return starArr;
            }

            public void setStarArr(List<?> starArr) {
                this.starArr = starArr;
            }

        }
    }
}
