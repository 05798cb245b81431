/*
 * Function object that hands each characteristic straight to c_2.a for its bytes.
 */
package app.asr.feature

import com.mirego.trikot.bluetooth.a_2
import com.mirego.trikot.bluetooth.c_2

internal object AsrCharacteristicReader : Function1<a_2, f.a.a_2<ByteArray>> {
  override fun invoke(characteristic: a_2) = c_2.a(characteristic)
}
