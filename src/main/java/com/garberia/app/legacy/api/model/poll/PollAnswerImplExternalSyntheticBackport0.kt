/*
 * Declares an empty class with no members or behavior.
 */
package com.garberia.app.legacy.api.model.poll

class PollAnswerImplExternalSyntheticBackport0 {
}
