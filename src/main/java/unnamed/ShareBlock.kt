package unnamed

import android.content.Intent

/**
 * Suspend lambda that builds the ACTION_SEND text/plain intent with each of [extras] as a String
 * extra; a key that is not a String throws.
 */
class ShareBlock(
    @JvmField val controller: ShareController,
    @JvmField val extras: Map<*, *>,
    completion: c91?,
    @JvmField val kind: Int
) : rl6(2, completion), dt2 {
    override fun m(value: Any?, completion: Any?): Any? = (n(completion as c91?, value) as ShareBlock).p(w57.a)

    override fun n(completion: c91?, value: Any?): c91 = ShareBlock(controller, extras, completion, kind)

    override fun p(outcome: Any?): Any? {
        u09.c(outcome)
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        for ((key, value) in extras) {
            intent.putExtra(key as String, value?.toString())
        }
        return intent
    }
}
