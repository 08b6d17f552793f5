/*
 * Wraps existing client settings so that registration reports only what one form configuration
 * allows. The additional texts and opt-ins inherited from the parent are parsed, filtered to
 * entries whose names appear in the configuration's registration fields, and written back to JSON.
 * The mandatory and registration field lists come straight from the configuration. Enhanced
 * registration is reported as on whatever the underlying settings say.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.AdditionalText;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.model.Optin;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragmentConfiguration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Client settings limited to the fields of a registration form configuration.
 */
public final class FilteredFormModel extends ClientSettings {
    public final RegisterFragmentConfiguration formConfiguration;

    public FilteredFormModel(WhiteLabelApplication application, ClientSettings oldSettings, RegisterFragmentConfiguration formConfiguration) {
        // Only oldSettings.configuration is passed on; everything else is read through
        // ClientSettings with that configuration.
        super(application, oldSettings.configuration);

        this.formConfiguration = formConfiguration;
    }


    @Override
    public boolean isEnhancedRegistration() {
        return true;
    }

    @Nullable
    @Override
    public String getTexts() {
        String texts = null;
        AdditionalText[] allAdditionalTexts = CommonUtils.parseAdditionalTexts(super.getTexts());

        if (allAdditionalTexts == null) {
            return null;
        }

        List<AdditionalText> additionalTexts = new ArrayList<AdditionalText>();

        for (AdditionalText field : allAdditionalTexts) {
            // Membership is by name: for example, texts named email and nickname checked against
            // registration fields [email, phone] keep only email.
            if (formConfiguration.registrationFields.contains(field.name)) {
                additionalTexts.add(field);
            }
        }

        // When nothing survives the filter the result is null, not an empty JSON array.
        if (!additionalTexts.isEmpty()) {
            try {
                texts = JsonMapperProvider.mapper.writeValueAsString(additionalTexts);
            }
            catch (Exception errr) {
                // A serialisation failure is logged, and null is still returned.
                Object[] _nullArray = {};
                Timber.e(errr,"Could not parse additional text fields to string", _nullArray);
            }
        }

        return texts;
    }

    @Nullable
    @Override
    public String getOptIns() {
        String optins = null;
        // Opt-ins follow the same rule as texts: the result is null when they cannot be parsed,
        // when none match the registration fields, or when writing JSON fails.
        Optin[] allOptins = CommonUtils.parseOptins(super.getOptIns());

        if (allOptins == null) {
            return null;
        }

        List<Optin> optinList = new ArrayList<Optin>();

        for (Optin field : allOptins) {
            if (formConfiguration.registrationFields.contains(field.name)) {
                optinList.add(field);
            }
        }

        if (!optinList.isEmpty()) {
            try {
                optins = JsonMapperProvider.mapper.writeValueAsString(optinList);
            }
            catch (Exception errr) {
                Object[] _nullArray = {};
                Timber.e(errr,"Could not parse optin fields to string", _nullArray);
            }
        }

        return optins;
    }

    @Nullable
    @Override
    public String getMandatoryFields() {
        // Joins with commas and no spaces, so [email, dob] becomes "email,dob"; an empty list
        // gives an empty string.
        return TextUtils.join(",", formConfiguration.mandatoryFields);
    }

    @Nullable
    @Override
    public String getRegistrationFields() {
        return TextUtils.join(",", formConfiguration.registrationFields);
    }
}
