package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garberia.R
import com.garberia.app.legacy.api.repo.PollDataSource
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.recycler.holder.base.RecyclableViewHolder
import com.garberia.app.legacy.recycler.holder.base.ReleasableResourcesViewHolder
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.poll.entity.PollAnswer
import com.garberia.domain.poll.entity.PollAnswers

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View holder responsible for poll items.
 *
 * @property mAnswersLayout root ViewGroup for answers.
 * @property mFirstAnswer ViewGroup for first answer.
 * @property mSecondAnswer ViewGroup for second answer.
 * @property mResultsLayout root ViewGroup for results.
 * @property mFirstResult ViewGroup for first result.
 * @property mSecondResult ViewGroup for second result.
 * @see ReleasableResourcesViewHolder
 * @see RecyclableViewHolder
 */
class PollArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    RecyclableViewHolder, ReleasableResourcesViewHolder, Loggable {

    private val mAnswersLayout: ViewGroup = itemView.findViewById(R.id.answers)
    private val mFirstAnswer: ViewGroup = itemView.findViewById(R.id.first_answer)
    private val mSecondAnswer: ViewGroup = itemView.findViewById(R.id.second_answer)
    private val mResultsLayout: ViewGroup = itemView.findViewById(R.id.results)
    private val mFirstResult: ViewGroup = itemView.findViewById(R.id.first_result)
    private val mSecondResult: ViewGroup = itemView.findViewById(R.id.second_result)
    private val mMask: View = itemView.findViewById(R.id.mask)
    private val mLoading: ProgressBar = itemView.findViewById(R.id.loading_results)
    private var postJob: Job? = null
    private var questionId: Long? = null
    private var answerId: Long? = null
    private val mExtraAnswerViews = mutableListOf<View>()
    private val mExtraResultViews = mutableListOf<View>()

    /**
     * Update poll article holder with needed data.
     *
     * @param context the context associated with this holder.
     * @param pollAnswers poll answers data.
     */
    fun update(context: Context, pollAnswers: PollAnswers?) {
        // A null pollAnswers leaves the holder untouched, so the mask and spinner stay as they
        // were.
        if (pollAnswers != null) {
            // Hide loading mask
            mLoading.visibility = View.GONE
            mMask.visibility = View.GONE

            // The stored answer id for this question, or -1 when the user has not voted yet; -1
            // selects the answer view and anything else selects the results view.
            val hasAnswered = PreferencesHelperImpl.getPollQuestionAnswer(
                context, pollAnswers.questionId
            )

            if (hasAnswered == -1L) {
                // Answers view
                mAnswersLayout.visibility = View.VISIBLE
                mResultsLayout.visibility = View.GONE
                mSecondAnswer.visibility = View.VISIBLE
                mExtraAnswerViews.forEach { mAnswersLayout.removeView(it) }
                mExtraAnswerViews.clear()
                // Index 0 and 1 reuse the two inflated slots; every further index wraps a freshly
                // inflated row in a new FrameLayout. Rows added by an earlier update are removed
                // first.
                for (limit in pollAnswers.results!!.indices) {
                    var answerView: ViewGroup
                    when (limit) {
                        0 -> answerView = mFirstAnswer
                        1 -> answerView = mSecondAnswer
                        else -> {
                            answerView = FrameLayout(context)
                            LayoutInflater.from(context)
                                .inflate(R.layout.item_poll_answer, answerView, false)
                                .apply {
                                    answerView.addView(this)
                                    mAnswersLayout.addView(answerView)
                                    mExtraAnswerViews.add(answerView)
                                }
                        }
                    }

                    val answerTextView = answerView.findViewById<TextView>(R.id.answer)
                    // results is read with !! on every pass, so a null list throws before any row
                    // is bound.
                    val answer = pollAnswers.results!![limit]
                    answerTextView.text = answer.value
                    answerTextView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    // The listener captures this pollAnswers and answer, so a tap posts the id
                    // from the data bound at that time.
                    answerTextView.setOnClickListener { onAnswerClick(context, pollAnswers, answer) }
                }
            } else {
                // Results view
                mAnswersLayout.visibility = View.GONE
                mResultsLayout.visibility = View.VISIBLE
                mSecondResult.visibility = View.VISIBLE
                mExtraResultViews.forEach { mResultsLayout.removeView(it) }
                mExtraResultViews.clear()
                for (limit in pollAnswers.results!!.indices) {
                    var resultView: ViewGroup
                    when (limit) {
                        0 -> resultView = mFirstResult
                        1 -> resultView = mSecondResult
                        else -> {
                            resultView = FrameLayout(context)
                            LayoutInflater.from(context)
                                .inflate(R.layout.item_poll_result, resultView, false)
                                .apply {
                                    resultView.addView(this)
                                    mResultsLayout.addView(resultView)
                                    mExtraResultViews.add(resultView)
                                }
                        }
                    }
                    val resultValueTextView =
                        resultView.findViewById<TextView>(R.id.result_value)
                    val resultProgressTextView =
                        resultView.findViewById<TextView>(R.id.result_progress)
                    val resultProgressBar =
                        resultView.findViewById<ProgressBar>(R.id.result_bar)
                    val result = pollAnswers.results!![limit]
                    resultValueTextView.text = result.value
                    resultProgressTextView.text =
                        context.getString(R.string.poll_result_progress, result.percentage)
                    // The percentage fills both the label and the bar, so it is expected in the
                    // bar's range, 0 to 100 by default.
                    resultProgressBar.progress = result.percentage
                }
            }
            // Clears any item-level click so that taps on the poll body do not also open the
            // article.
            itemView.setOnClickListener(null)
        }
    }

