/*
 * Shows the details of one technique: a frozen board with coloured hints, chain links, hint areas
 * and an optional jigsaw or killer layout, coordinate labels, a scrollable explanation and a
 * button that opens the technique's link. The technique is set by the constructor or by restore,
 * and the layout is inflated in onCreateView and released in onDestroyView. onViewCreated calls
 * restore only when there is saved state; otherwise the views are filled only when restore is
 * called from outside after the view exists. restore reads the binding, so calling it before
 * onCreateView or after onDestroyView throws.
 */
package com.valvavel.samuraisudoku

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valvavel.lib.filterMap
import com.valvavel.samuraisudoku.model.Technique
import com.valvavel.samuraisudoku.model.TechniqueTag
import com.valvavel.samuraisudoku.view.FreezeSudokuBoardView
import sudoku.JigsawPuzzle
import sudoku.KillerPuzzle
import sudoku.isValidPair
import sudoku.isValidPos
import viewbinding.MysteriousReelDetailBinding

/**
 * The technique arrives through the constructor. It is saved under "mTechnique" and read back in
 * onViewCreated when the framework recreates the fragment through its no-argument constructor.
 */
class MysteriousReelDetailFragment() : Fragment() {
    /**
     * lateinit, so onViewCreated and onSaveInstanceState throw if neither the technique
     * constructor nor restore has set it.
     */
    private lateinit var mTechnique: Technique

    constructor(technique: Technique) : this() {
        mTechnique = technique
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws through the !! operator.
     */
    private var _binding: MysteriousReelDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * These getters go through binding on every read, so they are only usable while the view
     * exists.
     */
    private val furtherInformationButton: Button
        get() = binding.buttonFurtherInformation
    private val boardCoordinateColumn: LinearLayout
        get() = binding.mysteriousReelDetailFreezeBoard.freezeBoardCoordinateColumn
    private val boardCoordinateRowLeft: LinearLayout
        get() = binding.mysteriousReelDetailFreezeBoard.freezeBoardCoordinateRowLeft
    private val boardCoordinateRowRight: LinearLayout
        get() = binding.mysteriousReelDetailFreezeBoard.freezeBoardCoordinateRowRight
    private val freezeSudokuBoard: FreezeSudokuBoardView
        get() = binding.mysteriousReelDetailFreezeBoard.freezeSudokuBoard
    private val explainText: TextView
        get() = binding.mysteriousReelDetailExplain

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = MysteriousReelDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not kept alive by the fragment.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putSerializable requires Technique to be Serializable; this is the value onViewCreated
        // reads back.
        outState.putSerializable("mTechnique", mTechnique)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation this both replaces mTechnique and fills the views, before the link
        // check below reads it.
        savedInstanceState?.let {
            restore(it.getSerializable("mTechnique") as Technique)
        }

        if (mTechnique.link != null) {
            furtherInformationButton.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(mTechnique.link)
                startActivity(intent)
            }
        } else {
            furtherInformationButton.visibility = View.GONE
        }

        // Add swipe back listener
        setSwipeBackListener(requireActivity(), view)
    }

    fun restore(technique: Technique) {
        this.mTechnique = technique

        furtherInformationButton.text = mTechnique.name
        // All board setters run first, and the single invalidate in the also block redraws once
        // afterwards.
        freezeSudokuBoard.run {
            // Only colour entries whose position passes isValidPos are drawn as coloured hints.
            val colors =
                technique.colorsStrategyGame.first
                    .filter { (pos, _) -> isValidPos(pos) }

            setHintsColor(colors)
            setBoard(technique.toBoard())
            setChainPairs(technique.colorsStrategyGame.second?.links)
            // The jigsaw or killer layout is applied only when the technique has exactly one tag;
            // an absent third component is passed as null.
            if (technique.tags.size == 1) {
                when (technique.tags.first()) {
                    TechniqueTag.JIGSAW -> setJigsawWithSolution(
                        technique.colorsStrategyGame.third?.let { JigsawPuzzle.parse(it) },
                    )

                    TechniqueTag.KILLER -> setKillerWithSolution(
                        technique.colorsStrategyGame.third?.let { KillerPuzzle.parse(it) },
                    )

                    else -> {}
                }
            }
            // Hint areas come from the same colour list, but they are selected with isValidPair
            // instead of isValidPos.
            setHintAreas(technique.colorsStrategyGame.first.filterMap({ isValidPair(it.first) }) { it.first })
        }.also { _ ->
            context?.let { safeContext ->
                updateCoordinateLabels(
                    safeContext,
                    boardCoordinateRowLeft,
                    boardCoordinateRowRight,
                    boardCoordinateColumn,
                )
                explainText.let { explain ->
                    explain.text = translateCoordinates(safeContext, technique.description)
                    explain.movementMethod = ScrollingMovementMethod()
                    // Resets the scroll so a newly set explanation starts at its top.
                    explain.scrollY = 0
                }
            }
            freezeSudokuBoard.invalidate()
        }
    }
}
