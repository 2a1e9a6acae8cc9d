package callback

/** A listener whose members all have defaults; EmptyListener takes them all. */
interface Listener
