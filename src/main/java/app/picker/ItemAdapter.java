/*
 * ArrayAdapter that renders TagItems for the picker. A row is inflated once with its text size
 * and, when a selected colour is set, a state background. Every bind then loads the image and
 * placeholder and shows or hides the subtitle. Sizes and text colour come from the wrapped
 * ItemList.
 */
package app.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolia.common.ViewIds;
import com.fenvolia.common.web.ImageManager;
import com.fenvolia.common8.SdkVersion;
import com.squareup.picasso.Picasso;

public class ItemAdapter extends ArrayAdapter<TagItem> {

    private final Context context;
    private ItemList items;
    private int layoutResource;
    /**
     * While null, no highlight background is built for new rows.
     */
    private Integer selectedColor;
    private boolean useHtml;
    /**
     * Taken from ItemList.getImageSize, which defaults to 50 dp in pixels.
     */
    private int imageSize;
    private int textSize;
    private Picasso picasso;

    public ItemAdapter(Context context, ItemList items, int layoutResource, boolean useHtml) {
        super(context, layoutResource, items);
        this.context = context;
        this.items = items;
        this.layoutResource = layoutResource;
        this.useHtml = useHtml;
        this.imageSize = items.getImageSize();
        this.textSize = items.getTextSize();
        // Builds and caches each item's display subtitle up front, so getView reuses that text.
        // The flag used here sticks for the item's lifetime.
        for (TagItem tagItem : items) {
            tagItem.getDisplaySubtitle(useHtml);
        }
        picasso = ImageManager.getPicasso();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the root element's layout params are not resolved against the
            // list.
            convertView = LayoutInflater.from(context).inflate(layoutResource, null);

            TextView te = (TextView) convertView.findViewById(ViewIds.itemText);
            // A zero size, e.g. from an ItemList created with textSize 0, falls back to 16 sp. The
            // field is updated so later rows keep that value.
            if (textSize == 0) {
                textSize = 16;
            }
            te.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            FrameLayout frameLayout = (FrameLayout) convertView.findViewById(ViewIds.itemFrame);
            if (selectedColor != null) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
                Drawable selected = new ColorDrawable(selectedColor);
                // The checked, selected, activated and pressed states all use the highlight
                // colour. The empty state set goes last as the fallback because StateListDrawable
                // uses the first entry that matches.
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, selected);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
                stateListDrawable.addState(new int[]{android.R.attr.state_activated}, selected);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selected);
                stateListDrawable.addState(new int[]{}, transparent);
                // setBackground exists only from API 16, so older devices use
                // setBackgroundDrawable.
                if (SdkVersion.isBefore(Build.VERSION_CODES.JELLY_BEAN)) {
                    frameLayout.setBackgroundDrawable(stateListDrawable);
                } else {
                    frameLayout.setBackground(stateListDrawable);
                }
            }
        }

        // Views are looked up again on every call because a recycled convertView skips the block
        // above.
        TextView te = (TextView) convertView.findViewById(ViewIds.itemText);
        ImageView image = (ImageView) convertView.findViewById(ViewIds.itemImage);
        ImageView placeholder = (ImageView) convertView.findViewById(ViewIds.itemPlaceholder);
        TagItem tagItem = getItem(position);
        tagItem.showImage(image, imageSize, picasso);
        // The placeholder is drawn at a third of the image size, e.g. 50 px for a 150 px image.
        tagItem.showPlaceholder(placeholder, imageSize / 3, picasso);
        // An item without a subtitle hides the text view. The other branch sets VISIBLE explicitly
        // because a recycled row may have been hidden.
        if (tagItem.getSubtitle() == null) {
            te.setVisibility(View.GONE);
        } else {
            te.setText(tagItem.getDisplaySubtitle(useHtml));
            // Without a list text colour, the colour from the item layout stays.
            Integer textColor = items.getTextColor();
            if (textColor != null) {
                te.setTextColor(textColor);
            }
            te.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
