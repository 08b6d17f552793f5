/*
 * Converts a type with context.z, projects it as INVARIANT through projector.i, then converts back
 * with context.c0, throwing if that returns null.
 */
package bravitec

import dk.c_2
import dk.g1_2
import dk.l1_2
import dk.u0_2
import bravitec.b_2
import gk.f_2
import gk.g_2
import org.jetbrains.kotlin.types.KotlinType

class InvariantTypeProjector(
    val context: b_2,
    val projector: g1_2
) : c_2() {
    override fun e(state: u0_2, type: f_2): g_2 {
        val actual = context.z(type) as KotlinType
        return context.c0(projector.i(actual, l1_2.INVARIANT))!!
    }
}
