package com.garberia.domain.programs

/**
 * Gateway de gestion des programmes radio en cours.
 */
interface ProgramGateway{

    /**
     * Vide le cache des radios programmes.
     */
    fun clearCache()

    /**
     * Charge le programme en cours.
     */
    suspend fun loadCurrentProgram(): Program?

    /**
     * Charge le programme suivant.
     */
    suspend fun loadNextProgram(): Program?

    /**
     * Lance une demande de mise à jour entre les émissions radios.
     * @param onCurrentProgramUpdateLambda : Lambda de mise à jour UI de l'émission en cours.
     * @param onNextProgramUpdateLambda : Lambda de mise à jour de l'émission suivante.
     */
    suspend fun startProgramUpdates(
        onCurrentProgramUpdateLambda: (program: Program?) -> Unit,
        onNextProgramUpdateLambda: (program: Program?) -> Unit
    )
}
