// Stand-in: host SDK core.
package com.dc.angry.utils.log

object Agl {
    fun d(message: String) = android.util.Log.d("Agl", message)
}
