/*
 * Enumerates the analytics flow events as constants of one enum implementing
 * shared.analytics.Named. The events cover device connection and download, upload and
 * disconnection errors, firmware updates, starting and stopping measurements, photos, comments,
 * and report configuration, generation and sending. Two flows also have numbered step events.
 */
package app.analytics

import shared.analytics.Named

/**
 * Inserting or reordering constants changes each constant's ordinal and the order of values().
 */
enum class FlowEvent : Named {
    addPhotoClicked,
    cancelDeviceConnection,
    commentsClicked,
    datasetCommented,
    deviceUploadError,
    deviceDisconnectedError,
    deviceConfirmation,
    deviceConnection,
    deviceDownloadError,
    deviceDownloadTimeout,
    firmwareUpdated,
    firmwareUpdateError,
    generateReportClicked,
    measurementStopped,
    measurementStarted,
    photoAdded,
    previewClicked,
    provideMissingInformationClicked,
    provideMissingInformationStep1Completed,
    provideMissingInformationStep2Completed,
    provideMissingInformationCompleted,
    startMeasurementClicked,
    startMeasurementStep1Completed,
    startMeasurementStep2Completed,
    reportConfiguration,
    reportConfigurationStart,
    reportConfigurationCancel,
    reportConfigurationContinue,
    reportConfigurationFinish,
    reportGenerated,
    reportGenerationError,
    reportSendError,
    unknownError
}
