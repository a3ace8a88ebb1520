/*
 * Stand-in for the Play Store's in-app review service: no review flow is shown; the request is
 * written to the log.
 */
package review

import android.app.Activity
import android.util.Log

fun requestReview(activity: Activity) {
    Log.v("Review", "in-app review requested by " + activity.packageName)
}
