/*
 * Shows one-time onboarding overlays that spotlight a view, for the Home live button and for the
 * vertical live screen. Each public entry point first checks a feature flag and a preference key,
 * then builds the overlay through a shared method. That method marks the key as seen before
 * showing anything and fills the inflated layout with texts, padding and button handlers. The two
 * buttons hide the current overlay, and the discover button then also runs the caller's lambda.
 */
package com.garberia.app.legacy.helper

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.legacy.analytics.TagHelper
import com.garberia.app.legacy.feature.FeatureDecisions
import com.garberia.app.legacy.utils.Loggable
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.OnViewInflateListener

object OnBoardingHelper : Loggable {

    /**
     * Handle Home's Live button on boarding. Shown only once, when the feature is enabled.
     */
    fun startHomeLiveButtonOnBoarding(activity: Activity, viewToFocus: View, lambda: () -> Unit) {
        // Discover hides the overlay and then runs the caller's lambda. Close only hides it.
        if (shouldDisplayHomeLiveButtonOnBoarding(activity)) {
            val description = activity.getString(R.string.on_boarding_home_live_btn_description)
            displayShowCaseView(
                    viewToFocus,
                    activity,
                    discoverLambda = {
                        hideShowCaseView(activity)
                        lambda()
                    },
                    closeLambda = {
                        hideShowCaseView(activity)
                    },
                    description = description,
                    prefsKey = "homeLiveBtnOnBoarding",
                    focusCircleFactor = 1.0,
                    verticalBias = 0.5f,
                    paddingTopId = R.dimen.on_boarding_live_btn_content_padding_top,
                    paddingBottomId = R.dimen.on_boarding_live_btn_content_padding_bottom
            )
        }
    }

    /**
     * The key string must match the prefsKey passed to displayShowCaseView, because that method is
     * what sets the key to true.
     */
    private fun shouldDisplayHomeLiveButtonOnBoarding(context: Context): Boolean {
        return FeatureDecisions.isOnBoardingHomeLiveButtonEnabled()
                && !PreferencesHelperImpl.getOnBoardingKeyValue("homeLiveBtnOnBoarding", context)
    }

    /**
     * Handle the vertical Live on boarding. Similar to Home's onboarding
     */
    fun startVerticalLiveOnBoarding(activity: Activity, viewToFocus: View, lambda: () -> Unit) {
        // Same flow as the Home button, but both buttons first send an analytics tag. The focus
        // circle keeps the default factor of 0.75.
        if (shouldDisplayVerticalLiveOnBoarding(activity)) {
            val description = activity.getString(R.string.on_boarding_vertical_live_description)
            displayShowCaseView(
                    viewToFocus,
                    activity,
                    discoverLambda = {
                        TagHelper.tagVerticalLiveOnBoardingDiscoverClicked()
                        hideShowCaseView(activity)
                        lambda()
                    },
                    closeLambda = {
                        TagHelper.tagVerticalLiveOnBoardingCloseClicked()
                        hideShowCaseView(activity)
                    },
                    description = description,
                    prefsKey = "verticalOnBoardingLiveSeen",
                    verticalBias = 0.7f,
                    paddingTopId = R.dimen.on_boarding_vertical_live_content_padding_top,
                    paddingBottomId = R.dimen.on_boarding_vertical_live_content_padding_bottom
            )
        }
    }

    /**
     * Returns true only while the feature flag is on and the vertical live key has not yet been
     * stored as true.
     */
    private fun shouldDisplayVerticalLiveOnBoarding(context: Context): Boolean {
        return FeatureDecisions.isVerticalLiveOnBoardingEnabled()
                && !PreferencesHelperImpl.getOnBoardingKeyValue("verticalOnBoardingLiveSeen", context)
    }

