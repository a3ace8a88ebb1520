package items;

import com.fenvolia.common.control.ItemControl;

import java.util.ArrayList;

import t2.ListItem;

/** A list entry that can also be offered as a choice: a label to show and the value it stands for. */
public abstract class ControlItem<TList extends ArrayList<TItem>, TItem extends ControlItem<TList, TItem, TControl>, TControl extends ItemControl<TItem, TList, TControl>> extends ListItem<TList, TItem, TControl> {
    public abstract String getLabel();

    public abstract String getValue();
}
