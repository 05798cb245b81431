package app.ui.action

/** The kind of text a field takes (text, multiline, number, phone number, e-mail): the library's input type. */
typealias InputType = b.d.d.g.z.e_2
