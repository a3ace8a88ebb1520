/*
 * Counts how often the preference activity starts, keeps that total in a preference, and asks for
 * a store review once the count reaches 50 on a stable build.
 */
package com.fenvolia.common.tasker

import app.info.AppInfoList
import com.fenvolia.common.IntPreferenceDelegate
import coroutines.ActivityCoroutineScope
import kotlinx.coroutines.launch
import review.requestReview

class HelperPreferenceActivitySingle(val preferenceActivitySingle: PreferenceActivitySingle<*>) {
  private var timesStarted by IntPreferenceDelegate(0, null, "timesStartedConfigActivityTotal", 3, null)
  private val coroutineScope by lazy { ActivityCoroutineScope() }

  private fun askForReviewIfNeeded() {
    if(!AppInfoList.isStableVersion(preferenceActivitySingle)) return
    // The check runs after the increment, so the 50th start and every later one request a review.
    if(timesStarted < 50) return
    coroutineScope.launch {
      requestReview(preferenceActivitySingle)
    }
  }

  fun countTimesStarted() {
    timesStarted++
    askForReviewIfNeeded()
  }
}
