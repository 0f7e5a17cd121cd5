/*
 * Exposes the splash screen's version label, with a Factory that builds the gateway-backed
 * implementation so that callers depend only on this interface.
 */
package com.garberia.domain.splashscreen

import com.garberia.domain.core.BuildDataGateway

/**
 * Splash 스크린 UseCase(유즈케이스) 인터페이스.
 */
interface SplashScreenUseCase {

    val appVersionText: String

    object Factory {

        fun get(
            buildDataGateway: BuildDataGateway,
            splashScreenResourceGateway: SplashScreenResourceGateway
        ): SplashScreenUseCase {
            return SplashScreenUseCaseImpl(buildDataGateway, splashScreenResourceGateway)
        }
    }

}
