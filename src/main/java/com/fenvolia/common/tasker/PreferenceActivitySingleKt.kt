@file:JvmName("PreferenceActivitySingleKt")

package com.fenvolia.common.tasker

import android.app.Activity
import android.content.Intent
import android.preference.MultiSelectListPreference
import app.rx.fromCallableBackground
import app.rx.subscribeIgnoringResult
import com.fenvolia.common.Util
import com.fenvolia.common.getAppName
import com.fenvolia.common8.SdkVersion
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.Single

private const val overlayPermissionRequest = 31
val PreferenceActivitySingle<*>.permissionsToRequest get(): Array<String> {
    val permissions = mutableListOf<String>()
    if (shouldRequestTaskerCommandsPermission())
        permissions += "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND"
    if(SdkVersion.isAtLeast(33)) {
        permissions += android.Manifest.permission.POST_NOTIFICATIONS
    }
    addPermissionsToRequest(permissions)
    return permissions.toTypedArray()
}

fun <T> MultiSelectListPreference?.setListPreferenceValues(inputs: Array<T>, getValuesFunc: (T)-> ListPreferenceValue) {
    this ?: return
    val values = inputs.map { getValuesFunc(it) }
    val entries = values.map { it.name }.toTypedArray()
    this.entryValues = values.map { it.id }.toTypedArray()
    this.entries = entries
}

fun Activity.askForOverlayPermissionBecauseOfAndroid10Kt(): Single<Unit> {
    if (Util.isOverlayPermissionNotNeeded()) return Single.just(Unit)
    return fromCallableBackground {
        DialogRx.okCancel(this,
            "Android 10 Overlay Permission",
            "Starting on Android 10 some AutoApps (like ${getAppName()}) require the permission to draw over other apps so that they can be started in the background.\n\nPlease enable the permission on the screen that appears after you click on 'OK'."
        ).blockingGet().let { ok ->
            if (ok == true) {
                startActivityForResult(
                    Util.getOverlayPermissionIntent(),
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
    askForOverlayPermissionBecauseOfAndroid10Kt().subscribeIgnoringResult()
}


private fun Activity.showNotOkOverlayPermission() =
    DialogRx.ok(
        this,
        "Warning",
        "${getAppName()} may not work correctly without this permission"
    ).subscribeIgnoringResult()

fun Activity.handleOverlayPermissionResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
        overlayPermissionRequest -> {
            if (resultCode != Activity.RESULT_OK)
                showNotOkOverlayPermission()
        }
    }
}
