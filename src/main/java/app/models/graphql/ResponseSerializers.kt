package app.models.graphql

import app.spec.SpecRegistry

class ResponseSerializers {
    /**
     * Registration runs once, on first access to this companion's serializer.
     */
    companion object {
        // The serializer is registered once and then exposed unchanged
        val serializer = DataResponse.serializer(ViewerResponse.serializer()).also { SpecRegistry.register(it) }
    }
}
