package items;

import android.widget.ImageView;

/** A view that shows an item and has an image view for the item's picture. */
public interface ItemView {
    ImageView getImageView();
}
