/*
 * Stores three on/off preferences as fields of one AppStates record kept in Storage under a single
 * request key. Reads go through getUserAppStates, which gives AppStates.DEFAULT when nothing is
 * stored. Each setter subscribes to that stream and saves a copy with one field changed. A write
 * therefore happens only after the load has emitted.
 */
package app.appstates

import app.environment.Storage
import app.models.AppStates
import b.a.a.m.preferences.FlagPreferences
import app.streams.StorageRepository
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.subscribe
import core.data.DataRequest
import core.data.current
import core.data.value
import app.scope.cancel.CancellableScope
import app.spec.SpecRegistry
import org.reactivestreams.Publisher

/**
 * Keeps the user's app states in [Storage] and exposes their flags.
 */
class AppStatesRepositoryImpl(private val simpleStorage: Storage) : FlagPreferences {

	// The serializer is registered before the store is built with it
	private val appStatesStore: StorageRepository<DataRequest, AppStates> =
		StorageRepository(simpleStorage, AppStates.serializer().also { SpecRegistry.register(it) })

	/**
	 * Auto-upload is kept in analyticsMessageState, and each call subscribes under a new
	 * CancellableScope.
	 */
	override fun setAutoUpload(enabled: Boolean) {
		getUserAppStates()
				.d()
				.subscribe(CancellableScope()) { userAppStates ->
                    var userAppStates1 = userAppStates
                    // The copy is made before the var field is set, so the emitted instance is not
                    // changed in place.
                    userAppStates1 = userAppStates1.copy()
                    userAppStates1.analyticsMessageState = enabled
					saveAppStates(userAppStates1)
				}
	}

	override fun observeAutoUpload(): Publisher<Boolean> =
			getUserAppStates().d().map { it.analyticsMessageState }

	/**
	 * Wi-Fi-only is read from welcomeMessageState and notifications from onboardingVideoState.
	 */
	override fun observeWifiOnly(): Publisher<Boolean> =
			getUserAppStates().d().map { it.welcomeMessageState }

	override fun observeNotifications(): Publisher<Boolean> =
			getUserAppStates().d().map { it.onboardingVideoState }

	override fun setWifiOnly(enabled: Boolean) {
		val appStates = getUserAppStates()
		appStates.d().subscribe(CancellableScope()) {
			saveAppStates(it.copy(welcomeMessageState = enabled))
		}
	}

	override fun setNotifications(enabled: Boolean) {
		val appStates = getUserAppStates()
		appStates.d().subscribe(CancellableScope()) {
			saveAppStates(it.copy(onboardingVideoState = enabled))
		}
	}

	/**
	 * Each new AppStatesRequest resolves to the same key, so load and save both reach the one
	 * stored record.
	 */
	fun getUserAppStates(): Publisher<AppStates> =
			appStatesStore.load(AppStatesRequest()).map { it.current().data ?: AppStates.DEFAULT }

	fun saveAppStates(userAppStates: AppStates) {
		appStatesStore.save(AppStatesRequest(), userAppStates)
	}
}
