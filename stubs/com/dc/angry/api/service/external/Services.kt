// Stand-in: host SDK core.
package com.dc.angry.api.service.external

import android.app.Activity
import com.dc.angry.api.service.helper.ILoginHelper.LoginResultInfo
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask

interface ILoginService {
    fun getSender(): String
    fun getServiceProvider(): String
    fun getSocialLoginService(): ISocialLoginService
    fun afterThirdLogin(loginResultInfo: LoginResultInfo): ITask<LoginResultInfo>

    class LoginEx(val code: Int, message: String?, cause: Throwable?) : Exception(message, cause)

    enum class LoginExFactory {
        LOGIN_THIRD_ERROR;

        fun create(cause: Throwable?, code: Int, message: String?) = LoginEx(code, message, cause)
    }
}

interface ISocialLoginService {
    fun login(activity: Activity): ITask<UidAndToken>
    fun getLoginInfo(): UidAndToken
    fun isTourist(): Boolean
    fun logout(activity: Activity)
    fun registerUserStateListener(listener: IUserStateListener): Action0

    data class UidAndToken(val channel: String, val uid: String, val token: String)
}

interface IDeviceService
