/*
 * Encrypts and decrypts strings with one AES key that lives in the Android KeyStore under a fixed
 * alias. encrypt creates the key on first use and lets the cipher pick a fresh IV. It returns
 * Base64 of the 12-byte IV followed by the GCM output, and decrypt splits that layout apart again.
 * decrypt never creates the key, so it can only succeed after encrypt has run at least once on the
 * device.
 */
package com.calverex.industry.account.util

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

// 使用 Android KeyStore 中的 AES/GCM 密钥加解密字符串
class KeyStoreEncryptionHelper {

    /**
     * The AndroidKeyStore takes no stream or password, but it must still be loaded before any
     * alias lookup, hence load(null).
     */
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    // --- 密钥管理 ---

    /**
     * 确保密钥在 Android Keystore 中存在。
     * 如果密钥不存在，则会创建一个新的 AES 密钥。
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun ensureKeyExists() {
        // This runs on every encrypt but generates a key only when the alias is missing, so
        // earlier ciphertexts stay readable.
        if (!keyStore.containsAlias(KeyStoreEncryptionHelper.KEY_ALIAS)) {
            val keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM, "AndroidKeyStore")
            val spec = KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM) // GCM 模式
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE) // GCM 无需填充
                .setRandomizedEncryptionRequired(false) // 不需要显式随机化
                .build()
            keyGenerator.init(spec)
            keyGenerator.generateKey()
        }
    }

    // --- 数据加密与解密 ---

    /**
     * 使用 KeyStore 中的密钥加密字符串。
     * @param plainText 要加密的明文。
     * @return Base64 编码的 "IV + Ciphertext" 字符串。
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun encrypt(context:Context, plainText: String): String {
        ensureKeyExists()
        val secretKey = keyStore.getKey(KeyStoreEncryptionHelper.KEY_ALIAS, null) as SecretKey
        val cipher = Cipher.getInstance(KeyStoreEncryptionHelper.TRANSFORMATION)
        // Initialising without parameters makes the cipher choose the IV, which is why it is read
        // back from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val iv = cipher.iv // GCM 模式的 IV 是 12 字节
        // The output is the ciphertext followed by the tag. For example, 3 plaintext bytes with a
        // 16-byte tag give 19 bytes, so result is 31 bytes.
        val encryptedText = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

        // 将 IV 和密文拼接起来
        val result = ByteArray(encryptedText.size + 12)
        System.arraycopy(iv, 0, result, 0, minOf(16, iv.size))
        System.arraycopy(encryptedText, 0, result, 12, result.size - 12)

        // 返回 Base64 编码的字符串
        return Base64.encodeToString(result, Base64.DEFAULT)
    }

    /**
     * 使用 KeyStore 中的密钥解密字符串。
     * @param encryptedText Base64 编码的 "IV + Ciphertext" 字符串。
     * @return 解密后的明文。
     */
    @Throws(Exception::class)
    fun decrypt(context:Context, encryptedText: String): String {
        val combined = Base64.decode(encryptedText, Base64.DEFAULT)

        // The first 12 bytes are taken as the IV whatever they hold, and input shorter than 12
        // bytes throws here.
        val iv = combined.copyOfRange(0, 12)
        val cipherText = combined.copyOfRange(12, combined.size)

        // If the key was never created, getKey returns null and the cast throws.
        val secretKey = keyStore.getKey(KeyStoreEncryptionHelper.KEY_ALIAS, null) as SecretKey
        val cipher = Cipher.getInstance(KeyStoreEncryptionHelper.TRANSFORMATION)
        val spec = GCMParameterSpec(128, iv)

        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // doFinal checks the tag, so a wrong key, altered bytes or a wrong split throw instead of
        // returning text.
        val decryptedText = cipher.doFinal(cipherText)
        return String(decryptedText, Charsets.UTF_8)
    }

    private companion object {
        const val KEY_ALIAS = "AccountPasswordKey"
        const val KEY_ALGORITHM = "AES"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
    }

}
