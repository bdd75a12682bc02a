/*
 * Keeps a session token, its save time, a base URL and a device UUID in the key-value store
 * through KvManager. Every read and write runs under one fair read-write lock, so readers run
 * together while writes run alone. Tokens are stored as JSON and decoded again on each read. The
 * constructor key is added to the end of every store key, so instances built with different keys
 * keep separate entries.
 */
package com.calverex.iotapp.highway

import com.calverex.iotapp.common.kv.KvManager
import com.calverex.iotapp.common.tools.json.JsonParser
import com.calverex.iotapp.network.util.EncryptUtil
import com.calverex.iotapp.network.util.TrueTime
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.bean.TokenBean

import java.util.UUID
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Highway storage on the key-value store.
 */
internal class IHighwayStorageImpl(key: String = "") : IHighwayStorage {

    /**
     * With key "A", this entry becomes "atUUIDA", and the other keys follow the same pattern.
     */
    private val uuidKey = "atUUID$key"
    private val tokenKey = "atKey$key"
    private val timeKey = "atTime$key"
    private val regionHostKey = "at_region_host$key"

    /**
     * The true argument makes the lock fair: waiting threads get it roughly in arrival order.
     */
    private val lock: ReadWriteLock = ReentrantReadWriteLock(true)
    private val readLock: Lock = lock.readLock()
    private val writeLock: Lock = lock.writeLock()

    private fun readToken(): TokenBean {
        val tokenText = KvManager.getString(tokenKey)
        // This matches the text that clearToken writes, so a cleared token reads back as a default
        // TokenBean.
        return if (tokenText == "") {
            TokenBean()
        } else {
            JsonParser.parse(tokenText, TokenBean::class.java)
        }
    }

    override fun getToken(): TokenBean {
        readLock.lock()
        try {
            return readToken()
        } finally {
            readLock.unlock()
        }
    }

    override fun saveToken(tokenBean: TokenBean) {
        writeLock.lock()
        try {
            // The save time comes from TrueTime and is stored under timeKey right after the token
            // JSON.
            val ts = TrueTime.getCurrentTimeMillis()
            KvManager.putString(tokenKey, JsonParser.toJson(tokenBean))
            KvManager.putLong(timeKey, ts)
        } finally {
            writeLock.unlock()
        }
    }

    override fun getBaseUrl(): String {
        readLock.lock()
        try {
            return KvManager.getString(regionHostKey)
        } finally {
            readLock.unlock()
        }
    }

    override fun setBaseUrl(baseUrl: String) {
        writeLock.lock()
        try {
            KvManager.putString(regionHostKey, baseUrl)
        } finally {
            writeLock.unlock()
        }
    }

    override fun clearToken() {
        writeLock.lock()
        try {
            // Clearing blanks the token and sets its save time to 0, rather than removing the
            // entries.
            KvManager.putString(tokenKey, "")
            KvManager.putLong(timeKey, 0L)
        } finally  {
            writeLock.unlock()
        }
    }

    override fun getUUID(): String {
        // This takes the write lock even though it is a getter, because it may create and store an
        // id; two callers therefore cannot both generate different ids.
        writeLock.lock()
        try {
            var uuid = KvManager.getString(uuidKey)
            if (uuid.isEmpty()) {
                L.e("IHighwayStorage", "UUID is empty, generate a new one")
                // The new id is the SHA-256 of the current time, a hyphen, then a random UUID.
                uuid = "${EncryptUtil.sha256String(TrueTime.getCurrentTimeMillis().toString())}-${UUID.randomUUID()}"
                KvManager.putString(uuidKey, uuid)
            }
            return uuid
        } finally {
            writeLock.unlock()
        }
    }
}
