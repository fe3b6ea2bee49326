/*
 * Callback pair reporting a selected position and a changed position as ints.
 */
package com.ralvovo.zoom;

public interface IndexListener {
    void onIndexSelected(int pos);
    void onIndexChanged(int pos);
}
