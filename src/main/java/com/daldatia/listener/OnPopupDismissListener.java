package com.daldatia.listener;

public interface OnPopupDismissListener {
    void onDismissed(int state);
}
