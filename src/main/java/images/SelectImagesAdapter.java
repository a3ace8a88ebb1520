/*
 * Shows each SelectImage of a SelectImageList as a row from control_selected_image, with the file
 * name in the label and the image loaded by Picasso. The constructor passes the model, list,
 * RecyclerView and click callback on to the generic ListAdapter base, and the two overrides supply
 * the row layout and the per-row binding.
 */
package images;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import app.ui.ListAdapter;

import kotlin.Unit;

import com.fenvolia.common.R;
import com.fenvolia.common.browseforstuff.ModelSelectImages;
import com.fenvolia.common.databinding.ControlSelectedImageBinding;
import com.fenvolia.common.web.ImageManager;

import o2.SelectImage;
import o2.SelectImageList;

/** Rows of ActivitySelectImages: each image with its file name below it. */
public final class SelectImagesAdapter extends ListAdapter<ControlSelectedImageBinding, ModelSelectImages, SelectImageList, SelectImage> {
    public SelectImagesAdapter(Activity context, ModelSelectImages model, SelectImageList images, RecyclerView recyclerView, kotlin.jvm.functions.Function1<? super SelectImage, Unit> onImageClick) {
        super(context, model, images, recyclerView, onImageClick);
        // The null checks follow super and cover four parameters; onImageClick is not checked
        // here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(images, "images");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    }

    @Override
    protected void bindItem(ControlSelectedImageBinding binding, SelectImage item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "binding");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // getName is the last path segment, e.g. /sdcard/Pictures/cat.png is labelled cat.png.
        binding.label.setText(item.getName());
        ImageManager.getPicasso().load(item.getPath()).into(binding.image);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.control_selected_image;
    }
}
