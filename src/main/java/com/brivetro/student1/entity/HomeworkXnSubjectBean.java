/*
 * Maps a JSON homework listing onto plain Java objects through Gson's @SerializedName keys. The
 * top level holds two server fields and a list of HomeworksBean, and each homework in turn holds
 * lists of ClassesBean (each with one nested StudentBean) and PracticeBean. Every class is a
 * mutable holder with only field accessors, and none of them validates, converts or copies
 * anything. Numbers, times and flags mostly arrive as Strings and stay that way, so any
 * arithmetic, comparison or date handling happens in callers. When a key is missing from the JSON,
 * Gson leaves the matching field null, so readers must check each value, nested lists included.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：作业科目实体
 */
public class HomeworkXnSubjectBean {

    /**
     * The JSON keys "_server" and "_ip" start with an underscore that the Java names drop, so
     * these annotations are what bind them; removing one leaves its field null after parsing.
     */
    @SerializedName("_server")
    private String server;
    @SerializedName("_ip")
    private String ip;
    /**
     * Holds every homework in the response; it is null rather than empty when the key is absent,
     * so loops over getHomeworks() need a null check first.
     */
    @SerializedName("homeworks")
    private List<HomeworksBean> homeworks;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean's
     * contents.
     */
    public List<HomeworksBean> getHomeworks() {
        return homeworks;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list show through getHomeworks().
     */
    public void setHomeworks(List<HomeworksBean> homeworks) {
        this.homeworks = homeworks;
    }

    /**
     * One homework entry. It is static, so it can be created without an enclosing
     * HomeworkXnSubjectBean instance, as happens when each element of the homeworks array is built
     * on its own.
     */
    public static class HomeworksBean {

        /**
         * The title is copied as received; nothing here trims it or rejects an empty value.
         */
        @SerializedName("title")
        private String title;
        /**
         * Update, end, start and create times are all kept as raw text; ordering or comparing them
         * needs parsing in the caller, since string order only matches time order when every value
         * shares one fixed format.
         */
        @SerializedName("update_time")
        private String updateTime;
        /**
         * A boxed Integer, null when the key is missing; unboxing that into an int throws
         * NullPointerException.
         */
        @SerializedName("isVIP")
        private Integer isVIP;
        /**
         * senderType and senderId are bound from separate keys; nothing here checks that they
         * belong together.
         */
        @SerializedName("sender_type")
        private String senderType;
        /**
         * The homework's identifier is kept as a String, so equality checks must use equals rather
         * than ==.
         */
        @SerializedName("id")
        private String id;
        /**
         * workType, type and homeworkType are three independent keys; setting one never changes
         * the others.
         */
        @SerializedName("work_type")
        private String workType;
        /**
         * Declared Integer while senderType is a String, so the two cannot be compared directly,
         * and this one needs a null check before unboxing.
         */
        @SerializedName("sender_type_name")
        private Integer senderTypeName;
        @SerializedName("type")
        private String type;
        /**
         * The submission state arrives as text, not a boolean, so checks against it are string
         * comparisons on whatever the server sends.
         */
        @SerializedName("is_submit")
        private String isSubmit;
        /**
         * endTime and startTime are independent strings; nothing here checks that the start comes
         * before the end.
         */
        @SerializedName("end_time")
        private String endTime;
        /**
         * The answer sheet id is text and may be null; nothing here links it to the practice list.
         */
        @SerializedName("answer_sheet_id")
        private String answerSheetId;
        /**
         * subjectTypeName and subjectType are held separately, so updating the code does not
         * update the name, or the reverse.
         */
        @SerializedName("subject_type_name")
        private String subjectTypeName;
        /**
         * The status is text, and any meaning given to particular values lives outside this class.
         */
        @SerializedName("status")
        private String status;
        /**
         * Raw text; any structure inside it is not parsed by this class.
         */
        @SerializedName("config")
        private String config;
        @SerializedName("sender_id")
        private String senderId;
        /**
         * expectTimeS and expectTime are bound from two separate keys; nothing here derives one
         * from the other or keeps them consistent.
         */
        @SerializedName("expect_time_s")
        private Integer expectTimeS;
        /**
         * practiceTime is raw text, kept apart from the numeric expect-time fields.
         */
        @SerializedName("practice_time")
        private String practiceTime;
        @SerializedName("expect_time")
        private Integer expectTime;
        /**
         * The score is text; turning it into a number with Double.parseDouble throws
         * NumberFormatException on an empty or non-numeric value, so callers must guard the
         * conversion.
         */
        @SerializedName("score")
        private String score;
        @SerializedName("subject_type")
        private String subjectType;
        /**
         * Per-class results for this homework; null when the key is absent, and each element
         * carries its own StudentBean.
         */
        @SerializedName("classes")
        private List<ClassesBean> classes;
        /**
         * Practice attempts at the homework; like classes, this is null when the key is missing.
         */
        @SerializedName("practice")
        private List<PracticeBean> practice;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("homeworkType")
        private Integer homeworkType;
        @SerializedName("start_time")
        private String startTime;
        /**
         * The question count is text, so it has to be parsed before being used in arithmetic.
         */
        @SerializedName("test_num")
        private String testNum;
        /**
         * videoType is text, held independently of type and workType.
         */
        @SerializedName("video_type")
        private String videoType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Integer getIsVIP() {
            return isVIP;
        }

        public void setIsVIP(Integer isVIP) {
            this.isVIP = isVIP;
        }

        public String getSenderType() {
            return senderType;
        }

        public void setSenderType(String senderType) {
            this.senderType = senderType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public Integer getSenderTypeName() {
            return senderTypeName;
        }

        public void setSenderTypeName(Integer senderTypeName) {
            this.senderTypeName = senderTypeName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsSubmit() {
            return isSubmit;
        }

        public void setIsSubmit(String isSubmit) {
            this.isSubmit = isSubmit;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getAnswerSheetId() {
            return answerSheetId;
        }

        public void setAnswerSheetId(String answerSheetId) {
            this.answerSheetId = answerSheetId;
        }

        public String getSubjectTypeName() {
            return subjectTypeName;
        }

        public void setSubjectTypeName(String subjectTypeName) {
            this.subjectTypeName = subjectTypeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public Integer getExpectTimeS() {
            return expectTimeS;
        }

        public void setExpectTimeS(Integer expectTimeS) {
            this.expectTimeS = expectTimeS;
        }

        public String getPracticeTime() {
            return practiceTime;
        }

        public void setPracticeTime(String practiceTime) {
            this.practiceTime = practiceTime;
        }

        public Integer getExpectTime() {
            return expectTime;
        }

        public void setExpectTime(Integer expectTime) {
            this.expectTime = expectTime;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        /**
         * Stores the caller's list by reference, so later edits to that list show through
         * getClasses().
         */
        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public List<PracticeBean> getPractice() {
            return practice;
        }

        /**
         * Stores the caller's list by reference, as setClasses does.
         */
        public void setPractice(List<PracticeBean> practice) {
            this.practice = practice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Integer getHomeworkType() {
            return homeworkType;
        }

        public void setHomeworkType(Integer homeworkType) {
            this.homeworkType = homeworkType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTestNum() {
            return testNum;
        }

        public void setTestNum(String testNum) {
            this.testNum = testNum;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        /**
         * Statistics for one class on the enclosing homework. Apart from the Integer pass, every
         * count and score is a String, so sums, averages or ranges computed from them need parsing
         * first.
         */
        public static class ClassesBean {

            @SerializedName("pass")
            private Integer pass;
            /**
             * The submission count is text; comparing it with other counts as strings gives
             * lexical order, so "9" sorts after "10".
             */
            @SerializedName("submit_num")
            private String submitNum;
            @SerializedName("start_time")
            private String startTime;
            @SerializedName("score")
            private String score;
            /**
             * practiceTimes is text and is bound separately from the practice list on the
             * homework; nothing here counts that list.
             */
            @SerializedName("practice_times")
            private String practiceTimes;
            /**
             * weakNum, passNum, excellentNum, goodNum and mediumNum are separate strings. Nothing
             * checks that they add up to submitNum, so with submitNum "30" the bands may or may
             * not total 30.
             */
            @SerializedName("weak_num")
            private String weakNum;
            /**
             * A single object, not a list: each class entry carries at most one StudentBean, which
             * is null when the key is absent.
             */
            @SerializedName("student")
            private StudentBean student;
            /**
             * classType and classCategory are independent text values; neither is derived from the
             * other.
             */
            @SerializedName("class_type")
            private String classType;
            @SerializedName("pass_num")
            private String passNum;
            /**
             * className is display text held apart from classId; renaming one does not touch the
             * other.
             */
            @SerializedName("class_name")
            private String className;
            @SerializedName("id")
            private String id;
            @SerializedName("excellent_num")
            private String excellentNum;
            /**
             * The class average is kept as received; nothing here recomputes it from student
             * scores or checks it against highestScore and lowestScore.
             */
            @SerializedName("average_score")
            private String averageScore;
            @SerializedName("class_category")
            private String classCategory;
            @SerializedName("class_id")
            private String classId;
            @SerializedName("good_num")
            private String goodNum;
            /**
             * highestNum and highestScore, like lowestNum and lowestScore, come from separate
             * keys, and this class keeps no link between a score and its count.
             */
            @SerializedName("highest_num")
            private String highestNum;
            @SerializedName("highest_score")
            private String highestScore;
            @SerializedName("lowest_num")
            private String lowestNum;
            @SerializedName("lowest_score")
            private String lowestScore;
            @SerializedName("medium_num")
            private String mediumNum;
            /**
             * practiceId is a text id; matching it against the ids in PracticeBean or StudentBean
             * is left to callers, using equals.
             */
            @SerializedName("practice_id")
            private String practiceId;
            @SerializedName("practice_num")
            private String practiceNum;
            /**
             * The update time is raw text, separate from startTime.
             */
            @SerializedName("update_time")
            private String updateTime;

            public Integer getPass() {
                return pass;
            }

            public void setPass(Integer pass) {
                this.pass = pass;
            }

            public String getSubmitNum() {
                return submitNum;
            }

            public void setSubmitNum(String submitNum) {
                this.submitNum = submitNum;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getPracticeTimes() {
                return practiceTimes;
            }

            public void setPracticeTimes(String practiceTimes) {
                this.practiceTimes = practiceTimes;
            }

            public String getWeakNum() {
                return weakNum;
            }

            public void setWeakNum(String weakNum) {
                this.weakNum = weakNum;
            }

            /**
             * Returns the nested bean itself, so changes made through it alter this entry.
             */
            public StudentBean getStudent() {
                return student;
            }

            public void setStudent(StudentBean student) {
                this.student = student;
            }

            public String getClassType() {
                return classType;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public String getPassNum() {
                return passNum;
            }

            public void setPassNum(String passNum) {
                this.passNum = passNum;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getExcellentNum() {
                return excellentNum;
            }

            public void setExcellentNum(String excellentNum) {
                this.excellentNum = excellentNum;
            }

            public String getAverageScore() {
                return averageScore;
            }

            public void setAverageScore(String averageScore) {
                this.averageScore = averageScore;
            }

            public String getClassCategory() {
                return classCategory;
            }

            public void setClassCategory(String classCategory) {
                this.classCategory = classCategory;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getGoodNum() {
                return goodNum;
            }

            public void setGoodNum(String goodNum) {
                this.goodNum = goodNum;
            }

            public String getHighestNum() {
                return highestNum;
            }

            public void setHighestNum(String highestNum) {
                this.highestNum = highestNum;
            }

            public String getHighestScore() {
                return highestScore;
            }

            public void setHighestScore(String highestScore) {
                this.highestScore = highestScore;
            }

            public String getLowestNum() {
                return lowestNum;
            }

            public void setLowestNum(String lowestNum) {
                this.lowestNum = lowestNum;
            }

            public String getLowestScore() {
                return lowestScore;
            }

            public void setLowestScore(String lowestScore) {
                this.lowestScore = lowestScore;
            }

            public String getMediumNum() {
                return mediumNum;
            }

            public void setMediumNum(String mediumNum) {
                this.mediumNum = mediumNum;
            }

            public String getPracticeId() {
                return practiceId;
            }

            public void setPracticeId(String practiceId) {
                this.practiceId = practiceId;
            }

            public String getPracticeNum() {
                return practiceNum;
            }

            public void setPracticeNum(String practiceNum) {
                this.practiceNum = practiceNum;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * One student's record inside a class entry, with its own score, rank and timing
             * fields, all kept as text.
             */
            public static class StudentBean {

                @SerializedName("score")
                private String score;
                @SerializedName("practice_record_id")
                private String practiceRecordId;
                /**
                 * ascore and score are bound from separate keys and held independently.
                 */
                @SerializedName("ascore")
                private String ascore;
                @SerializedName("class_type")
                private String classType;
                /**
                 * The submit type is text, and nothing here ties it to submitTime.
                 */
                @SerializedName("submit_type")
                private String submitType;
                @SerializedName("practice_times")
                private String practiceTimes;
                /**
                 * userId and studentId are separate keys; nothing here assumes they are equal.
                 */
                @SerializedName("user_id")
                private String userId;
                @SerializedName("submit_time")
                private String submitTime;
                @SerializedName("id")
                private String id;
                @SerializedName("practice_id")
                private String practiceId;
                /**
                 * Rank is text, so sorting students by it is lexical: "10" comes before "9" unless
                 * each value is parsed to a number first.
                 */
                @SerializedName("rank")
                private String rank;
                @SerializedName("class_id")
                private String classId;
                @SerializedName("student_id")
                private String studentId;
                /**
                 * These highest, lowest and average scores are copies of what the server sent for
                 * this student's row; they are not derived from the enclosing ClassesBean.
                 */
                @SerializedName("highest_score")
                private String highestScore;
                @SerializedName("lowest_score")
                private String lowestScore;
                @SerializedName("average_score")
                private String averageScore;
                /**
                 * The duration is text; nothing here ties it to submitTime or to the other times.
                 */
                @SerializedName("duration_time")
                private String durationTime;
                @SerializedName("update_time")
                private String updateTime;

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getPracticeRecordId() {
                    return practiceRecordId;
                }

                public void setPracticeRecordId(String practiceRecordId) {
                    this.practiceRecordId = practiceRecordId;
                }

                public String getAscore() {
                    return ascore;
                }

                public void setAscore(String ascore) {
                    this.ascore = ascore;
                }

                public String getClassType() {
                    return classType;
                }

                public void setClassType(String classType) {
                    this.classType = classType;
                }

                public String getSubmitType() {
                    return submitType;
                }

                public void setSubmitType(String submitType) {
                    this.submitType = submitType;
                }

                public String getPracticeTimes() {
                    return practiceTimes;
                }

                public void setPracticeTimes(String practiceTimes) {
                    this.practiceTimes = practiceTimes;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getSubmitTime() {
                    return submitTime;
                }

                public void setSubmitTime(String submitTime) {
                    this.submitTime = submitTime;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPracticeId() {
                    return practiceId;
                }

                public void setPracticeId(String practiceId) {
                    this.practiceId = practiceId;
                }

                public String getRank() {
                    return rank;
                }

                public void setRank(String rank) {
                    this.rank = rank;
                }

                public String getClassId() {
                    return classId;
                }

                public void setClassId(String classId) {
                    this.classId = classId;
                }

                public String getStudentId() {
                    return studentId;
                }

                public void setStudentId(String studentId) {
                    this.studentId = studentId;
                }

                public String getHighestScore() {
                    return highestScore;
                }

                public void setHighestScore(String highestScore) {
                    this.highestScore = highestScore;
                }

                public String getLowestScore() {
                    return lowestScore;
                }

                public void setLowestScore(String lowestScore) {
                    this.lowestScore = lowestScore;
                }

                public String getAverageScore() {
                    return averageScore;
                }

                public void setAverageScore(String averageScore) {
                    this.averageScore = averageScore;
                }

                public String getDurationTime() {
                    return durationTime;
                }

                public void setDurationTime(String durationTime) {
                    this.durationTime = durationTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }
        }

        /**
         * One practice attempt at the homework, holding a score, comment, timing values and a user
         * id.
         */
        public static class PracticeBean {

            @SerializedName("comment")
            private String comment;
            @SerializedName("score")
            private String score;
            /**
             * isComment is a text flag held apart from the comment text, so an empty or null
             * comment does not change it.
             */
            @SerializedName("is_comment")
            private String isComment;
            @SerializedName("id")
            private String id;
            @SerializedName("config")
            private String config;
            /**
             * completeTime and submitTime are independent strings; nothing checks their order.
             */
            @SerializedName("complete_time")
            private String completeTime;
            @SerializedName("practice_id")
            private String practiceId;
            @SerializedName("submit_time")
            private String submitTime;
            @SerializedName("duration_time")
            private String durationTime;
            /**
             * The user id is text and has no tie to StudentBean.userId in this class.
             */
            @SerializedName("user_id")
            private String userId;
            /**
             * minute and second are separate boxed values, unrelated to durationTime here. A
             * caller wanting total seconds computes minute * 60 + second itself, so 2 and 30 give
             * 150, after checking both for null.
             */
            @SerializedName("minute")
            private Integer minute;
            @SerializedName("second")
            private Integer second;
            /**
             * totalScore and score are independent strings; nothing here checks that score does
             * not exceed totalScore.
             */
            @SerializedName("total_score")
            private String totalScore;

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getIsComment() {
                return isComment;
            }

            public void setIsComment(String isComment) {
                this.isComment = isComment;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getConfig() {
                return config;
            }

            public void setConfig(String config) {
                this.config = config;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public void setCompleteTime(String completeTime) {
                this.completeTime = completeTime;
            }

            public String getPracticeId() {
                return practiceId;
            }

            public void setPracticeId(String practiceId) {
                this.practiceId = practiceId;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            public String getDurationTime() {
                return durationTime;
            }

            public void setDurationTime(String durationTime) {
                this.durationTime = durationTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }
        }
    }
}
