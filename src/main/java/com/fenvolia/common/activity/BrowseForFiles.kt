/*
 * Lets a preference screen pick one or more file references and returns them as a list of strings:
 * local files from a content picker, an installed app, an icon from an icon pack or Ipack, or a
 * typed URL. The companion object does the work by blocking on Rx Singles. A chooser is built from
 * the allow flags, and the chosen key is sent to the matching picker. Each result then passes
 * through processPaths for deduplication and path conversion. The instance's dialog observable can
 * merge a new pick with the comma-separated text already stored in the preference. Any cancelled
 * step surfaces as the exception from cancelledException.
 */
package com.fenvolia.common.activity

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.preference.EditTextPreference
import callbacks.Callback
import com.fenvolia.common.CommonApplication
import com.fenvolia.common.IconIds
import com.fenvolia.common.DipConverter
import com.fenvolia.common.R
import com.fenvolia.common.Util
import com.fenvolia.common.FilePathUtil
import com.fenvolia.common.browseforstuff.ActivitySelectImages
import com.fenvolia.common.MiscUtilsKt
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.common8.SdkVersion
import com.fenvolia.reactive.rx.util.DialogRx
import app.rx.RxUtilsKt
import io.reactivex.Single
import app.picker.TagItem
import app.picker.ItemList

/**
 * allowAppIcons and allowUrl default to whatever allowIconPacks is, so enabling icon packs alone
 * also enables the app-icon and URL choices.
 */
