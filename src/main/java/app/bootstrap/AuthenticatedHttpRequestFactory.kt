/*
 * Adds a single retry after an HTTP unauthorized failure to an existing request factory.
 * HttpResponsePublisher starts the request when a() is called and passes each value and the
 * completion to a shared subject. On an unauthorized exception it asks
 * remoteTokenRepository.isConnected() whether to run the same request builder again or to forward
 * the exception.
 */
package app.bootstrap

import app.device.remote.ConnectionStatusSource
import app.scope.cancel.b_2
import com.mirego.trikot.http.HttpResponseException
import com.mirego.trikot.http.e_2
import com.mirego.trikot.http.f_2
import com.mirego.trikot.http.g
import com.mirego.trikot.http.i
import com.mirego.trikot.http.j
import com.mirego.trikot.streams.reactive.l
import f.a.a_2

class AuthenticatedHttpRequestFactory(
    private val httpRequestFactory: f_2,
    private val remoteTokenRepository: ConnectionStatusSource
) : f_2 {
    override fun a(requestBuilder: j): e_2 {
        return HttpResponsePublisher(httpRequestFactory, requestBuilder, remoteTokenRepository)
    }

    class HttpResponsePublisher(
        private val requestFactory: f_2,
        private val requestBuilder: j,
        private val remoteTokenRepository: ConnectionStatusSource
    ) : e_2 {
        private val subject = l.b<g>()

        /**
         * Each call starts a fetch under the given manager and returns the same subject, so values
         * from the first attempt and from any retry arrive on one stream.
         */
        override fun a(cancellableManager: b_2): a_2<g> {
            fetch(cancellableManager, true)
            return subject
        }

        private fun fetch(cancellableManager: b_2, isAuth: Boolean) {
            com.mirego.trikot.streams.reactive.j.l(
                requestFactory.a(requestBuilder).a(cancellableManager),
                cancellableManager,
                {
                    subject.setValue(it)
                },
                {
                    // Retried fetches pass false, so a second unauthorized error goes straight to
                    // the subject.
                    if (isAuth && isAuthError(it)) {
                        retryRequest(cancellableManager, it)
                    } else {
                        subject.k(it)
                    }
                },
                {
                    subject.complete()
                }
            )
        }

        /**
         * Only an HttpResponseException can match: its a().a() value is compared with
         * i.UNAUTHORIZED.d(). Any other Throwable is forwarded unchanged.
         */
        private fun isAuthError(error: Throwable) = (error is HttpResponseException && error.a().a() == i.UNAUTHORIZED.d())

        // Retries once when the token repository emits true, otherwise forwards the original error
        private fun retryRequest(cancellableManager: b_2, error: Throwable) {
            com.mirego.trikot.streams.reactive.j.j(remoteTokenRepository.isConnected(), cancellableManager, { remoteTokenRespnse ->
                if (remoteTokenRespnse) {
                    fetch(cancellableManager, false)
                } else {
                    subject.k(error)
                }
            })
        }
    }
}
