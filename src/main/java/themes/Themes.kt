package themes

import com.valvavel.samuraisudoku.view.Theme

// The four board themes of the theme setting (@string/sp_value_theme_*). Field order: line,
// thickLine, preFillNumber, fillNumber, error, link, nodeCircle, text, selected, related.

fun defaultTheme() = Theme(
    "#9E9E9E", "#212121", "#212121", "#1E88E5", "#E53935",
    "#FB8C00", "#43A047", "#212121", "#90CAF9", "#E3F2FD"
)

fun lightTheme() = Theme(
    "#BDBDBD", "#616161", "#424242", "#00897B", "#D32F2F",
    "#F57C00", "#7CB342", "#424242", "#B2DFDB", "#E0F2F1"
)

fun pinkTheme() = Theme(
    "#F48FB1", "#AD1457", "#880E4F", "#D81B60", "#B71C1C",
    "#6A1B9A", "#00897B", "#880E4F", "#F8BBD0", "#FCE4EC"
)

// Light lines and numbers: the board draws them on its dark backdrop (@color/board_dark).
fun darkTheme() = Theme(
    "#757575", "#E0E0E0", "#FAFAFA", "#64B5F6", "#EF5350",
    "#FFB74D", "#81C784", "#FAFAFA", "#546E7A", "#37474F"
)
