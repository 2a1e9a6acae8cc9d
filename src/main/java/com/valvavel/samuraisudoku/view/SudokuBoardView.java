/*
 * Shows a 9x9 sudoku board and turns touches and key presses into edits. Touches pass through the
 * GestureDetector to onSingleTapUp and onLongPress, which call select and then enter or
 * toggleMarkColor. Every edit (enter, erase, applyStep, undo, redo) first copies the affected
 * cells onto a stack, then changes the board, then calls changed(), which recomputes conflicts,
 * notifies the listeners and requests a redraw. nextStepStrategy builds the internalBoard
 * candidates when they are missing and asks the solver for the current variant for a step; place
 * and strip keep those candidates in step with typed digits. loadGame should run before any hint
 * or conflict work, because getUnitList and the solver choice depend on the variant it sets.
 */
package com.valvavel.samuraisudoku.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.valvavel.samuraisudoku.R;
import com.valvavel.samuraisudoku.model.Board;
import com.valvavel.samuraisudoku.model.Cell;
import com.valvavel.sudokusolver.BlockPosition;
import com.valvavel.sudokusolver.HintColor;
import com.valvavel.sudokusolver.HintValue;
import com.valvavel.sudokusolver.JigsawLogicSolver;
import com.valvavel.sudokusolver.KillerLogicSolver;
import com.valvavel.sudokusolver.LinkType;
import com.valvavel.sudokusolver.LogicSolver;
import com.valvavel.sudokusolver.StepStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import kotlin.Pair;
import kotlin.Triple;
import sudoku.CellPosKt;
import sudoku.JigsawPuzzle;
import sudoku.JigsawSolver;
import sudoku.KillerPuzzle;
import sudoku.SudokuGameType;
import themes.ThemesKt;

/**
 * The 9x9 board: draws the cells with their marks and hints, selects cells by touch, enters values
 * and notes with undo and redo. Plain Java accessors, so callers may write either board = b or
 * setBoard(b), isMode1 or isMode1().
 */
public class SudokuBoardView extends View implements GestureDetector.OnGestureListener {

    /**
     * Called by changed() after every edit and by resumeBoard; receives this view.
     */
    public interface NumberStaticListener {
        void onNumberStatic(View view);
    }

    /**
     * Fired by enter, once per cell, only when a note is removed because every eligible selected
     * cell already had it.
     */
    public interface RemoveNoteListener {
        void onRemoveNote(int row, int col, char value);
    }

    /**
     * Fired by changed() after any edit while the recorded error set is non-empty, so it can fire
     * on several edits in a row; allErrorsMatchBoard tells whether those cells now hold their
     * solution values.
     */
    public interface OnBoardClearAllErrorsListener {
        void onBoardClearAllErrors(View view);
    }

    /**
     * Fired by changed() whenever the board reports itself complete, so it fires again on each
     * later edit while the board stays complete.
     */
    public interface OnBoardFinishedListener {
        void onBoardFinished(View view);
    }

    /**
     * Chosen in the constructor from the theme preference; onDraw compares it with DARK_THEME
     * using equals.
     */
    protected Theme theme;
    /**
     * Built once from the theme; drawNumbers resets the text sizes and the two digit colours on
     * every draw, and drawCages briefly switches noteTextPaint to left alignment.
     */
    protected Paint regularLinePaint, thickLinePaint, textPaint, textPaintBold, selectedPaint,
            selectedRelatedPaint, diagonalPaint, noteTextPaint, noteTextPaintBold, errorPaint;
    /**
     * Lengths are in pixels scaled by density; at density 2 the dot effect is a 2px dash with a
     * 4px gap, and the solid effect has no gap at all.
     */
    protected PathEffect dotLineEffect, dashLineEffect, solidLineEffect;
    // inset of the killer cage lines from the cell borders, in pixels
    protected float cageGap;
    /**
     * Lets a subclass draw chain links even while candidates are hidden.
     */
    protected boolean forceShowChain = false;
    /**
     * Hides hint areas and chain links; hint fill colours are drawn regardless.
     */
    protected boolean hideHint = false;

    /**
     * Reused for every colour mark and hint fill; its colour and alpha are set right before each
     * fill.
     */
    private final Paint fillPaint = new Paint();
    /**
     * Shared by cages, hint areas and chains; each drawer sets the colour, width and path effect
     * it needs before drawing.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Receives every touch from onTouchEvent and calls back into this view's gesture methods.
     */
    private final GestureDetector gestureDetector;
    /**
     * Factor from dp to pixels, used for strokes, dash lengths, the cage inset and rings.
     */
    private final float density;
    /**
     * These preference values are read once at construction; a changed preference needs a new
     * view.
     */
    private final boolean highlightDiagonals;
    private final String cageLineStyle;
    // killer cage sides between two cells of one 3x3 block are drawn only with this on
    private final boolean drawLineInBlock;
    // the dark theme's light lines and digits stand on this backdrop
    private static final Theme DARK_THEME = ThemesKt.darkTheme();
    /**
     * Painted under everything else when the dark theme is active.
     */
    private final int darkBackdrop;
    // notes keep clear of a killer cage's sum
    private float noteTop;

