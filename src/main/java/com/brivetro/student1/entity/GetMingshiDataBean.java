/*
 * Holds the parsed form of one JSON reply: Gson matches each @SerializedName key to a field, so
 * the root gets the list of paper packages, the list of homework items and a few reply-level
 * values. Each homework item nests a list of per-class summaries, each with one student record,
 * and a list of practice submissions. Nothing here parses, checks or computes, so every value is
 * exactly what the JSON held, and any key missing from the reply leaves its field null. Most
 * counts, scores and times arrive as String, so callers must parse them and handle text that is
 * not a number.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMingshiDataBean {

    /**
     * The annotation string binds the JSON key, not the field name, so renaming the Java field
     * keeps the mapping while editing the annotation breaks it.
     */
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    /**
     * Null, not empty, when the reply has no paper key, because Gson only creates the list when
     * the key is present; an empty JSON array gives an empty list instead.
     */
    @SerializedName("paper")
    private List<PaperBean> paper;
    /**
     * Follows the same rule as the paper list: null when the key is absent, an empty list for an
     * empty array.
     */
    @SerializedName("homework")
    private List<HomeworkBean> homework;
    /**
     * A boxed Boolean has three states: true, false, or null when the key is absent. Unboxing a
     * null into a boolean throws NullPointerException.
     */
    @SerializedName("is_free_user")
    private Boolean isFreeUser;

    /**
     * Returns the field itself, possibly null, so callers that iterate it must check for null
     * first.
     */
    public List<HomeworkBean> getHomework() {
        return homework;
    }

    public void setHomework(List<HomeworkBean> homework) {
        this.homework = homework;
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
     * Returns the stored list itself, so a caller that modifies it changes what every other holder
     * of this bean sees.
     */
    public List<PaperBean> getPaper() {
        return paper;
    }

    /**
     * One paper package entry. It is declared static so Gson can construct it on its own, without
     * an enclosing GetMingshiDataBean instance.
     */
    public static class PaperBean {

        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        /**
         * Identifiers such as school type, grade, unit and version are kept as text, so callers
         * must compare them with equals rather than as numbers.
         */
        @SerializedName("school_type")
        private String schoolType;
        @SerializedName("grade_id")
        private String gradeId;
        @SerializedName("unit_id")
        private String unitId;
        @SerializedName("kind")
        private String kind;
        @SerializedName("version_id")
        private String versionId;
        @SerializedName("id")
        private String id;
        /**
         * Boxed Integer: an absent key gives null, and unboxing that to int throws. If the reply
         * holds non-numeric text under an Integer-typed key, Gson throws JsonSyntaxException and
         * the whole parse fails, not just this field.
         */
        @SerializedName("level")
        private Integer level;
        @SerializedName("application")
        private String application;
        /**
         * new_num and paper_num come in as text. Parsing them with Integer.parseInt throws
         * NumberFormatException on empty or non-numeric text, so callers need to guard that.
         */
        @SerializedName("new_num")
        private String newNum;
        @SerializedName("paper_num")
        private String paperNum;
        /**
         * practice_num and practice_number are separate JSON keys bound to separate fields. Gson
         * fills each only from its own key, so one may be set while the other stays null.
         */
        @SerializedName("practice_num")
        private Integer practiceNum;
        @SerializedName("practice_number")
        private Integer practiceNumber;
        /**
         * not_practice_num and not_practice_number are likewise independent. Nothing here keeps
         * them consistent with the practice counts or with paper_num.
         */
        @SerializedName("not_practice_num")
        private Integer notPracticeNum;
        @SerializedName("not_practice_number")
        private Integer notPracticeNumber;
        @SerializedName("package_order")
        private String packageOrder;
        @SerializedName("bshow")
        private String bshow;
        @SerializedName("is_new_package")
        private String isNewPackage;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolType() {
            return schoolType;
        }

        public void setSchoolType(String schoolType) {
            this.schoolType = schoolType;
        }

        public String getGradeId() {
            return gradeId;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getVersionId() {
            return versionId;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }


        /**
         * Returns the raw text of paper_num, or null when the key was missing.
         */
        public String getPaperNum() {
            return paperNum;
        }

        public void setPaperNum(String paperNum) {
            this.paperNum = paperNum;
        }

        /**
         * May return null, so check it before unboxing or arithmetic.
         */
        public Integer getPracticeNum() {
            return practiceNum;
        }

        public void setPracticeNum(Integer practiceNum) {
            this.practiceNum = practiceNum;
        }


        public String getBshow() {
            return bshow;
        }

        public void setBshow(String bshow) {
            this.bshow = bshow;
        }

        public String getIsNewPackage() {
            return isNewPackage;
        }
    }

    /**
     * One homework assignment. Its per-class summaries and its practice submissions are nested
     * lists, each null when the matching key is absent.
     */
    public static class HomeworkBean {

        @SerializedName("answer_sheet_id")
        private String answerSheetId;
        /**
         * This JSON key is camelCase, unlike its snake_case neighbours. Gson matches keys exactly
         * and case-sensitively, so the annotation must keep this spelling.
         */
        @SerializedName("homeworkType")
        private Integer homeworkType;
        @SerializedName("all_testnum")
        private String allTestnum;
        @SerializedName("id")
        private String id;
        /**
         * Times are stored as the raw strings the server sent and no format is parsed here, so any
         * date handling, and its failures, belong to the caller.
         */
        @SerializedName("end_time")
        private String endTime;
        /**
         * expect_time and expect_time_s are two independent keys, both boxed, so either may be
         * null.
         */
        @SerializedName("expect_time")
        private Integer expectTime;
        @SerializedName("expect_time_s")
        private Integer expectTimeS;
        /**
         * A boxed Integer flag: a missing key gives null rather than 0.
         */
        @SerializedName("isVIP")
        private Integer isVIP;
        @SerializedName("title")
        private String title;
        @SerializedName("video_type")
        private String videoType;
        /**
         * Bound as a String, so the reply must carry text under config. A JSON object or array
         * there makes Gson throw JsonSyntaxException.
         */
        @SerializedName("config")
        private String config;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("status")
        private String status;
        @SerializedName("test_num")
        private String testNum;
        @SerializedName("practice_time")
        private String practiceTime;
        @SerializedName("sender_type")
        private String senderType;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("work_type")
        private String workType;
        @SerializedName("is_submit")
        private String isSubmit;
        @SerializedName("type")
        private String type;
        @SerializedName("sender_id")
        private String senderId;
        @SerializedName("subject_type")
        private String subjectType;
        /**
         * Typed Integer, unlike the text fields around it, so a numeric value is required here and
         * the same parse-failure rule as the other Integer fields applies.
         */
        @SerializedName("sender_type_name")
        private Integer senderTypeName;
        @SerializedName("update_time")
        private String updateTime;
        /**
         * class_id is an array of strings at this level, while each ClassesBean below holds a
         * single class_id string.
         */
        @SerializedName("class_id")
        private List<String> classId;
        /**
         * One summary per class that received this homework, each carrying its own statistics and
         * one student record.
         */
        @SerializedName("classes")
        private List<ClassesBean> classes;
        /**
         * The practice submissions for this homework. The list is independent of classes, and
         * nothing here links its entries to a class summary.
         */
        @SerializedName("practice")
        private List<PracticeBean> practice;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getClassId() {
            return classId;
        }

        public void setClassId(List<String> classId) {
            this.classId = classId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public Integer getIsVIP() {
            return isVIP;
        }

        public void setIsVIP(Integer isVIP) {
            this.isVIP = isVIP;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTestNum() {
            return testNum;
        }

        public void setTestNum(String testNum) {
            this.testNum = testNum;
        }

        public String getPracticeTime() {
            return practiceTime;
        }

        public List<PracticeBean> getPractice() {
            return practice;
        }

        public void setPractice(List<PracticeBean> practice) {
            this.practice = practice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(String isSubmit) {
            this.isSubmit = isSubmit;
        }

        /**
         * A per-class summary of one homework: score statistics and counts as text, a numeric pass
         * value, and one StudentBean rather than a list.
         */
        public static class ClassesBean {

            @SerializedName("average_score")
            private String averageScore;
            @SerializedName("highest_num")
            private String highestNum;
            @SerializedName("practice_id")
            private String practiceId;
            @SerializedName("excellent_num")
            private String excellentNum;
            /**
             * This uses the same practice_num key as PaperBean but is typed String here. Gson
             * reads by the field type of the class being filled, so the same key can be text here
             * and an Integer there.
             */
            @SerializedName("practice_num")
            private String practiceNum;
            @SerializedName("practice_times")
            private String practiceTimes;
            @SerializedName("update_time")
            private String updateTime;
            @SerializedName("medium_num")
            private String mediumNum;
            @SerializedName("lowest_score")
            private String lowestScore;
            @SerializedName("class_id")
            private String classId;
            @SerializedName("highest_score")
            private String highestScore;
            @SerializedName("pass_num")
            private String passNum;
            @SerializedName("good_num")
            private String goodNum;
            @SerializedName("class_name")
            private String className;
            @SerializedName("weak_num")
            private String weakNum;
            @SerializedName("score")
            private String score;
            @SerializedName("id")
            private String id;
            @SerializedName("lowest_num")
            private String lowestNum;
            /**
             * pass is the only boxed number in this class, and it is null when the key is absent.
             */
            @SerializedName("pass")
            private Integer pass;
            @SerializedName("start_time")
            private String startTime;
            @SerializedName("submit_num")
            private String submitNum;
            /**
             * A single JSON object, not an array. If the reply sends an array under student, Gson
             * fails with JsonSyntaxException.
             */
            @SerializedName("student")
            private StudentBean student;
            @SerializedName("class_category")
            private String classCategory;
            @SerializedName("class_type")
            private String classType;

            public String getPracticeId() {
                return practiceId;
            }

            public void setPracticeId(String practiceId) {
                this.practiceId = practiceId;
            }

            public String getPracticeTimes() {
                return practiceTimes;
            }

            public void setPracticeTimes(String practiceTimes) {
                this.practiceTimes = practiceTimes;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Integer getPass() {
                return pass;
            }

            public void setPass(Integer pass) {
                this.pass = pass;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            /**
             * May return null when the reply had no student object, so check it before reading its
             * fields.
             */
            public StudentBean getStudent() {
                return student;
            }

            public void setStudent(StudentBean student) {
                this.student = student;
            }

            /**
             * One student's result within a class summary. Every field is a String, so scores,
             * times and rank all need parsing before any arithmetic or ordering.
             */
            public static class StudentBean {

                @SerializedName("practice_id")
                private String practiceId;
                @SerializedName("student_id")
                private String studentId;
                @SerializedName("class_type")
                private String classType;
                @SerializedName("submit_type")
                private String submitType;
                @SerializedName("submit_time")
                private String submitTime;
                @SerializedName("score")
                private String score;
                @SerializedName("duration_time")
                private String durationTime;
                @SerializedName("class_id")
                private String classId;
                @SerializedName("update_time")
                private String updateTime;
                @SerializedName("highest_score")
                private String highestScore;
                @SerializedName("practice_times")
                private String practiceTimes;
                @SerializedName("user_id")
                private String userId;
                @SerializedName("lowest_score")
                private String lowestScore;
                @SerializedName("id")
                private String id;
                @SerializedName("practice_record_id")
                private String practiceRecordId;
                /**
                 * ascore and score are separate keys held side by side, and nothing here relates
                 * one to the other.
                 */
                @SerializedName("ascore")
                private String ascore;
                @SerializedName("rank")
                private String rank;
                @SerializedName("average_score")
                private String averageScore;

                public String getAscore() {
                    return ascore;
                }

                public void setAscore(String ascore) {
                    this.ascore = ascore;
                }

                public String getClassId() {
                    return classId;
                }

                public void setClassId(String classId) {
                    this.classId = classId;
                }

                public String getPracticeId() {
                    return practiceId;
                }

                public void setPracticeId(String practiceId) {
                    this.practiceId = practiceId;
                }

                public String getPracticeRecordId() {
                    return practiceRecordId;
                }

                public void setPracticeRecordId(String practiceRecordId) {
                    this.practiceRecordId = practiceRecordId;
                }

                public String getPracticeTimes() {
                    return practiceTimes;
                }

                public void setPracticeTimes(String practiceTimes) {
                    this.practiceTimes = practiceTimes;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getDurationTime() {
                    return durationTime;
                }

                public void setDurationTime(String durationTime) {
                    this.durationTime = durationTime;
                }


                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }


                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }


            }
        }

        /**
         * One practice submission for the homework. It carries its own config text, separate from
         * the homework-level config.
         */
        public static class PracticeBean {

            @SerializedName("total_score")
            private String totalScore;
            /**
             * Text only: a JSON object under this key fails the parse, as with the homework
             * config.
             */
            @SerializedName("config")
            private String config;
            @SerializedName("practice_id")
            private String practiceId;
            /**
             * minute and second are the only boxed numbers in this class, each null when absent. A
             * caller combining them must null-check both; for example, minute 2 and second 30 give
             * 2*60+30 = 150 seconds.
             */
            @SerializedName("minute")
            private Integer minute;
            @SerializedName("second")
            private Integer second;
            @SerializedName("submit_time")
            private String submitTime;
            @SerializedName("score")
            private String score;
            /**
             * duration_time is a separate text key, and nothing here ties it to minute and second.
             */
            @SerializedName("duration_time")
            private String durationTime;
            @SerializedName("is_comment")
            private String isComment;
            @SerializedName("id")
            private String id;

            @SerializedName("user_id")
            private String userId;
            @SerializedName("complete_time")
            private String completeTime;
            @SerializedName("comment")
            private String comment;


            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }


            public String getPracticeId() {
                return practiceId;
            }

            public void setPracticeId(String practiceId) {
                this.practiceId = practiceId;
            }

            public Integer getMinute() {
                return minute;
            }

            public void setMinute(Integer minute) {
                this.minute = minute;
            }


            public Integer getSecond() {
                return second;
            }

            public void setSecond(Integer second) {
                this.second = second;
            }


            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getDurationTime() {
                return durationTime;
            }

            public void setDurationTime(String durationTime) {
                this.durationTime = durationTime;
            }


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getConfig() {
                return config;
            }

            public void setConfig(String config) {
                this.config = config;
            }
        }
    }
}
