/*
 * Carries connection and participant details as plain strings: server and IP labels, host and
 * port, a serial, the user's nickname and role, and a type. It has only a no-argument constructor,
 * getters, setters and a toString that prints every field. It does not override equals, so two
 * instances are equal only when they are the same object.
 */
package com.brivetro.student1.entity;

public class LiveYsInfo {
    private String _server;
    private String _ip;             //ip地址
    private String host;
    /**
     * port is a String, so code that opens a connection must convert it to a number and deal with
     * null or non-numeric text.
     */
    private String port;
    private String serial;
    private String nickname;
    private String userrole;       //用户类型
    private String type;

    public LiveYsInfo() {

    }

    public String getHost() {
        return host;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPort() {
        return port;
    }

    public String getSerial() {
        return serial;
    }

    public String getType() {
        return type;
    }

    public String getUserrole() {
        return userrole;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    @Override
    public String toString() {
        return "LiveYsInfo{" +
                "_server='" + _server + '\'' +
                ", _ip='" + _ip + '\'' +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", serial='" + serial + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userrole='" + userrole + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
