package viewbinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.leinardi.android.speeddial.SpeedDialView
import com.valvavel.androidcommonlibrary.customview.TextViewWithBadge
import com.valvavel.samuraisudoku.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The compiled layouts hold the views, ids and types their binding classes look up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mdpi")
class LayoutBindingTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.FullscreenTheme))

    @Test
    fun layoutsBindThroughTheirBindingClasses() {
        assertEquals(4, FragmentStatisticsBinding.inflate(inflater, null, false).statisticsSelector.childCount)
        PlayingGameBinding.inflate(inflater, null, false)
        ItemNinjaStoreBinding.inflate(inflater, null, false)

        // an included layout bound by its own class inside another
        val step = SolverStepBinding.bind(inflater.inflate(R.layout.solver_step, null))
        assertEquals(R.id.solver_hint, (step.solverHint.hintStrategy.parent.parent as View).id)

        // the number pad: TextViewWithBadge reads its attributes through the library R class
        val numbers = SolverNumbersBinding.bind(inflater.inflate(R.layout.control_numbers, null)).rootView
        assertEquals(9, numbers.childCount)
        assertEquals(10f, (numbers.getChildAt(0) as TextViewWithBadge).badgeTextSize)

        // the activity layout's speed dial takes the eight-item menu
        val speedDial = inflater.inflate(R.layout.activity_main, null).findViewById<SpeedDialView>(R.id.speed_dial)
        speedDial.inflate(R.menu.share_feedback_upgrade_setting)
        assertEquals(8, speedDial.actionItems.size)
    }
}
