/*
 * Sets up the accounts screen: it inflates its binding, pads the list by the system bar insets,
 * and sets the layout direction from the stored language code. The back button, the event-type
 * lookup and the none button each get an AccountsActivityAction, told apart by an integer kind (0,
 * 1 or 2).
 */
package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralrazo.tasks.agenda.adepter.AccountsSelectingAdapter
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityAccountsBinding
import com.ralrazo.tasks.agenda.helper.getEventsHelper
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.utils.PreferenceManager
import com.ralrazo.tasks.agenda.utils.Utils

class AccountsActivity : BaseActivity() {

    var adapter: AccountsSelectingAdapter? = null

    /**
     * The lazy has no synchronization, so it must first be read on the main thread. onCreate reads
     * it first, in setContentView, before any other use.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Pad the list by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.accountsRecyclerView) { v, insets ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(inset.left, inset.top, inset.right, inset.bottom)
            insets
        }

        // Starts as left-to-right. Only the stored code "ar" switches it to right-to-left, so any
        // other code keeps left-to-right.
        var direction = View.LAYOUT_DIRECTION_LTR


        PreferenceManager.apply {
            val new = getLanguageCode()
            direction = if (new == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        }

        binding.root.layoutDirection = direction

        binding.imgBack.setOnSafeClickListener(AccountsActivityAction(this, 0))
        val helper = getEventsHelper()
        val action = AccountsActivityAction(this, 1)
        // The helper and action are built on the calling thread before the block goes to
        // Utils.runInBackground, which then just calls getEventTypes with them.
        Utils.runInBackground {
            helper.getEventTypes(this@AccountsActivity, true, action)
        }
        binding.btnNone.setOnSafeClickListener(AccountsActivityAction(this, 2))

    }

}
