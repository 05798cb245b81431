/*
 * Backs a report configuration screen by building its display values from the navigation info and
 * flavor URLs, decoding JSON strings handed in by the screen, and routing through a router.
 * setDatasetName decodes a report configuration, logs a finish analytics event, saves the decoded
 * token pair through the settings API and then opens the report preview. setDate decodes an
 * analytics event and forwards it only when it belongs to the report configuration flow.
 * onBackClicked sets loadingState, which turns observeState's output into a session dialog whose
 * two actions clear the flag and navigate. The router must hold a target before any navigation
 * call, or it throws.
 */
package report.configuration.viewmodel

import app.analytics.AnalyticsKeys
import app.analytics.FlowEvent
import app.api.SettingsApi
import app.config.AppConfig
import app.dialog.DialogFactory
import app.ui.forms.DatasetItem
import app.models.AuthToken
import app.models.RecordKeys
import app.models.ReportConfiguration
import app.models.ReportConfigurationAnalyticsEvent
import app.report.configuration.ReportConfigurationNavigationInfo
import app.report.configuration.ReportConfigurationViewModel
import report.preview.navigation.ReportPreviewNavigationInfo
import app.state.ScreenState
import app.translation.TranslationKey
import b.d.d.a.c_2
import b.d.d.e.b_2
import b.d.d.g.z.h
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.l
import f.a.a_2
import kotlinx.serialization.json.Json

class ReportConfigurationViewModelImpl(
	private val reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo,
	private val manageTokenUseCase: SettingsApi,
	private val i18N: b_2,
	flavor: AppConfig.Environment
) : ReportConfigurationViewModel {
	
	/**
	 * Dataset key built from the serial number and date; it is appended to the report config URL
	 * in date.
	 */
	private val datasetExternalId: String = RecordKeys
		.buildKeyFromIso(reportConfigurationNavigationInfo.serialNumber, reportConfigurationNavigationInfo.date)
	override val router: ReportConfigurationNavigator =
		ReportConfigurationNavigator()
	/**
	 * Turns each token emitted by the settings stream into a single
	 * "accessToken:...,refreshToken:..." string.
	 */
	override val datasetNames: a_2<String> =
		manageTokenUseCase.getSettings().d().e { token: AuthToken ->
			"accessToken:" + token.accessToken + ",refreshToken:" + token.refreshToken
		}
	/**
	 * Starts false, so observeState first emits ScreenState.EMPTY until back is pressed.
	 */
	private val loadingState: com.mirego.trikot.streams.reactive.b_2<Boolean> = l.a.a(false)
	
	override val datasetOption: DatasetItem = DatasetItem().apply {
		this.title.setText(i18N.d(TranslationKey.REPORT_CONFIGURATION_TITLE).b())
		this.footer.setText(reportConfigurationNavigationInfo.datasetName.b())
	}
	override val deviceName: String = flavor.datasetsUrl
	override val serialNumber: String = "example-mobile-app Android iPhone"
	override val date: String = "${flavor.reportConfigUrl}?datasetExternalId=$datasetExternalId"
	
	// Shows the log-out dialog while loadingState is true, an empty state otherwise
	private val logOutDialog: a_2<ScreenState> =
		loadingState.e {
			if (it) {
				DialogFactory.createReportConfigurationSessionErrorDialog(
					id = "log_out_dialog",
					i18N = i18N,
					logOutAction = h {
						// Both dialog actions clear the flag first, so the stream returns to the
						// empty state before the route changes.
						loadingState.value = false
						manageTokenUseCase.isSettingsEnabled()
						router.navigateToHome()
					},
					cancelAction = h {
						loadingState.value = false
						router.navigateBack()
					}
				)
			} else {
				ScreenState.EMPTY
			}
		}
	
	override fun setDatasetName(reportConfigurationJson: String) {
		// Decoding is lenient: unknown keys are ignored and invalid values for non-nullable fields
		// fall back to defaults, but malformed JSON still throws SerializationException.
		val reportConfiguration = Json {
			encodeDefaults = true
			ignoreUnknownKeys = true
			isLenient = true
			allowSpecialFloatingPointValues = true
			coerceInputValues = true
		}.decodeFromString(ReportConfiguration.serializer(), reportConfigurationJson)
		c_2.a.c(
			FlowEvent.reportConfiguration, mapOf(
				AnalyticsKeys.action to AnalyticsKeys.finish
			)
		)
		// The decoded token pair is stored before routing, replacing what the settings API held.
		manageTokenUseCase.saveSettings(AuthToken(reportConfiguration.accessToken, reportConfiguration.refreshToken))
		// Only reportId comes from the decoded JSON; dataset name, serial number and date come
		// from this screen's navigation info.
		router.navigateToReport(
			ReportPreviewNavigationInfo(
				reportConfigurationNavigationInfo.datasetName,
				reportConfiguration.reportId,
				reportConfigurationNavigationInfo.serialNumber,
				reportConfigurationNavigationInfo.date
			)
		)
	}
	
	override fun onContinueClicked() {
		router.navigateBack()
	}
	
	override fun observeState(): a_2<ScreenState> {
		return logOutDialog
	}
	
	override fun setDate(eventJson: String) {
		val reportConfigurationAnalyticsEvent = Json {
			encodeDefaults = true
			ignoreUnknownKeys = true
			isLenient = true
			allowSpecialFloatingPointValues = true
			coerceInputValues = true
		}.decodeFromString(ReportConfigurationAnalyticsEvent.serializer(), eventJson)
		// Events from any other flow are dropped without logging.
		if (reportConfigurationAnalyticsEvent.event == FlowEvent.reportConfiguration.name) {
			c_2.a.c(
				try {
					// An action "finish" becomes "reportConfigurationFinish"; if no FlowEvent has
					// that name, valueOf throws and the generic reportConfiguration event is
					// logged instead.
					FlowEvent.valueOf(FlowEvent.reportConfiguration.name + reportConfigurationAnalyticsEvent.reportConfigurationAction.replaceFirstChar { it.uppercase() })
				} catch (e: IllegalArgumentException) {
					FlowEvent.reportConfiguration
				}, mapOf(
					AnalyticsKeys.userId to reportConfigurationAnalyticsEvent.userId.toString(),
					AnalyticsKeys.companyId to reportConfigurationAnalyticsEvent.companyId.toString(),
					AnalyticsKeys.datasetId to reportConfigurationAnalyticsEvent.datasetId.toString(),
					AnalyticsKeys.action to reportConfigurationAnalyticsEvent.reportConfigurationAction
				)
			)
		}
	}
	
	override fun onBackClicked() {
		// Back only raises the dialog; no navigation happens until one of its actions runs.
		loadingState.value = true
	}
}
