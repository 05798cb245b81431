/*
 * Converts between the fields of a DatasetMetaData object and tagged byte records, with one enum
 * entry per tag. DatasetField.read runs the entry's reader lambda. When that lambda returns bytes,
 * read puts the entry's ordinal in front of them as the tag. DatasetField.write strips that first
 * byte and passes the rest to the entry's writer, which stores the value back on a metadata
 * object. Most reader and writer pairs below handle one String property through stringToTagBytes
 * and tagBytesToString, while the delay/duration and measurement-type pairs pack raw bytes.
 * Because the tag is the ordinal, the order of the entries is part of the encoding.
 */
package app.models

/**
 * Entries given no arguments fall back to NullTagReader and NoOpTagWriter, so read returns null
 * for them and write discards their payload.
 */
enum class DatasetField(
    private val reader: (DatasetMetaData) -> ByteArray? = NullTagReader,
    private val writer: (DatasetMetaData, ByteArray) -> Unit = NoOpTagWriter
) {
    /**
     * Ordinals run from 0 here to 48 at TAG_USER_ID. Inserting, removing or reordering an entry
     * shifts the tag byte of every later entry, so records encoded earlier would decode into the
     * wrong fields. New entries therefore belong at the end, and ordinals above 127 would wrap to
     * negative bytes in toByte.
     */
    TAG_DATASETNAME(DatasetNameReader, ::writeDatasetName),
    /**
     * Argument-less entries such as this one still occupy an ordinal slot even though they always
     * read as null, which keeps the tags of later entries where they are.
     */
    TAG_GPS,
    TAG_NAME(NameReader, ::writeName),
    TAG_ADDR(AddressReader, ::writeAddress),
    TAG_ZIPCODE(ZipCodeReader, :: writeZipCode),
    TAG_ZIPPLACE,
    TAG_ZIPALL,
    TAG_COUNTY,
    TAG_REGION(RegionReader, ::writeRegion),
    TAG_CITY(CityReader, ::writeCity),
    TAG_COUNTRY(CountryReader, ::writeCountry),
    TAG_EMAIL(EmailReader, ::writeEmail),
    TAG_PHONE(PhoneReader, ::writePhone),
    TAG_CELLPHONE,
    TAG_BUILDINGTYPE(BuildingTypeReader, ::writeBuildingType),
    TAG_BUILDYEAR(BuildYearReader, ::writeBuildingYear),
    TAG_ROOMTYPE(RoomTypeReader, ::writeRoomType),
    TAG_FLOOR(FloorReader, ::writeFloor),
    TAG_GROUND(GroundReader, ::writeGround),
    TAG_VENTILATION(VentilationReader, ::writeVentilation),
    TAG_LATLON,
    /**
     * Entries with the _2 suffix read and write the owner section of the metadata, while their
     * unsuffixed counterparts use customer.
     */
    TAG_NAME_2(Name2Reader, ::writeName2),
    TAG_ADDR_2(Address2Reader, ::writeAddress2),
    TAG_ZIPCODE_2(ZipCode2Reader, ::writeZipCode2),
    TAG_ZIPPLACE_2,
    TAG_ZIPALL_2,
    TAG_COUNTY_2,
    TAG_REGION_2(Region2Reader, ::writeRegion2),
    TAG_CITY_2(City2Reader, ::writeCity2),
    TAG_COUNTRY_2(Country2Reader, ::writeCountry2),
    TAG_EMAIL_2(Email2Reader, ::writeEmail2),
    TAG_PHONE_2(Phone2Reader, ::writePhone2),
    TAG_CELLPHONE_2,
    /**
     * Gets its own lambdas, but they behave like the defaults: nothing is read and nothing is
     * written.
     */
    TAG_COMPANY_2(NullCompany2Reader, NoOpCompany2Writer),
    TAG_MEASUREMENT_ADDRESS(MeasurementAddressReader, ::writeMeasurementAddress),
    /**
     * This entry has ordinal 35, so a delay code of 3 with a duration of 0 reads as the three
     * bytes 35, 3, 0.
     */
    TAG_DELAY_AND_DURATION(DelayAndDurationReader, DelayAndDurationWriter),
    TAG_MEASUREMENT_TYPE(MeasurementTypeReader, MeasurementTypeWriter),
    TAG_MEASUREMENT_CITY(MeasurementCityReader, ::writeMeasurementCity),
    TAG_MEASUREMENT_ZIP(MeasurementZipReader, ::writeMeasurementZip),
    TAG_MEASUREMENT_STATE(MeasurementStateReader, ::writeMeasurementState),
    TAG_MEASUREMENT_COUNTRY(MeasurementCountryReader, ::writeMeasurementCountry),
    TAG_USER_NAME(UserNameReader, ::writeUserName),
    TAG_USER_EMAIL(UserEmailReader, ::writeUserEmail),
    TAG_USER_PHONE_NUMBER(UserPhoneNumberReader, ::writeUserPhoneNumber),
    TAG_BUILDING_MITIGATION_SYSTEM(BuildingMitigationSystemReader, ::writeBuildingMitigationSystem),
    TAG_BUILDING_PROPERTY_NAME(BuildingPropertyNameReader, ::writeBuildingPropertyName),
    TAG_CONTACT_NAME(ContactNameReader, ::writeContactName),
    TAG_CONTACT_PHONE_NUMBER(ContactPhoneNumberReader, ::writeContactPhoneNumber),
    TAG_USER_ID(UserIdReader, ::writeUserId)
    ;

    // The encoded field starts with this tag's ordinal, followed by the payload.
    fun read(datasetMetaData: DatasetMetaData): ByteArray? =
        reader(datasetMetaData)?.let { raw -> byteArrayOf(ordinal.toByte()) + raw }

    // Skips the leading tag byte before handing the payload to the writer.
    fun write(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
        // copyOfRange(1, size) needs at least one byte: an empty array throws
        // IllegalArgumentException, and a lone tag byte gives the writer an empty payload. The
        // dropped byte is never compared with ordinal, so the caller must already have chosen the
        // entry that matches it.
        writer(datasetMetaData, byteArray.copyOfRange(1, byteArray.size))
    }
}

