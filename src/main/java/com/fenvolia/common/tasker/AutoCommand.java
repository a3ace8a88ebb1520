/*
 * Wraps a received message text and the command split that Util.getMessageAndCommand builds from
 * it. The message, commands and parameters are exposed as annotated variables, and each returns
 * null when no split is available.
 */
package com.fenvolia.common.tasker;

public class AutoCommand {
    private String text;
    MessageAndCommand mc;
    public AutoCommand(String text)
    {
        this.text=text;
        mc=Util.getMessageAndCommand(text);
    }
    @TaskerVariable(Label="The whole message that was received",Name="message")
    public String getMessage()
    {
        // Trims the stored text in place on each call, so later calls and toString see the trimmed
        // value.
        if (text!=null)
            text=text.trim();
        return text;
    }
    /**
     * Returns the first command whenever there is at least one. For example, with commands [a, b]
     * this returns "a" and getCommands returns both; with only [a], getCommands returns null.
     */
    @TaskerVariable(Label="Command at the right of =:=, if there's only 1 =:=",Name="comm")
    public String getCommand()
    {
        if (mc==null || mc.getCommand().size()<1) return null;
        return mc.getCommand().get(0);
    }
    @TaskerVariable(Label="Commands at the right of =:=, if there's more than 1 =:=",Name="comm",Multiple=true)
    public String[] getCommands()
    {
        if (mc==null || mc.getCommand().size()<=1) return null;
        return mc.getCommand().toArray(new String[mc.getCommand().size()]);
    }
    @TaskerVariable(Label="Parameters at the left of =:=",Name="par",Multiple=true)
    public String[] getParamaters()
    {
        if (mc==null) return null;
        return mc.getCommandParams().toArray(new String[mc.getCommandParams().size()]);
    }
    public MessageAndCommand getMessageAndCommand()
    {
        return mc;
    }
    /**
     * Replaces only the text; mc still reflects the text given to the constructor.
     */
    public void setText(String text)
    {
        this.text = text;
    }
    @Override
    public String toString()
    {
        return getMessage() ;
    }
}
