/*
 * Shows the app's settings screen from the preference XML and paints its background from the
 * current theme. Once the view exists, five switch preferences get on/off icons that follow their
 * stored values. The ad consent entry's visibility and summary come from default shared
 * preferences, and the auto-brightness switch forwards its new value to the hosting activity.
 * Three custom preference types open their own dialogs in onDisplayPreferenceDialog, and the
 * chosen results go back through MainActivityBase methods, so the fragment must be hosted by that
 * activity. Every other preference falls back to the default dialog handling.
 */
package com.valvavel.samuraisudoku

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.ui2.demoTechnique
import com.valvavel.androidcommonlibrary.custompreference.AdConsent
import com.valvavel.androidcommonlibrary.custompreference.ColorTheme
import com.valvavel.androidcommonlibrary.customview.TextViewWithBadge
import com.valvavel.samuraisudoku.preference.KillerCageLineType
import com.valvavel.samuraisudoku.view.FreezeSudokuBoardView
import app.ui.dialog.ButtonsDialog
import app.ui.dialog.ItemPickerDialog
import android.helpers.getStringOr
import android.helpers.resolveThemeValue

class SettingFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preference, rootKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The colour comes from the theme attribute, so the preference list matches the active
        // theme. A safe call is used because the view may be null.
        view?.setBackgroundColor(requireActivity().resolveThemeValue(R.attr.backgroundColor))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switch icons reflect the current state
        bindSwitchIconPreference(
            this, R.string.sp_is_mode1,
            R.bool.is_mode1_default,
            R.drawable.ic_cell_selection_on_36dp,
            R.drawable.ic_cell_selection_off_36dp
        )
        bindSwitchIconPreference(
            this, R.string.sp_show_coordinate,
            R.bool.show_coordinate_default,
            R.drawable.ic_show_coordinate_36dp,
            R.drawable.ic_hide_coordinate_36dp
        )
        bindSwitchIconPreference(
            this, R.string.sp_highlight_diagonals,
            R.bool.highlight_diagonals_default,
            R.drawable.ic_is_x_on_36dp,
            R.drawable.ic_is_x_off_36dp
        )
        bindSwitchIconPreference(
            this, R.string.sp_show_badge,
            R.bool.show_badge_default,
            R.drawable.ic_number_on_36dp,
            R.drawable.ic_number_off_36dp
        )
        bindSwitchIconPreference(
            this, R.string.sp_killer_draw_line_in_block,
            R.bool.killer_draw_line_in_block_default,
            R.drawable.ic_killer_line_in_block_on_36dp,
            R.drawable.ic_killer_line_in_block_off_36dp
        )

        // Ad consent preference depends on whether ads were removed
        (findPreference<AdConsent>(getString(R.string.sp_ad_consent))).let { adConsent ->
            adConsent?.setVisible(context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
                ?.getBoolean(getString(R.string.sp_remove_ad), false)?.not() ?: true)

            // The stored consent is read under the preference's own key, falling back to the
            // ad_consent_default resource when nothing has been saved yet.
            context?.let { context ->
                val isConsentOn = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(adConsent!!.getKey(), context.resources
                        .getBoolean(R.bool.ad_consent_default))
                // The two branches cover both Boolean values, so exactly one summary is set.
                if (isConsentOn) adConsent.setSummary(R.string.sp_ad_consent_summary_on)
                else if (!isConsentOn) adConsent.setSummary(R.string.sp_ad_consent_summary_off)
            }
        }

        (findPreference<SwitchPreferenceCompat>(getString(R.string.sp_auto_brightness)))
            ?.setOnPreferenceChangeListener { preference, newValue ->
                (requireActivity() as MainActivityBase).setKeepScreenOn((newValue as Boolean))
                // Returning true lets the preference accept and persist the new value. Returning
                // false would reject the change.
                true
            }
    }

    /**
     * Intercepts dialog requests for the custom preference types and shows app dialogs instead.
     * Each dialog's result is applied through the activity, and the summary is updated where
     * needed.
     */
    override fun onDisplayPreferenceDialog(preference: Preference?) {
        when (preference) {
            is AdConsent -> {
                // The dialog gets the preference key and three button ids. Its callback passes its
                // argument to adConsentClicked, and the Boolean result picks which consent summary
                // is shown.
                val buttonsDialogFragment =
                    ButtonsDialog(
                        preference.getKey(),
                        R.id.consent_button_yes,
                        R.id.consent_button_no,
                        R.id.consent_button_remove_ad
                    ) {
                        var isConsentOn =
                            (activity as MainActivityBase).adConsentClicked(it)
                        if (isConsentOn) preference.setSummary(R.string.sp_ad_consent_summary_on)
                        else if (!isConsentOn) preference.setSummary(R.string.sp_ad_consent_summary_off)
                    }

                // Each dialog gets this fragment as its target with request code 0 before it is
                // shown on the parent fragment manager.
                buttonsDialogFragment.setTargetFragment(this, 0)
                buttonsDialogFragment.show(
                    parentFragmentManager,
                    null
                )
            }
            is ColorTheme -> {
                // The theme, input mode and mode-change flag are read once when the dialog opens.
                // The preview lambda captures them, so later changes are not seen by an open
                // dialog.
                context?.let { preferenceContext ->
                    val theme = PreferenceManager.getDefaultSharedPreferences(preferenceContext)
                        .getStringOr(preferenceContext, R.string.sp_theme, R.string.sp_value_theme_default)
                    val isMode1 =
                        PreferenceManager.getDefaultSharedPreferences(preferenceContext).getBoolean(
                            getString(R.string.sp_is_mode1),
                            resources.getBoolean(R.bool.is_mode1_default)
                        )
                    val enableModeChange =
                        PreferenceManager.getDefaultSharedPreferences(preferenceContext).getBoolean(
                            getString(R.string.sp_enable_mode_change),
                            resources.getBoolean(R.bool.enable_mode_change_default)
                        )
                    // The demo board is built once per dialog opening and handed to the preview
                    // board view.
                    val board = demoTechnique.toBoard()

                    // The arguments are the key, the grid and apply-button ids, the current theme
                    // as the initial selection, a lambda that sets up the preview views, and a
                    // trailing lambda that passes the chosen value to applyThemeChange.
                    val itemPickerDialogFragment =
                        ItemPickerDialog(
                            preference.getKey(),
                            R.id.grid_theme_style,
                            R.id.button_theme_apply,
                            theme,
                            {
                                // The preview views are found by tag strings inside the dialog's
                                // view. Only the number view is typed as nullable.
                                val sudokuBoardView =
                                    it.findViewWithTag<FreezeSudokuBoardView>(getString(R.string.tag_theme_board))
                                val inputModeToggleButton =
                                    it.findViewWithTag<ToggleButton>(getString(R.string.tag_theme_mode))
                                val numberView: TextViewWithBadge? =
                                    it.findViewWithTag(getString(R.string.tag_theme_selected_number))

                                // The toggle is checked in mode1 and the number view is selected
                                // in the opposite case. For example, isMode1 = true checks the
                                // toggle and deselects the number.
                                inputModeToggleButton.setChecked(isMode1)
                                numberView?.setSelected(!isMode1)
                                // When mode change is disabled, the toggle is removed from the
                                // layout with GONE rather than just hidden, so it takes no space.
                                if (!enableModeChange) {
                                    inputModeToggleButton.setVisibility(View.GONE)
                                }
                                sudokuBoardView.setBoard(board)
                                // The preview starts with a fixed selected value and cell, at row
                                // 4 and column 5. The invalidate call that follows makes the board
                                // redraw with these settings.
                                sudokuBoardView.setSelectedValue('8')
                                sudokuBoardView.setSelectedRow(4)
                                sudokuBoardView.setSelectedCol(5)
                                sudokuBoardView.invalidate()
                            }
                        ) {
                            (activity as MainActivityBase).applyThemeChange(it)
                        }
                    itemPickerDialogFragment.setTargetFragment(this, 0)
                    itemPickerDialogFragment.show(
                        parentFragmentManager,
                        null
                    )
                }
            }
            is KillerCageLineType -> {
                // The current cage line style is read with the dashed value as the fallback and
                // becomes the picker's initial selection.
                context?.let { preferenceContext ->
                    val lineType =
                        PreferenceManager.getDefaultSharedPreferences(preferenceContext)
                            .getStringOr(
                                preferenceContext,
                                R.string.sp_killer_cage_line_style,
                                R.string.sp_value_killer_cage_line_dashed)

                    // This picker has no preview setup lambda. Only the apply callback is given,
                    // and it forwards the chosen value to applyKillerCageLineChange.
                    val killerCageLineDialogFragment =
                        ItemPickerDialog(
                            preference.getKey(),
                            R.id.grid_killer_cage_line_style,
                            R.id.button_killer_cage_line_apply,
                            lineType) {
                            (activity as MainActivityBase).applyKillerCageLineChange(it)
                        }
                    killerCageLineDialogFragment.setTargetFragment(this, 0)
                    killerCageLineDialogFragment.show(
                        parentFragmentManager,
                        null
                    )
                }
            }
            else -> {
                // Preferences not matched above get the standard PreferenceFragmentCompat dialog
                // behaviour.
                super.onDisplayPreferenceDialog(preference)
            }
        }
    }

    /**
     * The helpers take the fragment as a parameter, so they need no instance of their own.
     */
    companion object {
        // Shows the on/off icon of a switch preference and keeps it in sync with the switch value.
        private fun bindSwitchIconPreference(
            fragment: SettingFragment,
            prefKeyResId: Int,
            defaultResId: Int,
            onIconResId: Int,
            offIconResId: Int
        ) {
            (fragment.findPreference<SwitchPreferenceCompat?>(
                fragment.getString(prefKeyResId)
            )).also { pref ->
                fragment.context?.let { preferenceContext ->
                    val iconResId = if (PreferenceManager.getDefaultSharedPreferences(preferenceContext)
                            .getBoolean(
                                preferenceContext.getString(prefKeyResId),
                                preferenceContext.resources.getBoolean(defaultResId)
                            )
                    ) onIconResId else offIconResId
                    // The first icon follows the stored value, or the resource default when the
                    // key is absent. For example, a stored true shows onIconResId.
                    pref?.setIcon(iconResId)
                    // A preference keeps a single change listener, so setting another one later
                    // would drop this icon update.
                    pref?.setOnPreferenceChangeListener { preference, newValue ->
                        updateSwitchIcon(onIconResId, offIconResId, preference, newValue)
                        true
                    }
                }
            }
        }

        // Update the preference icon when the switch value changes.
        private fun updateSwitchIcon(
            onIconResId: Int,
            offIconResId: Int,
            preference: Preference?,
            newValue: Any
        ): Boolean {
            // A value that is neither true nor false matches no branch and leaves the icon
            // unchanged.
            when (newValue) {
                true -> preference?.setIcon(onIconResId)
                false -> preference?.setIcon(offIconResId)
            }
            // The listener at the call site returns its own true, so this return value is not what
            // accepts the change.
            return true
        }
    }
}
