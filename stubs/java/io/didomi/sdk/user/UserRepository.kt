// Stand-in for the consent SDK's user repositories: a user id made once and kept in SharedPreferences.
package io.didomi.sdk.user

import android.content.SharedPreferences
import java.util.UUID

class UserRepository(private val sharedPreferences: SharedPreferences) {
    fun getUserId(): String = sharedPreferences.getString(KEY, null)
        ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "didomi_user_id"
    }
}

class OrganizationUserRepository
