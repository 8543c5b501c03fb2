/*
 * Adds an account, a session token and a home whose member map holds the account as true to the
 * cloud's state. It then writes the same token, member id, email, home id and admin flag through
 * UserUtil, so the next screen starts as signed in.
 */
package com.jalveno.oversea.himit2.testing

import com.hi.base.UserUtil
import standin.cloud.Account
import standin.cloud.CloudServer
import standin.cloud.Home

/** A signed-in user with one home of which they are the administrator, as login leaves the app. */
object Session {

    fun signIn(email: String = "ann@example.com", password: String = "secret123"): Pair<Account, Home> {
        val state = CloudServer.state
        val account = Account(state.nextId(), email, password).apply { firstName = "Ann"; lastName = "Lee" }
        state.accounts.add(account)
        // The token comes from the customer id, so an id of 5 gives "token-5". The tokens map lets
        // the server resolve it back to the account.
        val token = "token-${account.customerId}"
        state.tokens[token] = account
        val home = Home(state.nextId(), "Home").apply { members[account.customerId] = true }
        state.homes.add(home)
        UserUtil.setToken(token)
        UserUtil.setMemberId(account.customerId.toString())
        UserUtil.setEmail(email)
        UserUtil.saveCurrentHomeId(home.id)
        UserUtil.setIsAdmin(true)
        return account to home
    }
}
