/*
 * Callback reporting which index the user selected, as one integer.
 */
package com.daldatia.callback;

public interface OnSelectListener {
    void onSelected(int selectIndex);
}
