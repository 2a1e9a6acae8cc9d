/*
 * Merges Stage and Producer over one result type R, adding no members.
 */
package app.model

import app.core.Producer

interface Pipeline<R> : Stage<R>, Producer<R>