    /**
     * @param verticalBias if set, apply this bias to the container's layout params. Make sure the
     *                      container inherits from ConstraintLayout.
     * @param paddingTopId if set, apply to the container
     * @param paddingBottomId if set, apply to the container
     */
    private fun displayShowCaseView(
            viewToFocus: View,
            activity: Activity,
            discoverLambda: () -> Unit,
            closeLambda: () -> Unit,
            title: String? = null,
            description: String,
            prefsKey: String,
            focusCircleFactor: Double = 0.75,
            verticalBias: Float? = null,
            @DimenRes
            paddingTopId: Int? = null,
            @DimenRes
            paddingBottomId: Int? = null
    ) {
        try {
            // The key is written before the overlay is built. If building or showing then throws,
            // the overlay still counts as seen and will not be offered again.
            PreferencesHelperImpl.setOnBoardingValueForKey(prefsKey, true, activity)
            // Because closeOnTouch is false, tapping outside does nothing, so the overlay leaves
            // only through the close or discover buttons or hideShowCaseView.
            FancyShowCaseView.Builder(activity)
                    .focusOn(viewToFocus)
                    .closeOnTouch(false)
                    .focusShape(FocusShape.CIRCLE)
                    .focusCircleRadiusFactor(focusCircleFactor)
                    .disableFocusAnimation()
                    .backgroundColor(ContextCompat.getColor(activity, R.color.on_boarding_background_overlay))
                    .customView(R.layout.on_boarding_layout, object : OnViewInflateListener {
                        // Each lookup below is null-checked, so a layout that lacks an id simply
                        // skips that step.
                        override fun onViewInflated(view: View) {
                            view.findViewById<ConstraintLayout>(R.id.container)?.let { container ->
                                verticalBias?.let {
                                    (container.layoutParams as ConstraintLayout.LayoutParams?)?.let {
                                        // The bias is written into the existing layout params
                                        // object in place. For example, the Home overlay sets 0.5
                                        // and the vertical overlay sets 0.7.
                                        if (it.verticalBias != verticalBias) {
                                            it.verticalBias = verticalBias
                                        }
                                    }
                                }
                                // This call replaces only the top padding and keeps the left,
                                // right and bottom values the container already has.
                                paddingTopId?.let { idRess ->
                                    container.setPadding(
                                            container.paddingLeft,
                                            DimensionHelper.getDimensionPixelSize(activity, idRess),
                                            container.paddingRight,
                                            container.paddingBottom
                                    )
                                }
                                // This call reads container.paddingTop after the previous step, so
                                // a top padding set just above is kept when the bottom value is
                                // applied.
                                paddingBottomId?.let { idRess ->
                                    container.setPadding(
                                            container.paddingLeft,
                                            container.paddingTop,
                                            container.paddingRight,
                                            DimensionHelper.getDimensionPixelSize(activity, idRess)
                                    )
                                }
                            }
                            // When title is null, whatever the layout's title view already holds
                            // stays unchanged.
                            title?.let {
                                view.findViewById<TextView>(R.id.title)?.let { titleView ->
                                    titleView.text = title
                                }
                            }
                            view.findViewById<TextView>(R.id.description)?.let {
                                it.text = description
                            }
                            // The close button runs only closeLambda. Each caller supplies a
                            // lambda that calls hideShowCaseView.
                            view.findViewById<View>(R.id.closeButton)?.let {
                                it.setOnClickListener {
                                    closeLambda()
                                }
                            }
                            // The discover button runs discoverLambda. Each caller's lambda hides
                            // the overlay first and then runs its own follow-up action.
                            view.findViewById<View>(R.id.discoverButton)?.let {
                                it.setOnClickListener {
                                    discoverLambda()
                                }
                            }
                        }
                    })
                    .build()
                    .show()
        } catch (ignored: Throwable) {
            // On boarding process does not fail
        }
    }

    /**
     * Hides whichever showcase is currently displayed in this activity. Callers may also use it to
     * dismiss an overlay from outside the buttons.
     */
    fun hideShowCaseView(activity: Activity) {
        FancyShowCaseView.hideCurrent(activity)
    }
}
