/*
 * Wraps a read-only list of DataBean entries, each with an origin, a last_time string, an int
 * level, preview text and a test id.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class SixInterFacesBKWBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String origin;
        private String last_time;
        /**
         * An int, so a missing value reads as 0; SixInterfacesKyfBean keeps its level as a String
         * instead.
         */
        private int level;
        private String previewText;
        private String testId;

        public String getOrigin() {
            return origin;
        }

        public String getLast_time() {
            return last_time;
        }

        public int getLevel() {
            return level;
        }

        public String getPreviewText() {
            return previewText;
        }

        public String getTestId() {
            return testId;
        }
    }
}
