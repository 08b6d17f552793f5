/*
 * Collects form parameters in one string list that build hands to n_2; addPair stores name and
 * value as two adjacent entries, while addEncoded stores one joined entry.
 */
package form

import java.net.URLEncoder
import java.util.Locale

import mk.q_2

import params.ParameterWriter

import sk.n_2

class FormBuilder : ParameterWriter {
    val pairs: ArrayList<String>

    // Every kind starts with an empty list.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int) {
        pairs = ArrayList()
    }

    constructor() {
        pairs = ArrayList(20)
    }

    constructor(list: ArrayList<String>) {
        pairs = list
    }

    override fun addEncoded(
        name: String?,
        value: String
    ) {
        // The value is URL-encoded as UTF-8, and a null name formats as "null".
        pairs.add( String.format(Locale.US, "%s=%s", name, URLEncoder.encode(value, "UTF-8")))
    }

    fun addPair(name: String, value: String) {
        pairs.add(name)
        pairs.add(q_2.v1(value).toString())
    }

    fun build(): n_2 {
        return n_2(pairs.toTypedArray<String>())
    }

    fun removeByName(name: String?) {
        var i = 0
        while (i < pairs.size) {
            if (q_2.S0(name, pairs.get(i))) {
                pairs.removeAt(i)
                pairs.removeAt(i)
                // Stepping back lets the following += 2 recheck index i, which now holds the next
                // name.
                i -= 2
            }

            i += 2
        }
    }
}
