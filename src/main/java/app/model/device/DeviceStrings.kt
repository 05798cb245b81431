package app.model.device

/**
 * The signed-in user's details and the company's default dataset settings, as texts, with the
 * choices for each setting as (value, label) pairs.
 */
interface DeviceStrings {
    val statusText: String
    val name: String
    val caption: String
    val title: String
    val errorText: String
    val message: String
    val tooltip: String
    val buttonText: String
    val footer: String
    val link: String
    val subtitle: String
    val hint: String
    val summaryText: String
    val ventilationOptions: List<Pair<String, String>>
    val roomTypeOptions: List<Pair<String, String>>
    val foundationTypeOptions: List<Pair<String, String>>
    val buildingTypeOptions: List<Pair<String, String>>
    val floorOptions: List<Pair<String, String>>
    val mitigationSystemOptions: List<Pair<String, String>>
}
