/*
 * Robolectric tests that walk the account screens the way a user does. They type into fields,
 * click views and follow each started Intent into the next screen. Results are checked in three
 * places: the cloud state kept by CloudServer, the local saved-account database, and what UserUtil
 * holds. Each test starts CloudServer first and closes every screen afterwards. The helpers keep a
 * fixed order: click waits past the app's double-click guard and then idles the main looper, so
 * the work a click posts has run before next asserts which screen was started and opens it.
 */
package com.jalveno.oversea.himit2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.textfield.TextInputLayout
import com.hi.base.UserUtil
import com.jalveno.oversea.himit2.test.SplashActivity
import com.jalveno.oversea.himit2.testing.Screens
import com.jalveno.oversea.himit2.testing.Session
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.app_account.activity.*
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.app_account.util.GetHeadPicPopupWindow
import com.zalmevik.juconnect.app_account.widget.MultiLanguageDialog
import com.zalmevik.juconnect.core.global.AppConfig
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfo
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.cloud.Account
import standin.cloud.AccountRoutes
import standin.cloud.CloudServer
import standin.signin.ThirdSignIn
import standin.signin.ThirdUser
import java.io.File
import java.util.concurrent.TimeUnit

/** ACCOUNT (A1–A7) and the account part of ME (M1–M5). */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A getter, so every use reads the application that is current for this test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read again on each use, so a test always sees the state CloudServer.start set up for it.
     */
    private val cloud get() = CloudServer.state

    @After
    fun close() = Screens.closeAll()

    @Before
    fun cloud() {
        CloudServer.start()
    }

    @Test
    fun a1FirstUseLeadsToEmailLoginAndRegistration() {
        Screens.controller(SplashActivity::class.java)
        // With no saved accounts in a fresh test, the splash screen must lead to the first login
        // screen.
        val first = next(LoginFirstActivity::class.java)
        click(first, R.id.btn_login_email)
        next(LoginEmailActivity::class.java)
        // The first screen is still open after next, so its register button can be clicked after
        // the email screen has been opened.
        click(first, R.id.btn_register)
        next(RegisterInputEmaliActiviy::class.java)
    }

    @Test
    fun a2LogInWithEmailAndPassword() {
        val bob = account("bob@example.com", "pass1234", "Bob Ray")
        val first = Screens.build(LoginFirstActivity::class.java)
        click(first, R.id.btn_login_email)
        val email = next(LoginEmailActivity::class.java)
        type(email, R.id.forget_email, bob.email)
        click(email, R.id.next)
        val password = next(PasswordActivity::class.java)
        type(password, R.id.et_password, "wrong123")
        click(password, R.id.btn_login)
        // The wrong password is checked by the cloud. The toast therefore appears asynchronously
        // and has to be waited for.
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect e-mail or password" }
        type(password, R.id.et_password, bob.password)
        click(password, R.id.btn_login)
        mainRequested()
        // assertSame checks that the new token maps to the very same Account object the test
        // registered, not just an equal one.
        assertSame(bob, cloud.tokens[UserUtil.getToken()])
        assertEquals(bob.customerId.toString(), UserUtil.getMemberId())
        Screens.waitFor { UserUtil.getDomain() == CloudServer.host.substringAfter("://") }
        val row = LoginUserInfoRoom.loginUserInfoProvider().getUserInfoById(UserUtil.getMemberId())
        assertEquals("bob@example.com Bob Ray", "${row.email} ${row.first_name} ${row.last_name}")
        // A successful login must also enqueue unique work named refresh_token.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("refresh_token").get().isNotEmpty())
    }

    @Test
    fun a3SavedAccountsLogInWithTheChosenOne() {
        val bob = account("bob@example.com", "pass1234", "Bob Ray")
        // A second saved account with id "7" makes the chooser hold two rows. That is why the
        // position is searched by email instead of assumed.
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo("7", "ann@example.com", "Ann", "Lee", ""))
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo(bob.customerId.toString(), bob.email, "Bob", "Ray", ""))
        val users = Screens.build(LoginUsersActivity::class.java)
        val list = users.findViewById<RecyclerView>(R.id.rv_users)
        val position = (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as LoginUserInfo).email == bob.email }
        // waitFor retries until the list has bound and laid out the row; before that the view
        // holder is null.
        val item = Screens.waitFor { list.findViewHolderForAdapterPosition(position) }.itemView
        // Same 510 ms wait as in click. The app drops a click that comes within 500 ms of the one
        // before.
        Thread.sleep(510)
        item.performClick()
        val password = next(PasswordActivity::class.java)
        // The chosen row's email must reach the password screen.
        assertEquals(bob.email, password.findViewById<TextView>(R.id.tv_email).text.toString())
        type(password, R.id.et_password, bob.password)
        click(password, R.id.btn_login)
        mainRequested()
        assertEquals(bob.customerId.toString(), UserUtil.getMemberId())
    }

    @Test
    fun a4RegisterWithEmailCodeProfileAndPassword() {
        Screens.waitFor { AppConfig.jhlDevSirial.isNotEmpty() } // made at start, sent by the anonymous login
        val start = Screens.build(RegisterInputEmaliActiviy::class.java)
        type(start, R.id.forget_email, "cid@example.com")
        click(start, R.id.next)
        val code = next(RegisterInputVerificationActivity::class.java)
        // cloud.codes keeps the last code sent to each email, so the test can type it as the user
        // would. The !! fails the test if no code was sent.
        type(code, R.id.verification_view, cloud.codes["cid@example.com"]!!)
        click(code, R.id.next)
        val info = next(RegisterInputUserInfoActivity::class.java)
        type(info, R.id.et_first_name, "Cid")
        type(info, R.id.et_last_name, "Moss")
        click(info, R.id.next)
        val password = next(RegisterSetPasswordActivity::class.java)
        type(password, R.id.et_password, "abc12345")
        click(password, R.id.next)
        val repeat = next(RepeatPasswordActivity::class.java)
        type(repeat, R.id.et_repeat_password, "abc12345")
        click(repeat, R.id.next)
        next(RegisterSuccessActivity::class.java)
        // The !! fails the test if registration did not create the account in the cloud.
        val cid = cloud.account("cid@example.com")!!
        assertEquals("Cid Moss abc12345", "${cid.firstName} ${cid.lastName} ${cid.password}")
    }

    @Test
    fun a4InvalidOrRegisteredEmailIsRefused() {
        account("ann@example.com", "secret123", "Ann Lee")
        val start = Screens.build(RegisterInputEmaliActiviy::class.java)
        val til = start.findViewById<TextInputLayout>(R.id.til_email)
        // With no "@", the address is refused on the device. The error is therefore set by the
        // time click returns and needs no waiting.
        type(start, R.id.forget_email, "ann.example.com")
        click(start, R.id.next)
        assertEquals(start.getString(R.string.invalid_email), til.error)
        type(start, R.id.forget_email, "ann@example.com")
        click(start, R.id.next)
        // A well-formed but already registered address is only refused after a cloud round trip,
        // hence the wait.
        Screens.waitFor { til.error == start.getString(R.string.email_has_registered_tips) }
    }

    @Test
    fun a5ResetAForgottenPasswordThenLogInWithIt() {
        Screens.waitFor { AppConfig.jhlDevSirial.isNotEmpty() }
        val dan = account("dan@example.com", "old12345", "Dan Fox")
        // Opened straight with the email extra, which is all this flow needs from the screens
        // before it.
        val password = Screens.open(Intent(app, PasswordActivity::class.java).putExtra("email", dan.email))
        click(password, R.id.tv_forgot_password)
        val forgot = next(LoginForgotPswInputEmailActivity::class.java)
        // Nothing is typed here. The code on the next screen is read from cloud.codes under dan's
        // address.
        click(forgot, R.id.next)
        val code = next(ChangePwdInputVerificationActivity::class.java)
        type(code, R.id.verification_view, cloud.codes[dan.email]!!)
        click(code, R.id.next)
        val reset = next(LoginResetPswActivity::class.java)
        type(reset, R.id.new_password, "new12345")
        type(reset, R.id.re_enter_password, "new12345")
        click(reset, R.id.reset_password)
        // dan is the same object the cloud updates, so the new password shows up on it directly.
        Screens.waitFor { dan.password == "new12345" }
        // Advances the main looper's clock 2 seconds so delayed posts after the reset run. After
        // that, the email login screen must have been started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val email = next(LoginEmailActivity::class.java)
        type(email, R.id.forget_email, dan.email)
        click(email, R.id.next)
        val again = next(PasswordActivity::class.java)
        type(again, R.id.et_password, "new12345")
        click(again, R.id.btn_login)
        mainRequested()
    }

    @Test
    fun a5MismatchedPasswordsOrAWrongCodeAreRefused() {
        val dan = account("dan@example.com", "old12345", "Dan Fox")
        // The cloud expects 111111 but the screen carries 222222. Once the passwords match, the
        // reset must still fail at the cloud.
        cloud.codes[dan.email] = "111111"
        val reset = Screens.open(
            Intent(app, LoginResetPswActivity::class.java).putExtra("email", dan.email).putExtra("verificationCode", "222222")
        )
        type(reset, R.id.new_password, "new12345")
        type(reset, R.id.re_enter_password, "new54321")
        click(reset, R.id.reset_password)
        // The mismatch is caught on the device, so no wait is needed and no request is made.
        assertEquals(reset.getString(R.string.inconsistent_passwords), ShadowToast.getTextOfLatestToast())
        type(reset, R.id.re_enter_password, "new12345")
        click(reset, R.id.reset_password)
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == reset.getString(R.string.verification_code_error) }
        // Neither failed attempt may change the stored password.
        assertEquals("old12345", dan.password)
    }

    @Test
    fun a6ThirdPartySignInBindsAnEmailOnFirstUse() {
        Screens.waitFor { AppConfig.jhlDevSirial.isNotEmpty() }
        // The identity the Google sign-in returns in this test. It has no bound email yet.
        ThirdSignIn.user = ThirdUser("g-42", "google-token", "Gina Moss")
        val first = Screens.build(LoginFirstActivity::class.java)
        click(first, R.id.btn_login_google)
        next(LoginRedirectActivity::class.java)
        // The first sign-in of an unbound identity asks for an email to bind.
        val email = next(ThirdFirstLoginInputEmaliActiviy::class.java)
        type(email, R.id.forget_email, "gina@example.com")
        click(email, R.id.next)
        val code = next(ThirdFirstLoginInputVerificationActivity::class.java)
        type(code, R.id.verification_view, cloud.codes["gina@example.com"]!!)
        click(code, R.id.next)
        mainRequested()
        val gina = cloud.account("gina@example.com")!!
        // Exactly one binding, made with the third-party user id g-42.
        assertEquals(setOf("1100:g-42"), gina.thirdIds)
        assertSame(gina, cloud.tokens[UserUtil.getToken()])
        // bound now: the next sign-in goes straight in
        click(first, R.id.btn_login_google)
        next(LoginRedirectActivity::class.java)
        mainRequested()
    }

    @Test
    fun a7TermsAndPrivacyPolicyOpenWithTheirText() {
        val repeat = Screens.build(RepeatPasswordActivity::class.java)
        // The click is inside waitFor with a zero wait on nextStarted. If no screen has started
        // yet, the click is repeated on the next retry until one has.
        val terms = Screens.open(Screens.waitFor { click(repeat, R.id.tv_terms); Screens.nextStarted(0) })
        assertTrue("Terms of service" in Screens.texts(terms))
        // documentShown reads the file behind the web view's last URL, so this checks the document
        // itself, not the title.
        assertTrue("Use the app as the law allows." in documentShown(terms))
        click(repeat, R.id.tv_privacy)
        assertTrue("We keep your e-mail and your homes." in documentShown(next(PrivacyPolicyActivity::class.java)))
    }

    @Test
    fun m1ViewAndEditTheProfile() {
        // signedIn leaves the local login info and saved row in place, as a real login would.
        val ann = signedIn()
        val profile = openProfile(ann)
        val name = profile.findViewById<EditText>(R.id.user_profile_name)
        // The profile fills the name asynchronously, so its text is waited for before it is
        // edited.
        Screens.waitFor { name.text.toString() == "Ann" }
        name.setText("")
        click(profile, R.id.user_profile_save)
        // An empty first name is refused on the device, so the toast is already there when click
        // returns.
        assertEquals(profile.getString(R.string.your_name_empty_warning), ShadowToast.getTextOfLatestToast())
        name.setText("Anna")
        click(profile, R.id.user_profile_save)
        // ann is the cloud's own object, so the saved name appears on it once the request lands.
        Screens.waitFor { ann.firstName == "Anna" }
        val again = openProfile(ann)
        Screens.waitFor { again.findViewById<EditText>(R.id.user_profile_name).text.toString() == "Anna" }
        // The saved-account row must be updated too, not only the cloud.
        Screens.waitFor { LoginUserInfoRoom.loginUserInfoProvider().getUserInfoById(UserUtil.getMemberId()).first_name == "Anna" }
    }

    @Test
    fun m1TheCountryListOutlivesARecreatedScreen() {
        val ann = signedIn()
        // Uses controller instead of open so the screen can be recreated below.
        val screen = Screens.controller(UserProfileActivity::class.java, Intent(app, UserProfileActivity::class.java)
            .putExtra("firstName", ann.firstName).putExtra("lastName", ann.lastName))
        Screens.waitFor { screen.get().findViewById<TextView>(R.id.user_profile_email).text.toString() == ann.email }
        click(screen.get(), R.id.user_profile_country)
        // Recreating happens with the country dialog open. The dialog has to survive as a restored
        // fragment.
        screen.recreate()
        // single() fails the test if the dialog was lost or if a second one was added on
        // recreation.
        val dialog = (screen.get() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MultiLanguageDialog>().single()
        // The restored dialog must still list all five countries.
        assertEquals(5, dialog.requireView().findViewById<ListView>(R.id.lv_items).count)
    }

    @Test
    fun m2ChangeTheAvatar() {
        val ann = signedIn()
        // Granted up front, so choosing the album leads straight to the pick intent in this test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val profile = openProfile(ann) as FragmentActivity
        click(profile, R.id.user_card_view)
        val popup = profile.supportFragmentManager.fragments.filterIsInstance<GetHeadPicPopupWindow>().single()
        popup.requireView().findViewById<View>(R.id.tv_select_album).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A marker content the test can later find in the uploaded photo.
        val picked = File(app.cacheDir, "picked.jpg").apply { writeText("PICKED-PICTURE") }
        // Answers the pick request as the gallery would, with the file's URI. The screen then asks
        // for the clip screen.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val clipRequest = shadowOf(profile).nextStartedActivityForResult
        val clip = Screens.build(ClipImageActivity::class.java, clipRequest.intent)
        click(clip, R.id.btn_done)
        // Hands the clip screen's own result back to the profile, which then uploads the image.
        shadowOf(profile).receiveResult(clipRequest.intent, shadowOf(clip).resultCode, shadowOf(clip).resultIntent)
        // The upload is stored under the account's photoUrl. The marker inside it proves the
        // picked file is what was sent.
        Screens.waitFor { AccountRoutes.photos[ann.photoUrl]?.let { "PICKED-PICTURE" in String(it) } }
    }

    @Test
    fun m3ChangeThePasswordWhileLoggedIn() {
        Screens.waitFor { AppConfig.jhlDevSirial.isNotEmpty() }
        val ann = signedIn()
        val profile = openProfile(ann)
        Screens.waitFor { profile.findViewById<TextView>(R.id.user_profile_email).text.toString() == ann.email }
        click(profile, R.id.ll_change_pwd)
        val forgot = next(LoginForgotPswInputEmailActivity::class.java)
        // Opened from the profile, the forgot-password screen already holds the signed-in email.
        assertEquals(ann.email, forgot.findViewById<EditText>(R.id.forget_email).text.toString())
        click(forgot, R.id.next)
        val code = next(ChangePwdInputVerificationActivity::class.java)
        type(code, R.id.verification_view, cloud.codes[ann.email]!!)
        click(code, R.id.next)
        next(LoginResetPswActivity::class.java) // then as in A5
    }

    @Test
    fun m4LogOutReturnsToTheSavedAccounts() {
        val ann = signedIn()
        // A second saved account, so one row remains after ann's is removed. The chooser must then
        // get a userNum of 1.
        LoginUserInfoRoom.loginUserInfoDao().insert(LoginUserInfo("7", "eve@example.com", "Eve", "Lo", ""))
        // The push token is registered both in the cloud and in the app, so logging out has to
        // clear it.
        ann.pushTokens.add("fcm-1")
        UserUtil.setFcmToken("fcm-1")
        // Kept before logging out, because the token is emptied locally afterwards.
        val token = UserUtil.getToken()
        val profile = openProfile(ann)
        click(profile, R.id.ll_exit_login)
        // Logging out waits for this confirmation in the dialog.
        click(profile, R.id.tv_confirm)
        val users = Screens.nextStarted()!!
        assertEquals(LoginUsersActivity::class.java.name, users.component!!.className)
        assertEquals(1, users.getIntExtra("userNum", 0))
        // The logged-out account's saved row is deleted.
        assertNull(LoginUserInfoRoom.loginUserInfoProvider().getUserInfoById(ann.customerId.toString()))
        // The push unsubscription and the sign-out go out together, so the cloud may see either first.
        Screens.waitFor { token !in cloud.tokens && CloudServer.calls.any { it.path == "/push/clear_devicetoken" && it.param("deviceToken") == "fcm-1" } }
        assertEquals("", UserUtil.getToken())
    }

    @Test
    fun m5DeleteTheAccount() {
        val ann = signedIn()
        val remind = Screens.build(DeleteAccountRemindActivity::class.java)
        click(remind, R.id.next)
        val delete = next(DeleteAccount::class.java)
        // A wrong password must leave the account in place and show a failure toast.
        type(delete, R.id.sign_password, "wrong")
        click(delete, R.id.next)
        click(delete, R.id.tv_confirm)
        Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Failed, please try again" }
        type(delete, R.id.sign_password, ann.password)
        click(delete, R.id.next)
        click(delete, R.id.tv_confirm)
        // After a correct password, the app returns to the first login screen.
        assertEquals(LoginFirstActivity::class.java.name, Screens.nextStarted()!!.component!!.className)
        assertNull(cloud.account(ann.email))
        // all is the Kotlin property view of getAll(). Deleting the account clears every saved
        // row.
        assertTrue(LoginUserInfoRoom.loginUserInfoProvider().all.isEmpty())
    }

    /** A registered account in the cloud stand-in. */
    private fun account(email: String, password: String, name: String) =
        Account(cloud.nextId(), email, password).apply {
            // Splits at the first space: "Bob Ray" gives "Bob" and "Ray". A name without a space
            // gives the whole name for both, because both substring calls return the whole string
            // when the delimiter is missing.
            firstName = name.substringBefore(' ')
            lastName = name.substringAfter(' ')
            // Added to the cloud's accounts, so a login can find it.
            cloud.accounts.add(this)
        }

    /** Session's signed-in user, with the login info and saved-account row a login leaves. */
    private fun signedIn(): Account {
        // signIn returns a pair; only the account is used here.
        val account = Session.signIn().first
        // Stores the token, member id and email as the login screens would. UserUtil.getMemberId
        // and the saved-row helpers rely on this.
        AccountUtils.cacheLoginInfo(
            ClientLoginInfo(UserUtil.getToken(), "", account.customerId.toString(), account.email),
            account.password, account.email, "0", ""
        )
        // Saves the saved-account row from the names, using the member id cached just above.
        AccountUtils.saveLoginUserInfoDatabase(account.firstName, account.lastName, "")
        return account
    }

    /** The profile screen as the Me tab opens it. */
    private fun openProfile(account: Account): Activity = Screens.open(
        Intent(app, UserProfileActivity::class.java)
            .putExtra("firstName", account.firstName).putExtra("lastName", account.lastName)
    )

    /** The text of the document the screen's web view shows. */
    private fun documentShown(activity: Activity): String {
        // Waits until the web view has loaded a URL at all.
        val url = Screens.waitFor { shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl }
        // The URL's path is read as a local file, so this works only for documents loaded from
        // file URIs.
        return File(Uri.parse(url).path!!).readText()
    }

    /** Clicks as a user does: the app drops a click within 500 ms of the one before. */
    private fun click(activity: Activity, id: Int) {
        // Slept instead of advancing the looper clock. This assumes the app's guard compares
        // wall-clock time.
        Thread.sleep(510)
        activity.findViewById<View>(id).performClick()
        // Runs whatever the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the text directly, so any text watchers run just as for typed input.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** The next screen the app started, which must be cls, opened. */
    private fun <T : Activity> next(cls: Class<T>): T {
        // nextStarted returning null means no screen was started.
        val intent = Screens.nextStarted() ?: throw AssertionError("no screen started, expected ${cls.simpleName}")
        // Compares class names from the intent's component, so an intent without a component fails
        // at the !!.
        assertEquals(cls.name, intent.component!!.className)
        // cast fails if the opened activity is not of the expected class.
        return cls.cast(Screens.open(intent))!!
    }

    /** Login ends by starting the main screen. */
    private fun mainRequested() = Screens.waitFor { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }
}
