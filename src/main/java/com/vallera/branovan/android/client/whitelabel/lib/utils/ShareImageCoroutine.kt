/*
 * Shares an image: the URI comes from running HeroImageUriLoader's block with scope and uriSource,
 * and a non-null result is sent through a system chooser titled with the localized EE_SHARE
 * string.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.mbplc.sizzlingapp.R

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend fun ShareImageCoroutine(
    scope: AnalyticsLogger,
    uriSource: DisplayableBundler
) {
    // The URI is loaded on the IO dispatcher the scope holds in listenerRef. The chooser is then
    // started from the caller's context.
    @Suppress("UNCHECKED_CAST")
    val uri: Uri? = withContext(
        scope.listenerRef as CoroutineDispatcher,
        HeroImageUriLoader(scope, uriSource, null) as suspend CoroutineScope.() -> Uri?
    )
    // A null URI ends the call silently, with no chooser shown.
    if (uri != null) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "image/*"
            // Grants the receiving app read access to the URI; without it that app may be unable
            // to open the image.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        (scope.context as Context).startActivity(
            Intent.createChooser(
                shareIntent,
                CommonUtils.getLocalizedString(
                    scope.context as Context,
                    R.string.EE_SHARE
                )
            )
        )
    }
}
