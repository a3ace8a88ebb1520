/*
 * A mutable record of a target's id with the status code and message last stored for it; until
 * set, the fields are null, 0 and null.
 */
package com.fenvolia.common.tasker;

/** The last condition result stored for a named target (TargetsDB). */
public class Target {
    private String id;
    private int lastStatus;
    private String lastMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
