/*
 * Single no-argument callback a caller implements to react to an item action.
 */
package com.brivetro.student1.view;

public interface ItemCallback {
    void onAction();
}
