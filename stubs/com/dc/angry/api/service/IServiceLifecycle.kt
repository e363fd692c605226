// Stand-in: host SDK core.
package com.dc.angry.api.service

interface IServiceLifecycle<T> {
    fun onServiceLoad(config: T)
    fun onServiceStart()
    fun onServiceUnload()
}
