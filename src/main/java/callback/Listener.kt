package callback

/** A listener that declares no members; EmptyListener implements it. */
interface Listener
