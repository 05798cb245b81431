package app.dataset.details

/**
 * Enumeration representing the various button types available in the dataset details view.
 */
enum class CyneLiaButtonType {
    /** Button type for displaying a summary of the dataset. */
    SUMMARY,

    /** Button type for displaying detailed information about the dataset. */
    INFORMATION,

    /** Button type for the comment section. */
    COMMENT
}
