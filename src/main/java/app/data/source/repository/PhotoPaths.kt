/*
 * Builds photo paths; for example, dataset "d1" and photo "p2" give "/photos/d1_p2".
 */
package app.data.source.repository

class PhotoPaths {

    companion object {
        fun photoPath(datasetId: String, photoId: String): String {
            return "/photos/${datasetId}_$photoId"
        }
    }
}
