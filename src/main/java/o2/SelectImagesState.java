package o2;

import app.ui.ConsumableDelegate;
import app.ui.ListViewModelBase;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * View state of ActivitySelectImages. Besides the list settings it carries two one-time requests:
 * the image whose file the user wants to pick again, and the final list to hand back. Reading
 * either clears it, so a later state emission does not repeat the request.
 */
public final class SelectImagesState extends ListViewModelBase {
    private final ConsumableDelegate<SelectImage> selectedImageDelegate = new ConsumableDelegate<>();
    private final ConsumableDelegate<SelectImageList> selectedImagesDelegate = new ConsumableDelegate<>();
    static final kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectImagesState.class, "selectedImage", "getSelectedImage()Lo2/SelectImage;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(SelectImagesState.class, "selectedImages", "getSelectedImages()Lo2/SelectImageList;", 0))};

    /** Asks the screen to pick a new file for this image. */
    public final void setSelectedImage(SelectImage image) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(image, "image");
        this.selectedImageDelegate.setValue(this, properties[0], image);
    }

    /** Asks the screen to hand back these images as its result. */
    public final void setSelectedImages(SelectImageList images) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(images, "images");
        this.selectedImagesDelegate.setValue(this, properties[1], images);
    }

    public final SelectImage getSelectedImage() {
        return this.selectedImageDelegate.getValue(this, properties[0]);
    }

    public final SelectImageList getSelectedImages() {
        return this.selectedImagesDelegate.getValue(this, properties[1]);
    }
}
