// Stand-in for Play services' internal binder proxy base (zza in the served jars, not exposed):
// obtainData() gives a parcel, transact(parcel, code) sends it. There is no Play services process on
// this host, so transact drops the parcel.
package binder;

import android.os.Parcel;

public class RemoteProxy {
    public Parcel obtainData() {
        return Parcel.obtain();
    }

    public void transact(Parcel parcel, int code) {
        parcel.recycle();
    }
}
