/*
 * Holds a Tasker condition id, its last message, and the config activity name; together, the id
 * and that name pick out a row in TaskerConditionIDsDB.
 */
package com.fenvolia.common.tasker;

public class TaskerConditionID {
    private String id;
    private String lastMessage;
    private String configActivity;

    public TaskerConditionID(String id, String lastMessage, String configActivity){
        super();
        this.id =id;
        setLastMessage(lastMessage);
        setConfigActivity(configActivity);
    }
    /**
     * Stores the class's fully qualified getName(), the same string form the database matches on.
     */
    public TaskerConditionID(String id, String lastMessage, Class configActivity) {
        this(id, lastMessage, configActivity.getName());
    }

    public String getConfigActivity() {
        return configActivity;
    }

    public String getId() {
        return id;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setConfigActivity(String configActivity) {
        this.configActivity = configActivity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
