// Replacement for the secure-storage library (l62 and its factory) and the logger (px7).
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
class l62(@JvmField val file: File, @JvmField val key: SecretKeySpec) {
    companion object a {
        /** Derives a 256-bit AES key from [password] and returns the store named [name]. */
        fun g(context: Context, password: CharArray, name: String, derivation: String, cipher: String, completion: Continuation<Any?>): Any? {
            val spec = PBEKeySpec(password, (context.packageName + name).toByteArray(), 10000, 256)
            val key = SecretKeySpec(SecretKeyFactory.getInstance(derivation).generateSecret(spec).encoded, "AES")
            spec.clearPassword()
            Cipher.getInstance(cipher).init(Cipher.ENCRYPT_MODE, key)
            return l62(File(context.filesDir, name), key)
        }
    }
}

object wx1 {
    const val a = "PBKDF2WithHmacSHA256"
}

object xp1 {
    const val c = "AES/GCM/NoPadding"
}

object px7 {
    object a {
        fun z(tag: String, message: String, error: Throwable?) {
            Log.e(tag, message, error)
        }
    }
}
