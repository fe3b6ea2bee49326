package com.brivetro.student1.entity;

import e.d.a.y.c_2;

import java.util.List;

/**
 * Holds one response with a list of papers and a list of homework, plus the shared "_ip" and
 * "_server" entries that GetPaperPackagesForCourseBean also carries. The annotation strings do not
 * always match the Java names (isFreeUser sits under "is_free_user"), so copy each string exactly
 * when adding or renaming a field.
 */
public class GetMingshiDataBean {

    /**
     * The leading underscore is part of the key string and must stay when the field is renamed.
     */
    @c_2("_ip")
    private String ip;
    @c_2("_server")
    private String server;
    @c_2("paper")
    private List<PaperBean> paper;
    @c_2("homework")
    private List<HomeworkBean> homework;
    @c_2("is_free_user")
    private Boolean isFreeUser;

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * bean; null until set.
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

    public List<PaperBean> getPaper() {
        return paper;
    }

    /**
     * One paper entry. Most counts and ids are Strings while level and the practice counts are
     * Integers, so callers have to parse the String ones and check the Integer ones for null.
     */
    public static class PaperBean {

        @c_2("type")
        private String type;
        @c_2("name")
        private String name;
        @c_2("school_type")
        private String schoolType;
        @c_2("grade_id")
        private String gradeId;
        @c_2("unit_id")
        private String unitId;
        @c_2("kind")
        private String kind;
        @c_2("version_id")
        private String versionId;
        @c_2("id")
        private String id;
        @c_2("level")
        private Integer level;
        @c_2("application")
        private String application;
        @c_2("new_num")
        private String newNum;
        @c_2("paper_num")
        private String paperNum;
        /**
         * practice_num and practice_number are separate keys with separate fields, as are
         * not_practice_num and not_practice_number; merging a pair would drop one of the two keys.
         */
        @c_2("practice_num")
        private Integer practiceNum;
        @c_2("practice_number")
        private Integer practiceNumber;
        @c_2("not_practice_num")
        private Integer notPracticeNum;
        @c_2("not_practice_number")
        private Integer notPracticeNumber;
        @c_2("package_order")
        private String packageOrder;
        @c_2("bshow")
        private String bshow;
        @c_2("is_new_package")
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


        public String getPaperNum() {
            return paperNum;
        }

        public void setPaperNum(String paperNum) {
            this.paperNum = paperNum;
        }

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
     * One homework entry, with per-class results in classes and per-attempt records in practice.
     */
    public static class HomeworkBean {

        @c_2("answer_sheet_id")
        private String answerSheetId;
        /**
         * This key is camelCase while its neighbours are snake_case; keep the string exactly as
         * written.
         */
        @c_2("homeworkType")
        private Integer homeworkType;
        @c_2("all_testnum")
        private String allTestnum;
        @c_2("id")
        private String id;
        @c_2("end_time")
        private String endTime;
        @c_2("expect_time")
        private Integer expectTime;
        @c_2("expect_time_s")
        private Integer expectTimeS;
        /**
         * Held as an Integer, not a boolean, so compare it by value and check it for null first.
         */
        @c_2("isVIP")
        private Integer isVIP;
        @c_2("title")
        private String title;
        @c_2("video_type")
        private String videoType;
        @c_2("config")
        private String config;
        @c_2("start_time")
        private String startTime;
        @c_2("status")
        private String status;
        @c_2("test_num")
        private String testNum;
        @c_2("practice_time")
        private String practiceTime;
        @c_2("sender_type")
        private String senderType;
        @c_2("create_time")
        private String createTime;
        @c_2("work_type")
        private String workType;
        @c_2("is_submit")
        private String isSubmit;
        @c_2("type")
        private String type;
        @c_2("sender_id")
        private String senderId;
        @c_2("subject_type")
        private String subjectType;
        @c_2("sender_type_name")
        private Integer senderTypeName;
        @c_2("update_time")
        private String updateTime;
        /**
         * Here class_id is a list of strings, but in ClassesBean and StudentBean the same key
         * holds a single String.
         */
        @c_2("class_id")
        private List<String> classId;
        @c_2("classes")
        private List<ClassesBean> classes;
        @c_2("practice")
        private List<PracticeBean> practice;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Like the other list getters, returns the stored reference without copying.
         */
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
         * Per-class figures for one homework entry. Every score and count is a String except pass,
         * which is an Integer.
         */
        public static class ClassesBean {

            @c_2("average_score")
            private String averageScore;
            @c_2("highest_num")
            private String highestNum;
            @c_2("practice_id")
            private String practiceId;
            @c_2("excellent_num")
            private String excellentNum;
            @c_2("practice_num")
            private String practiceNum;
            @c_2("practice_times")
            private String practiceTimes;
            @c_2("update_time")
            private String updateTime;
            @c_2("medium_num")
            private String mediumNum;
            @c_2("lowest_score")
            private String lowestScore;
            @c_2("class_id")
            private String classId;
            @c_2("highest_score")
            private String highestScore;
            @c_2("pass_num")
            private String passNum;
            @c_2("good_num")
            private String goodNum;
            @c_2("class_name")
            private String className;
            @c_2("weak_num")
            private String weakNum;
            @c_2("score")
            private String score;
            @c_2("id")
            private String id;
            @c_2("lowest_num")
            private String lowestNum;
            @c_2("pass")
            private Integer pass;
            @c_2("start_time")
            private String startTime;
            @c_2("submit_num")
            private String submitNum;
            /**
             * A single StudentBean object rather than a list.
             */
            @c_2("student")
            private StudentBean student;
            @c_2("class_category")
            private String classCategory;
            @c_2("class_type")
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

            public StudentBean getStudent() {
                return student;
            }

            public void setStudent(StudentBean student) {
                this.student = student;
            }

            /**
             * One student's record inside a class entry. All fields are Strings; ids such as
             * practice_id and class_id repeat the keys used by the enclosing beans.
             */
            public static class StudentBean {

                @c_2("practice_id")
                private String practiceId;
                @c_2("student_id")
                private String studentId;
                @c_2("class_type")
                private String classType;
                @c_2("submit_type")
                private String submitType;
                @c_2("submit_time")
                private String submitTime;
                @c_2("score")
                private String score;
                @c_2("duration_time")
                private String durationTime;
                @c_2("class_id")
                private String classId;
                @c_2("update_time")
                private String updateTime;
                @c_2("highest_score")
                private String highestScore;
                @c_2("practice_times")
                private String practiceTimes;
                @c_2("user_id")
                private String userId;
                @c_2("lowest_score")
                private String lowestScore;
                @c_2("id")
                private String id;
                @c_2("practice_record_id")
                private String practiceRecordId;
                @c_2("ascore")
                private String ascore;
                @c_2("rank")
                private String rank;
                @c_2("average_score")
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
         * One practice attempt within a homework entry. Time is held both as the Integer pair
         * minute and second and as the String durationTime; the setters never sync the two.
         */
        public static class PracticeBean {

            @c_2("total_score")
            private String totalScore;
            @c_2("config")
            private String config;
            @c_2("practice_id")
            private String practiceId;
            /**
             * Boxed Integer, so it is null when never set; check it before doing arithmetic.
             */
            @c_2("minute")
            private Integer minute;
            @c_2("second")
            private Integer second;
            @c_2("submit_time")
            private String submitTime;
            @c_2("score")
            private String score;
            @c_2("duration_time")
            private String durationTime;
            @c_2("is_comment")
            private String isComment;
            @c_2("id")
            private String id;

            @c_2("user_id")
            private String userId;
            @c_2("complete_time")
            private String completeTime;
            @c_2("comment")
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
