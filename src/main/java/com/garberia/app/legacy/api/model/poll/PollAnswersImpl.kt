/*
 * Gson maps a poll question's id, its text and its "resultat" array of PollAnswerImpl entries onto
 * PollAnswers, and absent keys default to 0 or null.
 */
package com.garberia.app.legacy.api.model.poll

import com.google.gson.annotations.SerializedName
import com.garberia.domain.poll.entity.PollAnswers

data class PollAnswersImpl(@SerializedName("question_id") override val questionId: Long = 0, @SerializedName("question_string") override val question: String? = null, @SerializedName("resultat") override val results: List<PollAnswerImpl>? = null) : PollAnswers
