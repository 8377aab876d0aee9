/*
 * Shows a bottom sheet where a US user confirms which state's privacy law applies, or, for the USA
 * user kind, reads a privacy-policy note instead. The user kind travels in the fragment arguments.
 * The Android lifecycle runs onAttach before onCreateView, so the accent color and
 * linkifyModelPrivacy are ready when the layout is built and showNoLegislationState reads them.
 * For other kinds onCreateView fills a UsaStatesAdapter with the states for that kind; a tap
 * reveals the accept button and, except for WITHOUT users, passes the state to androidx.room.c.
 * The accept button hands the chosen state to the host activity's onStateSelected and dismisses
 * the sheet.
 */
package com.calldorado.ui.settings.fragments

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.calldorado.CalldoradoApplication
import com.calldorado.android.R
import com.calldorado.android.databinding.CdoSettingsUsaLegislationBottomSheetLayoutBinding
import com.calldorado.android.databinding.CdoSettingsUsaLegislationBottomSheetLayoutBindingImpl
import com.calldorado.translations.Translations
import com.calldorado.ui.settings.SettingsActivity
import com.calldorado.ui.settings.StateLegislationActivity
import com.calldorado.ui.settings.adapters.UsaStatesAdapter
import com.calldorado.util.LegislationUtil
import com.calldorado.util.LinkifyModel
import com.calldorado.util.StringUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Must be created through the secondary constructor or given a "user" argument, otherwise
 * requireArguments throws when onCreateView reads the user kind.
 */
class UsaLegislationBottomSheet() : BottomSheetDialogFragment() {
    // The user kind is kept in the arguments, so the sheet can be recreated after rotation or a
    // process restore.
    constructor(user: LegislationUtil.USALegislationUser) : this() {
        arguments = Bundle().apply { putSerializable("user", user) }
    }

    /**
     * Read again from the arguments on each access rather than cached.
     */
    private val mUSALegislationUser
        get() = requireArguments().getSerializable("user") as LegislationUtil.USALegislationUser
    private lateinit var mBinding: CdoSettingsUsaLegislationBottomSheetLayoutBinding
    private var customColor: Int? = null
    /**
     * Read by the accept button; the code here never assigns it, so it keeps NON_LEGISLATION_STATE
     * unless changed elsewhere, and WITHOUT users confirm that value since their taps skip the
     * callback.
     */
    var selectedState: LegislationUtil.UsaStates =
        LegislationUtil.UsaStates.NON_LEGISLATION_STATE

    private lateinit var linkifyModelPrivacy: LinkifyModel

    private var legislationLoaded = false

