/*
 * List of test-paper packages, each with a name, paper count string, practice count, id, new flag
 * and kind. Only practiceNum can be changed after reading, through its setter.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ObtainTestPaperPackageBean {

    private List<PackageListBean> packageList;

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public static class PackageListBean {

        private String name;
        /**
         * A String count, unlike practiceNum; parse it before comparing.
         */
        private String paperNum;
        /**
         * Boxed Integer: null when absent, so unboxing needs a null check first.
         */
        private Integer practiceNum;
        private String id;
        private int is_new_package;
        private String kind;

        public String getName() {
            return name;
        }

        public String getPaperNum() {
            return paperNum;
        }

        public Integer getPracticeNum() {
            return practiceNum;
        }

        public void setPracticeNum(Integer practiceNum) {
            this.practiceNum = practiceNum;
        }

        public String getId() {
            return id;
        }

        public int getIs_new_package() {
            return is_new_package;
        }

        public String getKind() {
            return kind;
        }
    }
}
