/*
 * Paged list of knowledge entries, each with its own list of Weike records, nested as inner
 * classes three levels deep. The fields carry no @SerializedName annotations, so any reflective
 * JSON mapping has to match the field names as written, such as category_id and text_str. The
 * three toString methods chain: the outer one prints the knowledges list, which prints each entry,
 * which prints its weikes, so one call dumps the whole tree.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class KlGraspBean {

    /**
     * Null until setKnowledges is called or a mapper fills it; getKnowledges hands back this same
     * list, so changes made through it are visible here.
     */
    private List<KlGraspInfoBean> knowledges;
    /**
     * Page information held as text, separate from the numeric nowPage and totalPages; no code
     * here relates the three.
     */
    private String page;
    /**
     * Plain ints default to 0 when never set, so an unset bean reads as page 0 of 0 rather than as
     * missing.
     */
    private int nowPage;
    private int totalPages;

    public List<KlGraspInfoBean> getKnowledges() {
        return knowledges;
    }

    public int getNowPage() {
        return nowPage;
    }

    public String getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setKnowledges(List<KlGraspInfoBean> knowledges) {
        this.knowledges = knowledges;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on the list, which in turn prints each KlGraspInfoBean, and
        // prints null for an unset list.
        return "KlGraspBean{" +
                "knowledges=" + knowledges +
                ", page='" + page + '\'' +
                ", nowPage=" + nowPage +
                ", totalPages=" + totalPages +
                '}';
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing KlGraspBean, as in
     * outer.new KlGraspInfoBean(), and each instance keeps a reference to that outer object.
     */
    public class KlGraspInfoBean {

        /**
         * Identifiers are strings here while category_id and knowledge_type are ints, so
         * comparisons must use equals for the former and == for the latter.
         */
        private String id;
        private String text;
        private int category_id;
        private String meaning;
        private String category;
        private int count;
        private int level;
        /**
         * unit_id, version_id and grade_id are free text; nothing in this class checks their
         * format.
         */
        private String unit_id;
        private String version_id;
        private String grade_id;
        private int knowledge_type;
        private String text_str;
        /**
         * isShow and isLevelUp are exposed through the pairs isShow/setShow and
         * isLevelUp/setLevelUp, so bean-style tools see properties named show and levelUp.
         */
        private boolean isShow;
        private boolean isLevelUp;
        /**
         * Null when never set; callers iterating weikes must check for that.
         */
        private List<Weike> weikes;

        public String getCategory() {
            return category;
        }

        public int getCategory_id() {
            return category_id;
        }

        public int getCount() {
            return count;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public String getId() {
            return id;
        }

        public int getKnowledge_type() {
            return knowledge_type;
        }

        public int getLevel() {
            return level;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getText() {
            return text;
        }

        public String getText_str() {
            return text_str;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public String getVersion_id() {
            return version_id;
        }

        public List<Weike> getWeikes() {
            return weikes;
        }

        public boolean isLevelUp() {
            return isLevelUp;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKnowledge_type(int knowledge_type) {
            this.knowledge_type = knowledge_type;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Assigns the field without this., which works because the parameter is named levelUp, not
         * isLevelUp.
         */
        public void setLevelUp(boolean levelUp) {
            isLevelUp = levelUp;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText_str(String text_str) {
            this.text_str = text_str;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public void setVersion_id(String version_id) {
            this.version_id = version_id;
        }

        public void setWeikes(List<Weike> weikes) {
            this.weikes = weikes;
        }

        @Override
        public String toString() {
            // Output order differs from the field order: version_id and grade_id come before
            // unit_id, and the two flags come last.
            return "KlGraspBean{" +
                    "id='" + id + '\'' +
                    ", text='" + text + '\'' +
                    ", category_id=" + category_id +
                    ", meaning='" + meaning + '\'' +
                    ", category='" + category + '\'' +
                    ", count=" + count +
                    ", level=" + level +
                    ", version_id='" + version_id + '\'' +
                    ", grade_id='" + grade_id + '\'' +
                    ", unit_id='" + unit_id + '\'' +
                    ", knowledge_type=" + knowledge_type +
                    ", text_str='" + text_str + '\'' +
                    ", weikes=" + weikes +
                    ", isShow=" + isShow +
                    ", isLevelUp=" + isLevelUp +
                    '}';
        }

        /**
         * Inner class of the inner KlGraspInfoBean, so constructing one needs an entry instance,
         * as in info.new Weike(); it holds one record by file name, extension, md5, duration and
         * several int fields named after formats.
         */
        public class Weike {

            /**
             * duration is text, so any arithmetic on it needs parsing first.
             */
            private String duration;
            private String ext;
            private String file_name;
            /**
             * id is an int here, unlike the string ids of the enclosing entry.
             */
            private int id;
            private String md5;
            /**
             * Each format has a pair, such as mp4 and mp4_to_oss; both are plain ints defaulting
             * to 0, and this class only stores them.
             */
            private int mp4;
            private int mp4_to_oss;
            private int ogg;
            private int ogg_to_oss;
            private int source_to_oss;
            private String tags;
            private int type;
            private int webm;
            private int webm_to_oss;

            public String getDuration() {
                return duration;
            }

            public String getExt() {
                return ext;
            }

            public String getFile_name() {
                return file_name;
            }

            public int getId() {
                return id;
            }

            public String getMd5() {
                return md5;
            }

            public int getMp4() {
                return mp4;
            }

            public int getMp4_to_oss() {
                return mp4_to_oss;
            }

            public int getOgg() {
                return ogg;
            }

            public int getOgg_to_oss() {
                return ogg_to_oss;
            }

            public int getSource_to_oss() {
                return source_to_oss;
            }

            public String getTags() {
                return tags;
            }

            public int getType() {
                return type;
            }

            public int getWebm() {
                return webm;
            }

            public int getWebm_to_oss() {
                return webm_to_oss;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setMp4(int mp4) {
                this.mp4 = mp4;
            }

            public void setMp4_to_oss(int mp4_to_oss) {
                this.mp4_to_oss = mp4_to_oss;
            }

            public void setOgg(int ogg) {
                this.ogg = ogg;
            }

            public void setOgg_to_oss(int ogg_to_oss) {
                this.ogg_to_oss = ogg_to_oss;
            }

            public void setSource_to_oss(int source_to_oss) {
                this.source_to_oss = source_to_oss;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setWebm(int webm) {
                this.webm = webm;
            }

            public void setWebm_to_oss(int webm_to_oss) {
                this.webm_to_oss = webm_to_oss;
            }

            @Override
            public String toString() {
                // Prints every field, ending with duration; this text appears inside the entry's
                // output when the whole tree is printed.
                return "Weike{" +
                        "id=" + id +
                        ", file_name='" + file_name + '\'' +
                        ", ext='" + ext + '\'' +
                        ", tags='" + tags + '\'' +
                        ", type=" + type +
                        ", md5='" + md5 + '\'' +
                        ", mp4=" + mp4 +
                        ", ogg=" + ogg +
                        ", webm=" + webm +
                        ", source_to_oss=" + source_to_oss +
                        ", mp4_to_oss=" + mp4_to_oss +
                        ", ogg_to_oss=" + ogg_to_oss +
                        ", webm_to_oss=" + webm_to_oss +
                        ", duration='" + duration + '\'' +
                        '}';
            }
        }
    }
}
