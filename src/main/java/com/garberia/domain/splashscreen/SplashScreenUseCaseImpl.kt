/*
 * Builds the splash screen version label by appending the build's version name to the resource
 * prefix.
 */
package com.garberia.domain.splashscreen

import com.garberia.domain.core.BuildDataGateway

/**
 * Splash 스크린 UseCase(유즈케이스) 인터페이스 구현 클래스.
 */
class SplashScreenUseCaseImpl(
    private val buildDataGateway: BuildDataGateway,
    private val splashScreenResourceGateway: SplashScreenResourceGateway
) : SplashScreenUseCase {

    /**
     * This is a getter, so the label is rebuilt on every read. No separator is added: prefix "v"
     * and name "2.1" give "v2.1".
     */
    override val appVersionText: String
        get() = splashScreenResourceGateway.appVersionPrefixText +
                buildDataGateway.getAppVersionName()

}
