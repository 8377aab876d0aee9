/* Stand-in for the partner framework's consent texts loader (its build can't be had): the texts the app ships. */
package io.bravovia.consent

import android.content.Context
import com.ralrazo.tasks.agenda.R
import io.bravovia.consent.models.ConsentSettings

object ConsentSettingsLoader {
    fun load(context: Context): ConsentSettings = ConsentSettings(
        allowText = context.getString(R.string.bravovia_consent_allow),
        denyText = context.getString(R.string.bravovia_consent_deny),
        message = context.getString(R.string.bravovia_consent_message),
    )
}
