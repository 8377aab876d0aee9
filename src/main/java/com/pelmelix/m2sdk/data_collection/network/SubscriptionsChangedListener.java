/*
 * Reacts to SIM subscription changes reported by the telephony system. It first makes sure the
 * shared SDK state has SIM slots. When the owning orchestrator is enabled, it also rebuilds the
 * per-subscription MNSI builders held in the owner's cell state, resets the owner and restarts
 * initialization in the collection coroutine scope. When the orchestrator is disabled, only the
 * first SIM-slot fill can happen.
 */
package com.pelmelix.m2sdk.data_collection.network;

import android.telephony.SubscriptionManager;
import android.util.SparseArray;

import com.pelmelix.m2sdk.business.models.SubInfo;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiBuilder;
import com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies.MnsiStrategyFactory;
import com.pelmelix.m2sdk.data_collection.network.cell_info.CellInfoKt;
import com.pelmelix.m2sdk.coroutines.CoroutineScopesKt;
import com.pelmelix.m2sdk.external.SDKState;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SubscriptionsChangedListener extends SubscriptionManager.OnSubscriptionsChangedListener {
    public final NetworkCollectionOrchestrator owner;

    public SubscriptionsChangedListener(NetworkCollectionOrchestrator networkCollectionOrchestrator) {
        this.owner = networkCollectionOrchestrator;
    }

    @Override // android.telephony.SubscriptionManager.OnSubscriptionsChangedListener
    public void onSubscriptionsChanged() {
        // The slots are filled here only if still empty, and this happens even when collection is
        // disabled.
        if (SDKState.Companion.getInstance().getSimSlots().isEmpty()) {
            SDKState.Companion.getInstance().setSimSlots(
                CellInfoKt.getSimSlots(this.owner.contextLazy.getValue()));
        }
        if (NetworkCollectionOrchestrator.isEnabled(this.owner)) {
            CellStateHolder cellStateHolder = (CellStateHolder) this.owner.cellStateHolderLazy.getValue();
            // Clearing first drops builders for subscriptions that no longer exist. If two
            // SubInfos share a subscription id, only the later builder remains.
            cellStateHolder.mnsiBuilders.clear();
            // Rebuild one MNSI builder per active subscription
            for (SubInfo subInfo : (ArrayList<SubInfo>) CellInfoKt.getSubInfos(cellStateHolder.context)) {
                SparseArray sparseArray = cellStateHolder.mnsiBuilders;
                MnsiBuilder builder = MnsiStrategyFactory.create(
                    cellStateHolder.context, subInfo.getId(), subInfo.getSimSlot()
                );
                sparseArray.put(builder.getSubscriptionId(), builder);
            }
            // The reset runs before the launch, and launch returns at once, so
            // InitializeLauncherCoroutine runs later, asynchronously, against the already reset
            // owner.
            this.owner.reset();
            BuildersKt.launch(CoroutineScopesKt.getCollectionScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new InitializeLauncherCoroutine(this.owner).run(continuation));

            // The slots are read again after the rebuild, replacing any value set above, so the
            // state matches the current subscriptions.
            SDKState.Companion.getInstance().setSimSlots(
                CellInfoKt.getSimSlots(this.owner.contextLazy.getValue()));
        }
    }
}
