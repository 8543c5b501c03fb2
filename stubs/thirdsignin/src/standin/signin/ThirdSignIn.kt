/*
 * Stand-in for the third-party sign-in providers (Google 1100, Facebook 1101, Twitter 1102,
 * Microsoft 1103): none can be reached here, so signing in hands back, at once, the user set in
 * ThirdSignIn.user as the provider would report it (its user id, token, name and picture).
 */
package standin.signin

import android.app.Activity

/** A user as a provider reports it after sign-in. */
class ThirdUser(val id: String, val token: String, val displayName: String, val photoUrl: String = "")

object ThirdSignIn {

    /** Who signs in at the provider next; null: the user cancels there. */
    var user: ThirdUser? = ThirdUser("third-user-1", "third-token-1", "Third User")

    fun signIn(activity: Activity, platformId: String, result: (ThirdUser?) -> Unit) {
        result(user)
    }
}