    /**
     * Async post poll answers.
     *
     * @param context the context used to open the shared preferences.
     * @param questionId the question id.
     * @param answerId the answer id.
     */
    private fun postPollAnswersAsync(context: Context, questionId: Long, answerId: Long) {
        // Kept so that a cancelled post can be relaunched on restore
        this.questionId = questionId
        this.answerId = answerId
        // The coroutine runs in a standalone IO scope, not tied to the view lifecycle. It stops
        // only through the cancel in releaseResources.
        postJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val pollAnswers = PollDataSource.apiPostPollAnswer(questionId, answerId)
                withContext(Dispatchers.Main) {
                    // The answer is persisted only after the post succeeds. On failure nothing is
                    // saved, so the answer view stays active and the user can vote again.
                    PreferencesHelperImpl.savePollQuestionAnswer(context, questionId, answerId)
                    // This runs on Main because update touches views. The context captured at post
                    // time is the one used.
                    update(context, pollAnswers)
                }
            } catch (e: Exception) {
                // Every exception is logged. A cancellation surfaces here as CancellationException
                // too and keeps the mask and spinner; any other failure hides them.
                Log.e(logTag(), "Failed to post poll answers !", e)
                if (e !is CancellationException) {
                    withContext(Dispatchers.Main) {
                        mLoading.visibility = View.GONE
                        mMask.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * If the user taps on a poll question an answer a mask need to be displayed until the vote information has been
     * sent.
     *
     * @param context the context used to get the shared preferences.
     * @param pollAnswers the poll question answers.
     * @param answer the current answer tapped.
     */
    private fun onAnswerClick(context: Context, pollAnswers: PollAnswers, answer: PollAnswer) {
        // This value is the stored answer id, not a question id, despite the local name.
        val questionId = PreferencesHelperImpl.getPollQuestionAnswer(context, pollAnswers.questionId)

        // A post is skipped only when the tapped answer is the one already stored, so a different
        // answer re-posts.
        if (questionId == -1L || questionId != answer.id) {
            mMask.visibility = View.VISIBLE
            mLoading.visibility = View.VISIBLE
            postPollAnswersAsync(context, pollAnswers.questionId, answer.id)
        }
    }

    override fun onViewRecycled() {
        // Recycling drops the pending ids as well, so a later restore cannot relaunch a post for
        // data the holder no longer shows.
        releaseResourcesDefinitively()
    }

    override fun release() {
        releaseResources()
    }

    override fun restore() {
        restoreResourcesIfNeeded()
    }

    /**
     * Restore the resources if needed.
     */
    private fun restoreResourcesIfNeeded() {
        // A post is relaunched only when an earlier one was cancelled by release. A finished or
        // still-running job is left alone.
        itemView.context?.let { context ->
            postJob?.let { job ->
                if (job.isCancelled) {
                    questionId?.let { questionId ->
                        answerId?.let { answerId ->
                            postPollAnswersAsync(context, questionId, answerId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stop all necessary resources.
     */
    private fun releaseResources() {
        // Only cancels the job; the ids are kept so that restore can retry with them.
        postJob?.cancel()
    }

    /**
     * Definitively release all resources.
     */
    private fun releaseResourcesDefinitively() {
        releaseResources()
        postJob = null
        questionId = null
        answerId = null
    }
}
