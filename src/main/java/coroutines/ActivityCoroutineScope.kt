package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** A coroutine scope on the main thread for the work that a screen starts. */
class ActivityCoroutineScope : CoroutineScope by MainScope()
