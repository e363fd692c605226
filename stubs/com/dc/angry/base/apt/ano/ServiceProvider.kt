// Stand-in: host SDK core.
package com.dc.angry.base.apt.ano

annotation class ServiceProvider(val value: Array<kotlin.reflect.KClass<*>>, val extra: String)
