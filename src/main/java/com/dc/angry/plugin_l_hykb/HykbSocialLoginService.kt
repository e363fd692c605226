/*
 * Implements social login on top of the HykbLogin SDK. login returns a task that finishes at once
 * if the SDK already holds a user; otherwise it registers a listener, opens the SDK login page and
 * finishes from that listener's callback. In both paths the "551"-tagged user id and access token
 * are cached in mUidAndToken, which getLoginInfo returns. Logout and user-state registration do
 * nothing, and isTourist is always false.
 */
package com.dc.angry.plugin_l_hykb

import android.app.Activity

import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.proxy.IUserStateListener
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.log.Agl
import com.m3839.sdk.login.HykbLogin
import com.m3839.sdk.login.bean.HykbUser
import com.m3839.sdk.login.listener.HykbUserListener

@ServiceProvider(value = [ISocialLoginService::class], extra = "hykb")
class HykbSocialLoginService : ISocialLoginService {


    lateinit var mDeviceService: IDeviceService

    lateinit var mAndroidService: IAndroidService

    private lateinit var mUidAndToken: ISocialLoginService.UidAndToken

    /**
     * hookMap defers the work until the task runs, and each branch completes await exactly once.
     */
    override fun login(activity: Activity): ITask<ISocialLoginService.UidAndToken> {
        return Tasker.empty<Unit>()
            .hookMap { _, await ->
                if (HykbLogin.getUser() != null){
                    mUidAndToken = ISocialLoginService.UidAndToken("551",HykbLogin.getUser().userId,HykbLogin.getUser().accessToken)
                    await.onSuccess(mUidAndToken)
                }else{
                    // The listener is set before HykbLogin.login, so the page's result reaches
                    // this await.
                    HykbLogin.setUserListener(object : HykbUserListener {
                        override fun onLoginSucceed(user: HykbUser) {
                            Agl.d("HykbLogin onLoginSucceed callback user = $user")
                            mUidAndToken = ISocialLoginService.UidAndToken("551",user.userId,user.accessToken)
                            await.onSuccess(mUidAndToken)
                        }

                        override fun onLoginFailed(code: Int, message: String?) {
                            //code为2005时退出应用
                            if (code==2005){
                                AppUtils.exitApp()
                            }
                            // Reports the SDK code and message; for 2005 exitApp runs first and
                            // the error is still sent.
                            await.onError(ILoginService.LoginExFactory.LOGIN_THIRD_ERROR.create(null, code, message))
                        }

                        // A switch is only logged, so the cached uid and token still belong to the
                        // earlier user.
                        override fun onSwitchUser(user: HykbUser) {
                            Agl.d("HykbLogin onSwitchUser callback user = $user")
                        }
                    })

                    //拉起登录页
                    HykbLogin.login(activity)
                }

            }
            .toTask()
    }

    /**
     * mUidAndToken is lateinit, so calling this before any login has succeeded throws.
     */
    override fun getLoginInfo(): ISocialLoginService.UidAndToken {
       return mUidAndToken
    }


    override fun isTourist(): Boolean = false

    override fun logout(activity: Activity) {
    }

    override fun registerUserStateListener(listener: IUserStateListener): Action0 {
        // The listener is never stored, and the returned unregister action does nothing.
        return Action0 {  }
    }
}
