package items;

/** The data of an item: its name and the view that currently shows it. */
public interface ItemData {
    ItemView getItemView();

    String getName();
}
