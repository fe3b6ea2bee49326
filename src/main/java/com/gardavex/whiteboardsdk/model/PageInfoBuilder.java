/*
 * Wraps one PageInfo, filled through setters, into a JSON object string under the key "page" each
 * time toString runs.
 */
package com.gardavex.whiteboardsdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page state of a shared document as the page bar reads it: {"page":{...}}.
 */
public class PageInfoBuilder {
    /**
     * When unset, put with null drops the key, so toString yields an empty object.
     */
    private PageInfo page;

    public void setPage(PageInfo page) {
        this.page = page;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page == null ? null : page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Setters store whatever they receive, so callers keep the values consistent; for example,
     * currentPage 3 with totalPage 2 is written as is.
     */
    public static class PageInfo {
        private int currentPage;
        private int totalPage;
        private boolean hasPrevPage;
        private boolean hasNextPage;
        private int pptStep;
        private int stepTotal;

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setHasPrevPage(boolean hasPrevPage) {
            this.hasPrevPage = hasPrevPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setPptStep(int pptStep) {
            this.pptStep = pptStep;
        }

        public void setStepTotal(int stepTotal) {
            this.stepTotal = stepTotal;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("currentPage", currentPage);
            json.put("totalPage", totalPage);
            // The flags are written as prevPage and nextPage, and the step counts as pptstep and
            // steptotal, so these keys differ from the field names that readers might expect.
            json.put("prevPage", hasPrevPage);
            json.put("nextPage", hasNextPage);
            json.put("pptstep", pptStep);
            json.put("steptotal", stepTotal);
            return json;
        }
    }
}
