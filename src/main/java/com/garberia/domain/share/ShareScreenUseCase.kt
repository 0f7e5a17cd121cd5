package com.garberia.domain.share

/**
 * Share 보여주는 스크린  UseCase(유즈케이스) 인터페이스.
 */
interface ShareScreenUseCase
