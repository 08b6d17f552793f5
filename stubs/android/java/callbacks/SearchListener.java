// Stand-in for AndroidX core's font request callback as the shrinker typed it (FontsContractCompat
// .FontRequestCallback): a typeface on success, a reason code on failure. MultiTypeHolder's font kind.
package callbacks;

public interface SearchListener {
    void onTypefaceRetrieved(Object typeface);

    void onTypefaceRequestFailed(int reason);
}