/**
 * Default reader: it returns null, so read returns null as well, because the let block that adds
 * the tag never runs.
 */
private val NullTagReader: (DatasetMetaData) -> ByteArray? = { null }

/**
 * Default writer: it ignores both arguments, so decoding such a tag leaves the metadata unchanged.
 */
private val NoOpTagWriter: (DatasetMetaData, ByteArray) -> Unit = { _, _ -> }

/**
 * Typical string pair: the reader passes one String property to stringToTagBytes, and the matching
 * writer assigns tagBytesToString of the payload to that same property. A round trip restores the
 * value only when both sides name the same property.
 */
private val DatasetNameReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.datasetName) }

/**
 * Reads startedByUserId, the property that TAG_USER_ID writes back through writeUserId.
 */
private val UserIdReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.startedByUserId) }

private fun writeDatasetName(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.datasetName = tagBytesToString(byteArray)
}

private fun writeUserId(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.startedByUserId = tagBytesToString(byteArray)
}

/**
 * The building pairs below all target properties of data.building and are bound to ordinals 14 to
 * 19.
 */
private val BuildingTypeReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.type) }

private fun writeBuildingType(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.type = tagBytesToString(byteArray)
}

private val RoomTypeReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.roomType) }

private fun writeRoomType(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.roomType = tagBytesToString(byteArray)
}

/**
 * Despite the Ground name, this pair reads and writes building.foundationType.
 */
private val GroundReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.foundationType) }

private fun writeGround(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.foundationType = tagBytesToString(byteArray)
}

private val FloorReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.floor) }

private fun writeFloor(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.floor = tagBytesToString(byteArray)
}

private val BuildYearReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.yearOfConstruction) }

private fun writeBuildingYear(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.yearOfConstruction = tagBytesToString(byteArray)
}

private val VentilationReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.ventilation) }

private fun writeVentilation(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.ventilation = tagBytesToString(byteArray)
}

private val NameReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.name) }

private fun writeName(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.name = tagBytesToString(byteArray)
}

private val AddressReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.address) }

private fun writeAddress(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.address = tagBytesToString(byteArray)
}

/**
 * The Region pair stores customer.state. Region2 and MeasurementState below use the state property
 * of owner and measurement in the same way.
 */
private val RegionReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.state) }

private fun writeRegion(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.state = tagBytesToString(byteArray)
}

/**
 * The ZipCode pairs, and MeasurementZip, map to the postalCode property of their section.
 */
private val ZipCodeReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.postalCode) }

private fun writeZipCode(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.postalCode = tagBytesToString(byteArray)
}

private val CityReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.city) }

private fun writeCity(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.city = tagBytesToString(byteArray)
}

private val CountryReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.country) }

private fun writeCountry(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.country = tagBytesToString(byteArray)
}

private val EmailReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.email) }

private fun writeEmail(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.email = tagBytesToString(byteArray)
}

private val PhoneReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.customer.phoneNumber) }

private fun writePhone(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.customer.phoneNumber = tagBytesToString(byteArray)
}

private val Name2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.name) }

private fun writeName2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.name = tagBytesToString(byteArray)
}

private val Address2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.address) }

private fun writeAddress2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.address = tagBytesToString(byteArray)
}

private val Region2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.state) }

private fun writeRegion2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.state = tagBytesToString(byteArray)
}

private val ZipCode2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.postalCode) }

private fun writeZipCode2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.postalCode = tagBytesToString(byteArray)
}

private val City2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.city) }

private fun writeCity2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.city = tagBytesToString(byteArray)
}

private val Country2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.country) }

private fun writeCountry2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.country = tagBytesToString(byteArray)
}

