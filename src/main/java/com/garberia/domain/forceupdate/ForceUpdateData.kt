package com.garberia.domain.forceupdate

/**
 * Encapsulates app version data and the migration path followed
 * if there is need to force the user to update to be able to use the app.
 * The interface contract requires:
 *  - currentMinSdk; a property that stores the lowest value of the minSdk previously used.
 *  - fromVersion; a property that stores the version from which to start the migration
 *  - toVersion; a property that stores the last version up to which the migration applies
 *  - specificVersions; a collection of specific versions that you want to force update on.
 **/
interface ForceUpdateData {


    /**
     * Min sdk value used to start the migration path migration.
     */
    var currentMinSdk : Int

    /**
     * App version on which we want to start migration in a forced process.
     * The process will consider any version starting this one.
     */
    var fromVersion : Int

    /**
     * App version on which we want to stop migration in a forced process.
     * The process will consider all versions up to this one.
     */
    var toVersion : Int

    /**
     * A collection of specific version for which we want to force migration to take place.
     */
    val specificVersions : List<Int>
}
