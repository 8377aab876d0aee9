/*
 * A clickable text span whose tap makes the splash activity open the privacy policy.
 */
package com.ralrazo.tasks.agenda.activity

import android.text.style.ClickableSpan
import android.view.View
import com.ralrazo.tasks.agenda.helper.openPrivacyPolicy

class PrivacyClickableSpan(val activity: SplashActivity): ClickableSpan() {
    override fun onClick(widget: View) {
        activity.openPrivacyPolicy()
    }
}
