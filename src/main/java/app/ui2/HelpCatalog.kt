/*
 * Fixed, ordered list of seven help entries, each pairing an embedded video address with the
 * string resource that explains it.
 */
package app.ui2

import com.valvavel.samuraisudoku.R

/**
 * HelpViewHolder.bind inserts each url unchanged as an iframe src, so new entries should use the
 * same embed form as these.
 */
val helps: List<Help> = listOf(
        Help(url = "https://www.youtube.com/embed/_Bk8hVozbOU",
                explanationId = R.string.help_text_generate_note),
        Help(url = "https://www.youtube.com/embed/zxsCbvrGFj4",
                explanationId = R.string.help_text_take_note),
        Help(url = "https://www.youtube.com/embed/9y_ylWNkztE",
                explanationId = R.string.help_text_multiple_cell_note),
        Help(url = "https://www.youtube.com/embed/nQlQojIIgzw",
                explanationId = R.string.help_text_mode_2_long_press),
        Help(url = "https://www.youtube.com/embed/Kukfp2ofSOc",
                explanationId = R.string.help_text_highlight_number),
        Help(url = "https://www.youtube.com/embed/zZXNJpLhTyI",
                explanationId = R.string.help_text_mark_color),
        Help(url = "https://www.youtube.com/embed/RA6eXDTEzrg",
                explanationId = R.string.help_text_bookmark)
)
