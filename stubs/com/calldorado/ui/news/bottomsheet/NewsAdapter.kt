/*
 * Stand-in for the after-call SDK's news list (the SDK's own build can't be had; no news service here, so the
 * list is empty): the items with their click listener, and the controller of topics and the news fragment.
 */
package com.calldorado.ui.news.bottomsheet

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calldorado.ui.news.data.NewsItemKotlin

class NewsAdapter(val context: Context, val newsController: NewsController) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {
    val items = ArrayList<NewsItemKotlin>()

    class NewsViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class Topic(val name: String)

    class NewsFragment {
        var newsOpener: Function2<NewsItemKotlin, Int, Any?>? = null
        var selectedTopic: String? = null
    }

    class NewsController(val context: Context, val newsFragment: NewsFragment) {
        val topics = ArrayList<Topic>()
        var selectedIndex = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NewsViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.title.text = items[position].title
        holder.title.setOnClickListener(NewsItemClickListener(this, holder, 1))
    }

    override fun getItemCount() = items.size
}
