package com.brivetro.student1.view;

/**
 * Click on a dialog button.
 */
public interface DialogClickListener {
    void onClick();
}
