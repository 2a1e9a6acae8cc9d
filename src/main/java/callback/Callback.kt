package callback

/** A callback whose members all have defaults; EmptyCallback takes them all. */
interface Callback