    /**
     * Used for USA users: hides the header and the list and shows a linked privacy note, with
     * INVISIBLE keeping the hidden views' layout space.
     */
    private fun showNoLegislationState() {
        mBinding.headerTitle.visibility = View.INVISIBLE
        mBinding.cdoUsaLegislationRv.visibility = View.INVISIBLE
        val requiredContext = requireContext()
        Translations.getInstance(context)
        // StringUtil.linkify receives the text with its ### markers and linkifyModelPrivacy, which
        // holds the privacy URL chosen in onAttach.
        mBinding.headerTitleNoLegislation.text = StringUtil.linkify(
            requiredContext,
            "To learn more about how we handle your personal data read our ###Privacy Policy###.",
            linkifyModelPrivacy
        )

        // Without LinkMovementMethod the link spans would show but not respond to taps.
        mBinding.headerTitleNoLegislation.movementMethod = LinkMovementMethod.getInstance()
        mBinding.headerTitleNoLegislation.visibility = View.VISIBLE
        mBinding.stateAcceptBtn.text = Translations.getInstance(requireContext()).usaLegislationYesDoNotSellBtn
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val calldoradoApplication: CalldoradoApplication? = CalldoradoApplication.getInstance(context)
        // customColor stays null when no application instance is found, leaving the button's
        // default background.
        customColor = calldoradoApplication?.getColorCustomization()?.getAccentColor(context)
        val privacyUrl =
            calldoradoApplication?.configs?.getLegalConfig()?.usResidentUrl ?: "https://legal.sdk-vendor.example/us_resident/"
        linkifyModelPrivacy = LinkifyModel(privacyUrl, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        resources.displayMetrics
        mBinding = CdoSettingsUsaLegislationBottomSheetLayoutBindingImpl(null, inflater.inflate(R.layout.cdo_settings_usa_legislation_bottom_sheet_layout, container, false))

        // USA users get only the note; every other kind gets the state list, and the when below
        // still covers USA and OUTSIDE_USA because as an expression it must be exhaustive.
        if (mUSALegislationUser == LegislationUtil.USALegislationUser.USA) {
            showNoLegislationState()
        } else {


            mBinding.headerTitleNoLegislation.visibility = View.INVISIBLE
            mBinding.headerTitle.visibility = View.VISIBLE
            mBinding.cdoUsaLegislationRv.visibility = View.VISIBLE

            Translations.getInstance(requireContext())
            mBinding.stateAcceptBtn.text = "Confirm"

            // Each list ends with NON_LEGISLATION_STATE except for the USA and OUTSIDE_USA kinds,
            // which show only OUTSIDE_USA.
            val states = when (mUSALegislationUser) {
                LegislationUtil.USALegislationUser.CALIFORNIA_OR_OREGON -> {
                    listOf(
                        LegislationUtil.UsaStates.CALIFORNIA,
                        LegislationUtil.UsaStates.OREGON,
                        LegislationUtil.UsaStates.NON_LEGISLATION_STATE
                    )
                }
                LegislationUtil.USALegislationUser.COLORADO -> {
                    listOf(
                        LegislationUtil.UsaStates.COLORADO,
                        LegislationUtil.UsaStates.MONTANA,
                        LegislationUtil.UsaStates.OREGON,
                        LegislationUtil.UsaStates.TEXAS,
                        LegislationUtil.UsaStates.UTAH,
                        LegislationUtil.UsaStates.NON_LEGISLATION_STATE
                    )
                }
                LegislationUtil.USALegislationUser.CTDEMDVA -> {
                    val list = mutableListOf(
                        LegislationUtil.UsaStates.CONNECTICUT,
                        LegislationUtil.UsaStates.DELAWARE,
                        LegislationUtil.UsaStates.NEW_HAMPSHIRE,
                        LegislationUtil.UsaStates.VIRGINIA
                    )
                    // New Jersey and Maryland are added only when isLegislationActive reports
                    // their time values as active.
                    if (LegislationUtil.isLegislationActive(LegislationUtil.newJerseyLegislationTime)) list.add(LegislationUtil.UsaStates.NEW_JERSEY)
                    if (LegislationUtil.isLegislationActive(LegislationUtil.marylandLegislationTime)) list.add(LegislationUtil.UsaStates.MARYLAND)

                    // sort orders by enum declaration order and runs before NON_LEGISLATION_STATE
                    // is appended, so that entry stays last; with both optional states active the
                    // list has seven rows.
                    list.sort()

                    list.add(LegislationUtil.UsaStates.NON_LEGISLATION_STATE)
                    list
                }
                LegislationUtil.USALegislationUser.IATENNTX -> {
                    val list = mutableListOf(
                        LegislationUtil.UsaStates.IOWA,
                        LegislationUtil.UsaStates.NEBRASKA,
                        LegislationUtil.UsaStates.TEXAS
                    )
                    // Tennessee and Minnesota are added the same way; with neither active the list
                    // is the three base states in enum order followed by NON_LEGISLATION_STATE.
                    if (LegislationUtil.isLegislationActive(LegislationUtil.tennesseeLegislationTime)) list.add(LegislationUtil.UsaStates.TENNESSEE)
                    if (LegislationUtil.isLegislationActive(LegislationUtil.minnesotaLegislationTime)) list.add(LegislationUtil.UsaStates.MINNESOTA)

                    list.sort()

                    list.add(LegislationUtil.UsaStates.NON_LEGISLATION_STATE)
                    list
                }
                LegislationUtil.USALegislationUser.WITHOUT -> {
                    listOf(
                        LegislationUtil.UsaStates.NON_LEGISLATION_STATE
                    )
                }
                LegislationUtil.USALegislationUser.USA -> {
                    listOf(
                        LegislationUtil.UsaStates.OUTSIDE_USA
                    )
                }
                LegislationUtil.USALegislationUser.OUTSIDE_USA -> listOf(LegislationUtil.UsaStates.OUTSIDE_USA)
            }

            // The callback gets the tapped row's state.
            mBinding.cdoUsaLegislationRv.adapter = UsaStatesAdapter(states) { state ->
                // show the button
                if (!mBinding.stateAcceptBtn.isVisible) mBinding.stateAcceptBtn.visibility =
                    View.VISIBLE

                // For WITHOUT users a tap only reveals the button, so their confirmation sends
                // selectedState unchanged.
                if (mUSALegislationUser != LegislationUtil.USALegislationUser.WITHOUT) {
                    androidx.room.c(this, 19).invoke(state)
                }
            }

        }
        // USA users, who see no list, confirm UsaStates.USA; all others confirm selectedState.
        mBinding.stateAcceptBtn.setOnClickListener {
            val stateSelected =
                if (mUSALegislationUser == LegislationUtil.USALegislationUser.USA) LegislationUtil.UsaStates.USA
                else selectedState
            (activity as? SettingsActivity)?.onStateSelected(stateSelected) ?: (activity as StateLegislationActivity).onStateSelected(stateSelected)
            dismiss()
        }

        // when custom color is provided
        customColor?.let {
            mBinding.stateAcceptBtn.setBackgroundColor(it)
        }

        return mBinding.root
    }

    override fun getTheme(): Int {
        return R.style.Cdo_Theme_BottomSheetDialogTheme
    }
}
