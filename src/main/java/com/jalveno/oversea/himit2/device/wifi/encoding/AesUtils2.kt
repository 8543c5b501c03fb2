package com.jalveno.oversea.himit2.device.wifi.encoding

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encryption of the soft-AP socket: AES-128/CBC/PKCS5 with this project's own key and IV,
 * which the controller stand-in shares, each message sent as Base64 text.
 */
class AesUtils2 {

    private val keySpec = SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES")
    private val ivSpec = IvParameterSpec(IV.toByteArray(Charsets.UTF_8))

    /**
     * Encrypts [text] into one Base64 line; null when encryption fails.
     */
    fun encrypt(text: String): String? = try {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, keySpec, ivSpec) }
        Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: Exception) {
        null
    }

    /**
     * Decrypts the Base64 text in [bytes] from [offset], [length] bytes long; null when it is not
     * a message of this key.
     */
    fun decrypt(bytes: ByteArray, offset: Int, length: Int): String? = try {
        val data = Base64.decode(String(bytes, offset, length, Charsets.UTF_8).trim(), Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, keySpec, ivSpec) }
        String(cipher.doFinal(data), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val KEY = "HiMitSoftApKey16"
        private const val IV = "HiMitSoftApIv016"
    }
}
