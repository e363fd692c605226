// Stand-in: host SDK core.
package com.dc.angry.utils.common

object AppUtils {
    fun exitApp() = android.util.Log.i("AppUtils", "app exits")
}
