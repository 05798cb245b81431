/*
 * Contract for setting the selected AuthToken and observing it, its name, and its loading and
 * saving flags.
 */
package b.a.a.m.preferences

import app.models.AuthToken
import f.a.a_2

interface DatasetSelection {
    fun setSelection(selection: AuthToken)
    fun observeSelection(): a_2<AuthToken>
    fun observeName(): a_2<String>
    fun observeLoading(): a_2<Boolean>
    fun observeSaving(): a_2<Boolean>
}
