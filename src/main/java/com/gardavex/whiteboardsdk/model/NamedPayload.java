/*
 * Wraps one value of any type with a class name and an id, and renders the three as a JSON object.
 * The setters fill the fields, and only the id has a getter.
 */
package com.gardavex.whiteboardsdk.model;

public class NamedPayload<T> {
    private String className;
    private T data;
    private String id;



    public String getId() {
        return id;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * data is appended through its own toString without quotes, so it must already print as JSON.
     * A null data is written as the literal null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"className\":");
        sb.append("\"").append(className).append("\"");
        sb.append(",\"data\":");
        sb.append(data);
        sb.append(",\"id\":");
        sb.append("\"").append(id).append("\"");
        sb.append("}");
        return sb.toString();
    }
}
