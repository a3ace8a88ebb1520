package t2;

import com.fenvolia.common.control.ItemControl;

import java.util.ArrayList;

/**
 * An entry of an ItemListAdapter list. It keeps the control that currently shows it; the adapter
 * sets that control each time it hands out a row view for the entry.
 */
public abstract class ListItem<TList extends ArrayList<TItem>, TItem extends ListItem<TList, TItem, TControl>, TControl extends ItemControl<TItem, TList, TControl>> {
    private TControl control;

    /** The identity of the entry; its hash code is the adapter's row id. */
    public abstract Object getId();

    public TControl getControl() {
        return this.control;
    }

    public void setControl(TControl control) {
        this.control = control;
    }
}
