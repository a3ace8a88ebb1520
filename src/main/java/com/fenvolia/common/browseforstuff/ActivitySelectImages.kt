/*
 * Shows a grid of image paths for one field, lets the user pick replacement or new images through
 * a file browser, and hands the final list back as a result. BaseListActivity drives the flow: it
 * builds the model and adapter and calls renderState on each state change. A tapped image triggers
 * a single-pick browser, and a finished list is sent back through Util.sendTaskerResult. The
 * companion starts this screen with existing paths and blocks until it returns a SelectImageList,
 * or null when no data comes back.
 */
package com.fenvolia.common.browseforstuff

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import app.ui.BaseListActivity
import app.rx.RxUtilsKt
import com.fenvolia.common.FilePathUtil
import com.fenvolia.common.R
import com.fenvolia.common.Util
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.MiscUtilsKt
import com.fenvolia.common.databinding.ActivitySelectImagesBinding
import com.fenvolia.common.databinding.ControlSelectedImageBinding
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.Single
import images.SelectImagesAdapter
import o2.SelectImagesState
import o2.SelectImage
import o2.SelectImageList

open class ActivitySelectImages :
        BaseListActivity<ActivitySelectImagesBinding, ControlSelectedImageBinding, SelectImagesState, ModelSelectImages, SelectImageList, SelectImage, SelectImagesAdapter>() {

    override fun observeModelState(model: ModelSelectImages) {
        super.observeModelState(model)
        MiscUtilsKt.alsoWith(model) {

        }
    }

    override val recyclerViewId = R.id.recycler_view_images

    /**
     * Despite its name, this returns how many columns fit: the screen width in pixels divided by
     * the given column width, truncated. For example, 1080 / 270.0 gives 4.
     */
    fun columnWidth(columnWidthDimenId: Float): Int {
        val displayMetrics = self.resources.displayMetrics
        val screenWidthPixels = displayMetrics.widthPixels
        return (screenWidthPixels / columnWidthDimenId).toInt()
    }

    override fun renderState(state: SelectImagesState) {
        // A tapped image opens a single-file browser through loadItems(false). An empty pick
        // leaves its path unchanged; otherwise the first returned path replaces it.
        state.selectedImage?.also { selectedImage ->
            RxUtilsKt.subscribeNullSafe(loadItems(false)) {
                if(it.size > 0) {
                    model.updatePath(selectedImage, it[0].path)
                }
            }
        }
        state.selectedImages?.also {
            Util.sendTaskerResult(self, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding.button.setOnClickListener{model.unprefixPaths()}
        RxUtilsKt.subscribeNullSafe(DialogRx.showButtonDialog(
            DialogRx.DialogOptions(this, "instructionsmulitpleimages", "Here you can manage multiple images for the field.\n\nTouch any existing image to edit or delete it.")
        )) { }
    }

    override val viewModelClass = ModelSelectImages::class.java

    override val viewLayoutResId = R.layout.activity_select_images



    override fun createAdapter(activity: BaseListActivity<ActivitySelectImagesBinding, ControlSelectedImageBinding, SelectImagesState, ModelSelectImages, SelectImageList, SelectImage, SelectImagesAdapter>, items: SelectImageList, recyclerView: RecyclerView, actionOnClick: (SelectImage) -> Unit): SelectImagesAdapter {
        return SelectImagesAdapter(activity, model, items, recyclerView, actionOnClick)
    }

    override fun onInitialStateLoaded() {

    }

    /**
     * The flag is passed straight through as allowMultiple, and each picked path goes through
     * FilePathUtil.fixFilePathNonNull before it is wrapped.
     */
    override fun loadItems(reload:Boolean): Single<SelectImageList> {
        return BrowseForFiles.openFileBrowser(self, allowMultiple = reload).map { SelectImageList(it.map { SelectImage(FilePathUtil.fixFilePathNonNull(it)) }) }
    }


    /**
     * The column count scales with the model's currentScale: a 135 px column at scale 2.0 on a
     * 1080 px screen gives 1080 / 270 = 4 columns.
     */
    override val spanCount get() = columnWidth(resources.getDimension(R.dimen.image_col_width) * model.state.currentScale)

    companion object {
        fun fromCollection(existingPaths: Collection<String>) = fromArray(*existingPaths.toTypedArray())
        fun fromArray(vararg existingPaths: String): SelectImageList? {
            val selectedImages = SelectImageList()
            selectedImages.addAll(existingPaths.map { SelectImage(it) })
            // The result is the SelectImageList extra read from the returned Intent; a null Intent
            // yields null.
            return RxUtilsKt.getBlocking(MiscUtilsKt.intentToFlowWithDefaults(MiscUtilsKt.createComponentIntent(selectedImages, ActivitySelectImages::class.java), 0, { data: Intent? -> data?.let { intent -> Util.readExtra(intent, SelectImageList::class.java) } }, 1, null)) as SelectImageList?
        }
    }

}
