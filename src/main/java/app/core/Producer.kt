package app.core

/**
 * Marker type for something that yields results of type R (see app.model.Pipeline).
 */
interface Producer<R>
