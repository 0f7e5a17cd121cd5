package com.garberia.app.legacy.recycler.holder

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.garberia.R
import com.garberia.app.legacy.api.repo.PollDataSource
import com.garberia.app.legacy.helper.PreferencesHelperImpl
import com.garberia.app.legacy.recycler.holder.base.AbsHolder
import com.garberia.app.legacy.recycler.holder.base.RecyclableViewHolder
import com.garberia.app.legacy.recycler.holder.base.ReleasableResourcesViewHolder
import com.garberia.app.legacy.recycler.listener.RecyclerEventListener
import com.garberia.domain.poll.entity.PollAnswer
import com.garberia.domain.poll.entity.PollAnswers
import com.garberia.domain.remoteconf.entity.NimApiItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View holder used to display a poll question.
 * During scrolls, its potentially saved [fetchJob] will be cancelled ([onViewRecycled] calls
 * [releaseResourcesDefinitively]).
 */
class PollHolder(
    view: View,
    recyclerEventListener: RecyclerEventListener?
) : AbsHolder<NimApiItem>(view, recyclerEventListener), RecyclableViewHolder, ReleasableResourcesViewHolder {

    /** Default shared preference listener used to update [itemView]. */
    private var defaultSharedPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? =
            null

    /** Business object to display within this holder. */
    private var businessObject: NimApiItem? = null

    /** Coroutine job used to fetch [pollAnswers]. */
    private var fetchJob: Job? = null

    /** Coroutine job used to send a selected poll [answerId] to [questionId]. */
    private var postJob: Job? = null

    /** Poll question Id remotely fetched. */
    private var questionId: Long? = null

    /** Poll answer Id selected to be posted remotely. */
    private var answerId: Long? = null

    /** Poll question and result, if fetched. */
    private var pollAnswers: PollAnswers? = null

    private val questionText: TextView = view.findViewById(R.id.question)
    private val answersLayout: ViewGroup = view.findViewById(R.id.answers)
    private val firstAnswerLayout: ViewGroup = view.findViewById(R.id.first_answer)
    private val secondAnswerLayout: ViewGroup = view.findViewById(R.id.second_answer)
    private val resultsLayout: ViewGroup = view.findViewById(R.id.results)
    private val firstResultLayout: ViewGroup = view.findViewById(R.id.first_result)
    private val secondResultLayout: ViewGroup = view.findViewById(R.id.second_result)
    private val maskView: View = view.findViewById(R.id.mask)
    private val progressBar: ProgressBar = view.findViewById(R.id.loading_results)

    override fun update(
        businessObject: NimApiItem,
        isSelected: Boolean,
        payloads: List<Any>?
    ) {
        this.businessObject = businessObject

        // Content is hidden until the fetch completes so a recycled holder never shows the
        // previous poll.
        questionText.visibility = View.GONE
        answersLayout.visibility = View.GONE
        resultsLayout.visibility = View.GONE

        progressBar.visibility = View.VISIBLE
        maskView.visibility = View.VISIBLE

        // Each bind starts a new fetch; the earlier job is cancelled before its reference is
        // overwritten.
        this.fetchJob?.cancel()
        this.fetchPollAnswersAsync(businessObject)
    }

    override fun onViewRecycled() {
        this.releaseResourcesDefinitively()
    }

    override fun release() {
        this.releaseResources()
    }

    override fun restore() {
        this.restoreResourcesIfNeeded()
    }

    /** Restores relaunch coroutine jobs if needed. */
    private fun restoreResourcesIfNeeded() {
        val context = this.itemView.context ?: return

        // Only a job that was cancelled by release is relaunched; a job that completed normally or
        // was cleared by recycling is left alone.
        if (this.fetchJob?.isCancelled == true) {
            this.businessObject?.let { fetchPollAnswersAsync(it) }
        }

        // The post is replayed with the question and answer ids saved when it was first launched,
        // so restoring after release resends the same vote.
        if (this.postJob?.isCancelled == true) {
            this.businessObject?.let {
                val questionId = this.questionId ?: return@let
                val answerId = this.answerId ?: return@let
                this.postPollAnswersAsync(context, it, questionId, answerId)
            }
        }
    }

    /**
     * Releases all potential attached resources.
     * In this instance, the business object and job will be reset.
     */
    private fun releaseResourcesDefinitively() {
        this.releaseResources()
        // Jobs are nulled after cancel so that restore does not relaunch work for a holder that is
        // about to be bound to another item.
        this.fetchJob = null
        this.postJob = null
        this.businessObject = null
        this.questionId = null
        this.answerId = null
    }

    /** Releases all potential attached resources. */
    private fun releaseResources() {
        // The listener is removed before cancelling so a preference change cannot refresh a
        // released holder.
        this.itemView.context?.let { this.unregisterSharedPreferenceListener(it) }
        this.fetchJob?.cancel()
        this.postJob?.cancel()
    }

    /**
     * Registers the default preferences listener used to update [itemView].
     * @param context the context
     * @param businessObject the poll question
     */
    private fun registerSharedPreferenceListener(context: Context, businessObject: NimApiItem) {
        // Any previous listener is dropped first so at most one listener per holder stays
        // registered.
        this.unregisterSharedPreferenceListener(context)
        // Without fetched answers there is no question id to match, so no listener is registered.
        val pollAnswers = this.pollAnswers ?: return

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "pollAnswerToQuestionId${pollAnswers.questionId}") {
                this.updateUi(businessObject)
            }
        }

        PreferencesHelperImpl.registerPreferencesListener(context, listener)
        this.defaultSharedPreferenceListener = listener
    }

    private fun unregisterSharedPreferenceListener(context: Context) {
        this.defaultSharedPreferenceListener?.let {
            PreferencesHelperImpl.unregisterPreferencesListener(context, it)
            this.defaultSharedPreferenceListener = null
        }
    }

    /**
     * Updates the UI with the poll result fetched.
     * It will use the saved preference regarding the filled [PollAnswers.questionId] to determine
     * if visitors already answered or not.
     * @param businessObject the poll to display
     */
    private fun updateUi(businessObject: NimApiItem) {
        run {
            val pollAnswers = this.pollAnswers ?: return@run
            val context = this.itemView.context ?: return@run

            this.questionText.text = pollAnswers.question
            this.questionText.visibility = View.VISIBLE

            this.progressBar.visibility = View.GONE
            this.maskView.visibility = View.GONE

            val answerId = PreferencesHelperImpl.getPollQuestionAnswer(context, pollAnswers.questionId)
            this.registerSharedPreferenceListener(context, businessObject)

            // A stored value of -1 means no answer is saved locally for this question.
            if (answerId == -1L) {
                // Visitor has not yet answered

                this.answersLayout.visibility = View.VISIBLE
                this.resultsLayout.visibility = View.GONE
                // Throws if the fetched poll carries no results list.
                val results = pollAnswers.results!!

                // With more than two results the card does not list choices inline; the first
                // answer slot becomes a single button that opens the item.
                if (results.size > 2) {
                    this.secondAnswerLayout.visibility = View.GONE
                    val answer = this.firstAnswerLayout.findViewById<TextView>(R.id.answer)
                    answer.text = context.getString(R.string.poll_vote)
                    answer.gravity = Gravity.CENTER
                    answer.setOnClickListener { this.itemClickLambda(businessObject) }

                } else {
                    this.secondAnswerLayout.visibility = View.VISIBLE

                    // Index 0 and 1 reuse the laid-out slots; any further index inflates a new
                    // row, which only happens with more than two results and so is not reached
                    // from this branch.
                    for (index in results.indices) {
                        val answerLayout = when (index) {
                            0 -> this.firstAnswerLayout
                            1 -> this.secondAnswerLayout
                            else -> {
                                val frame = FrameLayout(context)
                                val layout = LayoutInflater.from(context).inflate(
                                        R.layout.item_poll_answer,
                                        frame,
                                        false
                                )
                                frame.addView(layout)
                                // Rows added here are never removed, so rebinding would accumulate
                                // extra views.
                                this.answersLayout.addView(frame)
                                frame
                            }
                        }

                        val answer = answerLayout.findViewById<TextView>(R.id.answer)
                        val currentAnswer = results[index]
                        answer.text = currentAnswer.value
                        answer.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        answer.setOnClickListener { this.onAnswerClick(businessObject, currentAnswer) }
                    }
                }
            } else {
                // Visitor has already answered

                val results = pollAnswers.results!!
                // Same rule as the unanswered case: above two results, only a button to the full
                // results is shown.
                if (results.size > 2) {
                    this.answersLayout.visibility = View.VISIBLE
                    this.secondAnswerLayout.visibility = View.GONE
                    this.resultsLayout.visibility = View.GONE

                    val answer = this.firstAnswerLayout.findViewById<TextView>(R.id.answer)
                    answer.text = context.getString(R.string.poll_see_results)
                    answer.gravity = Gravity.CENTER
                    answer.setOnClickListener { this.itemClickLambda(businessObject) }

                } else {
                    this.answersLayout.visibility = View.GONE
                    this.resultsLayout.visibility = View.VISIBLE
                    this.secondResultLayout.visibility = View.VISIBLE

                    for (index in results.indices) {
                        val answerLayout = when (index) {
                            0 -> this.firstResultLayout
                            1 -> this.secondResultLayout
                            else -> {
                                val frame = FrameLayout(context)
                                val layout = LayoutInflater.from(context).inflate(
                                        R.layout.item_poll_result,
                                        frame,
                                        false
                                )
                                frame.addView(layout)
                                this.resultsLayout.addView(frame)
                                frame
                            }
                        }

                        val result = answerLayout.findViewById<TextView>(R.id.result_value)
                        val percentage = answerLayout.findViewById<TextView>(R.id.result_progress)
                        val progress = answerLayout.findViewById<ProgressBar>(R.id.result_bar)
                        val currentAnswer = results[index]

                        result.text = currentAnswer.value
                        percentage.text = context.getString(
                                R.string.poll_result_progress,
                                currentAnswer.percentage
                        )
                        // The percentage is used directly as ProgressBar progress, so it is read
                        // against the bar's max, typically 100.
                        progress.progress = currentAnswer.percentage
                    }
                }
            }
        }

        // The whole card stays clickable even when the fetch failed and nothing else was rendered.
        this.itemView.setOnClickListener { this.itemClickLambda(businessObject) }
    }

    /**
     * Called when a visitor taps on a poll answer.
     * It will take care of posting the answer id remotely.
     * @param businessObject the poll
     * @param pollAnswer the answer
     */
    private fun onAnswerClick(businessObject: NimApiItem, pollAnswer: PollAnswer) {
        val pollAnswers = this.pollAnswers ?: return
        val context = this.itemView.context ?: return
        val visitorAnswer = PreferencesHelperImpl.getPollQuestionAnswer(context, pollAnswers.questionId)

        // A repeated tap on the answer already saved does nothing; tapping a different answer
        // posts again.
        if (visitorAnswer == -1L || visitorAnswer != pollAnswer.id) {
            // The mask blocks further taps while the post is pending.
            this.maskView.visibility = View.VISIBLE
            this.progressBar.visibility = View.VISIBLE
            this.postPollAnswersAsync(context, businessObject, pollAnswers.questionId, pollAnswer.id)
        }
    }

    /** Fetches the poll answers in background, then refreshes the UI on the main thread. */
    private fun fetchPollAnswersAsync(businessObject: NimApiItem) {
        // No request is started when background work is already flagged as cancelled for this
        // holder.
        if (shouldCancelBackgroundTasks()) {
            return
        }

        // The job runs on its own scope, not tied to the view lifecycle, so only an explicit
        // cancel in releaseResources or a new bind stops it; pollAnswers is written on Main only
        // if the job was not cancelled.
        this.fetchJob = CoroutineScope(Dispatchers.IO).launch {
            val pollAnswers = try {
                PollDataSource.apiGetPollAnswers(false, businessObject.itemId)
            } catch (e: Exception) {
                Log.e(this@PollHolder.logTag(), "Failed to get poll answers !", e)
                null
            }

            // A failed fetch stores null, which makes updateUi skip all rendering and leave the
            // progress bar and mask visible.
            withContext(Dispatchers.Main) {
                this@PollHolder.pollAnswers = pollAnswers
                // Rechecked on the main thread because the holder may have been released or
                // recycled while the request was in flight.
                if (!this@PollHolder.shouldCancelBackgroundTasks()) {
                    this@PollHolder.updateUi(businessObject)
                }
            }
        }
    }

    /**
     * Posts the selected answer in background, then saves it locally and refreshes the UI
     * on the main thread.
     */
    private fun postPollAnswersAsync(
        context: Context,
        businessObject: NimApiItem,
        questionId: Long,
        answerId: Long
    ) {
        if (shouldCancelBackgroundTasks()) {
            return
        }

        // Kept so restoreResourcesIfNeeded can relaunch the same post after a cancel.
        this.questionId = questionId
        this.answerId = answerId

        this.postJob = CoroutineScope(Dispatchers.IO).launch {
            val pollAnswers = try {
                PollDataSource.apiPostPollAnswer(questionId, answerId)
            } catch (e: Exception) {
                Log.e(this@PollHolder.logTag(), "Failed to post poll answers !", e)
                null
            }

            // The answer is saved only when the post returned a body; on failure the UI is still
            // refreshed and shows the unanswered state again.
            withContext(Dispatchers.Main) {
                if (!this@PollHolder.shouldCancelBackgroundTasks()) {
                    pollAnswers?.let {
                        this@PollHolder.pollAnswers = it
                        // Saving the answer also fires the preference listener for this question
                        // key, which calls updateUi a second time.
                        PreferencesHelperImpl.savePollQuestionAnswer(
                                context,
                                it.questionId,
                                answerId
                        )
                    }

                    this@PollHolder.updateUi(businessObject)
                }
            }
        }
    }
}