    /**
     * Null until set; most entry points return early or find nothing selected while it is null.
     */
    private Board board;
    // the candidates hints start from: a typed digit is placed in them; a digit taken away (erase,
    // retype, undo, redo) drops them, and the next hint builds them again from the board
    private Map<String, String> internalBoard;
    /**
     * Maps a position to a digit string; only the first character is used, and an empty map means
     * no live errors are ever recorded.
     */
    private Map<String, String> solution = Collections.emptyMap();
    /**
     * Position and colour pairs drawn as translucent cell fills.
     */
    private List<Pair<String, HintColor>> hintsColor = Collections.emptyList();
    private List<String> hintAreas = Collections.emptyList();
    /**
     * Null means no chains; each triple links two (position, digit) candidates with a link type.
     */
    private List<Triple<Pair<String, Character>, Pair<String, Character>, LinkType>> chainPairs;
    /**
     * Each entry holds copies of the cells as they were before one action; undo and redo trade
     * entries between the two stacks.
     */
    private Stack<List<Cell>> undoStack = new Stack<>();
    private Stack<List<Cell>> redoStack = new Stack<>();
    /**
     * Triples of row, column and the wrong value typed there; enter adds them and drawNumbers
     * shows one only while the cell still holds that value.
     */
    private Set<Triple<Integer, Integer, Character>> errors = new HashSet<>();
    /**
     * Rebuilt by changed(); kept empty while live errors are off.
     */
    private List<Cell> conflicts = Collections.emptyList();
    /**
     * loadGame leaves at most one of these two non-null; whichever is set decides the units, the
     * solver and the cage or region drawing.
     */
    private KillerPuzzle killerWithSolution;
    private JigsawPuzzle jigsawWithSolution;
    /**
     * Derived from the jigsaw in setJigsawWithSolution so that drawing does not rebuild it.
     */
    private List<Pair<Pair<Pair<Integer, Integer>, BlockPosition>, Pair<Pair<Integer, Integer>, BlockPosition>>> jigsawBorders;
    /**
     * Position to colour string, parsed with Color.parseColor when drawn.
     */
    private final Map<String, String> markColors = new HashMap<>();
    /**
     * Empty means no colour is chosen, and toggleMarkColor then does nothing.
     */
    private String selectedColor = "";
    private String highlightNumberMode = "";

    /**
     * In mode 1 a cell is picked first and number keys fill it; in mode 2 a number is picked first
     * and taps place it.
     */
    private boolean isMode1, isX, noteMode, highlightMode, markColorMode, multipleCellMode;
    private boolean highlightRelated = true, hideCandidate = false, hideNumbers = false;
    private boolean showTimer = true, liveError = true;

    /**
     * -1 means no single cell is selected; in multi-select these hold the last cell added.
     */
    private int selectedRow = -1, selectedCol = -1;
    /**
     * Flat indices (row * 9 + col), kept in tap order.
     */
    private final Set<Integer> selectedCells = new LinkedHashSet<>();
    /**
     * A blank means no number is chosen.
     */
    private char selectedValue = ' ';

    private NumberStaticListener numberStaticListener;
    private RemoveNoteListener removeNoteListener;
    private OnBoardClearAllErrorsListener boardClearAllErrorsListener;
    private OnBoardFinishedListener boardFinishedListener;

    /**
     * Reads every preference this view uses, then builds the paints and dash effects from the
     * chosen theme.
     */
    public SudokuBoardView(Context context, AttributeSet attributes) {
        super(context, attributes);
        density = getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String themeValue = sp.getString(context.getString(R.string.sp_theme), context.getString(R.string.sp_value_theme_default));
        // Theme values are compared as preference strings; any value that matches none of the
        // three falls back to the default theme.
        if (context.getString(R.string.sp_value_theme_light).equals(themeValue)) theme = ThemesKt.lightTheme();
        else if (context.getString(R.string.sp_value_theme_pink).equals(themeValue)) theme = ThemesKt.pinkTheme();
        else if (context.getString(R.string.sp_value_theme_dark).equals(themeValue)) theme = ThemesKt.darkTheme();
        else theme = ThemesKt.defaultTheme();
        isMode1 = sp.getBoolean(context.getString(R.string.sp_is_mode1), getResources().getBoolean(R.bool.is_mode1_default));
        highlightDiagonals = sp.getBoolean(context.getString(R.string.sp_highlight_diagonals), getResources().getBoolean(R.bool.highlight_diagonals_default));
        cageLineStyle = sp.getString(context.getString(R.string.sp_killer_cage_line_style), context.getString(R.string.sp_value_killer_cage_line_dashed));
        drawLineInBlock = sp.getBoolean(context.getString(R.string.sp_killer_draw_line_in_block), getResources().getBoolean(R.bool.killer_draw_line_in_block_default));
        darkBackdrop = context.getColor(R.color.board_dark);

        // Stroke widths are in dp; 0 is used for paints that only fill or draw text.
        regularLinePaint = paint(theme.getLine(), 1f, false);
        thickLinePaint = paint(theme.getThickLine(), 2.5f, false);
        textPaint = paint(theme.getText(), 0f, false);
        textPaintBold = paint(theme.getText(), 0f, true);
        selectedPaint = paint(theme.getSelected(), 0f, false);
        selectedRelatedPaint = paint(theme.getRelated(), 0f, false);
        diagonalPaint = paint(theme.getRelated(), 2f, false);
        noteTextPaint = paint(theme.getText(), 0f, false);
        noteTextPaintBold = paint(theme.getText(), 0f, true);
        errorPaint = paint(theme.getError(), 0f, true);
        dotLineEffect = new DashPathEffect(new float[]{density, 2 * density}, 0f);
        dashLineEffect = new DashPathEffect(new float[]{5 * density, 2 * density}, 0f);
        solidLineEffect = new DashPathEffect(new float[]{5 * density, 0f}, 0f);
        // 3dp at the current density; loadGame sets the same value again for killer games.
        cageGap = 3 * density;
    }

