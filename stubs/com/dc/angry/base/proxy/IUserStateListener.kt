// Stand-in: host SDK core.
package com.dc.angry.base.proxy

interface IUserStateListener
