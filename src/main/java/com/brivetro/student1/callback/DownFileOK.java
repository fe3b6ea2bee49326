/*
 * Callback that reports the outcome of a file download as one boolean flag.
 */
package com.brivetro.student1.callback;

public interface DownFileOK {
    void downOk(boolean success);
}
