/*
 * Holds an int countChanged with _ip and _server strings; countChanged is primitive, so it reads
 * 0, not null, when never set.
 */
package com.brivetro.student1.entity;

public class UserWrongCountChangeBean {

    private int countChanged;
    private String _ip;
    private String _server;

    public int getCountChanged() {
        return countChanged;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setCountChanged(int countChanged) {
        this.countChanged = countChanged;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }
}
