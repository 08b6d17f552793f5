package app.loyalty.stamp;

/*
interface for the stamp
 */
public interface StampActionHandler {
    /**
     * i is the adapter's stampWidth, passed on by StampClickListener.
     */
    void onCollectTier(LoyaltyStamp stamp, int i);
}
