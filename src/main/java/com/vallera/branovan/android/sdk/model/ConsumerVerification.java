/*
 * Immutable request value that can only be built through the three static factories. Each factory
 * sets just the fields its type uses and leaves every other field null, so the getters for unused
 * fields return null.
 */
package com.vallera.branovan.android.sdk.model;

/**
 * A request to verify the consumer's e-mail or phone number, or to complete it with the code
 * that was sent.
 */
public final class ConsumerVerification {
    public enum Type {
        EMAIL,
        PHONE_NUMBER,
        COMPLETE
    }

    private final Type type;
    private final String email;
    private final String phoneNumber;
    private final String countryCode;
    private final String token;

    /**
     * Private, so the factories alone decide which fields go with each type.
     */
    private ConsumerVerification(Type type, String email, String phoneNumber, String countryCode, String token) {
        this.type = type;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
        this.token = token;
    }

    public static ConsumerVerification usingEmail(String email) {
        return new ConsumerVerification(Type.EMAIL, email, null, null, null);
    }

    /**
     * This is the only step that sets countryCode. It is stored apart from phoneNumber, and both
     * are kept exactly as given.
     */
    public static ConsumerVerification usingPhoneNumber(String phoneNumber, String countryCode) {
        return new ConsumerVerification(Type.PHONE_NUMBER, null, phoneNumber, countryCode, null);
    }

    /**
     * Carries only the code; email, phone number and country code are all null here.
     */
    public static ConsumerVerification complete(String token) {
        return new ConsumerVerification(Type.COMPLETE, null, null, null, token);
    }

    public Type getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getToken() {
        return token;
    }
}
