package com.garberia.domain.preferences

/** Conteneur des clés de préférences. */
class UserPrefsKey {

    /**
     * Keys are plain strings stored through UserPreferencesGateway; renaming one orphans values
     * already saved.
     */
    companion object{

        /** Clé de préférences : Préférence Dark Mode. */
        const val keyDarkMode = "dark_mode"
    }
}
