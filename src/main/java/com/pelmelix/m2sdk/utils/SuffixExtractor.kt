/*
 * Supplies source minus its first three characters; shorter strings throw.
 */
package com.pelmelix.m2sdk.utils

internal class SuffixExtractor(private val source: String): () -> String {
    override fun invoke(): String {
        return source.substring(3, source.length)
    }
}
