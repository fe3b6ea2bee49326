/*
 * Holds a list of courseCityAliasBean entries. Each entry pairs a province_id, city_id and zone_id
 * with a course_id, and all of these are read-only strings.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class CourseCityAliasBean {

    /**
     * Null when unset, so check it before iterating.
     */
    private List<courseCityAliasBean> courseCityAlias;

    public List<courseCityAliasBean> getCourseCityAlias() {
        return courseCityAlias;
    }

    /**
     * The nested type differs from the outer CourseCityAliasBean only in the case of its first
     * letter, so imports and references must match the case exactly.
     */
    public static class courseCityAliasBean {

        private String province_id;
        private String city_id;
        private String zone_id;
        private String course_id;

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getZone_id() {
            return zone_id;
        }

        public String getCourse_id() {
            return course_id;
        }
    }
}
