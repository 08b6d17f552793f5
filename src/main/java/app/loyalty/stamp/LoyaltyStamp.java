package app.loyalty.stamp;

/**
 * One cell of a loyalty stamp card. {@code id} is the stamp's zero-based position as text;
 * {@code pointValue} and {@code name} come from the reward tier sitting at that position (0 and
 * null elsewhere). A collected stamp that is not auto-triggered can be tapped to collect its tier;
 * with {@code collectAny} set, any tier matching the card's points may be collected. {@code last}
 * marks the only stamp of a single-stamp card.
 */
public final class LoyaltyStamp {
    public final String id;
    public final String imageUrl;
    public final boolean collected;
    public final boolean isAutoTrigger;
    public final int pointValue;
    public final String name;
    public boolean last;
    public boolean collectAny;

    public LoyaltyStamp(String id, String imageUrl, boolean collected, boolean isAutoTrigger, int pointValue, String name) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.collected = collected;
        this.isAutoTrigger = isAutoTrigger;
        this.pointValue = pointValue;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getStampImageUrl() {
        return imageUrl;
    }
}