    /**
     * Builds an anti-aliased, centre-aligned paint; for example strokeDp 2.5 at density 3 gives a
     * 7.5px stroke.
     */
    private Paint paint(String color, float strokeDp, boolean bold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise.
        paint.setColor(Color.parseColor(color));
        paint.setStrokeWidth(strokeDp * density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (bold) paint.setTypeface(Typeface.DEFAULT_BOLD);
        return paint;
    }

    // state; setters a background step may call redraw through postInvalidate, safe from any thread

    public Board getBoard() { return board; }
    public void setBoard(Board board) { this.board = board; postInvalidate(); }
    public Map<String, String> getInternalBoard() { return internalBoard; }
    // kept as a mutable copy: the remove-note listener edits it in place
    public void setInternalBoard(Map<String, String> state) { internalBoard = state == null ? null : new LinkedHashMap<>(state); }
    public Map<String, String> getSolution() { return solution; }
    public void setSolution(Map<String, String> solution) { this.solution = solution; }
    public List<Pair<String, HintColor>> getHintsColor() { return hintsColor; }
    /**
     * Null becomes an empty list so onDraw can loop over it without checks.
     */
    public void setHintsColor(List<Pair<String, HintColor>> hints) { hintsColor = hints == null ? Collections.emptyList() : hints; postInvalidate(); }
    public List<String> getHintAreas() { return hintAreas; }
    public void setHintAreas(List<String> areas) { hintAreas = areas == null ? Collections.emptyList() : areas; postInvalidate(); }
    public List<Triple<Pair<String, Character>, Pair<String, Character>, LinkType>> getChainPairs() { return chainPairs; }
    /**
     * Unlike the other hint lists, null is kept here; onDraw skips chains while it is null.
     */
    public void setChainPairs(List<Triple<Pair<String, Character>, Pair<String, Character>, LinkType>> links) { chainPairs = links; postInvalidate(); }
    public Stack<List<Cell>> getUndoStack() { return undoStack; }
    /**
     * The given stack is used directly, so later pushes and pops act on the caller's object.
     */
    public void setUndoStack(Stack<List<Cell>> stack) { undoStack = stack; }
    public Stack<List<Cell>> getRedoStack() { return redoStack; }
    public void setRedoStack(Stack<List<Cell>> stack) { redoStack = stack; }
    public Set<Triple<Integer, Integer, Character>> getErrors() { return errors; }
    /**
     * Copied into a fresh set, so entries added by enter do not reach the caller's set.
     */
    public void setErrors(Set<Triple<Integer, Integer, Character>> errors) { this.errors = new HashSet<>(errors); }
    public List<Cell> getConflicts() { return conflicts; }
    public void setConflicts(List<Cell> conflicts) { this.conflicts = conflicts; }
    public KillerPuzzle getKillerWithSolution() { return killerWithSolution; }
    public void setKillerWithSolution(KillerPuzzle killer) { killerWithSolution = killer; postInvalidate(); }
    public JigsawPuzzle getJigsawWithSolution() { return jigsawWithSolution; }
    public void setJigsawWithSolution(JigsawPuzzle jigsaw) {
        jigsawWithSolution = jigsaw;
        // Borders are built once per puzzle here rather than on every draw.
        jigsawBorders = jigsaw == null ? null : JigsawLogicSolver.INSTANCE.buildJigsawBorders(jigsaw.getJigsaw());
        postInvalidate();
    }
    public String getSelectedColor() { return selectedColor; }
    public void setSelectedColor(String color) { selectedColor = color; }
    public String getHighlightNumberMode() { return highlightNumberMode; }
    public void setHighlightNumberMode(String mode) { highlightNumberMode = mode; }
    /**
     * These three setters do not redraw; the caller has to invalidate.
     */
    public void setSelectedValue(char value) { selectedValue = value; }
    public void setSelectedRow(int row) { selectedRow = row; }
    public void setSelectedCol(int col) { selectedCol = col; }

    public boolean isMode1() { return isMode1; }
    public void setMode1(boolean mode1) { isMode1 = mode1; }
    /**
     * Mode 2 is simply the opposite of mode 1; there is no separate field for it.
     */
    public boolean isMode2() { return !isMode1; }
    public boolean isX() { return isX; }
    public void setX(boolean x) { isX = x; }
    /**
     * Same value as isX.
     */
    public boolean isXMode() { return isX; }
    public boolean isNoteMode() { return noteMode; }
    public boolean getNoteMode() { return noteMode; }
    public void setNoteMode(boolean on) { noteMode = on; }
    public boolean isHighlightMode() { return highlightMode; }
    public boolean getHighlightMode() { return highlightMode; }
    public void setHighlightMode(boolean on) { highlightMode = on; }
    public boolean isMarkColorMode() { return markColorMode; }
    public boolean getMarkColorMode() { return markColorMode; }
    public void setMarkColorMode(boolean on) { markColorMode = on; }
    public boolean getMultipleCellMode() { return multipleCellMode; }
    public void setMultipleCellMode(boolean on) { multipleCellMode = on; }
    public boolean getHighlightRelated() { return highlightRelated; }
    public void setHighlightRelated(boolean on) { highlightRelated = on; }
    public boolean getHideCandidate() { return hideCandidate; }
    public void setHideCandidate(boolean hide) { hideCandidate = hide; }
    public boolean getHideNumbers() { return hideNumbers; }
    public void setHideNumbers(boolean hide) { hideNumbers = hide; }
    public boolean getShowTimer() { return showTimer; }
    public void setShowTimer(boolean show) { showTimer = show; }
    public boolean getLiveError() { return liveError; }
    public void setLiveError(boolean on) { liveError = on; }

    public NumberStaticListener getNumberStaticListener() { return numberStaticListener; }
    public void setNumberStaticListener(NumberStaticListener listener) { numberStaticListener = listener; }
    public RemoveNoteListener getRemoveNoteListener() { return removeNoteListener; }
    public void setRemoveNoteListener(RemoveNoteListener listener) { removeNoteListener = listener; }
    public OnBoardClearAllErrorsListener getBoardClearAllErrorsListener() { return boardClearAllErrorsListener; }
    public void setBoardClearAllErrorsListener(OnBoardClearAllErrorsListener listener) { boardClearAllErrorsListener = listener; }
    /**
     * Same effect as passing null to the setter.
     */
    public void clearBoardClearAllErrorsListener() { boardClearAllErrorsListener = null; }
    public OnBoardFinishedListener getBoardFinishedListener() { return boardFinishedListener; }
    public void setBoardFinishedListener(OnBoardFinishedListener listener) { boardFinishedListener = listener; }

    /** The rows, columns and boxes (or jigsaw regions) of this board, and the diagonals of an X board. */
    public List<List<String>> getUnitList() {
        // Builds a new unit list on every call, and it is called for each conflict check, each
        // single-digit place and each draw; jigsaw regions replace the 3x3 boxes.
        if (jigsawWithSolution != null) return new JigsawSolver(jigsawWithSolution.getJigsaw()).getUnits();
        return LogicSolver.INSTANCE.buildUnits(isX);
    }

    public boolean isBoardSolved() {
        // Reads only the first part of the pair that findConflicts returns for the current units;
        // false while no board is set.
        return board != null && board.findConflicts(getUnitList()).getFirst();
    }

    public char getSolutionValueAt(String pos) {
        // A null map, a missing position or an empty string all give a blank.
        String value = solution == null ? null : solution.get(pos);
        return value == null || value.isEmpty() ? ' ' : value.charAt(0);
    }

    /** True when every recorded error cell now holds its solution value. */
    public boolean allErrorsMatchBoard() {
        // An empty error set gives true; any error cell whose value differs from the solution,
        // blank included, gives false.
        for (Triple<Integer, Integer, Character> error : errors) {
            Cell cell = board.getCell(error.getFirst(), error.getSecond());
            if (cell.getValue() != getSolutionValueAt(cell.getKey())) return false;
        }
        return true;
    }

    /** Sets up the variant: 2 is X, 3 killer, 4 jigsaw; grid is then the puzzle string. */
    public void loadGame(int boxType, String grid) {
        // Each call resets all three variants, so switching from killer to plain also clears the
        // cages. For example, boxType 3 turns X off, parses the cages and clears the jigsaw; any
        // other number outside 2 to 4 gives a plain board.
        setX(boxType == 2);
        setKillerWithSolution(boxType == 3 ? KillerPuzzle.KillerParser.parse(grid) : null);
        setJigsawWithSolution(boxType == 4 ? JigsawPuzzle.JigsawParser.parse(grid) : null);
        if (boxType == 3) cageGap = 3 * density;
    }

    // selection and input

    public boolean hasSelectedCells() { return !selection().isEmpty(); }

    /**
     * Does not redraw; callers invalidate when needed.
     */
    public void clearSelection() {
        selectedCells.clear();
        selectedRow = -1;
        selectedCol = -1;
    }

    public void clearSelectedValue() { selectedValue = ' '; }

    public void clearSelectionAndValue() {
        clearSelection();
        clearSelectedValue();
    }

    /**
     * Same as clearSelectionAndValue.
     */
    public void resetSelection() { clearSelectionAndValue(); }

    public void clearSelectedColor() { selectedColor = ""; }

    public void clearMarkColors() { markColors.clear(); }

    /** Marks the selected cells with the selected colour, or unmarks those already in it. */
    public void toggleMarkColor() {
        // With no colour chosen, the marks are left as they are.
        if (selectedColor == null || selectedColor.isEmpty()) return;
        // Each cell toggles on its own: if the selection holds one cell already in the colour and
        // one not, the first is unmarked and the second is marked.
        for (Cell cell : selection()) {
            if (selectedColor.equals(markColors.get(cell.getKey()))) markColors.remove(cell.getKey());
            else markColors.put(cell.getKey(), selectedColor);
        }
    }

    /**
     * Does not redraw. The error set is emptied in place, which is safe for callers because
     * setErrors stored a copy.
     */
    public void clearHintsAndErrors() {
        hintsColor = Collections.emptyList();
        hintAreas = Collections.emptyList();
        chainPairs = null;
        errors.clear();
        conflicts = Collections.emptyList();
    }

    public void resumeBoard() {
        // Lets the number-static listener recount once a saved board is back in place.
        if (board != null && numberStaticListener != null) numberStaticListener.onNumberStatic(this);
    }

    /**
     * A number key: in mode 1 it goes into the selected cells (as a note in note mode); in mode 2,
     * and in highlight mode, it becomes the selected number that taps then enter.
     */
    public void inputNumber(char number) {
        if (board == null) return;
        // Pressing the chosen number again clears it: with '5' chosen, pressing 5 leaves a blank.
        if (highlightMode || !isMode1) {
            selectedValue = selectedValue == number ? ' ' : number;
            invalidate();
        } else {
            enter(number, noteMode);
        }
    }

    /** Clears the value and notes of the selected cells. */
    public void erase() {
        // Skips given cells and cells already empty, so an erase that changes nothing leaves no
        // undo entry.
        List<Cell> cells = new ArrayList<>();
        for (Cell cell : selection()) {
            if (!cell.isStartingCell() && (cell.hasValue() || !cell.getNotes().isEmpty())) cells.add(cell);
        }
        if (cells.isEmpty()) return;
        record(cells);
        for (Cell cell : cells) {
            // Candidates are dropped only when a value is removed, since digits struck because of
            // that value cannot be restored; clearing notes keeps them.
            if (cell.hasValue()) internalBoard = null;
            cell.setValue(' ');
        }
        changed();
    }

    public void undo() { swap(undoStack, redoStack); }

    public void redo() { swap(redoStack, undoStack); }

    /**
     * Pops one entry, saves copies of the live cells at the same places, writes copies of the
     * saved cells back, then pushes the saved live state onto the other stack, so undo followed by
     * redo restores the board.
     */
    private void swap(Stack<List<Cell>> from, Stack<List<Cell>> to) {
        if (board == null || from.isEmpty()) return;
        List<Cell> cells = from.pop();
        List<Cell> current = new ArrayList<>();
        for (Cell cell : cells) {
            current.add(board.getCell(cell.getRow(), cell.getCol()).copy());
            // Candidates are dropped only when the cell's value really changes; a change in notes
            // alone keeps them.
            if (board.getCell(cell.getRow(), cell.getCol()).getValue() != cell.getValue()) internalBoard = null;
            // A copy goes in, so the cell stored on the stack never becomes the live cell.
            board.setCell(cell.getRow(), cell.getCol(), cell.copy());
        }
        // The redo stack is cleared only by record, so undo and redo can alternate without losing
        // history.
        to.push(current);
        changed();
    }

    /**
     * Writes a digit into the eligible selected cells, as a value or as a note. Notes toggle as a
     * group: if every eligible cell has the note it is removed from all of them; otherwise it is
     * added. For example, with three cells of which two already hold note 4, pressing 4 adds 4
     * rather than removing it.
     */
    private void enter(char number, boolean note) {
        List<Cell> cells = new ArrayList<>();
        boolean allHaveNote = true;
        for (Cell cell : selection()) {
            // Given cells are never changed; in note mode cells holding a value are skipped too,
            // while in value mode an existing value is overwritten.
            if (cell.isStartingCell() || (note && cell.hasValue())) continue;
            cells.add(cell);
            allHaveNote &= cell.hasNote(number);
        }
        if (cells.isEmpty()) return;
        record(cells);
        for (Cell cell : cells) {
            if (note && allHaveNote) {
                cell.removeNote(number);
                if (removeNoteListener != null) removeNoteListener.onRemoveNote(cell.getRow(), cell.getCol(), number);
            } else if (note) {
                cell.addNote(number);
            } else {
                // Typing a cell's own value clears it: a cell holding 7 becomes blank when 7 is
                // typed.
                char value = cell.getValue() == number ? ' ' : number;
                // The else branch runs only for empty cells, where value always equals number, so
                // place always receives a single digit and strikes it from the peers.
                if (cell.hasValue()) internalBoard = null;
                else if (internalBoard != null) place(cell.getKey(), String.valueOf(value));
                cell.setValue(value);
                char expected = getSolutionValueAt(cell.getKey());
                // Recorded only with live errors on, a digit typed, a solution known for the cell
                // and a mismatch; nothing here removes an entry.
                if (liveError && value != ' ' && expected != ' ' && value != expected) {
                    errors.add(new Triple<>(cell.getRow(), cell.getCol(), value));
                }
            }
        }
        changed();
    }

    /**
     * Copies are taken before the change so undo can restore it; a new action clears redo because
     * the old redo history no longer follows from the board.
     */
    private void record(List<Cell> cells) {
        List<Cell> copies = new ArrayList<>();
        for (Cell cell : cells) copies.add(cell.copy());
        undoStack.push(copies);
        redoStack.clear();
    }

    /**
     * Conflicts are updated before the listeners run so they see the current state. The board is
     * never null here, since every caller returned early on an empty cell list.
     */
    private void changed() {
        conflicts = liveError ? findConflictCells() : Collections.emptyList();
        if (numberStaticListener != null) numberStaticListener.onNumberStatic(this);
        if (!errors.isEmpty() && boardClearAllErrorsListener != null) boardClearAllErrorsListener.onBoardClearAllErrors(this);
        if (board.isComplete() && boardFinishedListener != null) boardFinishedListener.onBoardFinished(this);
        invalidate();
    }

    // cells whose value repeats in one of their units
    private List<Cell> findConflictCells() {
        // A cell that repeats in two units is added twice: two 5s sharing a row and a box put each
        // of them in the list twice. drawNumbers reduces the list to a set of keys, so the repeats
        // are harmless there.
        List<Cell> found = new ArrayList<>();
        for (List<String> unit : getUnitList()) {
            Map<Character, List<Cell>> byValue = new HashMap<>();
            for (String pos : unit) {
                Cell cell = cellAt(pos);
                if (cell.hasValue()) byValue.computeIfAbsent(cell.getValue(), v -> new ArrayList<>()).add(cell);
            }
            for (List<Cell> same : byValue.values()) if (same.size() > 1) found.addAll(same);
        }
        return found;
    }

    private Cell cellAt(String pos) {
        Pair<Integer, Integer> rowCol = CellPosKt.toRowCol(pos);
        return board.getCell(rowCol.getFirst(), rowCol.getSecond());
    }

    /**
     * A multi-selection takes priority over the single cell; indices read the flat cell array in
     * row-major order, which matches select's row * 9 + col.
     */
    private List<Cell> selection() {
        List<Cell> cells = new ArrayList<>();
        if (board == null) return cells;
        if (!selectedCells.isEmpty()) {
            for (int index : selectedCells) cells.add(board.getCells()[index]);
        } else if (selectedRow >= 0 && selectedCol >= 0) {
            cells.add(board.getCell(selectedRow, selectedCol));
        }
        return cells;
    }

    // the number shown highlighted: the chosen number, or in mode 1 the selected cell's value
    private char highlightedNumber() {
        // In mode 1 with no number chosen, the selected cell's value is highlighted, or nothing if
        // that cell is blank.
        if (selectedValue != ' ' || !isMode1 || board == null || selectedRow < 0 || selectedCol < 0) return selectedValue;
        return board.getCell(selectedRow, selectedCol).getValue();
    }

    // solver steps

    /** The next logic step for this board's variant, or null when no technique finds one. */
    public Pair<Map<String, String>, StepStrategy> nextStepStrategy(boolean isX) {
        // Builds the candidates from the board string only when they are missing, using the solver
        // that matches the variant; the isX argument is used only for plain boards.
        if (board == null) return null;
        String grid = board.getBoardString();
        if (internalBoard == null) {
            if (killerWithSolution != null) setInternalBoard(KillerLogicSolver.INSTANCE.solveKillerGrid(grid, new SudokuGameType.Killer(killerWithSolution.getKiller()), true));
            else if (jigsawWithSolution != null) setInternalBoard(JigsawLogicSolver.INSTANCE.buildCandidates(grid, new SudokuGameType.Jigsaw(jigsawWithSolution.getJigsaw()), false));
            else setInternalBoard(LogicSolver.INSTANCE.buildCandidates(grid, new SudokuGameType.Standard(grid, isX), isX));
        }
        // The solver works on a copy, so internalBoard changes only through setInternalBoard,
        // place and strip.
        Map<String, String> state = new LinkedHashMap<>(internalBoard);
        Pair<Map<String, String>, StepStrategy> step;
        if (killerWithSolution != null) step = KillerLogicSolver.INSTANCE.logicStep(state, new SudokuGameType.Killer(killerWithSolution.getKiller()), grid);
        else if (jigsawWithSolution != null) step = JigsawLogicSolver.INSTANCE.logicStep(state, new SudokuGameType.Jigsaw(jigsawWithSolution.getJigsaw()), grid);
        else step = LogicSolver.INSTANCE.logicStep(state, new SudokuGameType.Standard(grid, isX), grid);
        // A result without a strategy is returned as null, so callers test only for null.
        return step.getSecond() == null ? null : step;
    }

    /** Applies a step's hints: an Only hint of one digit places it, others set or strike notes. */
    public void applyStep(StepStrategy step) {
        // Keeps only Only and Not hints that have a valid position and an empty target cell; any
        // other hint kind is ignored.
        if (board == null || step.getHints() == null) return;
        List<Pair<String, HintValue>> hints = new ArrayList<>();
        Set<Cell> cells = new LinkedHashSet<>();
        for (Pair<String, HintValue> hint : step.getHints()) {
            if (!CellPosKt.isValidPos(hint.getFirst())) continue;
            if (!(hint.getSecond() instanceof HintValue.Only) && !(hint.getSecond() instanceof HintValue.Not)) continue;
            Cell cell = cellAt(hint.getFirst());
            if (cell.hasValue()) continue;
            hints.add(hint);
            cells.add(cell);
        }
        if (cells.isEmpty()) return;
        // Each cell is recorded once, even when several hints name it, so one undo reverts the
        // whole step.
        record(new ArrayList<>(cells));
        for (Pair<String, HintValue> hint : hints) {
            String pos = hint.getFirst();
            String digits = hint.getSecond().getValue();
            Cell cell = cellAt(pos);
            if (hint.getSecond() instanceof HintValue.Only) {
                // An Only hint with several digits replaces the cell's notes with exactly those
                // digits; with one digit it becomes the cell's value.
                if (digits.length() == 1) cell.setValue(digits.charAt(0));
                else cell.setNotes(chars(digits));
                if (internalBoard != null) place(pos, digits);
            } else {
                cell.removeNotes(chars(digits));
                // A missing candidate entry is treated as empty by strip, so the stored result is
                // then an empty string.
                if (internalBoard != null) internalBoard.put(pos, strip(internalBoard.get(pos), digits));
            }
        }
        changed();
    }

    // sets a cell's candidates; a single digit is struck from the cell's peers too
    private void place(String pos, String digits) {
        // A single digit is also struck from every other cell that shares a unit with pos, boxes
        // or jigsaw regions and X diagonals included; a longer string is stored as it is.
        internalBoard.put(pos, digits);
        if (digits.length() != 1) return;
        for (List<String> unit : getUnitList()) {
            if (!unit.contains(pos)) continue;
            for (String peer : unit) if (!peer.equals(pos)) internalBoard.put(peer, strip(internalBoard.get(peer), digits));
        }
    }

    /**
     * Keeps the candidates that are not in digits: strip("1357", "35") gives "17", and null
     * candidates give "".
     */
    private static String strip(String candidates, String digits) {
        StringBuilder kept = new StringBuilder();
        if (candidates != null) for (char c : candidates.toCharArray()) if (digits.indexOf(c) < 0) kept.append(c);
        return kept.toString();
    }

    private static List<Character> chars(String digits) {
        List<Character> list = new ArrayList<>();
        for (char c : digits.toCharArray()) list.add(c);
        return list;
    }

    // touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector gets the first chance at every touch; the View's own handling runs only
        // when it does not consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private int cellIndex(MotionEvent event) {
        // The cell side comes from the shorter side of the view. For example, at width 900 a touch
        // at (250, 730) gives col 2 and row 7, so index 65; a touch past the ninth cell of a wider
        // view gives -1.
        float cell = Math.min(getWidth(), getHeight()) / 9f;
        if (event == null || cell <= 0) return -1;
        int col = (int) (event.getX() / cell), row = (int) (event.getY() / cell);
        return row >= 0 && row < 9 && col >= 0 && col < 9 ? row * 9 + col : -1;
    }

