package app.model.device

/**
 * A link to a dataset's report: the raw file address (label) and the address to open (url).
 */
interface DatasetLink {
    val label: String?
    val url: String
}
