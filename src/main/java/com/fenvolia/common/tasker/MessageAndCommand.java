/*
 * Holds a message and lists of commands and command parameters. The lists are created on first
 * use, so getters never return null.
 */
package com.fenvolia.common.tasker;

import java.util.ArrayList;

public class MessageAndCommand {
    private ArrayList<String> commandParam;
    private ArrayList<String> commands;
    /**
     * Stays null until setMessage is called.
     */
    private String message;

    public void addCommand(String command) {
        if (this.commands == null) {
            this.commands = new ArrayList<>();
        }
        this.commands.add(command);
    }

    /**
     * Returns the live list, so changes made by callers show up in this object.
     */
    public ArrayList<String> getCommand() {
        if (this.commands == null) {
            this.commands = new ArrayList<>();
        }
        return this.commands;
    }

    public ArrayList<String> getCommandParams() {
        if (this.commandParam == null) {
            this.commandParam = new ArrayList<>();
        }
        return this.commandParam;
    }

    public void setCommand(String command) {
        // Unlike addCommand, this throws away any earlier commands and leaves a one-element list.
        ArrayList<String> arrayList = new ArrayList<>();
        this.commands = arrayList;
        arrayList.add(command);
    }

    public void addCommandParam(String commandParam) {
        // Goes through the lazy getter so the list exists before adding.
        getCommandParams().add(commandParam);
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String m) {
        this.message = m;
    }
}
