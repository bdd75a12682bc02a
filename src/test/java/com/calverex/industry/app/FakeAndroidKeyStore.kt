/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one map
 * from alias to key. When KeyGenerator.init is called with a spec, Generator reads the alias from
 * it by reflection. generateKey then makes a 256-bit AES key with the JVM's own generator and
 * stores it under that alias, and Store serves it back. Keys exist only in memory, for as long as
 * the JVM runs.
 */
package com.calverex.industry.app

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test helper: the device's "AndroidKeyStore" (absent from the JVM that Robolectric runs on) as an in-memory key
 * store whose AES keys the JVM's own generator makes, under the alias of their KeyGenParameterSpec.
 */
object FakeAndroidKeyStore {
    /**
     * Shared by Store and Generator and never cleared here, so keys made in one test remain
     * visible to later tests in the same JVM.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // The provider is looked up by name, so repeated calls from several tests add it only
        // once.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(Provider())
    }

    class Provider : java.security.Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
        init {
            // The JCA creates Store and Generator from these class names by reflection, so both
            // need public no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        /**
         * The aliases are copied to a list first, so the enumeration does not see later changes.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        /**
         * Loading does nothing, so KeyStore.load(null) succeeds and keeps earlier keys.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        /**
         * No certificates are held: these getters return null, and storing a certificate or raw
         * key bytes throws.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * Set only by the spec form of engineInit; the other init forms keep whatever alias is
         * already there.
         */
        private var alias = ""
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // getKeystoreAlias is called by reflection, so any spec class with that method works.
            // A spec without it throws NoSuchMethodException.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }
        override fun engineInit(random: SecureRandom?) {}
        /**
         * The requested key size and random source are ignored.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        /**
         * Each call makes a new key and replaces any key already stored under the same alias.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also { keys[alias] = it }
    }
}
