/*
 * List of picker items that also carries the display options read by ItemAdapter and PickerDialog:
 * image size, text size, text colour and whether search is shown.
 */
package app.picker;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.DimensionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ItemList extends ArrayList<TagItem> {
    public ItemList() {
        this(null, null);
    }

    private void initSizes(Integer imageSize, Integer textSize) {
        // Null sizes fall back to 50 dp in pixels for images and 16 for text, so neither getter
        // returns an unset value.
        if (imageSize == null) {
            imageSize = DimensionUtils.dipToPixels(CommonApplication.getInstance(), 50);
        }
        if (textSize == null) {
            textSize = 16;
        }
        this.imageSize = imageSize;
        this.textSize = textSize;
    }

    public ItemList(Collection<? extends TagItem> collection) {
        // Copies the items and takes the default sizes. Search, text colour and custom sizes are
        // not carried over, and PickerDialog builds its filtered search results this way.
        super(collection);
        initSizes(null, null);
    }

    public ItemList(Integer imageSize, Integer textSize) {
        super();
        initSizes(imageSize, textSize);
    }

    public boolean isSearchable() {
        return searchable;
    }

    private boolean searchable;
    /**
     * Holds the image size in pixels, which ItemAdapter reads as its imageSize.
     */
    private int imageSize;
    private Integer textColor;
    private int textSize;

    public int getImageSize() {
        return imageSize;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public ItemList setSearchable(boolean searchable) {
        this.searchable = searchable;
        return this;
    }
}
