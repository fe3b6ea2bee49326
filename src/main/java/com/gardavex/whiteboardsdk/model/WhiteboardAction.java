/*
 * Describes one whiteboard message: who sent it, which board and shape it targets, its sequence
 * number, and a data payload of any type. The setters fill the fields, and toString turns them
 * into the JSON envelope. The payload is embedded raw, so a DocumentPage or NamedPayload, whose
 * toString already prints JSON, nests as an object.
 */
package com.gardavex.whiteboardsdk.model;

public class WhiteboardAction<T> {

    private T data;
    private String messageId;
    private String eventType;
    private String actionName;
    private String shapeId;
    private String whiteboardId;



    private String nickname;
    private boolean isBaseboard;
    private String fromId;
    /**
     * Stays 0 until setSeq is called, and is written as a bare number.
     */
    private long seq;
    /**
     * No setter here assigns isBaseData or actionId, so toString writes their defaults: false and
     * "null".
     */
    private boolean isBaseData;
    private String virtualWbId;
    private String actionId;

    public String getMessageId() {
        return messageId;
    }
    public String getWhiteboardId() {
        return whiteboardId;
    }


    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setBaseboard(boolean baseboard) {
        isBaseboard = baseboard;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setShapeId(String shapeId) {
        this.shapeId = shapeId;
    }

    public void setVirtualWbId(String virtualWbId) {
        this.virtualWbId = virtualWbId;
    }

    public void setWhiteboardId(String whiteboardId) {
        this.whiteboardId = whiteboardId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"id\":");
        sb.append("\"").append(messageId).append("\"");
        sb.append(",\"eventType\":");
        sb.append("\"").append(eventType).append("\"");
        sb.append(",\"actionName\":");
        sb.append("\"").append(actionName).append("\"");
        sb.append(",\"shapeId\":");
        sb.append("\"").append(shapeId).append("\"");
        sb.append(",\"whiteboardID\":");
        sb.append("\"").append(whiteboardId).append("\"");
        sb.append(",\"nickname\":");
        sb.append("\"").append(nickname).append("\"");
        sb.append(",\"isBaseboard\":");
        sb.append(isBaseboard);
        sb.append(",\"fromID\":");
        sb.append("\"").append(fromId).append("\"");
        sb.append(",\"seq\":");
        sb.append(seq);
        sb.append(",\"isBaseData\":");
        sb.append(isBaseData);
        sb.append(",\"virtualWbId\":");
        sb.append("\"").append(virtualWbId).append("\"");
        sb.append(",\"actionId\":");
        sb.append("\"").append(actionId).append("\"");
        sb.append(",\"data\":");
        sb.append(data);
        sb.append("}");
        return sb.toString();
    }
}
