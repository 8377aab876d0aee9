package androidx.work.impl.utils;

import com.cellrebel.sdk.database.DatabaseClient;
import com.cellrebel.sdk.database.SDKRoomDatabase;
import com.cellrebel.sdk.database.VideoLoadScore;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.vungle.ads.internal.VungleInternal;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import io.appmetrica.analytics.impl.T;
import io.appmetrica.analytics.impl.t0;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Lazy;

/**
 * The value of a chooses the call, and b must hold the type that case casts to, or
 * ClassCastException is thrown.
 */
public final class c implements Callable {
    public final int a;
    public final Object b;

    public c(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.a) {
            case 0:
                return IdGenerator.b((IdGenerator) this.b);
            case 1:
                VideoLoadScore score = (VideoLoadScore) this.b;
                // The score is saved only when DatabaseClient.b is set. Any exception from the
                // save is swallowed, so this case always returns null.
                try {
                    SDKRoomDatabase database = DatabaseClient.b;
                    if (database != null) {
                        database.videoScoreDao().a(score);
                    }
                    return null;
                } catch (Exception unused) {
                    return null;
                }
            case 2:
                return CrashlyticsCore.b((CrashlyticsCore) this.b);
            case 3:
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
            case 4:
                return ((RemoteConfigComponent) this.b).getDefault();
            case 5:
                return ((ConfigStorageClient) this.b).read();
            case 6:
                return VungleInternal.b((Lazy) this.b);
            case 7:
                return UnclosedAdDetector.a((UnclosedAdDetector) this.b);
            case 8:
                return T.e((T) this.b);
            // Every value of a outside 0 to 8, including negatives, expects a t0.
            default:
                return ((t0) this.b).p();
        }
    }
}
