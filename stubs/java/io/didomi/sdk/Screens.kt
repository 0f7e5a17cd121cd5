// Stand-in for the consent SDK's purpose screens: here only the targets of DidomiComponent.inject.
package io.didomi.sdk

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.purpose.PurposesViewModel
import io.didomi.sdk.purpose.TVPurposesViewModel

class PurposesFragment : Fragment() { lateinit var model: PurposesViewModel }

class PurposeCategoryFragment : Fragment() { lateinit var model: PurposesViewModel }

class PurposeDetailFragment : Fragment() { lateinit var model: PurposesViewModel }

class TVPurposesFragment : Fragment() { lateinit var model: TVPurposesViewModel }

class TVPurposeDetailFragment : Fragment() { lateinit var model: TVPurposesViewModel }

class TVPurposeAdditionalInfoFragment : Fragment() { lateinit var model: TVPurposesViewModel }

class TVAdditionalDataProcessingDetailFragment : Fragment() { lateinit var purposesModel: TVPurposesViewModel }

class TVPreferencesDialogActivity : FragmentActivity() { lateinit var purposesModel: TVPurposesViewModel }
