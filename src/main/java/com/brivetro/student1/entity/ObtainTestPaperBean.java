/*
 * Read-only test paper listing: a list of papers and one package with a name. Gson maps the JSON
 * key package to packageX, because package is a Java keyword and cannot name a field. Each paper
 * carries its id, name, score, level, grade id, type, application and config as strings, plus a
 * nullable hasAuth flag.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ObtainTestPaperBean {

    private List<PaperListBean> paperList;
    @SerializedName("package")
    private PackageBean packageX;

    public List<PaperListBean> getPaperList() {
        return paperList;
    }

    public PackageBean getPackageX() {
        return packageX;
    }

    public static class PaperListBean {

        private String id;
        private String name;
        private String score;
        private String level;
        private String gradeId;
        /**
         * Integer rather than int, so an absent value reads as null; unboxing it into an int
         * throws NullPointerException.
         */
        private Integer hasAuth;
        private String type;
        private String application;
        private String config;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getLevel() {
            return level;
        }

        public String getGradeId() {
            return gradeId;
        }

        public Integer getHasAuth() {
            return hasAuth;
        }

        public String getType() {
            return type;
        }

        public String getApplication() {
            return application;
        }

        public String getConfig() {
            return config;
        }
    }

    public static class PackageBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
