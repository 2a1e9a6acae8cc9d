package callback

/** A callback that declares no members; EmptyCallback implements it. */
interface Callback
