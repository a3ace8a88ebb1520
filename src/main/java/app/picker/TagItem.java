/*
 * Picker entry that holds a key, a subtitle and an image given either as a bitmap or as a URL. The
 * bitmap is filled at once from android.resource URLs or drawable ids, and otherwise on demand
 * through the loadBitmap hook. showImage and showPlaceholder push these into ImageViews through
 * ImageManager.
 */
package app.picker;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Html;
import android.widget.ImageView;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.Util;
import com.fenvolia.common.web.ImageManager;
import com.squareup.picasso.Picasso;

public class TagItem {

    private String imageUrl;
    private String key;
    private String subtitle;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        // loadBitmap is called again on each access while it returns null, as the base version
        // always does.
        if (bitmap == null) {
            bitmap = loadBitmap();
        }
        return bitmap;
    }

    private CharSequence displaySubtitle;

    public CharSequence getDisplaySubtitle(boolean useHtml) {
        // Computed once, so later calls ignore useHtml and the first caller's choice sticks.
        // Without HTML, a null subtitle leaves the cache empty and it is recomputed on every call.
        if (displaySubtitle == null) {
            if (useHtml) {
                displaySubtitle = Html.fromHtml(getSubtitle());
            } else {
                displaySubtitle = getSubtitle();
            }
        }
        return displaySubtitle;
    }

    public TagItem setImageUrl(String imageUrl) {
        if (imageUrl != null) {
            if (imageUrl.startsWith("/")) {
                imageUrl = "file://" + imageUrl;
            } else if (imageUrl.startsWith("android.resource://")) {
                try {
                    bitmap = ImageManager.getAndroidResourceBitmap(CommonApplication.getInstance(), imageUrl);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    Util.handleException(CommonApplication.getInstance(), e);
                }
            }
        }
        this.imageUrl = imageUrl;
        return this;
    }

    private Bitmap placeholder;

    public TagItem() {
    }

    public TagItem(String key) {
        // The key doubles as the subtitle, so search and display both use the key text.
        this(key, key, null);
    }

    public TagItem(String key, String subtitle, String imageUrl) {
        this.key = key;
        this.subtitle = subtitle;
        setImageUrl(imageUrl);
    }

    public TagItem(String key, String subtitle, int imageDrawableId, Integer tagIconSize) {
        this.key = key;
        this.subtitle = subtitle;

        // Drawable-based items keep no URL. The drawable is converted and scaled to a square
        // tagIconSize on each side.
        loadDrawable(imageDrawableId, tagIconSize);
    }

    private void loadDrawable(int imageDrawableId, Integer tagIconSize) {
        bitmap = ImageManager.drawableToBitmap(CommonApplication.getInstance().getResources().getDrawable(imageDrawableId));
        //noinspection SuspiciousNameCombination
        bitmap = ImageManager.resize(bitmap, tagIconSize, tagIconSize);
    }

    public Bitmap getPlaceholder() {
        return placeholder;
    }

    /**
     * Hook for subclasses. A null result leaves only the URL, if any, for showImage.
     */
    protected Bitmap loadBitmap() {
        return null;
    }

    public String getKey() {
        return key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TagItem showPlaceholder(ImageView imageView, int imageSize, Picasso picasso) {
        // A layout without a placeholder view is allowed, and the call then does nothing.
        if (imageView == null) {
            return this;
        }
        ImageManager.setImageOnView(imageView, getPlaceholder(), null, imageSize);
        return this;
    }

    public TagItem showImage(ImageView imageView, int imageSize, Picasso picasso) {
        if (imageView == null) {
            return this;
        }
        ImageManager.setImageOnView(imageView, getBitmap(), getImageUrl(), imageSize);
        return this;
    }
}