class BrowseForFiles @JvmOverloads constructor(
    context: PreferenceActivitySingle<*>,
    i: Int,
    preference: EditTextPreference?,
    val allowMultiple: Boolean = false,
    val type: String = "*/*",
    val allowIconPacks: Boolean = false,
    private val customEnabled: (()->Boolean)?=null,
    val allowAppIcons: Boolean = allowIconPacks,
    private val allowUnknownSource:Boolean = false,
    val allowUrl: Boolean =  allowIconPacks,
    val allowLocalFiles: Boolean = true,
    private val allowDirectory: Boolean = false
) : BrowseForRx<List<String>>(
    context,
    i,
    preference
) {
    companion object{
        fun cancelledException() = DialogRx.newCancellation()

        /**
         * Removes duplicates first, keeping the first occurrence. With
         * convertResourcePathToFilePath false, the other two flags are ignored. Otherwise each
         * entry is resolved, then optionally turned into a file URL, then optionally into a
         * content URI, in that order. A failed lookup keeps the previous string. For example,
         * ["a", "a", "b"] becomes ["a", "b"] before any conversion.
         */
        private fun processPaths(
            list: ArrayList<String>,
            convertResourcePathToFilePath: Boolean = true,
            convertToContentUri: Boolean = false,
            convertToFullPath: Boolean = false
        ): List<String> {
            if (!convertResourcePathToFilePath) return list.distinct()
            return list.distinct().map {
                FilePathUtil.resolvePathString(CommonApplication.getInstance(), it) ?: it
            }.map {
                if (convertToFullPath) FilePathUtil.toFileUrl(it)
                else it
            }.map {
                if (convertToContentUri) {
                    Util.getContentUriStringForFile(it) ?: it
                } else {
                    it
                }
            }
        }

        /**
         * The context argument is unused. Any throwable, including a cancellation or a missing
         * storage permission, yields null instead of a string.
         */
        fun pickFileString(context: Activity, type: String, allowMultiple: Boolean) = try {
            joinPaths(RxUtilsKt.getBlocking(showFileChooser(23123, type, allowMultiple)))
        } catch (e: Throwable) {
            // nothing picked or picking failed
            null
        }

        @JvmStatic
        fun pickFile(context: Activity, allowMultiple: Boolean, type: String): String? {
            return pickFileString(context, type, allowMultiple)
        }


        /**
         * Blocks until an app is chosen and returns a one-element list holding the chosen app's
         * normalized value.
         */
        private fun pickApp(activity: Activity): ArrayList<String> {
            val app = RxUtilsKt.getBlocking(DialogRx.loadInstalledApps(activity, DialogRx.AppFilter(false, false)))
            return arrayListOf(app.normalized)
        }

        /**
         * Blocks until the text dialog returns and wraps the entered string unchanged. It is only
         * checked later by processPaths.
         */
        private fun pickUrl(activity: Activity): ArrayList<String> {
            val urlString =
                RxUtilsKt.getBlocking(DialogRx.showTextInput(
                    activity,
                    CommonApplication.getInstance().getString(R.string.url),
                    "Insert a direct URL for the file",
                    null))
            return arrayListOf(urlString)
        }

        /**
         * Collapses a path list into one string, so multi-selections travel through the preference
         * as a single value.
         */
        private fun joinPaths(list: List<String>) = MiscUtilsKt.joinWithSeparatorWithDefaults(list, null, null, 3, null)

        private fun pickIconPackIcon(activity: Activity): ArrayList<String> {
            val iconData = RxUtilsKt.getBlocking(DialogRx.loadIconPacks(activity))
            return arrayListOf(iconData.uri)
        }

        /**
         * Sends the Ipack icon-select action through a system chooser. ExtractDataString turns a
         * result without data into a cancellation, so the returned list always has exactly one
         * entry.
         */
        private fun pickIpackIcon(activity: Activity): ArrayList<String> {
            val iPackIconSelectIntent =
                Intent("net.dinglisch.android.ipack.actions.ICON_SELECT")
            val iPackIconSelectIntentChooser =
                Intent.createChooser(iPackIconSelectIntent, "Choose An Ipack")
            val dataString = RxUtilsKt.getBlocking(MiscUtilsKt.intentToFlowWithDefaults(iPackIconSelectIntentChooser, 0, ExtractDataString, 1, null)) as String
            return arrayListOf(dataString)
        }

        private fun readStoragePermission() = Manifest.permission.READ_EXTERNAL_STORAGE
        /**
         * READ_EXTERNAL_STORAGE is checked against the application instance, not an activity.
         * showFileChooser refuses to start without it.
         */
        fun hasStoragePermission(): Boolean {
            return Util.hasPermission(
                CommonApplication.getInstance(),
                readStoragePermission()
            )
        }

        /**
         * Any failure, including a plain cancellation, is passed to DialogRx.handleError, and the
         * caller just sees null.
         */
        fun selectFileAsString(
            context: Activity,
            type: String,
            allowMultiple: Boolean,
            allowIconPacks: Boolean,
            allowAppIcons: Boolean,
            allowUrl: Boolean,
            allowLocalFiles: Boolean
        ): String? =
            try {
                selectFiles(
                    context,
                    type,
                    allowMultiple,
                    allowIconPacks,
                    allowAppIcons,
                    allowUrl,
                    allowLocalFiles
                ).run {
                    joinPaths(this)
                }
            } catch (ex: Throwable) {
                DialogRx.handleError(ex)
                null
            }

        /**
         * Items are added in a fixed order: app icons, Ipack, icon pack, files, URL. With
         * allowIconPacks and allowLocalFiles set and the other two flags false, the list holds
         * three items: Ipack, icon pack and files. Each tag must match a branch in loadByType, or
         * the pick is cancelled there.
         */
        private fun buildTypeList(
            allowIconPacks: Boolean,
            allowAppIcons: Boolean,
            allowUrl: Boolean,
            allowLocalFiles: Boolean,
        ): ItemList {
            val itemsList = ItemList()
            val iconSize = DipConverter.toPixels(32)

            if (allowAppIcons) itemsList.add(
                TagItem(
                    "appicons",
                    "App Icons",
                    IconIds.appIcons,
                    iconSize
                )
            )
            if (allowIconPacks) {
                itemsList += TagItem("ipackicons", "Ipack Icons", IconIds.ipackIcons, iconSize)
                itemsList += TagItem(
                    "iconpackicons",
                    "Icon Pack Icons",
                    IconIds.iconPackIcons,
                    iconSize
                )
            }

            if (allowLocalFiles) itemsList.add(TagItem("files", "Files", IconIds.files, iconSize))
            if (allowUrl) itemsList += TagItem(
                "url",
                CommonApplication.getInstance().getString(R.string.url),
                IconIds.url,
                iconSize
            )
            return itemsList
        }

        /**
         * A null result intent means the picker was dismissed. A single data URI wins over clip
         * data. Multi-selection clip data is only read on API 18 and later. Clip items without a
         * URI are skipped, so the returned list can be empty.
         */
        private object ExtractUris : (Intent?) -> ArrayList<String> {
            override fun invoke(intent: Intent?): ArrayList<String> {
                val intentLocal = intent ?: throw cancelledException()
                val uriString = intentLocal.dataString
                if (uriString != null) {
                    return arrayListOf(uriString)
                }
                if (SdkVersion.isBefore(18)) throw cancelledException()
                val clipData = intentLocal.clipData ?: throw cancelledException()
                return ArrayList<String>().apply {
                    (0 until clipData.itemCount).forEach {
                        clipData.getItemAt(it).uri?.toString()?.let { add(it) }
                    }
                }
            }
        }

        private object ExtractDataString: (Intent?)->String{
            override fun invoke(intent: Intent?): String {
                return (intent?.dataString) ?: throw cancelledException()
            }
        }

        /**
         * The file chooser is called with resolution turned off. Its results are resolved once
         * afterwards, in loadByType's processPaths call, which uses the default
         * convertResourcePathToFilePath of true.
         */
        private fun selectFiles(
            activity: Activity,
            type: String = "image/*",
            allowMultiple: Boolean = false,
            allowIconPacks: Boolean = true,
            allowAppIcons: Boolean = true,
            allowUrl: Boolean = allowIconPacks,
            allowLocalFiles: Boolean = true
        ): List<String> {
            val types = buildTypeList(
                allowIconPacks,
                allowAppIcons,
                allowUrl,
                allowLocalFiles,
            )
            // Blocks until a type is chosen, then uses only the item's key to dispatch.
            return RxUtilsKt.getBlocking(selectFileType(activity, types)).key
                    .let {
                        loadByType(activity, it, false) { showFileChooser(
                            37,
                            type,
                            allowMultiple,
                            false
                        ) }
                    }
        }

        /**
         * resultPaths is captured by the processedPaths lambda. Each branch fills it before
         * invoking the lambda, so the processed result reflects the picker's output. An unknown
         * key falls through to a cancellation.
         */
        private fun loadByType(
            activity: Activity,
            type: String,
            convertToContentUri: Boolean,
            loadFiles: ()-> io.reactivex.Single<List<String>>
        ): List<String> {
            val resultPaths = ArrayList<String>()
            val processedPaths = { processPaths(
                resultPaths,
                convertToContentUri = convertToContentUri
            ) }
            when (type) {
                "appicons" -> {
                    resultPaths.addAll(pickApp(activity))
                    return processedPaths()
                }
                "ipackicons" -> {
                    resultPaths.addAll(pickIpackIcon(activity))
                    return processedPaths()
                }
                "iconpackicons" -> {
                    resultPaths.addAll(pickIconPackIcon(activity))
                    return processedPaths()
                }
                "url" -> {
                    resultPaths.addAll(pickUrl(activity))
                    return processedPaths()
                }
                "files" -> {
                    // loadFiles is only invoked for the files branch, so the storage permission
                    // check inside showFileChooser runs only when files are chosen.
                    resultPaths.addAll(RxUtilsKt.getBlocking(loadFiles()))
                    return processedPaths()
                }
            }
            throw cancelledException()
        }

        /**
         * A single available type skips the dialog. For example, allowLocalFiles alone goes
         * straight to the file picker.
         */
        private fun selectFileType(activity: Activity, types: ItemList) =
            if (types.size == 1) {
                Single.just(types[0])
            } else {
                DialogRx.showChooser(
                    activity,
                    "Browsing for files...",
                    false,
                    types
                )
            }

        /**
         * Icon packs and app icons are forced on. Because selectFiles defaults allowUrl to
         * allowIconPacks and allowLocalFiles to true, every choice is offered.
         */
        fun openFileBrowser(
            activity: Activity,
            type: String = "image/*",
            allowMultiple: Boolean = true
        ) =
            RxUtilsKt.flatMapBackground {
                selectFiles(
                    activity,
                    type,
                    allowMultiple,
                    true,
                    true
                ).let { Single.just(it) }
            }

        /**
         * A missing storage permission throws immediately, before any Single exists, rather than
         * being emitted as an error.
         */
        @TargetApi(18)
        fun showFileChooser(
            requestCode: Int,
            type: String = "*/*",
            allowMultiple: Boolean = false,
            convertResourcePathToFilePath: Boolean = true
        ): io.reactivex.Single<List<String>> {
            if (hasStoragePermission().not()) throw cancelledException()
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // EXTRA_ALLOW_MULTIPLE is only added on API 18 and later, so older devices always
            // return one file.
            if(SdkVersion.isAtLeast(18)) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
            }
            intent.type = type
            return MiscUtilsKt.intentToFlow(intent, requestCode, ExtractUris).map {
                // Nulls are dropped and duplicates collapsed through a set, then processPaths
                // deduplicates again and resolves paths if requested.
                processPaths(
                    arrayListOf(*it.toTypedArray().filterNotNull().toSet().toTypedArray()),
                    convertResourcePathToFilePath
                )
            }
        }
    }

    /**
     * A supplied customEnabled lambda fully overrides the base class's enabled state.
     */
    override fun isEnabled() = customEnabled?.invoke() ?: super.isEnabled()

    /**
     * Must be assigned before handlePermissionResult runs, since reading an unset lateinit
     * property throws.
     */
    lateinit var subject: io.reactivex.subjects.CompletableSubject

    /**
     * Multi-image preferences use the image selection activity, seeded with the current
     * comma-separated value. Every other case goes through selectFileAsString, which yields the
     * whole selection as one joined string entry. An empty result list is reported as a
     * cancellation.
     */
    override fun createDialogObservable() =
        RxUtilsKt.fromCallableBackground<List<String>> {
            val files = mutableListOf<String>()
            if (allowMultiple && type == "image/*") {
                ActivitySelectImages.fromCollection(MiscUtilsKt.getArrayListFromCsv(preference.text, ",", false))?.let { images ->
                    files.addAll(images.map { it.path })
                }
            } else {
                selectFileAsString(
                    context,
                    type,
                    allowMultiple,
                    allowIconPacks,
                    allowAppIcons,
                    allowUrl,
                    allowLocalFiles
                )?.let {
                        files.add(it)
                    }
                // The add-or-replace prompt appears only when the preference already has text and
                // multiple files are allowed. Otherwise the new pick replaces the old value.
                val add = if (isTextSet && allowMultiple) {
                    RxUtilsKt.getBlocking(DialogRx.showYesNoPrompt(
                        context,
                        context.getString(R.string.add_or_replace),
                        "Add file or replace existing files?",
                        context.getString(R.string.add),
                        context.getString(R.string.replace)
                    ))
                } else {
                    false
                }
                if (add) {
                    // Existing entries are inserted before the new one. With stored text "a,b" and
                    // new pick "c", the result is ["a", "b", "c"].
                    files.addAll(0, MiscUtilsKt.getArrayListFromCsv(preference.text, ",", false))
                }
            }
            if (files.size == 0) throw cancelledException()
            files.toList()
        }

    override fun getHelpPrompt() = "Need help selecting a file?"

    override fun getHelpButtonText() = "Find files"

    /**
     * Labels use the same joining as selectFileAsString, so a displayed label matches the stored
     * form.
     */
    override fun toLabel(t: List<String>) = joinPaths(t)

    /**
     * A null preference, a null text or an empty string all count as unset.
     */
    private val isTextSet get() = preference?.text?.isEmpty()?.not() ?: false


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        deliverResult(requestCode, resultCode, data)
    }

    /**
     * Forwards activity results to the base class's handler, with an optional callback for the
     * resulting string.
     */
    fun deliverResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        action: Callback<String>? = null
    ) {
        handleActivityResult(requestCode, resultCode, data, action)
    }

    /**
     * Returns false without touching subject when the request code is not this preference's.
     * Otherwise it completes subject when the permission check passes, or fails it with a
     * SecurityException.
     */
    fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        if (requestCode != permissionRequestCode) return false

        val handled =
            Util.checkPermissionsResult(context, requestCode, permissionRequestCode, permissions, grantResults, true)

        if (handled) subject.onComplete()
        else subject.onError(SecurityException("File Access is needed."))

        return handled
    }
}
