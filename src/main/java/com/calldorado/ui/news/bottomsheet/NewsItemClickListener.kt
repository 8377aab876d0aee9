/*
 * Handles a tap on a news row by reading the tapped item from the adapter's list at the view
 * holder's adapter position. Action type 0 opens the item's URL directly. Otherwise, with in-app
 * news enabled, the item goes to the fragment's opener and the current topic is recorded and
 * reported. With it disabled, the URL is opened externally.
 */
package com.calldorado.ui.news.bottomsheet

import android.view.View
import android.widget.Toast
import com.calldorado.CalldoradoApplication
import com.calldorado.log.DebugLogger
import com.calldorado.stats.StatsReceiver
import com.calldorado.util.IntentUtil

class NewsItemClickListener(
    val adapter: NewsAdapter,
    val viewHolder: NewsAdapter.NewsViewHolder,
    val actionType: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        // 0 opens the item's page directly; any other type goes through the news controller
        when(actionType) {
            0 -> IntentUtil.openUrl(adapter.context, adapter.items[viewHolder.adapterPosition].url)
            else -> {
                // The position is read at click time, so the item matches the row's current place
                // in the list rather than where it was first bound.
                val item = adapter.items[viewHolder.adapterPosition]
                val position = viewHolder.adapterPosition
                val newsController = adapter.newsController
                DebugLogger.debug("BottomSheetFragment", "onClick: Item clicked ${item.title}, $position")

                if (CalldoradoApplication.getInstance(newsController.context).configs.clientConfig().isInAppNewsEnabled) {
                    newsController.newsFragment.newsOpener?.invoke(item, position)

                    // The topic comes from the controller's selected index rather than from the
                    // item, so selectedIndex must be a valid index into topics.
                    newsController.topics[newsController.selectedIndex].name.let {
                        newsController.newsFragment.selectedTopic = it
                        StatsReceiver.sendStatsEvent(newsController.context, "live_news_list_clicked", it)
                    }
                } else {
                    // Any exception from opening the link is caught and shown as a short toast, so
                    // it does not propagate out of onClick.
                    try {
                        IntentUtil.openUrl(newsController.context, item.url)
                    } catch (e: Exception) {
                        Toast.makeText(newsController.context, "Could not load page.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
