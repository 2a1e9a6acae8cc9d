package app.model

// Marker types the model interfaces (Container, Labeled, Pipeline) are built from.

interface Node

interface Entry

interface Scope

interface Stage<R>
