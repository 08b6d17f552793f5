package com.vallera.branovan.android.sdk.model;

import android.graphics.Bitmap;

import com.vallera.branovan.android.lib.resource.core.ConsumerResource;

import java.util.HashMap;
import java.util.Map;

/**
 * A consumer (the app's user). Built with {@link Builder}; the SDK keeps the logged-in one.
 */
public interface Consumer {
    String getUserName();

    String getPassword();

    String getFirstName();

    String getLastName();

    String getEmail();

    String getDob();

    String getMonthYearOfBirth();

    String getPhoneNumber();

    String getPostcode();

    Sex getSex();

    /**
     * Free-form values; "membershipNo" and "site" (favourite site key) among them.
     */
    Map<String, String> getAttributes();

    String getUserKey();

    String getImageUrl();

    boolean getEmailVerified();

    boolean getSmsVerified();

    String getAzureJwt();

    String getMembershipNumber();

    String getPassbookUrl();

    String getInviteId();

    /**
     * A photo to upload with a registration or update (never sent as JSON); null when none.
     */
    Bitmap getImage();

    /**
     * True when the profile fields (names, e-mail, phone, postcode, birth dates, the attributes the
     * other holds and, unless ignoreSex, sex) equal the other consumer's; a new photo counts as a
     * difference.
     */
    boolean hasSameContent(Consumer other, boolean ignoreSex);

    /**
     * True when any profile field is filled in or a photo is set.
     */
    boolean hasContent();

    /**
     * Builds a consumer; the copy form starts from every field of the given consumer.
     */
    class Builder {
        private final ConsumerResource consumer;

        public Builder() {
            consumer = new ConsumerResource();
        }

        public Builder(Consumer source) {
            consumer = source != null ? new ConsumerResource(source) : new ConsumerResource();
        }

        public Builder setUserName(String userName) {
            consumer.setUserName(userName);
            return this;
        }

        public Builder setPassword(CharSequence password) {
            consumer.setPassword(password != null ? password.toString() : null);
            return this;
        }

        public Builder setFirstName(String firstName) {
            consumer.setFirstName(firstName);
            return this;
        }

        public Builder setLastName(String lastName) {
            consumer.setLastName(lastName);
            return this;
        }

        public Builder setEmail(String email) {
            consumer.setEmail(email);
            return this;
        }

        public Builder setDob(String dob) {
            consumer.setDob(dob);
            return this;
        }

        public Builder setMonthYearOfBirth(String monthYearOfBirth) {
            consumer.setMonthYearOfBirth(monthYearOfBirth);
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            consumer.setPhoneNumber(phoneNumber);
            return this;
        }

        public Builder setPostcode(String postcode) {
            consumer.setPostcode(postcode);
            return this;
        }

        public Builder setSex(Sex sex) {
            consumer.setSex(sex);
            return this;
        }

        public Builder setAttributes(Map<String, String> attributes) {
            consumer.setAttributes(attributes != null ? new HashMap<String, String>(attributes) : null);
            return this;
        }

        public Builder setInviteId(String inviteId) {
            consumer.setInviteId(inviteId);
            return this;
        }

        public Builder setImage(Bitmap image) {
            consumer.setImage(image);
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            consumer.setImageUrl(imageUrl);
            return this;
        }

        public Consumer build() {
            return new ConsumerResource(consumer);
        }
    }
}
