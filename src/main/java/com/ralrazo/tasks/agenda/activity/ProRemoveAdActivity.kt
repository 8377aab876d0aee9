package com.ralrazo.tasks.agenda.activity

import android.os.Bundle
import android.view.View
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.base.BaseActivity
import com.ralrazo.tasks.agenda.databinding.ActivityProRemoveAdBinding
import com.ralrazo.tasks.agenda.helper.setOnSafeClickListener
import com.ralrazo.tasks.agenda.helper.showToast
import com.ralrazo.tasks.agenda.utils.PreferenceManager

/**
 * Settings' remove-ads screen: offers the one-time purchase through Google Play's billing library.
 * Buy connects to Play, looks the product up and starts Play's purchase flow; a connection, look-up
 * or purchase that fails (no Play Store on the device, for one) is told in a toast with Play's own
 * reason. Nothing here turns the ads off: unpaid, they stay.
 */
class ProRemoveAdActivity : BaseActivity(), BillingClientStateListener, PurchasesUpdatedListener {

    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityProRemoveAdBinding.inflate(layoutInflater) }

    private lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.layoutDirection =
            if (PreferenceManager.getLanguageCode() == "ar") View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setContentView(binding.root)
        billingClient = BillingClient.newBuilder(this).setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()
        binding.ivBack.setOnSafeClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnBuy.setOnSafeClickListener { billingClient.startConnection(this@ProRemoveAdActivity) }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return onFailed(result)
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { detailsResult, details ->
            val productDetails = details.firstOrNull() ?: return@queryProductDetailsAsync onFailed(detailsResult)
            val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())).build()
            runOnUiThread { billingClient.launchBillingFlow(this, flowParams) }
        }
    }

    /** The next tap on Buy connects again. */
    override fun onBillingServiceDisconnected() {
    }

    /** Play takes back a purchase that is not acknowledged within three days. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return onFailed(result)
        purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }.forEach {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()) {}
        }
    }

    private fun onFailed(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            runOnUiThread { showToast(getString(R.string.purchase_failed, result.debugMessage)) }
        }
    }

    override fun onDestroy() {
        billingClient.endConnection()
        super.onDestroy()
    }

    companion object {
        /** The remove-ads product as it is set up in the Play Console. */
        const val PRODUCT_ID = "remove_ads"
    }
}
