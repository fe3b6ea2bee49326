/*
 * Serializable holder of a list of FanwenListsBean entries, each with one read-only qsContent
 * string.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class FanwenListBean implements java.io.Serializable {

    private List<FanwenListsBean> fanwenList;

    public List<FanwenListsBean> getFanwenList() {
        return fanwenList;
    }

    /**
     * Must also be Serializable, because serializing the outer list reaches each entry.
     */
    public static class FanwenListsBean implements java.io.Serializable {

        private String qsContent;

        public String getQsContent() {
            return qsContent;
        }
    }
}
