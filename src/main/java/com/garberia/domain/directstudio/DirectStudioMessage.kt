/*
 * Carries the uuid, pseudo, email, phone and message text passed to
 * DirectStudioGateway.postMessage.
 */
package com.garberia.domain.directstudio

class DirectStudioMessage(val uuid: String,
                          val pseudo: String,
                          val email: String,
                          val phone: String,
                          val message: String)
