package com.daldatia.listener;

public interface OnYSWidgetClickListener {
    void onWidgetClick(int widgetCode);
}
