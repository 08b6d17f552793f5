/*
 * Reports the result of sending one promotion code, holding the outcome, the code as sent and a
 * description. All three are final and fixed in the constructor.
 */
package com.vallera.branovan.android.sdk.message;

/**
 * Result of {@code postPromotionCode}: the code that was sent and, on SUCCESS, its description.
 */
public class PromotionCodeResultMessage extends BaseMessage {

    /**
     * Already-issued and invalid codes each have their own failure value, apart from a general
     * FAILED and a lost connection.
     */
    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION, FAILED_ALREADY_ISSUED, FAILED_INVALID_PROMO_CODE
    }

    private final Type type;
    private final String promotionCode;
    private final String description;

    public PromotionCodeResultMessage(Type type, String promotionCode, String description) {
        this.type = type;
        this.promotionCode = promotionCode;
        this.description = description;
    }

    public Type getType() {
        return type;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    /**
     * Only promised on SUCCESS, so read it after checking getType.
     */
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s promotionCode: %s description: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, promotionCode, description, getTypeExtension(), errorMessage);
    }
}
