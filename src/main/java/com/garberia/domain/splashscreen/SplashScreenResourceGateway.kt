package com.garberia.domain.splashscreen

/**
 * Splash 스크린 리소스 게이트웨이(gateway) 인터페이스.
 */
interface SplashScreenResourceGateway {

    /**
     * This text is placed directly before the build version name, with no separator added.
     */
    val appVersionPrefixText: String
}
