/*
 * Callback with no arguments, run by MessagePopupBuilder after its popup closes.
 */
package com.brivetro.student1.view;

public interface DismissCallback {
    void onDismiss();
}
