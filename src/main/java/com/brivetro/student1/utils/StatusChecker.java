/*
 * Turns caller codes into CourseAuthUtils status lookups with fixed arguments. When a lookup
 * returns 0, the method asks its ExpiryPromptHelper to act with a code-specific argument and
 * returns true. Any other status, or an unmatched code, returns false without touching the helper.
 * checkByName only queries and never calls the helper, which leaves any follow-up to the caller.
 */
package com.brivetro.student1.utils;

import android.content.Context;

public class StatusChecker {
    private Context context;
    private ExpiryPromptHelper recorder;

    public StatusChecker(Context context) {
        this.context = context;
        this.recorder = new ExpiryPromptHelper(context);
    }

    /**
     * Code 0 queries getModuleStatus with 9, and code 1 with 11, both with 2 and str; a 0 status
     * from either calls handleExpiryCheck(0).
     */
    public boolean checkByValue(int i, String str) {
        if (i == 0) {
            if (CourseAuthUtils.getModuleStatus(this.context, 9, 2, str) == 0) {
                this.recorder.handleExpiryCheck(0);
                return true;
            }
        } else if (i == 1 && CourseAuthUtils.getModuleStatus(this.context, 11, 2, str) == 0) {
            this.recorder.handleExpiryCheck(0);
            return true;
        }
        return false;
    }

    public boolean checkByName(String str) {
        return CourseAuthUtils.getCourseStatus(this.context, 9, 2, str) == 0;
    }

    /**
     * Codes 2 through 11 each map to one getAuthStatus pair, and any other code returns false
     * without a lookup. Code 11 alone calls checkExpiry, with 13, while the rest call
     * handleExpiryCheck. For example, checkByCode(4) queries (5, 2) and, on 0, calls
     * handleExpiryCheck(1) and returns true.
     */
    public boolean checkByCode(int i) {
        if (i == 11) {
            if (CourseAuthUtils.getAuthStatus(this.context, 8, 1) == 0) {
                this.recorder.checkExpiry(13);
                return true;
            }
        } else if (i == 7) {
            if (CourseAuthUtils.getAuthStatus(this.context, 13, 8) == 0) {
                this.recorder.handleExpiryCheck(8);
                return true;
            }
        } else if (i == 8) {
            if (CourseAuthUtils.getAuthStatus(this.context, 14, 8) == 0) {
                this.recorder.handleExpiryCheck(8);
                return true;
            }
        } else if (i == 9) {
            if (CourseAuthUtils.getAuthStatus(this.context, 15, 8) == 0) {
                this.recorder.handleExpiryCheck(8);
                return true;
            }
        } else if (i == 2) {
            if (CourseAuthUtils.getAuthStatus(this.context, 6, 2) == 0) {
                this.recorder.handleExpiryCheck(0);
                return true;
            }
        } else if (i == 3) {
            if (CourseAuthUtils.getAuthStatus(this.context, 2, 2) == 0) {
                this.recorder.handleExpiryCheck(3);
                return true;
            }
        } else if (i == 4) {
            if (CourseAuthUtils.getAuthStatus(this.context, 5, 2) == 0) {
                this.recorder.handleExpiryCheck(1);
                return true;
            }
        } else if (i == 5) {
            if (CourseAuthUtils.getAuthStatus(this.context, 1, 2) == 0) {
                this.recorder.handleExpiryCheck(6);
                return true;
            }
        } else if (i == 6) {
            if (CourseAuthUtils.getAuthStatus(this.context, 2, 1) == 0) {
                this.recorder.handleExpiryCheck(8);
                return true;
            }
        } else if (i == 10 && CourseAuthUtils.getAuthStatus(this.context, 13, 2) == 0) {
            this.recorder.handleExpiryCheck(8);
            return true;
        }
        return false;
    }

    /**
     * Both codes query getUnitCourseStatus with 21: code 0 with 1 and code 1 with 8. A 0 status
     * calls ensureBuyStatus with 10 or 11 respectively.
     */
    public boolean checkModeOne(int i) {
        if (i == 0) {
            if (CourseAuthUtils.getUnitCourseStatus(this.context, 21, 1) == 0) {
                this.recorder.ensureBuyStatus(10);
                return true;
            }
        } else if (i == 1 && CourseAuthUtils.getUnitCourseStatus(this.context, 21, 8) == 0) {
            this.recorder.ensureBuyStatus(11);
            return true;
        }
        return false;
    }
}