    private void select(int index) {
        // In multi-select, tapping a selected cell removes it and clears the single-cell position,
        // so related cells stop being highlighted; tapping a new cell adds it and makes it the
        // current cell.
        if (multipleCellMode && isMode1) {
            if (selectedCells.remove(index)) {
                selectedRow = -1;
                selectedCol = -1;
                return;
            }
            selectedCells.add(index);
        } else {
            // Outside multi-select, a tap drops any earlier multi-selection.
            selectedCells.clear();
        }
        selectedRow = index / 9;
        selectedCol = index % 9;
    }

    /** A tap selects the cell; in mode 2 it also enters the chosen number or colour there. */
    public boolean onSingleTapUp(MotionEvent event) {
        // A tap outside the grid, or with no board, is not consumed.
        int index = cellIndex(event);
        if (index < 0 || board == null) return false;
        select(index);
        // Colour marks apply to the whole selection, not just the tapped cell.
        if (!isMode1 && markColorMode) toggleMarkColor();
        else if (!isMode1 && !highlightMode && selectedValue != ' ') enter(selectedValue, noteMode);
        invalidate();
        return true;
    }

    /** In mode 2 a long press enters the chosen number the other way: as a note outside note mode. */
    public void onLongPress(MotionEvent event) {
        int index = cellIndex(event);
        if (index < 0 || board == null) return;
        select(index);
        // Swaps the meaning of note mode for this press: in note mode a long press writes a value,
        // otherwise a note.
        if (!isMode1 && !markColorMode && !highlightMode && selectedValue != ' ') enter(selectedValue, !noteMode);
        invalidate();
    }

