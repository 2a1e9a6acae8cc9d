/*
 * Binds one technique to a list row: a small read-only board with its hint colours and optional
 * killer or jigsaw overlay, a title, a description, two star ratings for the level range, and tag
 * labels. Every overlay, tag label and star is explicitly reset or set on each bind, because the
 * holder is reused for different techniques. The board is redrawn once at the end, after all its
 * setters have run.
 */
package com.valvavel.samuraisudoku.model

import android.graphics.Paint
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.valvavel.lib.filterMap
import com.valvavel.samuraisudoku.R
import com.valvavel.sudokusolver.Level

import sudoku.JigsawPuzzle
import sudoku.KillerPuzzle
import sudoku.isValidPair
import sudoku.isValidPos

import viewbinding.ItemMysteriousReelBinding

/**
 * Holds the generated view binding, so bind can reach each child view directly without lookups.
 */
class TechniqueViewHolder(val binding: ItemMysteriousReelBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Fills every view from the given technique and sets a row click that passes the same
     * technique back to the caller.
     */
    fun bind(technique: Technique, clickListener: (Technique) -> Unit) {
        binding.smallBoard.setBoard(technique.toBoard())
        // Keeps only entries of the first component whose position passes isValidPos and hands
        // them to the board as hint colours.
        binding.smallBoard.setHintsColor(technique.colorsStrategyGame.first.filter { isValidPos(it.first) })
        // Passes two lambdas to filterMap: a test on each entry's first element with isValidPair,
        // and a selector of that first element, for the hint areas.
        binding.smallBoard.setHintAreas(technique.colorsStrategyGame.first.filterMap(
            { isValidPair(it.first) },
            { it.first }))
        var jigsaw: JigsawPuzzle? = null
        var killer: KillerPuzzle? = null
        // Clears any killer and jigsaw overlay left from an earlier bind before deciding whether
        // this technique needs one.
        binding.smallBoard.setKillerWithSolution(killer)
        binding.smallBoard.setJigsawWithSolution(jigsaw)
        // An overlay is built only when there is exactly one tag; if the third component is null,
        // the overlay stays cleared.
        if (technique.tags.size == 1) {
            when (val tag = technique.tags.single()) {
                TechniqueTag.KILLER -> {
                    killer = technique.colorsStrategyGame.third?.let { KillerPuzzle.parse(it) }
                    binding.smallBoard.setKillerWithSolution(killer)
                }

                TechniqueTag.JIGSAW -> {
                    jigsaw = technique.colorsStrategyGame.third?.let { JigsawPuzzle.parse(it) }
                    binding.smallBoard.setJigsawWithSolution(jigsaw)
                }

                else -> {}
            }
        }
        binding.titleTechnique.text = technique.name
        binding.description.text = technique.description

        showLevelStars(binding.levelStarsStart, technique.levelRange.first)
        showLevelStars(binding.levelStarsEnd, technique.levelRange.second)
        // First greys out all tag labels with strike-through at 30% alpha; every child must be a
        // TextView or the cast throws.
        binding.techniqueTags.children.forEach { view ->
            (view as TextView).apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                alpha = 0.3f
            }
        }
        // Then restores each tag the technique has, clearing only the strike-through bit so other
        // paint flags stay as they are.
        technique.tags.forEach { tag ->
            when (tag) {
                TechniqueTag.KILLER -> {
                    binding.tagTechniqueKiller.apply {
                        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        alpha = 1.0f
                    }
                }

                TechniqueTag.CLASSIC -> {
                    binding.tagTechniqueClassic.apply {
                        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        alpha = 1.0f
                    }
                }

                TechniqueTag.X -> {
                    binding.tagTechniqueX.apply {
                        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        alpha = 1.0f
                    }
                }

                TechniqueTag.JIGSAW -> {
                    binding.tagTechniqueJigsaw.apply {
                        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        alpha = 1.0f
                    }
                }
            }
        }
        // Redraws once, after all board setters above have run.
        binding.smallBoard.invalidate()
        // Replaced on each bind, so a recycled row reports its current technique.
        itemView.setOnClickListener {
            clickListener(technique)
        }
    }

    /**
     * The layout needs at least five ImageView children; for example, level value 3 gives three
     * filled stars and two outlined ones.
     */
    fun showLevelStars(layout: LinearLayout, level: Level) {
        for (i in 1..5) {
            val star = layout.getChildAt(i - 1)
            (star as ImageView).apply {
                if (i in 1..level.value) {
                    setImageResource(R.drawable.ic_star_16dp)
                } else {
                    setImageResource(R.drawable.ic_star_border_16dp)
                }
            }
        }
    }
}
