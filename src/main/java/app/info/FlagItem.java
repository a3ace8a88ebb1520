/*
 * Row data pairing a name with an on/off flag; both fields are public and mutable.
 */
package app.info;

public class FlagItem extends ItemBase{
    public String name;
    public boolean enabled;
}
