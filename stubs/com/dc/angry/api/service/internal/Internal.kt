// Stand-in: host SDK core.
package com.dc.angry.api.service.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface IPackageInnerService {
    val screenOrientation: Int
}

interface IAndroidService {
    val activity: Activity
    val lifeCycle: LifeCycle
}

class Event<T> : ArrayList<(T) -> Unit>() {
    fun subscribe(subscriber: (T) -> Unit) = add(subscriber)
}

class LifeCycle(val onCreate: Event<Bundle?> = Event(), val onDestroy: Event<Unit> = Event())

class AndroidService(application: Application) : IAndroidService, Application.ActivityLifecycleCallbacks {
    override lateinit var activity: Activity
    override val lifeCycle = LifeCycle()

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(a: Activity, b: Bundle?) {
        activity = a
        lifeCycle.onCreate.forEach { it(b) }
    }

    override fun onActivityDestroyed(a: Activity) = lifeCycle.onDestroy.forEach { it(Unit) }
    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
}
