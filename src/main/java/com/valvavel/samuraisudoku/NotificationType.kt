package com.valvavel.samuraisudoku

/**
 * The push message types MyFirebaseService handles, with the limits it checks before showing one:
 * more than [minDaysSinceLast] days since the last one (or, for ENGAGEMENT, since the app was last
 * opened), fewer than [maxCount] shown so far (for SHARE: shares so far), and more than
 * [minDaysSinceFirstOpen] days since the app was first opened. UPDATE is gated by its version only.
 */
enum class NotificationType(val minDaysSinceLast: Int, val maxCount: Int, val minDaysSinceFirstOpen: Int) {
    RATING(7, 3, 3),
    UPDATE(0, Int.MAX_VALUE, 0),
    ENGAGEMENT(3, 1, 0),
    SOLVER(7, 2, 5),
    SHARE(14, 3, 7)
}
