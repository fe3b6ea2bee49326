/*
 * Describes a list of knowledge items, each with star lists, scores, a voice path and a nested
 * list of video entries (weikes). Gson maps each annotated JSON key to its field, so the Java
 * names can differ from the keys: "_ip" lands in ip and "undo_stars" in undoStars. Fields without
 * an annotation, such as unit_id, are matched by their exact Java name. All three classes
 * implement Serializable, so a whole bean, nested lists included, can go through Java
 * serialization as long as the list objects it holds are serializable too.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes copies serialized before the change fail to deserialize.
 */
public class PracticeKnowledgesBean implements Serializable{

    /**
     * Null when the key is absent from the JSON; getKnowledges returns this same list, not a copy.
     */
    @SerializedName("knowledges")
    private List<KnowledgesBean> knowledges;
    /**
     * The Java name is ip and the JSON key is _ip. Renaming the field does not affect Gson
     * parsing, but changing the annotation value breaks the binding.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    public List<KnowledgesBean> getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(List<KnowledgesBean> knowledges) {
        this.knowledges = knowledges;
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

    /**
     * The boxed Integer fields stay null when their key is absent. Callers must check before
     * unboxing: writing int s = getScore() throws NullPointerException when score was missing.
     */
    public static class KnowledgesBean implements Serializable{
        /**
         * undo_stars and done_stars arrive as separate integer lists; nothing here keeps their
         * sizes or contents consistent with each other.
         */
        @SerializedName("undo_stars")
        private List<Integer> undoStars;
        @SerializedName("text")
        private String text;
        @SerializedName("score")
        private Integer score;
        @SerializedName("weikes")
        private List<WeikesBean> weikes;
        @SerializedName("voice_path")
        private String voicePath;
        @SerializedName("pindex")
        private Integer pindex;
        @SerializedName("id")
        private String id;
        /**
         * Here the JSON key is the camel-case gotIt itself, not a snake_case key like those around
         * it.
         */
        @SerializedName("gotIt")
        private Integer gotIt;
        @SerializedName("done_stars")
        private List<Integer> doneStars;
        @SerializedName("knowledge_type")
        private Integer knowledgeType;
        @SerializedName("category_text")
        private String categoryText;
        @SerializedName("meaning")
        private String meaning;
        @SerializedName("level")
        private Integer level;
        @SerializedName("category_id")
        private String categoryId;
        @SerializedName("time")
        private Integer time;
        /**
         * A primitive boolean, so it reads false when the key is absent. Its accessors are isShow
         * and setShow, following the boolean accessor pattern rather than the field name.
         */
        @SerializedName("isShow")
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public List<Integer> getUndoStars() {
            return undoStars;
        }

