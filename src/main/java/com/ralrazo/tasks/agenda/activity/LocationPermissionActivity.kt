package com.ralrazo.tasks.agenda.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.input.internal.b
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityLocationPermissionBinding
import com.ralrazo.tasks.agenda.utils.PreferenceManager

/**
 * First-run location step, opened after the overlay step. The permission result goes through
 * b kind 6 (location switched on when granted), then navigateNext moves on to the language
 * screen or to MainActivity.
 */
class LocationPermissionActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLocationPermissionBinding.inflate(layoutInflater)
    }

    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> b(this, 6).onActivityResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // With the permission already held, Allow only starts the location SDK and moves on.
        binding.btnAllow.setOnClickListener(LocationPermissionClickListener(this, if (hasLocationPermissions()) 3 else 0))
        binding.tvLearnMore.setOnClickListener(LocationPermissionClickListener(this, 1))
        binding.btnBack.setOnClickListener(LocationPermissionClickListener(this, 2))
        binding.btnSkip.setOnClickListener(LocationPermissionClickListener(this, 4))
        binding.tvPrivacyPolicy.setOnClickListener(LocationPermissionClickListener(this, 5))
        binding.tvOptOut.setOnClickListener(LocationPermissionClickListener(this, 6))

        // Back is swallowed, as on the overlay step: the screen is left by its buttons.
        onBackPressedDispatcher.addCallback {
        }
    }

    /**
     * Marks the location step done, then opens the language screen when no language has been
     * chosen yet, else MainActivity.
     */
    fun navigateNext() {
        PreferenceManager.prefEditor.putBoolean("isLocationTime", true).apply()
        if (!PreferenceManager.isSecondTime()) {
            startActivity(Intent(this, LanguageActivity::class.java))
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("isSplash", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        finish()
    }
}
