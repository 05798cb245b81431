package standin.server

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Sends the app's own query texts (read from its source files) to the stand-in web service. */
class StandInServerTest {
    private val server = StandInServer.start(0)

    @After
    fun stop() = server.stop()

    @Test
    fun `a dataset created by CreateDatasetMutation is listed by the device datasets query once commented`() {
        val (accessToken, _) = signIn()
        val externalId = "SN100-2024-03-01T12:00:00Z"
        val created = graphql(accessToken, appQuery("app/graphql/mutation/CreateDatasetMutation.kt"), mapOf(
            "datasetType" to "INITIAL", "deviceSerialNumber" to "SN100", "externalId" to externalId,
            "durationInSeconds" to 172800, "delayInSeconds" to 0, "name" to "Basement",
            "startedAt" to "2024-03-01T12:00:00Z", "potentialTamperingDetected" to false, "timeZone" to "UTC",
            "deviceCalibrationExpiresAt" to "2025-03-01T00:00:00Z",
            "metadata" to mapOf("building" to mapOf("floor" to "Basement"), "customer" to mapOf("name" to "Ann Lee"),
                "measurement" to mapOf<String, Any>(), "owner" to mapOf<String, Any>(), "user" to null, "contact" to null),
            "samples" to listOf(mapOf("recordedAt" to "2024-03-01T13:00:00Z", "eventCode" to 0, "humidity" to 41.5,
                "temperature" to 20.25, "pressure" to 1013, "radonShortTermAverage" to 87)),
            "starterUserId" to ""))
        assertEquals(externalId, created.at("data", "createDataset", "result", "externalId"))

        val listing = appQuery("app/network/device/DeviceDatasetsQuery.kt")
        val variables = mapOf("serialNumber" to "SN100", "datasetExternalIds" to listOf(externalId))
        assertEquals(listOf<Any>(), graphql(accessToken, listing, variables).at("data", "viewer", "company", "device", "datasetsByExternalIds"))

        graphql(accessToken, appQuery("app/graphql/mutation/CommentDatasetMutation.kt"), mapOf(
            "datasetExternalId" to externalId, "comment" to "Closed windows", "protocolViolations" to "",
            "temporaryConditions" to "", "attachments" to listOf<Any>()))
        val dataset = (graphql(accessToken, listing, variables)
            .at("data", "viewer", "company", "device", "datasetsByExternalIds") as List<*>).single()
        assertEquals(externalId, dataset.at("externalId"))
        assertEquals("2024-03-01T12:00:00Z", dataset.at("startedAt"))
        assertEquals("Closed windows", dataset.at("comment"))
        assertEquals("Ann Lee", dataset.at("metadata", "customer", "name"))
    }

    @Test
    fun `an expired access token gets a null viewer until the refresh mutation gives a new one`() {
        val (accessToken, refreshToken) = signIn()
        val profileQuery = appQuery("app/network/device/ViewerProfileQuery.kt")
        server.store().expireAccessTokens()
        assertNull(graphql(accessToken, profileQuery, mapOf()).at("data", "viewer"))

        val refresh = appQuery("app/graphql/mutation/RefreshTokenMutation.kt")
        val refreshed = graphql(accessToken, refresh, mapOf("refreshToken" to refreshToken))
        assertEquals(true, refreshed.at("data", "refreshAccessToken", "successful"))
        val newToken = refreshed.at("data", "refreshAccessToken", "result", "accessToken") as String
        assertNotEquals(accessToken, newToken)
        assertEquals("pro@example.com", graphql(newToken, profileQuery, mapOf()).at("data", "viewer", "profile", "email"))
        assertEquals(false, graphql(newToken, refresh, mapOf("refreshToken" to refreshToken)).at("data", "refreshAccessToken", "successful"))
    }

    /** Signs in through the login page and reads the cookie as CookieParser does: (access, refresh). */
    private fun signIn(): Pair<String, String> {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0].trim() to it[1] }
        return pairs.getValue("accessToken") to pairs.getValue("refreshToken")
    }

    private fun graphql(accessToken: String, query: String, variables: Map<String, Any?>): Any? {
        val connection = URL(server.baseUrl() + "/graphql").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Authentication-Token", accessToken)
        connection.outputStream.use { it.write(Json.write(mapOf("query" to query, "variables" to variables)).toByteArray()) }
        return Json.parse(connection.inputStream.use { String(it.readBytes()) })
    }

    /** The query text of an app file's raw string, with its dollar templates turned into dollars. */
    private fun appQuery(file: String): String =
        File("src/main/java/$file").readText().substringAfter("\"\"\"").substringBefore("\"\"\"")
            .replace("\${\"$\"}", "$").replace("\${'$'}", "$")

    private fun Any?.at(vararg keys: String): Any? = keys.fold(this) { node, key -> (node as Map<*, *>)[key] }
}
