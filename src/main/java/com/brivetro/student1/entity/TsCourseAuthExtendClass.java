/*
 * Holds an extension record with text id, auth_id and data plus four int codes. Only the implicit
 * constructor exists, so strings start null and ints start at 0.
 */
package com.brivetro.student1.entity;

public class TsCourseAuthExtendClass {
    /**
     * id and auth_id are Strings here, unlike the int id in TsCourseAuthClass.
     */
    private String id;
    private String auth_id;
    private int data_type;
    /**
     * data is kept as opaque text; nothing here parses it or checks it against data_type.
     */
    private String data;
    private int extra;
    private int mode;
    private int auth_type;

    public String getAuth_id() {
        return auth_id;
    }

    public int getAuth_type() {
        return auth_type;
    }

    public String getData() {
        return data;
    }

    public int getData_type() {
        return data_type;
    }

    public int getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
