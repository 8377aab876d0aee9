/*
 * Supplies the first three characters of source; shorter strings throw.
 */
package com.pelmelix.m2sdk.utils

internal class PrefixExtractor(private val source: String): () -> String {
    override fun invoke(): String {
        return source.substring(0, 3)
    }
}
