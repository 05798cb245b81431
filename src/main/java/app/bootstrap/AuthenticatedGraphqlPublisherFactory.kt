/*
 * Wraps a GraphQL publisher factory so that a request can be sent again when its first response
 * signals an authentication failure. On d(), GraphqlRequestPublisher runs the request through the
 * inner factory. If the result is an auth error, it checks remoteTokenRepository.isConnected(),
 * and on true it fetches once more with checking turned off. Whatever result ends this chain goes
 * to one shared subject, and a single cancellable scope covers every stage.
 */
package app.bootstrap

import app.device.remote.ConnectionStatusSource
import app.models.graphql.DataResponse
import app.models.graphql.MessageList
import app.models.graphql.ViewerResponse
import b.d.d.d.d_2
import b.d.d.d.f_2
import app.scope.cancel.b_2
import com.mirego.trikot.http.c_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l

class AuthenticatedGraphqlPublisherFactory(
    private val graphqlPublisherFactory: d_2,
    private val remoteTokenRepository: ConnectionStatusSource
): d_2 {
    /**
     * Only builds the publisher; no request is made until d() is called on it.
     */
    override fun <T> a(request: f_2<T>, httpHeaderProvider: c_2): com.mirego.trikot.streams.reactive.executable.b_2<T> {
        return GraphqlRequestPublisher(graphqlPublisherFactory, remoteTokenRepository, request, httpHeaderProvider)
    }

    class GraphqlRequestPublisher<T>(
        private val graphqlPublisherFactory: d_2,
        private val remoteTokenRepository: ConnectionStatusSource,
        private val request: f_2<T>,
        private val httpHeaderProvider: c_2
    ) : com.mirego.trikot.streams.reactive.executable.b_2<T> {
        /**
         * Both the first and the retried fetch write here, so a subscriber attached through j()
         * sees only the final outcome, not the rejected first response.
         */
        private val subject = l.b<T>()
        private val cancellableScope = b_2()

        override fun cancel() = cancellableScope.cancel()

        override fun d() {
            fetch(cancellableScope, true)
        }

        private fun fetch(cancellableScope: b_2, isAuth: Boolean) {
            // A fresh inner publisher is built on every call, so a retry sends the request again
            // instead of reusing the first response.
            val publisher = graphqlPublisherFactory.a(request, httpHeaderProvider)
            cancellableScope.b(publisher)
            publisher.d()
            j.k(
                publisher,
                cancellableScope,
                { graphqlResponse ->
                    if (isAuth && isAuthError(graphqlResponse)) {
                        // Reached only on the first attempt. The retried fetch passes isAuth
                        // false, so a second auth failure is delivered as is and cannot start
                        // another retry.
                        retryRequest(cancellableScope, graphqlResponse)
                    } else {
                        subject.setValue(graphqlResponse)
                        subject.complete()
                    }
                },
                {
                    subject.k(it)
                }
            )
        }

        // An auth error is a viewer response without viewer, or a message list reporting unauthorized
        private fun isAuthError(graphqlResponse: T): Boolean {
            var isAuthError = false

            // Anything that is not a DataResponse is never an auth error. Null data, or data that
            // is neither a ViewerResponse nor a MessageList, also yields false.
            val response = graphqlResponse as? DataResponse<*> ?: return false
            val viewerResponse = response.data as? ViewerResponse
            if (viewerResponse != null) {
                isAuthError = viewerResponse.viewer == null
            } else {
                isAuthError = (response.data as? MessageList<*>)?.isUnauthorized == true
            }

            return isAuthError
        }

        // Retries once when the token repository emits true, otherwise delivers the original response
        private fun retryRequest(cancellableScope: b_2, graphqlResponse: T) {
            j.j(
                remoteTokenRepository.isConnected(),
                cancellableScope,
                { remoteTokenRespnse ->
                    if (remoteTokenRespnse) {
                        fetch(cancellableScope, false)
                    } else {
                        subject.setValue(graphqlResponse)
                        subject.complete()
                    }
                }
            )
        }

        override fun j(s: f.a.b_2<in T>) {
            subject.j(s)
        }
    }
}
