/*
 * Reports progress as a current amount measured against a maximum.
 */
package com.brivetro.student1.utils;

public interface ProgressCallback {
    void onProgress(long progress, long max);
}
