package com.belvanex.cloud.events

import io.rong.push.notification.PushNotificationMessage

/**
 * 打开融云推送消息的事件
 */
class OpenPushMessageEvent( val message: PushNotificationMessage)
