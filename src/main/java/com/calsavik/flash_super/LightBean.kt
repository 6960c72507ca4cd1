package com.calsavik.flash_super

/**
 * The EventBus event for a pos value that Flutter sends with chanelMethodPosFlutter.
 */
class LightBean(var message: String)
