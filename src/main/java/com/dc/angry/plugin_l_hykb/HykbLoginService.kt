/*
 * Provides the "hykb" channel login service: it reads the game id from config, then starts the
 * HykbLogin SDK when the host activity is created and releases it on destroy. The screen
 * orientation handed to the SDK comes from the package setting, or from the activity when no
 * setting exists. After a third-party login, three specific game ids have their uid replaced by a
 * field parsed from the result's attach JSON; every other id goes through the base class
 * unchanged. onServiceLoad has to run before the activity's onCreate event, because SDK init reads
 * mGameId.
 */
package com.dc.angry.plugin_l_hykb

import android.content.res.Configuration
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.abstraction.impl.login.BaseChannelLoginService
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.ILoginService
import com.dc.angry.api.service.external.ISocialLoginService
import com.dc.angry.api.service.helper.ILoginHelper
import com.dc.angry.api.service.internal.IPackageInnerService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl
import com.m3839.sdk.login.HykbLogin
import com.m3839.sdk.login.listener.HykbV2InitListener

@ServiceProvider(value = [ILoginService::class], extra = "hykb")
class HykbLoginService : BaseChannelLoginService(), IServiceLifecycle<HykbLoginService.Config> {
    override fun getSender(): String = "hykb"

    override fun getServiceProvider(): String = "hykb"

    lateinit var mPackageService: IPackageInnerService

    lateinit var mSocialLoginService: ISocialLoginService

    private var mGameId: String? = null

    /**
     * Stores the id that the deferred onCreate init passes to the SDK; if the event fires first,
     * init receives null.
     */
    override fun onServiceLoad(config: Config) {
        mGameId = config.gameId
    }

    override fun onServiceStart() {
        // Init waits for onCreate so that mAndroidService.activity exists when it is used for the
        // context and the orientation.
        mAndroidService.lifeCycle.onCreate.subscribe {
            var screenOrientation = mPackageService.screenOrientation
            // -404: no orientation configured, use the activity's current one
            if (screenOrientation == -404) {
                screenOrientation = mAndroidService.activity.resources.configuration.orientation
            }
            // Example: an orientation value of ORIENTATION_PORTRAIT becomes 1, and landscape or
            // any other value becomes 0.
            val orientation = if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                1
            } else {
                0
            }
            // Success and failure are only logged; nothing here records the outcome or waits for
            // it.
            HykbLogin.init(mAndroidService.activity, mGameId, orientation, object : HykbV2InitListener {
                override fun onSucceed() {
                    Agl.d("init sdk success")
                }

                override fun onFailed(code: Int, message: String?) {
                    Agl.d("init sdk failed")
                }
            })
        }
        // Paired with the onCreate init, so each activity lifecycle releases what it started.
        mAndroidService.lifeCycle.onDestroy.subscribe {
            HykbLogin.releaseSDK()
        }
    }

    override fun onServiceUnload() {
    }

    override fun getSocialLoginService(): ISocialLoginService {
        return mSocialLoginService
    }

    override fun afterThirdLogin(loginResultInfo: ILoginHelper.LoginResultInfo): ITask<ILoginHelper.LoginResultInfo> {
        // For these ids the returned uid becomes attach's third_uid, and token, tourist flag,
        // provider, refresh token and attach are copied unchanged; attach must be a JSON object
        // holding a string third_uid, or the parse or cast throws.
        if (mGameId == "30593" || mGameId == "27291" || mGameId == "22901") {
            val thirdUid = JSON.parseObject(loginResultInfo.attach).get("third_uid") as String
            return Tasker.success(ILoginHelper.LoginResultInfo(thirdUid, loginResultInfo.token, loginResultInfo.isTourist, loginResultInfo.serviceProvider, loginResultInfo.refreshToken, loginResultInfo.attach))
        }
        return super.afterThirdLogin(loginResultInfo)
    }

    /**
     * Built by fastjson from the config's "game_id" key.
     */
    data class Config @JSONCreator constructor(
            @JSONField(name = "game_id")
            val gameId: String
    )
}
