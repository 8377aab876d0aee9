/* Stand-in for the after-call SDK's news item (the SDK's own build can't be had; no news service here). */
package com.calldorado.ui.news.data

import java.io.Serializable

class NewsItemKotlin(val url: String, val title: String) : Serializable
