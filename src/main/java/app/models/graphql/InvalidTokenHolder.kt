/*
 * Holds one shared "InvalidToken" exception, registered with SpecRegistry on companion
 * initialization.
 */
package app.models.graphql

import app.spec.SpecRegistry

class InvalidTokenHolder {

    companion object {
        val invalidToken: Exception = Exception("InvalidToken").apply { SpecRegistry.register(this) }
    }
}
