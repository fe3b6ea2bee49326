/*
 * Maps a wrong-question-bank response onto Java objects through Gson's @SerializedName keys: a
 * total count kept as a string, the _ip and _server values, and a list of question records. Each
 * question can also be written into an Android Parcel and rebuilt from one. writeToParcel handles
 * the way out, and the Parcel constructor, reached through CREATOR, handles the way in, so the two
 * must stay in step field by field. Only the question items are Parcelable; the outer bean and the
 * nested origins object are not.
 */
package com.brivetro.student1.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrongQuestionBankBean {

    /**
     * Kept as a String, so it is never checked against the size of questions, and callers that
     * need a number parse it themselves.
     */
    @SerializedName("totalNum")
    private String totalNum;
    @SerializedName("_ip")
    private String ip;
    @SerializedName("_server")
    private String server;
    @SerializedName("questions")
    private List<QuestionsBean> questions;

    public String getIp() {
        return ip;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public String getServer() {
        return server;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Its only declared constructor takes a Parcel, so the class has no no-argument constructor.
     * Gson therefore allocates instances without calling any constructor, and fields start as null
     * until a key fills them.
     */
    public static class QuestionsBean implements Parcelable {

        @SerializedName("type")
        private String type;
        @SerializedName("testid")
        private String testid;
        @SerializedName("savereason")
        private String savereason;
        @SerializedName("savetime")
        private String savetime;
        /**
         * Gson matches keys case-sensitively, so SaveUnit, SaveGrade, SaveVersion, PracticeType
         * and MainType keep their capitals here even though the Java names are camelCase.
         */
        @SerializedName("SaveUnit")
        private String saveUnit;
        @SerializedName("SaveGrade")
        private String saveGrade;
        @SerializedName("SaveVersion")
        private String saveVersion;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("PracticeType")
        private String practiceType;
        @SerializedName("MainType")
        private String mainType;
        @SerializedName("id")
        private String id;
        @SerializedName("temp2")
        private String temp2;
        @SerializedName("temp3")
        private String temp3;
        @SerializedName("mainTypeName")
        private String mainTypeName;
        @SerializedName("level")
        private String level;
        @SerializedName("unitName")
        private String unitName;
        @SerializedName("gradeName")
        private String gradeName;
        /**
         * A nested object carrying its own gradeName and unitName. Nothing here keeps those equal
         * to the question's top-level gradeName and unitName.
         */
        @SerializedName("origins")
        private OriginsBean origins;

        // origins is not written to the parcel
        protected QuestionsBean(Parcel in) {
            // Reads fields in exactly the order writeToParcel writes them, starting with id. A
            // Parcel holds no field names, so adding, removing or reordering a field on one side
            // alone shifts every later value. For example, dropping the type read here would load
            // the type string into testid and every later value into the field after its own.
            id = in.readString();
            type = in.readString();
            testid = in.readString();
            savereason = in.readString();
            savetime = in.readString();
            saveUnit = in.readString();
            saveGrade = in.readString();
            saveVersion = in.readString();
            userId = in.readString();
            practiceType = in.readString();
            mainType = in.readString();
            temp2 = in.readString();
            temp3 = in.readString();
            mainTypeName = in.readString();
            level = in.readString();
            unitName = in.readString();
            gradeName = in.readString();
        }

        /**
         * Parcelable requires this public static field named CREATOR, which Android finds by
         * reflection to rebuild objects. newArray sizes the array when an array or list of
         * questions is read back.
         */
        public static final Creator<QuestionsBean> CREATOR = new Creator<QuestionsBean>() {
            @Override
            public QuestionsBean createFromParcel(Parcel in) {
                return new QuestionsBean(in);
            }

            @Override
            public QuestionsBean[] newArray(int size) {
                return new QuestionsBean[size];
            }
        };

        public String getGradeName() {
            return gradeName;
        }

        public String getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public String getMainType() {
            return mainType;
        }

        public String getMainTypeName() {
            return mainTypeName;
        }

        /**
         * Returns null for any instance rebuilt from a Parcel, because the Parcel constructor
         * never assigns origins.
         */
        public OriginsBean getOrigins() {
            return origins;
        }

        public String getPracticeType() {
            return practiceType;
        }

        public String getSaveGrade() {
            return saveGrade;
        }

        public String getSaveUnit() {
            return saveUnit;
        }

        public String getSaveVersion() {
            return saveVersion;
        }

        public String getSavereason() {
            return savereason;
        }

        public String getSavetime() {
            return savetime;
        }

        public String getTemp2() {
            return temp2;
        }

        public String getTemp3() {
            return temp3;
        }

        public String getTestid() {
            return testid;
        }

        public String getType() {
            return type;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUserId() {
            return userId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMainType(String mainType) {
            this.mainType = mainType;
        }

        public void setMainTypeName(String mainTypeName) {
            this.mainTypeName = mainTypeName;
        }

        public void setOrigins(OriginsBean origins) {
            this.origins = origins;
        }

        public void setPracticeType(String practiceType) {
            this.practiceType = practiceType;
        }

        public void setSaveGrade(String saveGrade) {
            this.saveGrade = saveGrade;
        }

        public void setSaveUnit(String saveUnit) {
            this.saveUnit = saveUnit;
        }

        public void setSaveVersion(String saveVersion) {
            this.saveVersion = saveVersion;
        }

        public void setSavereason(String savereason) {
            this.savereason = savereason;
        }

        public void setSavetime(String savetime) {
            this.savetime = savetime;
        }

        public void setTemp2(String temp2) {
            this.temp2 = temp2;
        }

        public void setTemp3(String temp3) {
            this.temp3 = temp3;
        }

        public void setTestid(String testid) {
            this.testid = testid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns 0 because the question holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns null for it, so unset fields come
            // back as null after a round trip rather than as empty strings.
            dest.writeString(id);
            dest.writeString(type);
            dest.writeString(testid);
            dest.writeString(savereason);
            dest.writeString(savetime);
            dest.writeString(saveUnit);
            dest.writeString(saveGrade);
            dest.writeString(saveVersion);
            dest.writeString(userId);
            dest.writeString(practiceType);
            dest.writeString(mainType);
            dest.writeString(temp2);
            dest.writeString(temp3);
            dest.writeString(mainTypeName);
            dest.writeString(level);
            dest.writeString(unitName);
            dest.writeString(gradeName);
        }

        /**
         * A plain Gson-mapped holder that implements no Parcel interface.
         */
        public static class OriginsBean {

            @SerializedName("gradeName")
            private String gradeName;
            @SerializedName("unitName")
            private String unitName;

            public String getGradeName() {
                return gradeName;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }
        }
    }
}
