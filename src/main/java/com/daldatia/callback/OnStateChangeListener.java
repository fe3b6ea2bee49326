/*
 * Callback for three separate integer changes: room mode, layout mode and volume.
 */
package com.daldatia.callback;

public interface OnStateChangeListener {
    void onModeChanged(int roomMode);
    void onLayoutChanged(int mode);
    void onVolumeChanged(int volume);
}
