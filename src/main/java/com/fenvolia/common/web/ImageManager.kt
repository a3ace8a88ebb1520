package com.fenvolia.common.web

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.Icon
import android.graphics.drawable.StateListDrawable
import android.widget.ImageView
import com.fenvolia.common.CommonApplication
import com.fenvolia.common.FilePathUtil
import com.fenvolia.common.IconIds
import com.fenvolia.common.Md5Util
import com.fenvolia.common.MiscUtilsKt
import com.fenvolia.common.Util
import com.fenvolia.common.UtilResources
import java.io.File
import java.io.InputStream

/**
 * Keeps the source aspect ratio, and the shape of the requested box decides which side is kept.
 * For example, a 200x100 source (ratio 2) asked for 50x80 gives 50/80 ≤ 1, so the width stays 50
 * and the height becomes 50/2 = 25. A zero or negative size returns the original bitmap.
 */
fun Bitmap.bitmapResizeNonNull(width: Int, height: Int): Bitmap {
    val originalWidth = this.width
    val originalHeight = this.height
    if (width == originalWidth && height == originalHeight) return this
    if (height > 0 && width > 0) {
        val ratio = originalWidth.toFloat() / originalHeight
        var newWidth = width
        var newHeight = height
        if (newWidth / newHeight.toFloat() > 1) {
            newWidth = (newHeight * ratio).toInt()
        } else {
            newHeight = (newWidth / ratio).toInt()
        }
        return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }
    return this
}

fun String?.getBitmap(): Bitmap? =
    this?.let { ImageManager.getImage(CommonApplication.getCommonApplication(), it) }

fun StateListDrawable.getBitmaps():Array<Bitmap> {
    // Mutating first stops the state read below from being shared with other drawables from the
    // same resource.
    mutate()
    return (constantState
            ?.let { it as? DrawableContainer.DrawableContainerState }
            ?.let {
                // Children that are null or give no bitmap are skipped, and a state that is not a
                // DrawableContainerState yields an empty array.
                it.children.mapNotNull { it?.getBitmap() }.toTypedArray()
            }
            ?: emptyArray<Bitmap>())
}

fun Bitmap.getCacheUri(context: Context, fileName:String? = null, subDirectory:String? = null, width:Int? = null, height:Int? = null) =
    Util.getUriForFile(MiscUtilsKt.bitmapToPngBytes(if(width != null && height != null) {
        this.bitmapResizeNonNull(width, height)
    } else {
        this
    }).getCacheFile(context, fileName, subDirectory))
fun ByteArray.getCacheFile(context: Context, fileName:String? = null, subDirectory:String? = null): File {
    // With no name, the MD5 of the bytes is used, so identical content maps to the same file.
    // "cachebitmap" is used only if hashing returns null.
    val fileNameToCheck = fileName ?: getMd5() ?: "cachebitmap"
    return MiscUtilsKt.getCacheFile(context, "$fileNameToCheck.png", subDirectory).also {
        // An existing file is reused as it is and never rewritten.
        if(!it.exists()) toFile(it)
    }
}

fun InputStream.getMd5():String? = Md5Util.md5(this)

fun loadImage(
    path: String?,
    placeholderResId: Int = IconIds.icon_default,
    view: ImageView? = null,
    width: Int? = null,
    height: Int? = width
): Bitmap? {
    // A null or empty path returns null without touching the view.
    if (path.isNullOrEmpty()) return null

    var result: Bitmap? = null
    val context = CommonApplication.getCommonApplication()

    if (path.startsWith("android.resource://")) {
        try {
            result = ImageManager.getAndroidResourceBitmap(context, path, width, height)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Util.handleException(context, e)
        }
    }

    val filePath = FilePathUtil.toFileUrl(path)

    if (result != null) {
        //Loaded from an android resource
        view?.setImageBitmap(result)
        return result
    }
    val picassoRequest = ImageManager.getPicasso().load(FilePathUtil.toFileUrl(path)).let {
        if (width == null || height == null) {
            it
        } else {
            it.resize(width, height)
        }
    }
    // Without a view, Picasso's blocking get() is used and any error yields null. With a view the
    // load is asynchronous, so the function returns null.
    if (view == null) {
        result = try {
            picassoRequest.get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    } else {
        picassoRequest.placeholder(placeholderResId).into(view)
    }

    return result
}

fun InputStream.toFile(file: File): Long {
    if (file.exists()) {
        if (!file.isFile) throw IllegalStateException("To write inputstream to file must pass file, was ${file.absolutePath}")
    }
    val parentFile = file.parentFile
    // Returns 0 without writing when the parent directory is missing and cannot be created.
    if (!parentFile.exists() && !parentFile.mkdirs()) return 0
    val output = file.outputStream()
    val bytes = try {
        copyTo(output)
    } finally {
        output.close()
        close()
    }
    return bytes
}

fun ByteArray.getMd5() = MiscUtilsKt.toInputStream(this).getMd5()
fun ByteArray.toFile(file: File): Long = MiscUtilsKt.toInputStream(this).toFile(file)


fun String?.withBitmap(doIfExists: (Bitmap) -> Unit) {
    val notNull = this ?: return
    return ImageManager.getImage(CommonApplication.getCommonApplication(), notNull)?.let(doIfExists) ?: Unit
}

fun Drawable.tint(contextWithTheme: Context, attr: Int): Drawable =
    UtilResources.tintDrawable(contextWithTheme, this, attr)

fun Drawable?.getBitmap(): Bitmap? =
    if (this is StateListDrawable) {
        // For a StateListDrawable only the first child's bitmap is used, and a failure such as an
        // empty array falls back to null.
        MiscUtilsKt.tryOrElse(null) {
            getBitmaps().first()
        }
    } else {
        ImageManager.drawableToBitmap(this)
    }

/**
 * The height defaults to the width, so toIcon(48) loads a 48x48 bitmap.
 */
fun String?.toIcon(width: Int? = null, height: Int? = width) =
    loadImage(this, width = width, height = height)?.let { Icon.createWithBitmap(it) }
