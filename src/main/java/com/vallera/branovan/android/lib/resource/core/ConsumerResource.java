/*
 * Maps a consumer between JSON and the Consumer interface and compares one consumer's profile with
 * another's. The copy constructor takes each value from any Consumer, but takes the device only
 * from another ConsumerResource. NON_NULL leaves null fields out of the written JSON, and the
 * image is kept out of both JSON and Java serialization. hasSameContent and hasContent judge only
 * the profile fields a user edits and treat blank and null text alike, while getMembershipNumber
 * reads one attribute.
 */
package com.vallera.branovan.android.lib.resource.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.Sex;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The consumer as sent to and returned by the consumer endpoints. The copy constructor copies
 * every field and makes a fresh attributes map. A consumer has no device until one is set, so the
 * register and login commands fill in the device they send.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConsumerResource implements Consumer, Serializable {
    private static final String KEY_MEMBERSHIP_NUMBER = "membershipNo";

    private String userName;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private String monthYearOfBirth;
    private String dob;
    private String phoneNumber;
    private String postcode;
    private Sex sex;
    /**
     * A new consumer starts with an empty map, so getAttributes() is non-null until the copy
     * constructor or setAttributes puts null in.
     */
    private Map<String, String> attributes = new HashMap<String, String>();
    private DeviceResource device;
    private String userKey;
    private String imageUrl;
    /**
     * The verified flags are primitives, so NON_NULL never leaves them out, and an unset flag goes
     * out as false.
     */
    private boolean emailVerified;
    private boolean smsVerified;
    private String azureJwt;
    private String passbookUrl;
    private String inviteId;
    private transient Bitmap image;

    public ConsumerResource() {
    }

    /**
     * A null consumer throws NullPointerException, and the image is the source's own Bitmap
     * object, not a copy.
     */
    public ConsumerResource(Consumer consumer) {
        userName = consumer.getUserName();
        password = consumer.getPassword();
        firstName = consumer.getFirstName();
        lastName = consumer.getLastName();
        email = consumer.getEmail();
        monthYearOfBirth = consumer.getMonthYearOfBirth();
        dob = consumer.getDob();
        phoneNumber = consumer.getPhoneNumber();
        postcode = consumer.getPostcode();
        sex = consumer.getSex();
        // Only the attributes map is duplicated; a null map stays null rather than becoming empty.
        attributes = consumer.getAttributes() != null ? new HashMap<String, String>(consumer.getAttributes()) : null;
        userKey = consumer.getUserKey();
        imageUrl = consumer.getImageUrl();
        emailVerified = consumer.getEmailVerified();
        smsVerified = consumer.getSmsVerified();
        azureJwt = consumer.getAzureJwt();
        passbookUrl = consumer.getPassbookUrl();
        inviteId = consumer.getInviteId();
        image = consumer.getImage();
        // The device is taken only from another ConsumerResource, and it is the same
        // DeviceResource object, so a change to it through either consumer shows in both; any
        // other Consumer gives null.
        device = consumer instanceof ConsumerResource ? ((ConsumerResource) consumer).device : null;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getMonthYearOfBirth() {
        return monthYearOfBirth;
    }

    public void setMonthYearOfBirth(String monthYearOfBirth) {
        this.monthYearOfBirth = monthYearOfBirth;
    }

    @Override
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @Override
    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    /**
     * Returns the live map (null when none was set), so changes to it alter this consumer.
     */
    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public DeviceResource getDevice() {
        return device;
    }

    public void setDevice(DeviceResource device) {
        this.device = device;
    }

    @Override
    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    @Override
    public boolean getSmsVerified() {
        return smsVerified;
    }

    public void setSmsVerified(boolean smsVerified) {
        this.smsVerified = smsVerified;
    }

    @Override
    public String getAzureJwt() {
        return azureJwt;
    }

    public void setAzureJwt(String azureJwt) {
        this.azureJwt = azureJwt;
    }

    @Override
    public String getPassbookUrl() {
        return passbookUrl;
    }

    public void setPassbookUrl(String passbookUrl) {
        this.passbookUrl = passbookUrl;
    }

    @Override
    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    @JsonIgnore
    @Override
    public Bitmap getImage() {
        return image;
    }

    @JsonIgnore
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * userName, password, userKey, imageUrl, the verified flags and the device are not compared.
     * For example, firstName "Ann" against " Ann ", and sex null against UNKNOWN with no image on
     * other, give true when the other fields match too.
     */
    @Override
    public boolean hasSameContent(Consumer other, boolean ignoreSex) {
        if (other == null) {
            return false;
        }
        return same(firstName, other.getFirstName()) && same(lastName, other.getLastName())
                && same(email, other.getEmail()) && same(phoneNumber, other.getPhoneNumber())
                && same(postcode, other.getPostcode()) && same(dob, other.getDob())
                && same(monthYearOfBirth, other.getMonthYearOfBirth())
                && (ignoreSex || (sex == null ? Sex.UNKNOWN : sex) == (other.getSex() == null ? Sex.UNKNOWN : other.getSex()))
                && sameAttributes(attributes, other.getAttributes())
                && other.getImage() == null;
    }

    @Override
    public boolean hasContent() {
        // True once any text field holds non-empty text, sex is set to something other than
        // UNKNOWN, any attribute value is non-empty, or an image is set. TextUtils.isEmpty treats
        // only null and "" as empty, so a single space counts as content here, while same() treats
        // it as blank.
        return !TextUtils.isEmpty(firstName) || !TextUtils.isEmpty(lastName) || !TextUtils.isEmpty(email)
                || !TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(postcode) || !TextUtils.isEmpty(dob)
                || !TextUtils.isEmpty(monthYearOfBirth) || (sex != null && sex != Sex.UNKNOWN)
                || (attributes != null && attributes.values().stream().anyMatch(v -> !TextUtils.isEmpty(v)))
                || image != null;
    }

    /**
     * Blank and null read the same.
     */
    private static boolean same(String a, String b) {
        // Both sides are trimmed and null becomes "", so " Ann " equals "Ann" and null equals "
        // ".
        return (a == null ? "" : a.trim()).equals(b == null ? "" : b.trim());
    }

    /**
     * Only the keys b holds are compared (a form holds no membershipNo), blank and null alike.
     */
    private static boolean sameAttributes(Map<String, String> a, Map<String, String> b) {
        Map<String, String> left = a != null ? a : new HashMap<String, String>();
        Map<String, String> right = b != null ? b : new HashMap<String, String>();
        // Keys found only in a are skipped: a = {membershipNo: "7", town: "X"} against b = {town:
        // " X "} gives true, while b = {town: "Y"} gives false. A null map counts as empty.
        for (Map.Entry<String, String> entry : right.entrySet()) {
            if (!same(entry.getValue(), left.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The membership number is the "membershipNo" attribute.
     */
    @JsonIgnore
    @Override
    public String getMembershipNumber() {
        // Null when there are no attributes or the key is absent. @JsonIgnore keeps the number
        // from being written as its own JSON property, so it travels only inside attributes.
        return attributes != null ? attributes.get(KEY_MEMBERSHIP_NUMBER) : null;
    }

    @Override
    public String toString() {
        // Prints only userName and userKey, leaving the password and the personal fields out of
        // the text.
        return "ConsumerResource [userName=" + userName + ", userKey=" + userKey + "]";
    }
}
