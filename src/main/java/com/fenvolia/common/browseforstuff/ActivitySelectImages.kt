package com.fenvolia.common.browseforstuff

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import app.ui.BaseListActivity
import app.rx.getBlocking
import app.rx.subscribeNullSafe
import com.fenvolia.common.FilePathUtil
import com.fenvolia.common.R
import com.fenvolia.common.Util
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.createComponentIntent
import com.fenvolia.common.databinding.ActivitySelectImagesBinding
import com.fenvolia.common.databinding.ControlSelectedImageBinding
import com.fenvolia.common.invoke
import com.fenvolia.common.startForResult
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.Single
import images.SelectImagesAdapter
import o2.SelectImagesState
import o2.SelectImage
import o2.SelectImageList

open class ActivitySelectImages :
        BaseListActivity<ActivitySelectImagesBinding, ControlSelectedImageBinding, SelectImagesState, ModelSelectImages, SelectImageList, SelectImage, SelectImagesAdapter>() {

    override fun bindViewModel(model: ModelSelectImages) {
        super.bindViewModel(model)
        model.invoke {

        }
    }

    override val recyclerViewId = R.id.rv

    fun columnWidth(columnWidthDimenId: Float): Int {
        val displayMetrics = context.resources.displayMetrics
        val screenWidthPixels = displayMetrics.widthPixels
        return (screenWidthPixels / columnWidthDimenId).toInt()
    }

    override fun onStateChanged(state: SelectImagesState) {
        state.selectedImage?.also { selectedImage ->
            addViaDialog(false).subscribeNullSafe {
                if(it.size > 0) {
                    viewModel.updatePath(selectedImage, it[0].path)
                }
            }
        }
        state.selectedImages?.also {
            Util.sendTaskerResult(context, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.button.setOnClickListener{viewModel.unprefixPaths()}
        DialogRx.instructions(
            DialogRx.Args(this, "instructionsmulitpleimages", "Here you can manage multiple images for the field.\n\nTouch any existing image to edit or delete it.")
        ).subscribeNullSafe { }
    }

    override fun getModelClass() = ModelSelectImages::class.java

    override val layoutId = R.layout.activity_select_images



    override fun createAdapter(activity: BaseListActivity<ActivitySelectImagesBinding, ControlSelectedImageBinding, SelectImagesState, ModelSelectImages, SelectImageList, SelectImage, SelectImagesAdapter>, items: SelectImageList, recyclerView: RecyclerView, actionOnClick: (SelectImage) -> Unit): SelectImagesAdapter {
        return SelectImagesAdapter(activity, viewModel, items, recyclerView, actionOnClick)
    }

    override fun setupViews() {

    }

    override fun addViaDialog(reload:Boolean): Single<SelectImageList> {
        return BrowseForFiles.openFileDialogDefaults(context, multiple = reload).map { SelectImageList(it.map { FilePathUtil.fixFilePathNonNull(it) }) }
    }


    override fun getSpanCount() = columnWidth(resources.getDimension(R.dimen.image_col_width) * viewModel.state.scale)

    companion object {
        fun fromCollection(existingPaths: Collection<String>) = fromArray(*existingPaths.toTypedArray())
        fun fromArray(vararg existingPaths: String): SelectImageList? {
            val selectedImages = SelectImageList()
            selectedImages.addAll(existingPaths.map { SelectImage(it) })
            return createComponentIntent(selectedImages, ActivitySelectImages::class.java).startForResult { it?.let { intent -> Util.getObjectFromIntent(intent, SelectImageList::class.java) } }.getBlocking()
        }
    }

}
