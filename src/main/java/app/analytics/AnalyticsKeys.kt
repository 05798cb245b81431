/*
 * Holds analytics property keys as strings, each equal to its own property name, such as userName
 * holding "userName".
 */
package app.analytics

object AnalyticsKeys {
    val deviceSerialNumber = "deviceSerialNumber"
    val datasetDate = "datasetDate"
    val errorContext = "errorContext"
    val action = "action"
    val finish = "finish"
    val userId = "userId"
    val userName = "userName"
    val companyId = "companyId"
    val datasetId = "datasetId"
}