        public void setUndoStars(List<Integer> undoStars) {
            this.undoStars = undoStars;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public List<WeikesBean> getWeikes() {
            return weikes;
        }

        public void setWeikes(List<WeikesBean> weikes) {
            this.weikes = weikes;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public Integer getPindex() {
            return pindex;
        }

        public void setPindex(Integer pindex) {
            this.pindex = pindex;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getGotIt() {
            return gotIt;
        }

        public void setGotIt(Integer gotIt) {
            this.gotIt = gotIt;
        }

        public List<?> getDoneStars() {
            return doneStars;
        }

        public void setDoneStars(List<Integer> doneStars) {
            this.doneStars = doneStars;
        }

        public Integer getKnowledgeType() {
            return knowledgeType;
        }

        public void setKnowledgeType(Integer knowledgeType) {
            this.knowledgeType = knowledgeType;
        }

        public String getCategoryText() {
            return categoryText;
        }

        public void setCategoryText(String categoryText) {
            this.categoryText = categoryText;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public Integer getTime() {
            return time;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        /**
         * Every field here is a String, including width, height, duration, x and y, so any numeric
         * use needs parsing and a null check. showStatus is the only Integer field.
         */
        public static class WeikesBean implements Serializable {
            @SerializedName("ext")
            private String ext;
            @SerializedName("type")
            private String type;
            @SerializedName("end")
            private String end;
            @SerializedName("introduction")
            private String introduction;
            @SerializedName("ogg")
            private String ogg;
            @SerializedName("width")
            private String width;
            /**
             * unit_id, word_frequency, core, difficult, free_weike, grade_id and version_id have
             * no annotation, so Gson reads them from keys spelled exactly like these fields.
             * Renaming one of them leaves it null after parsing, with no error.
             */
            private String unit_id;
            private String word_frequency;
            private String core;
            private String difficult;
            @SerializedName("duration")
            private String duration;
            @SerializedName("file_name")
            private String fileName;
            private String free_weike;
            private String grade_id;
            @SerializedName("height")
            private String height;
            @SerializedName("id")
            private String id;
            @SerializedName("md5")
            private String md5;
            /**
             * Each media format has a plain field and a *_to_oss field read from a separate key;
             * setting one leaves the other unchanged.
             */
            @SerializedName("mp4")
            private String mp4;
            @SerializedName("mp4_to_oss")
            private String mp4ToOss;
            @SerializedName("ogg_to_oss")
            private String oggToOss;
            @SerializedName("source_to_oss")
            private String sourceToOss;
            @SerializedName("tags")
            private String tags;
            private String version_id;
            @SerializedName("webm")
            private String webm;
            @SerializedName("webm_to_oss")
            private String webmToOss;
            @SerializedName("x")
            private String x;
            @SerializedName("y")
            private String y;

            public String getUnit_id() {
                return unit_id;
            }

            public void setUnit_id(String unit_id) {
                this.unit_id = unit_id;
            }

            public String getWord_frequency() {
                return word_frequency;
            }

            public void setWord_frequency(String word_frequency) {
                this.word_frequency = word_frequency;
            }

            /**
             * These accessors sit above the playStatus declaration, which Java allows because a
             * method body may use any field of its class wherever that field is declared.
             */
            public String getPlayStatus() {
                return playStatus;
            }

            public void setPlayStatus(String playStatus) {
                this.playStatus = playStatus;
            }

            /**
             * Read from play_status and kept as a String, while show_status below is an Integer.
             * The two therefore need different comparisons, equals on text for one and a
             * null-checked number for the other.
             */
            @SerializedName("play_status")
            private String playStatus;
            @SerializedName("show_status")
            private Integer showStatus;

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getOgg() {
                return ogg;
            }

            public void setOgg(String ogg) {
                this.ogg = ogg;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public Integer getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(Integer showStatus) {
                this.showStatus = showStatus;
            }

            public String getCore() {
                return core;
            }

            public void setCore(String core) {
                this.core = core;
            }

            public String getDifficult() {
                return difficult;
            }

            public void setDifficult(String difficult) {
                this.difficult = difficult;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFree_weike() {
                return free_weike;
            }

            public void setFree_weike(String free_weike) {
                this.free_weike = free_weike;
            }

            public String getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(String grade_id) {
                this.grade_id = grade_id;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getMp4() {
                return mp4;
            }

            public void setMp4(String mp4) {
                this.mp4 = mp4;
            }

            public String getMp4ToOss() {
                return mp4ToOss;
            }

            public void setMp4ToOss(String mp4ToOss) {
                this.mp4ToOss = mp4ToOss;
            }

            public String getOggToOss() {
                return oggToOss;
            }

            public void setOggToOss(String oggToOss) {
                this.oggToOss = oggToOss;
            }

            public String getSourceToOss() {
                return sourceToOss;
            }

            public void setSourceToOss(String sourceToOss) {
                this.sourceToOss = sourceToOss;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getVersion_id() {
                return version_id;
            }

            public void setVersion_id(String version_id) {
                this.version_id = version_id;
            }

            public String getWebm() {
                return webm;
            }

            public void setWebm(String webm) {
                this.webm = webm;
            }

            public String getWebmToOss() {
                return webmToOss;
            }

            public void setWebmToOss(String webmToOss) {
                this.webmToOss = webmToOss;
            }

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }
        }
    }
}
