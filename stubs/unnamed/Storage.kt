// Replacement for the secure-storage library (SecureStorage and its factory) and the logger (Logger).
package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation

/** A secure store kept in [file] under [key]. */
class SecureStorage(@JvmField val file: File, @JvmField val key: SecretKeySpec) {
    companion object Factory {
        /** Derives a 256-bit AES key from [password] and returns the store named [name]. */
        fun create(context: Context, password: CharArray, name: String, derivation: String, cipher: String, completion: Continuation<Any?>): Any? {
            val spec = PBEKeySpec(password, (context.packageName + name).toByteArray(), 10000, 256)
            val key = SecretKeySpec(SecretKeyFactory.getInstance(derivation).generateSecret(spec).encoded, "AES")
            spec.clearPassword()
            Cipher.getInstance(cipher).init(Cipher.ENCRYPT_MODE, key)
            return SecureStorage(File(context.filesDir, name), key)
        }
    }
}

object KeyDerivation {
    const val PBKDF2_SHA256 = "PBKDF2WithHmacSHA256"
}

object StorageCipher {
    const val AES_GCM = "AES/GCM/NoPadding"
}

object Logger {
    fun error(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