    @Override
    public boolean onDown(MotionEvent event) { return true; }

    @Override
    public void onShowPress(MotionEvent event) { }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { return false; }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { return false; }

    // drawing

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Squares the view to the smaller side; if one side measures zero, the larger side is used
        // instead.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private void fill(Canvas canvas, int index, float cell, Paint paint) {
        // Converts a flat index into the cell's top-left corner: index 65 at cell 100 gives x 200,
        // y 700.
        float x = index % 9 * cell, y = index / 9 * cell;
        canvas.drawRect(x, y, x + cell, y + cell, paint);
    }

    private void fillColor(Canvas canvas, int index, float cell, String color) {
        fillPaint.setColor(Color.parseColor(color));
        // Set after setColor, because setColor replaces the alpha; 0x99 is about 60% opacity,
        // letting fills underneath show through.
        fillPaint.setAlpha(0x99);
        fill(canvas, index, cell, fillPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (DARK_THEME.equals(theme)) canvas.drawColor(darkBackdrop);
        float size = Math.min(getWidth(), getHeight()), cell = size / 9f;
        char number = highlightedNumber();
        // In killer games notes are pushed down 22% of a cell to leave room for the cage sum.
        noteTop = killerWithSolution != null ? cell * 0.22f : 0f;
        List<Cell> selected = selection();
        Set<String> selectedKeys = new HashSet<>();
        for (Cell c : selected) selectedKeys.add(c.getKey());
        Set<String> related = new HashSet<>();
        // Related cells are the union of all units containing the single selected cell; a
        // multi-selection without a current cell highlights none.
        if (highlightRelated && board != null && selectedRow >= 0 && selectedCol >= 0) {
            String pos = CellPosKt.rowColToPos(selectedRow, selectedCol);
            for (List<String> unit : getUnitList()) if (unit.contains(pos)) related.addAll(unit);
        }

        // cell backgrounds: diagonals, related cells, the same number, colour marks, hints, selection
        for (int i = 0; i < 81; i++) {
            int row = i / 9, col = i % 9;
            String pos = CellPosKt.rowColToPos(row, col);
            if (isX && highlightDiagonals && (row == col || row + col == 8)) fill(canvas, i, cell, diagonalPaint);
            if (related.contains(pos)) fill(canvas, i, cell, selectedRelatedPaint);
            if (board != null && number != ' ' && board.getCell(row, col).getValue() == number) fill(canvas, i, cell, selectedPaint);
            if (markColors.containsKey(pos)) fillColor(canvas, i, cell, markColors.get(pos));
        }
        for (Pair<String, HintColor> hint : hintsColor) {
            if (!CellPosKt.isValidPos(hint.getFirst())) continue;
            Pair<Integer, Integer> rowCol = CellPosKt.toRowCol(hint.getFirst());
            fillColor(canvas, rowCol.getFirst() * 9 + rowCol.getSecond(), cell, hint.getSecond().getHex());
        }
        // The selection is filled last, on top of marks and hint colours.
        for (Cell c : selected) fill(canvas, c.getRow() * 9 + c.getCol(), cell, selectedPaint);

        // grid: thin cell lines, then boxes or jigsaw regions
        for (int i = 0; i <= 9; i++) {
            canvas.drawLine(i * cell, 0, i * cell, size, regularLinePaint);
            canvas.drawLine(0, i * cell, size, i * cell, regularLinePaint);
        }
        if (jigsawBorders != null) {
            for (Pair<Pair<Pair<Integer, Integer>, BlockPosition>, Pair<Pair<Integer, Integer>, BlockPosition>> border : jigsawBorders) {
                Pair<Integer, Integer> from = border.getFirst().getFirst(), to = border.getSecond().getFirst();
                if (border.getFirst().getSecond() == BlockPosition.LEFT) {
                    // below row `from.first`, across the columns of the segment
                    canvas.drawLine(from.getSecond() * cell, (from.getFirst() + 1) * cell, (to.getSecond() + 1) * cell, (from.getFirst() + 1) * cell, thickLinePaint);
                } else {
                    // right of column `from.second`, down the rows of the segment
                    canvas.drawLine((from.getSecond() + 1) * cell, from.getFirst() * cell, (from.getSecond() + 1) * cell, (to.getFirst() + 1) * cell, thickLinePaint);
                }
            }
            // Jigsaw regions supply the inner thick lines, so only the outer frame is drawn here.
            for (int i = 0; i <= 9; i += 9) {
                canvas.drawLine(i * cell, 0, i * cell, size, thickLinePaint);
                canvas.drawLine(0, i * cell, size, i * cell, thickLinePaint);
            }
        } else {
            // Plain boxes: thick lines every three cells, outer frame included.
            for (int i = 0; i <= 9; i += 3) {
                canvas.drawLine(i * cell, 0, i * cell, size, thickLinePaint);
                canvas.drawLine(0, i * cell, size, i * cell, thickLinePaint);
            }
        }
        if (isX) {
            canvas.drawLine(0, 0, size, size, diagonalPaint);
            canvas.drawLine(size, 0, 0, size, diagonalPaint);
        }
        if (killerWithSolution != null) drawCages(canvas, cell);
        if (!hideHint) drawAreas(canvas, cell);

        if (board != null && !hideNumbers) drawNumbers(canvas, cell, number);
        // Chains need digits on screen and hints shown; hidden candidates suppress them unless
        // forceShowChain is set.
        if (board != null && !hideNumbers && !hideHint && chainPairs != null && (!hideCandidate || forceShowChain)) drawChains(canvas, cell);
    }

    private void drawCages(Canvas canvas, float cell) {
        // One cage letter per cell in row-major order, plus a map from each letter to its sum.
        String cages = killerWithSolution.getKiller().getFirst();
        Map<Character, Integer> sums = killerWithSolution.getKiller().getSecond();
        linePaint.setColor(Color.parseColor(theme.getThickLine()));
        // At least one pixel wide even on low-density screens.
        linePaint.setStrokeWidth(Math.max(1f, density));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(getContext().getString(R.string.sp_value_killer_cage_line_dotted).equals(cageLineStyle) ? dotLineEffect
                : getContext().getString(R.string.sp_value_killer_cage_line_solid).equals(cageLineStyle) ? solidLineEffect : dashLineEffect);
        noteTextPaint.setTextSize(cell * 0.24f);
        noteTextPaint.setTextAlign(Paint.Align.LEFT);
        // Tracks cages already labelled, so the sum goes on the first cell of each cage in
        // row-major order.
        Set<Character> labelled = new HashSet<>();
        for (int i = 0; i < 81; i++) {
            int row = i / 9, col = i % 9;
            char cage = cages.charAt(i);
            // Bounds checks stop the neighbour lookups from wrapping to the next row or leaving
            // the string.
            boolean top = row > 0 && cages.charAt(i - 9) == cage, bottom = row < 8 && cages.charAt(i + 9) == cage;
            boolean left = col > 0 && cages.charAt(i - 1) == cage, right = col < 8 && cages.charAt(i + 1) == cage;
            float x0 = col * cell, y0 = row * cell, x1 = x0 + cell, y1 = y0 + cell;
            // a side on the cage's edge is drawn inset; its ends reach into a neighbour of the same cage
            float xa = left ? x0 - cageGap : x0 + cageGap, xb = right ? x1 + cageGap : x1 - cageGap;
            float ya = top ? y0 - cageGap : y0 + cageGap, yb = bottom ? y1 + cageGap : y1 - cageGap;
            // Cage sides on a 3x3 box edge are always drawn: row % 3 == 0 is the top row of a box
            // and row % 3 == 2 its bottom row.
            if (!top && (drawLineInBlock || row % 3 == 0)) canvas.drawLine(xa, y0 + cageGap, xb, y0 + cageGap, linePaint);
            if (!bottom && (drawLineInBlock || row % 3 == 2)) canvas.drawLine(xa, y1 - cageGap, xb, y1 - cageGap, linePaint);
            if (!left && (drawLineInBlock || col % 3 == 0)) canvas.drawLine(x0 + cageGap, ya, x0 + cageGap, yb, linePaint);
            if (!right && (drawLineInBlock || col % 3 == 2)) canvas.drawLine(x1 - cageGap, ya, x1 - cageGap, yb, linePaint);
            // the sum sits in the cage's first cell
            if (labelled.add(cage) && sums.containsKey(cage)) {
                // The baseline sits one text height below the inset corner, so the sum stays
                // inside the cage lines.
                canvas.drawText(String.valueOf(sums.get(cage)), x0 + cageGap + density, y0 + cageGap + noteTextPaint.getTextSize(), noteTextPaint);
            }
        }
        // Restored because drawNumbers, which runs after this, expects centred note text.
        noteTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // hint areas: "A1:C3" names the rectangle between two corner cells
    private void drawAreas(Canvas canvas, float cell) {
        // Hint areas use the theme's link colour, a solid 2dp line and no dash.
        linePaint.setColor(Color.parseColor(theme.getLink()));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        for (String area : hintAreas) {
            // Strings that are not a valid pair of positions are skipped.
            if (!CellPosKt.isValidPair(area)) continue;
            String[] corners = area.split(":");
            Pair<Integer, Integer> a = CellPosKt.toRowCol(corners[0]), b = CellPosKt.toRowCol(corners[1]);
            // Min and max let the corners come in either order; the +1 reaches the far edge of the
            // far cell.
            RectF rect = new RectF(Math.min(a.getSecond(), b.getSecond()) * cell, Math.min(a.getFirst(), b.getFirst()) * cell,
                    (Math.max(a.getSecond(), b.getSecond()) + 1) * cell, (Math.max(a.getFirst(), b.getFirst()) + 1) * cell);
            // Inset by 1dp so the frame sits just inside the cell borders.
            rect.inset(density, density);
            canvas.drawRect(rect, linePaint);
        }
    }

    private void drawNumbers(Canvas canvas, float cell, char number) {
        Set<String> wrong = new HashSet<>();
        // Conflicting cells and live errors are merged into one set of keys, which also removes
        // cells listed twice by findConflictCells.
        for (Cell c : conflicts) wrong.add(c.getKey());
        for (Triple<Integer, Integer, Character> error : errors) {
            // An error shows only while the cell still holds the wrong value it recorded; retyping
            // or erasing hides it without removing the entry.
            if (board.getCell(error.getFirst(), error.getSecond()).getValue() == error.getThird()) wrong.add(CellPosKt.rowColToPos(error.getFirst(), error.getSecond()));
        }
        textPaint.setColor(Color.parseColor(theme.getFillNumber()));
        textPaintBold.setColor(Color.parseColor(theme.getPreFillNumber()));
        // Digits take 65% of the cell height; the error paint is resized along with the two digit
        // paints.
        for (Paint p : new Paint[]{textPaint, textPaintBold, errorPaint}) p.setTextSize(cell * 0.65f);
        noteTextPaint.setTextSize(cell * 0.28f);
        noteTextPaintBold.setTextSize(cell * 0.3f);
        for (Cell c : board.getCells()) {
            float x = c.getCol() * cell, y = c.getRow() * cell;
            if (c.hasValue()) {
                // Red wins over the bold style of given cells.
                Paint p = wrong.contains(c.getKey()) ? errorPaint : c.isStartingCell() ? textPaintBold : textPaint;
                text(canvas, String.valueOf(c.getValue()), x + cell / 2, y + cell / 2, p);
            } else if (!hideCandidate) {
                for (char note : c.getNotes()) {
                    // Notes sit on a 3x3 grid inside the cell: '1' is top-left, '6' is slot 5
                    // (column 2, row 1) and '9' is bottom-right.
                    int slot = note - '1';
                    // With noteTop, the three note rows share the cell height left below the cage
                    // sum: at cell 90 in killer, noteTop is 19.8 and each row is about 23.4 tall.
                    text(canvas, String.valueOf(note), x + (slot % 3 + 0.5f) * cell / 3, y + noteTop + (slot / 3 + 0.5f) * (cell - noteTop) / 3,
                            note == number ? noteTextPaintBold : noteTextPaint);
                }
            }
        }
    }

    private static void text(Canvas canvas, String text, float cx, float cy, Paint paint) {
        // Ascent is negative and descent positive, so subtracting half their sum centres the glyph
        // vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    // chain links join candidates: strong ones solid, weak ones dashed, with a ring on each end
    private void drawChains(Canvas canvas, float cell) {
        // Node rings are outlined with a 1dp stroke in the theme's node colour.
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setColor(Color.parseColor(theme.getNodeCircle()));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(density);
        linePaint.setColor(Color.parseColor(theme.getLink()));
        linePaint.setStrokeWidth(1.5f * density);
        for (Triple<Pair<String, Character>, Pair<String, Character>, LinkType> link : chainPairs) {
            float[] a = notePoint(link.getFirst(), cell), b = notePoint(link.getSecond(), cell);
            // Strong links are solid; every other link type is dashed.
            linePaint.setPathEffect(link.getThird() == LinkType.Strong ? null : dashLineEffect);
            canvas.drawLine(a[0], a[1], b[0], b[1], linePaint);
            canvas.drawCircle(a[0], a[1], cell / 7, ring);
            canvas.drawCircle(b[0], b[1], cell / 7, ring);
        }
    }

    /**
     * Uses the same slot arithmetic as drawNumbers, so links end on the notes as drawn, killer
     * offset included.
     */
    private float[] notePoint(Pair<String, Character> node, float cell) {
        Pair<Integer, Integer> rowCol = CellPosKt.toRowCol(node.getFirst());
        int slot = node.getSecond() - '1';
        return new float[]{rowCol.getSecond() * cell + (slot % 3 + 0.5f) * cell / 3, rowCol.getFirst() * cell + noteTop + (slot / 3 + 0.5f) * (cell - noteTop) / 3};
    }
}
