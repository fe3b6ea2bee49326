/*
 * Carries version-check data as plain strings, with a getter and setter for each field.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

public class CheckVersionBean {
    /**
     * Held as text, not boolean, so a check must compare the string value rather than test a flag.
     */
    private String force_update;

    /**
     * Gson fills this field from the JSON key is_validate. The other fields carry no annotation,
     * so under Gson's default naming their keys follow the field names, underscores included.
     */
    @SerializedName(value = "is_validate")
    private String isValidate;
    private String release_note;
    private String release_time;
    private String url;
    private String version;
    /**
     * _ip and _server keep the leading underscore in both the field and accessor names (get_ip,
     * set_server).
     */
    private String _ip;
    private String _server;

    public String getForce_update() {
        return this.force_update;
    }

    public String getIsValidate() {
        return this.isValidate;
    }

    public String getRelease_note() {
        return this.release_note;
    }

    public String getRelease_time() {
        return this.release_time;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersion() {
        return this.version;
    }

    public String get_ip() {
        return this._ip;
    }

    public String get_server() {
        return this._server;
    }

    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }

    public void setIsValidate(String isValidate) {
        this.isValidate = isValidate;
    }

    public void setRelease_note(String release_note) {
        this.release_note = release_note;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }
}
