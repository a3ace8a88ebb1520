/*
 * Extension helpers for the preference activity: building the runtime permission list, filling a
 * multi-select list from arbitrary inputs, and prompting for the draw-over-apps permission. The
 * prompt launches a screen under request code 31, so the activity must forward onActivityResult to
 * handleOverlayPermissionResult for the follow-up warning to appear.
 */
@file:JvmName("PreferenceActivitySingleKt")

package com.fenvolia.common.tasker

import android.app.Activity
import android.content.Intent
import android.preference.MultiSelectListPreference
import app.rx.RxUtilsKt
import com.fenvolia.common.Util
import com.fenvolia.common.MiscUtilsKt
import com.fenvolia.common8.SdkVersion
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.Single

private const val overlayPermissionRequest = 31
/**
 * POST_NOTIFICATIONS is added only on API 33 or newer, and the list then goes through
 * addPermissionsToRequest before it becomes an array.
 */
val PreferenceActivitySingle<*>.permissionsToRequest get(): Array<String> {
    val permissions = arrayListOf<String>()
    if (shouldRequestTaskerCommandsPermission())
        permissions += "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND"
    if(SdkVersion.isAtLeast(33)) {
        permissions += android.Manifest.permission.POST_NOTIFICATIONS
    }
    addPermissionsToRequest(permissions)
    return permissions.toTypedArray()
}

/**
 * A null preference is skipped. Names and ids come from the same mapped list, so entries[i] always
 * matches entryValues[i].
 */
fun <T> MultiSelectListPreference?.setListPreferenceValues(inputs: Array<T>, getValuesFunc: (T)-> ListPreferenceValue) {
    this ?: return
    val values = inputs.map { getValuesFunc(it) }
    val entries = values.map { it.name }.toTypedArray()
    this.entryValues = values.map { it.id }.toTypedArray()
    this.entries = entries
}

fun Activity.askForOverlayPermissionBecauseOfAndroid10Kt(): Single<Unit> {
    if (Util.hasDrawOverlayPermission()) return Single.just(Unit)
    // This runs off the main thread because blockingGet waits for the user's answer; a null answer
    // counts as declining.
    return RxUtilsKt.fromCallableBackground {
        DialogRx.showAcceptPrompt(this,
            "Android 10 Overlay Permission",
            "Starting on Android 10 some AutoApps (like ${MiscUtilsKt.getAppName(this)}) require the permission to draw over other apps so that they can be started in the background.\n\nPlease enable the permission on the screen that appears after you click on 'OK'."
        ).blockingGet().let { ok ->
            if (ok == true) {
                startActivityForResult(
                    Util.getErrorIntent(),
                    overlayPermissionRequest
                )
            }
            else {
                showNotOkOverlayPermission()
            }
        }
    }
}

fun Activity.askForOverlayPermissionBecauseOfAndroid10KtAndSubscribe() {
    RxUtilsKt.subscribeNullSafe(askForOverlayPermissionBecauseOfAndroid10Kt(), null)
}


private fun Activity.showNotOkOverlayPermission() =
    RxUtilsKt.subscribeNullSafe(DialogRx.showConfirm(
        this,
        "Warning",
        "${MiscUtilsKt.getAppName(this)} may not work correctly without this permission"
    ), null)

/**
 * Only request code 31 is handled, and the outcome is decided by re-checking the permission rather
 * than by resultCode.
 */
fun Activity.handleOverlayPermissionResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
        overlayPermissionRequest -> {
            if (!Util.hasDrawOverlayPermission())
                showNotOkOverlayPermission()
        }
    }
}
