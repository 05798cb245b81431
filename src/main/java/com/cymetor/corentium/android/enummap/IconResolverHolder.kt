package com.cymetor.corentium.android.enummap

object IconResolverHolder {
    /**
     * Shared and mutable; until replaced, every lookup returns null.
     */
    var resolver: IconResolver = EmptyIconResolver()
}
