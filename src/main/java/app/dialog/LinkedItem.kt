/*
 * A model exposing a URL stream and a nullable thumbnail URL stream.
 */
package app.dialog

import app.ui.Model
import org.reactivestreams.Publisher

interface LinkedItem : Model {

    val url: Publisher<String>
    val thumbnailUrl: Publisher<String?>
}