private val Email2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.email) }

private fun writeEmail2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.email = tagBytesToString(byteArray)
}

private val Phone2Reader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.owner.phoneNumber) }

private fun writePhone2(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.owner.phoneNumber = tagBytesToString(byteArray)
}

private val NullCompany2Reader: (DatasetMetaData) -> ByteArray? = { null }

private val NoOpCompany2Writer: (DatasetMetaData, ByteArray) -> Unit = { _, _ -> }

/**
 * The measurement-section pairs start here; TAG_MEASUREMENT_ADDRESS has ordinal 34.
 */
private val MeasurementAddressReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.measurement.address) }

private fun writeMeasurementAddress(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.measurement.address = tagBytesToString(byteArray)
}

// Missing codes count as 0; nothing is written when both codes are 0.
private val DelayAndDurationReader: (DatasetMetaData) -> ByteArray? =
    { data ->
        val delay: Byte = data.delayCodeByte ?: 0
        val duration: Byte = data.durationCodeByte ?: 0
        if (delay == 0.toByte() && duration == 0.toByte()) {
            // The null passes through read, so no tagged record is produced for this field when
            // both codes are 0.
            null
        } else {
            // Fixed two-byte payload with the delay first; DelayAndDurationWriter depends on this
            // order and length.
            byteArrayOf(delay, duration)
        }
    }

/**
 * Needs at least two payload bytes, otherwise indexing throws ArrayIndexOutOfBoundsException.
 * toUByte reads each byte as unsigned, so byte -56 (0xC8) becomes 200 and the codes span 0 to 255.
 */
private val DelayAndDurationWriter: (DatasetMetaData, ByteArray) -> Unit = { datasetMetaData, byteArray ->
    datasetMetaData.delayCode = byteArray[0].toUByte().toInt()
    datasetMetaData.durationCode = byteArray[1].toUByte().toInt()
}

/**
 * Encodes the measurement type as one byte holding its enum ordinal. A null measurementType yields
 * null, so no record is produced.
 */
private val MeasurementTypeReader: (DatasetMetaData) -> ByteArray? =
    { data -> data.measurementType?.ordinal?.toByte()?.run { byteArrayOf(this) } }

/**
 * first() throws NoSuchElementException on an empty payload. toInt sign-extends the byte, so only
 * ordinals 0 to 127 come back unchanged before toDatasetMeasurementType converts the int.
 */
private val MeasurementTypeWriter: (DatasetMetaData, ByteArray) -> Unit = { metadata, bytes ->
    metadata.measurementType = bytes.first().toInt().toDatasetMeasurementType()
}

private val MeasurementCityReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.measurement.city) }

private fun writeMeasurementCity(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.measurement.city = tagBytesToString(byteArray)
}

private val MeasurementZipReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.measurement.postalCode) }

private fun writeMeasurementZip(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.measurement.postalCode = tagBytesToString(byteArray)
}

private val MeasurementStateReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.measurement.state) }

private fun writeMeasurementState(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.measurement.state = tagBytesToString(byteArray)
}

private val MeasurementCountryReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.measurement.country) }

private fun writeMeasurementCountry(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.measurement.country = tagBytesToString(byteArray)
}

/**
 * The contact, user and building pairs below follow the same string pattern, where each reader's
 * property is the one its writer assigns.
 */
private val ContactNameReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.contact.name) }

private fun writeContactName(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.contact.name = tagBytesToString(byteArray)
}

private val ContactPhoneNumberReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.contact.phoneNumber) }

private fun writeContactPhoneNumber(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.contact.phoneNumber = tagBytesToString(byteArray)
}

/**
 * user.name, user.email and user.phoneNumber map to ordinals 41 to 43.
 */
private val UserNameReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.user.name) }

private fun writeUserName(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.user.name = tagBytesToString(byteArray)
}

private val UserEmailReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.user.email) }

private fun writeUserEmail(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.user.email = tagBytesToString(byteArray)
}

private val UserPhoneNumberReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.user.phoneNumber) }

private fun writeUserPhoneNumber(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.user.phoneNumber = tagBytesToString(byteArray)
}

/**
 * Pair for building.mitigationSystem, used by TAG_BUILDING_MITIGATION_SYSTEM at ordinal 44.
 */
private val BuildingMitigationSystemReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.mitigationSystem) }

private fun writeBuildingMitigationSystem(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.mitigationSystem = tagBytesToString(byteArray)
}

/**
 * TAG_BUILDING_PROPERTY_NAME, at ordinal 45, round-trips building.propertyName through these two.
 */
private val BuildingPropertyNameReader: (DatasetMetaData) -> ByteArray? =
    { data -> stringToTagBytes(data.building.propertyName) }

private fun writeBuildingPropertyName(datasetMetaData: DatasetMetaData, byteArray: ByteArray) {
    datasetMetaData.building.propertyName = tagBytesToString(byteArray)
}
