package com.daldatia.listener;

public interface OnPanelToggleListener {
    void onToggled(boolean opened);
}
