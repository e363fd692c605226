// Stand-in: host SDK core.
package com.dc.angry.base.arch.action

fun interface Action0 {
    fun call()
}
