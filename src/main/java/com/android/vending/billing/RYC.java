/*
 * Declares a binder interface with one call, R, that sends two strings and gets back a Bundle,
 * along with a stub class whose static Q0 turns an IBinder into an RYC. Q0 looks up the binder's
 * local interface under the IInAppBillingService descriptor and returns it directly when it is an
 * RYC. Otherwise Q0 wraps the binder in the RYC_3 proxy, whose R writes the arguments into a
 * Parcel and waits on transact for the reply.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RYC extends IInterface{
    Bundle R(String first, String second) throws RemoteException;

    public abstract class d57 {
    }

    public abstract class RYC_2 extends Binder implements RYC {
        /**
         * A null binder gives null, so callers must check the result before calling R.
         */
        public static RYC Q0(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RYC)) {
                final RYC_3 proxy = new RYC_3();
                // The proxy takes no constructor argument, so this assignment is what links it to
                // the remote object; R and asBinder both read b.
                proxy.b = binder;
                return proxy;
            }
            return (RYC) queryLocalInterface;
        }

        public static class RYC_3 implements RYC {
            public IBinder b;

            @Override // com.android.vending.billing.RYC
            public final Bundle R(String first, String second)
                    throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                Bundle bundle;
                try {
                    // The token must equal the descriptor used in Q0. The fields then follow in
                    // the order the receiving side reads them: an int, then first, second and a
                    // null string.
                    obtain.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    obtain.writeInt(3);
                    obtain.writeString(first);
                    obtain.writeString(second);
                    obtain.writeString((String)null);
                    b.transact(4, obtain, obtain2, 0);
                    // This rethrows any exception the remote side wrote into the reply, before any
                    // data is read.
                    obtain2.readException();
                    // A leading int of 0 means no Bundle was sent; any other value means one
                    // follows.
                    bundle = obtain2.readInt() != 0 ? Bundle.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    // Both parcels are recycled even when transact or reading throws, and the
                    // Bundle has already been built by this point.
                    obtain2.recycle();
                    obtain.recycle();
                }
                return bundle;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.b;
            }
        }

    }
}
