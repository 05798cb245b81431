package app.format

// The names callers give the unit enums: the unit label of each measure (UnitType, MeasurementLabel)
// and its number format (GasType).
typealias UnitType = UnitTranslationKey
typealias MeasurementLabel = UnitTranslationKey
typealias GasType = MeasurementFormat
