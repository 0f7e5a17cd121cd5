/*
 * Gson fills a poll answer from the answer_id, value and percentage keys, and absent keys default
 * to 0 or null.
 */
package com.garberia.app.legacy.api.model.poll

import com.google.gson.annotations.SerializedName
import com.garberia.domain.poll.entity.PollAnswer

data class PollAnswerImpl(@SerializedName("answer_id") override val id: Long = 0, @SerializedName("value") override val value: String? = null, @SerializedName("percentage") override val percentage: Int = 0) : PollAnswer
