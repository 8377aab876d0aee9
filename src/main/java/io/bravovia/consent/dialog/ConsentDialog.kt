/*
 * Loads consent settings off the main thread, then shows a consent dialog through a controller
 * that receives this object's listener and enabled flag. show starts the load on a main-thread
 * scope and does nothing while a load or a controller is still running. setListener and setEnabled
 * must be called before the settings finish loading to reach the controller.
 */
package io.bravovia.consent.dialog

import android.content.Context
import io.bravovia.consent.ConsentSettingsLoader
import io.bravovia.consent.models.ConsentData
import io.bravovia.consent.models.ConsentSettings
import io.bravovia.extensions.requireNoneEmpty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConsentDialog constructor(context: Context) {
    private val context: Context

    private var listener: ((ConsentData?) -> Unit)? = null
    private var enabled = true

    private val scope by lazy {
        MainScope()
    }

    private var controller: ConsentDialogController? = null
    private var job: Job? = null

    init {
        this.context = context
    }

    fun setListener(listener: ((ConsentData?) -> Unit)?) {
        this.listener = listener
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun show() {
        if (isBusy()) {
            return
        }

        // A failure while loading the settings reports no consent data to the listener
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> notifyListener() }

        job = scope.launch(exceptionHandler) { loadSettings() }
    }

    private fun isBusy() = job?.isActive == true || isControllerActive()

    private fun isControllerActive() = controller?.isRunning() == true

    private fun notifyListener() {
        listener?.invoke(null)
    }

    private fun showDialog(settings: ConsentSettings) {
        // Cancels any earlier controller before replacing the reference to it.
        controller?.cancel()

        ConsentDialogController(context, settings).also { controller ->
            controller.setListener(listener)
            controller.setEnabled(enabled)
            controller.show()
        }.also { controller -> this.controller = controller }
    }

    private suspend fun loadSettings() {
        // The loader runs on the IO dispatcher; execution then returns to the main scope for the
        // dialog.
        val settings = withContext(Dispatchers.IO) {
            ConsentSettingsLoader.load(context)
        }

        // If this check throws, the handler from show passes null to the listener and no dialog
        // appears.
        requireNoneEmpty(settings.allowText, settings.denyText, settings.message)
        showDialog(settings)
    }
}
