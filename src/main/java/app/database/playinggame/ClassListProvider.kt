package app.database.playinggame

/** The key AppDatabase_Impl files ClassLists' converters under. */
interface ClassListProvider
