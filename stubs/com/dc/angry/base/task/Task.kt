// Stand-in: host SDK core.
package com.dc.angry.base.task

class Await<T> {
    var result: Result<T>? = null
    fun onSuccess(value: T) { result = Result.success(value) }
    fun onError(error: Throwable) { result = Result.failure(error) }
}

/** Runs when awaited. */
fun interface ITask<T> {
    fun start(await: Await<T>)
    fun <R> hookMap(body: (T, Await<R>) -> Unit) = ITask<R> { body(await(), it) }
    fun toTask() = this
    fun await() = Await<T>().also(::start).result!!.getOrThrow()
}

object Tasker {
    fun <T> success(value: T) = ITask<T> { it.onSuccess(value) }
    fun <T> empty() = ITask<T?> { it.onSuccess(null) }
}
