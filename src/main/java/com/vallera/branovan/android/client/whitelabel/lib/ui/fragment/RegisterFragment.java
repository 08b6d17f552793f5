/*
 * Runs one account form that creates a consumer, edits one, or completes a profile the platform
 * requires, showing, marking and locking rows according to the client settings' field lists.
 * Factory methods put the mode into the arguments and into static fields that outlive any
 * instance. onCreate reads the preset configuration, the display attributes and the callbacks;
 * onViewCreated then parses the field lists and calls populateForm, which builds every row and
 * must run after those lists exist. Typed input goes through validateForm, which enables or
 * disables the submit button, and submitRegistration, which runs stricter checks, calls
 * buildConsumer and sends the result to the SDK as a registration or an update. presaveFormState
 * and the static presavedConsumer carry unsaved input into the next view, and isProfileIncomplete
 * checks a stored consumer against the settings without any view.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.HttpService;
import callbacks.ProfileSaveClickListener;
import change.DateChangeHandler;
import focus.HintFocusListener;
import form.RegistrationFields;
import app.optin.AdditionalTextItemView;
import app.optin.AdditionalTextNewItemView;
import app.optin.FormField;
import app.optin.FormField2;
import app.optin.OptinItemView;
import app.optin.OptinRowView;
import app.hero.OnHeroMenuClickListener;
import com.bumptech.glide.load.model.GlideUrl;
import logging.LogHolder;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import app.tasks.DispatchRunnable;
import text.StringUtils;
import app.dispatch.PayloadDispatcher;
import app.workdb.MultiTypeHolder;
import values.PhoneCodeEntry;
import app.workdb.StringListHolder;

import com.facebook.login.widget.LoginButton;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.AdditionalText;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.model.Optin;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomDatePicker;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCloseImageButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ConsumerNames;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.FilteredFormModel;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AccessibilityHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Sex;
import com.vallera.branovan.android.sdk.model.Site;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as ViewModelAdapter by handing each selection dialog the callbacks stored under its label
 * in fragmentByType. It also acts as OnHeroMenuClickListener so that menu navigation can be held
 * back while the form has unsaved changes. onResume registers it as a menu listener and onPause
 * removes it again.
 */
public class RegisterFragment extends BaseFragment implements ViewModelAdapter, OnHeroMenuClickListener {

    /**
     * Static, so it survives the fragment and is shared by every instance. The registration
     * factory, both update factories, onSaveProfileClicked and presaveFormState set it;
     * newEditInstance and resetStatics clear it. onPause copies it into the arguments and
     * onViewCreated reads it back from them. When it is true after that, onViewCreated posts
     * FacebookLoginRunnable kind 1 after 300 ms.
     */
    public static boolean restoreState;
    /**
     * Snapshot that presaveFormState builds from unsaved input. populateForm prefers its values
     * over consumer for most rows, onViewCreated uses it as consumer when the application has
     * none, and resetStatics clears it.
     */
    public static Consumer presavedConsumer;
    /**
     * Static and written by each factory method, so the most recent factory call decides it for
     * every instance. It hides the social sign-in rows, picks the kind of password focus listener,
     * enables applyNonEditableFields and makes hasChanges compare against the application's
     * consumer.
     */
    public static boolean isEditMode;
    /**
     * Set by both update factories; preFillForm takes it in place of the consumer it is given.
     * onSaveProfileClicked and resetStatics clear it.
     */
    public static Consumer pendingConsumer;
    /**
     * Read from EXTRA_CURRENT_MODE in onCreate and again in onViewCreated. NEW comes from
     * newRegistrationInstance and EDIT from newEditInstance. Both update factories set
     * UPDATE_REQUIRED, which is the mode isEditOnly tests.
     */
    public static FormMode registrationMode;

    /**
     * Argument keys carry the class name as a prefix. Every factory writes this one and also sets
     * the static isEditMode, which is the value the methods here test.
     */
    public static final String EXTRA_EDIT_MODE = RegisterFragment.class.getName() + ".isEditMode";
    /**
     * onViewCreated reads it into isQuickRegistrationMode. Both update factories set it, which
     * lets quick registration trim their form even though their mode is not NEW.
     */
    public static final String EXTRA_CONTINUATION_MODE = RegisterFragment.class.getName() + ".isInContinuationMode";
    /**
     * Holds restoreState inside the arguments. The update factories write true, onPause writes the
     * current static value, and onViewCreated copies it back into the static field, defaulting to
     * false.
     */
    public static final String EXTRA_RESTORE_STATE = RegisterFragment.class.getName() + ".restoreState";

    /**
     * Holds a FormMode; onCreate and onViewCreated both copy it into registrationMode.
     */
    public static final String EXTRA_CURRENT_MODE = RegisterFragment.class.getName() + ".currentMode";
    /**
     * Read in onCreate; when the argument is absent, the token stored in the application
     * preferences is used instead.
     */
    public static final String EXTRA_FACEBOOK_TOKEN = RegisterFragment.class.getName() + ".facebookToken";
    /**
     * RegisterFragmentConfiguration parcelable that onCreate stores as presetForm.
     */
    public static final String EXTRA_FORM_CONFIGURATION = RegisterFragment.class.getName() + ".formConfiguration";
    /**
     * DisplayAttributes parcelable; onCreate falls back to DisplayAttributes.allDisabled() when it
     * is missing.
     */
    public static final String EXTRA_DISPLAY_ATTRIBUTES = RegisterFragment.class.getName() + ".displayAttributes";

    /**
     * newUpdateInstance sets it true and newFacebookUpdateInstance sets it false. Because it is
     * static, the last update factory called decides its value.
     */
    public static boolean fromUpdateRequest = false;

    /**
     * A Facebook login was started from this form's Facebook button (common.HttpService kind 24).
     * It outlives the form, so the completion form that newFacebookUpdateInstance opens for an
     * incomplete consumer still knows the login began as a registration; UpdateConsumerCallback
     * then ends it through FacebookLoginRunnable kind 0. Cleared by resetLoginState.
     */
    public static boolean isRegistrationFlow;

    /**
     * The form was opened by newFacebookUpdateInstance (a Facebook consumer completing its
     * profile); newUpdateInstance clears it. UpdateConsumerCallback confirms the Facebook login
     * after the update.
     */
    public static boolean isFacebookLogin;

    /** True while a Facebook login started from this form waits for the platform's answer. */
    public boolean loginInProgress;

    /** Set once the password field was focused (FieldFocusListener 0/1): prefilled text is then kept. */
    public boolean passwordEdited;

    /** Whether the configuration names any mandatory field (set with mandatoryFields). */
    public boolean hasMandatoryFields;

    /**
     * After a failed platform login with the Facebook token: the login is no longer in progress,
     * no registration continues from it, and the Facebook session is closed so the button can be
     * used again.
     */
    public static void resetLoginState(RegisterFragment fragment) {
        fragment.loginInProgress = false;
        isRegistrationFlow = false;
        // A failure to close the Facebook session is only logged. Both flags above have already
        // been cleared by then.
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            LogHolder.logger.error(e, "Could not log out from facebook");
        }
    }

    /** The consumer the platform returned after an update replaces the one the form shows. */
    public final void updateConsumer(Consumer updatedConsumer) {
        consumer = updatedConsumer;
    }

    /**
     * Splits the configured field lists on runs of whitespace and commas, so "email, password
     * fullname" gives three names. The split goes through String.split with the pattern text. A
     * leading separator yields an empty first name: " ,email" gives "" and "email".
     */
    public static final Pattern SEPARATOR_PATTERN = Pattern.compile("[\\s,]+");

    /**
     * Request code of the image picker that onRequestPermissionsResult starts. onActivityResult
     * decodes a photo only for this code when the result is RESULT_OK.
     */
    private static final int TABLET_SELECT_PHOTO_REQUEST = 15920;
    /**
     * onRequestPermissionsResult opens the picker only for this request code.
     */
    private static final int PERMISSIONS_REQUEST_READ_STORAGE = 19371;

    /**
     * Marks that validateForm has not run yet. Its first run therefore never shows the
     * growing-errors warning and only records the count.
     */
    private static final int NO_ERROR_COUNT = -1;

    /**
     * Its top margin is saved by setUpCloseButton and put back by setupBanner on screens with a
     * display cutout.
     */
    public ThemedCloseImageButton closeButton;

    /**
     * Filled from the "site" and "siteName" attributes or by applySite. validateForm counts a
     * mandatory site as missing unless both are non-null, and buildConsumer writes each of them
     * only when it is non-null.
     */
    public String siteKey;
    public String siteName;

    /**
     * Parsed in onViewCreated with SEPARATOR_PATTERN into fixed-size lists from Arrays.asList, or
     * into empty lists when the setting is null. In quick registration, registrationFields is
     * replaced by mandatoryFields, so the form shows only the required rows.
     */
    public List<String> mandatoryFields;
    public List<String> registrationFields;
    public List<String> nonEditableFields;

    /**
     * Parsed from the settings' select values 1 to 5 at the start of populateForm. A null holder
     * makes setupSelectRow hide that select row.
     */
    public StringListHolder select1Values;
    public StringListHolder select2Values;
    public StringListHolder select3Values;
    public StringListHolder select4Values;
    public StringListHolder select5Values;

    /**
     * Set in onViewCreated and nulled in onDestroyView. The optin and additional-text helpers look
     * their containers up through it, so they work only while the view exists.
     */
    public View rootView;

    /**
     * This and the other login and focus callbacks are created in onViewCreated, so each new view
     * gets fresh instances bound to this fragment.
     */
    public LoginConsumerCallback socialLoginCallback;

    public EditText usernameEditor;
    public FieldFocusListener usernameFocusCallback;
    public EditText emailEditor;
    public FieldFocusListener emailFocusCallback;
    public CustomPasswordEditor passwordEditor;
    public DeleteConsumerCallback socialCallback;

    public EditText fullNameEditor;
    public EditText phoneEditor;
    public EditText postcodeEditor;

    /**
     * Taken in onCreate from the arguments or, failing that, from the preferences. buildConsumer
     * sends it as the "facebookTokenKey" attribute whenever it is non-null.
     */
    public String facebookToken;

    /**
     * Set to null when gender is not configured. hasChanges then asks the consumer comparison to
     * ignore gender, and buildConsumer keeps the existing sex or UNKNOWN.
     */
    public RadioGroup genderGroup;
    public LogoutCallback facebookCallback;
    public RadioButton genderNoneButton;
    /**
     * Created in onViewCreated. While Facebook login is enabled, onActivityResult forwards every
     * result to it, and that is how the login button receives its answer.
     */
    public CallbackManager facebookLoginHelper;
    public RadioButton genderMaleButton;
    public LoginButton facebookLoginButton;
    public RadioButton genderFemaleButton;
    public View facebookSignInView;
    public CustomDatePicker dobPicker;
    public LinearLayout orContainer;
    public CustomDatePicker monthOfBirthPicker;
    public View googleSignInView;

    public EditText membershipEditor;
    /**
     * Photo picked through onActivityResult, already rotated by its EXIF orientation. It satisfies
     * a mandatory membershipPhoto in validateForm, populateForm shows it again, and buildConsumer
     * sends it with builder.setImage.
     */
    public Bitmap membershipBitmap;
    public TextView siteText;
    /**
     * Filled by populateOptins from the settings and cut down to the mandatory entries during
     * quick registration. validateForm, buildConsumer and applyNonEditableFields walk this array,
     * not the settings.
     */
    public Optin[] optins;
    public ViewGroup siteLayout;
    /**
     * Filled in populateForm the same way as optins, including the quick-registration filter.
     */
    public AdditionalText[] additionalTexts;
    public TextView select1Text;
    public TextView select2Text;
    public TextView select3Text;
    public TextView select4Text;
    public TextView select5Text;

    /**
     * Set in onCreateView from isEnhancedRegistration, together with the choice of layout. It
     * selects scroll_view_child or card_view_layout as the container, and the anchors used to
     * insert optins and additional texts.
     */
    public boolean isTabletLayout;

    /**
     * Created for each view in onViewCreated. populateForm looks up its SIM country code in its
     * first array to fill flagContainer, and verifyConsumer passes the same code along with a
     * phone number.
     */
    public MultiTypeHolder phoneCodeHelper;

    /**
     * When true, populateForm shows the password show/hide button and the strength label. When
     * false, the button is hidden for a prefilled password and the label stays hidden.
     */
    public boolean isPasswordStrengthVisible;

    /**
     * Set by onSaveProfileClicked before it submits.
     */
    public boolean shouldReturnOnBack;

    /**
     * Copy of EXTRA_CONTINUATION_MODE. Together with the quickRegistration setting, it enables
     * quick registration even when the mode is not NEW.
     */
    public boolean isQuickRegistrationMode;

    /**
     * Top margin of closeButton as it was before super.setUpCloseButton ran. setupBanner restores
     * it for the non-scrollable banner on cutout screens.
     */
    public int closeButtonTopMargin;

    public ViewGroup select1Layout;
    public ViewGroup select2Layout;
    public ViewGroup select3Layout;
    public ViewGroup select4Layout;
    public ViewGroup select5Layout;

    /**
     * Boxed flag set in onViewCreated before populateForm runs. The section-header checks unbox
     * it, so populateForm must not run before it is set.
     */
    public Boolean isQuickRegistration;

    /**
     * Optional configuration taken from the arguments. When it is present, getSettings wraps the
     * settings in FilteredFormModel. Its flags hide the section headers and the close, logout and
     * delete controls, replace the save button title and supply the edit-mode banner text.
     */
    public RegisterFragmentConfiguration presetForm;

    /**
     * Created as the last step of populateForm, after attachTextWatchers has already run
     * validateForm once. The password strength test in validateForm runs only when this is
     * non-null, so the first silent validation of a fragment instance skips that test.
     */
    public RegistrationFields fieldHolder;

    public EditText promoCodeEditor;

    public CheckBox termsCheckBox;

    /**
     * Verification request set by verifyConsumer. submitRegistration clears it on every early
     * return and after sending a registration, so it survives only when an update is sent.
     */
    public ConsumerVerification pendingVerification;

    public RelativeLayout termsFirstRow;
    public CheckBox privacyCheckBox;

    /**
     * Lets onStart show the last-login dialog only once. onViewCreated resets it, so a recreated
     * view can show the dialog again.
     */
    public boolean hasShownLoadingDialog;

    public RelativeLayout privacyFirstRow;
    public TextView termsText;

    /**
     * Created in onCreate and passed to the SDK's registerConsumer by submitRegistration.
     */
    public RegisterCallback registerCallback;

    public TextView privacyText;

    public ThemedImageView membershipPhotoView;

    /**
     * Created in onCreate and passed to the SDK's updateConsumer by submitRegistration.
     */
    public UpdateConsumerCallback updateCallback;

    public View membershipPhotoLabel;
    public TextView membershipPhotoText;
    public EditText inviteIdEditor;

    public Button completeButton;

    public LinearLayout rootLinearLayout;

    public TextView logoutText;

    /**
     * Set in onViewCreated to the application's consumer, or to presavedConsumer when the
     * application has none. preFillForm and updateConsumer replace it. Most rows fall back to it
     * only when no presaved value exists.
     */
    public Consumer consumer;

    public TextView deleteAccountText;

    /**
     * Number of missing mandatory items the last validateForm call found, or NO_ERROR_COUNT before
     * the first call.
     */
    public int mandatoryErrorCount = NO_ERROR_COUNT;

    /**
     * Each configured row in populateForm overwrites this with its own separator, from top to
     * bottom. At the end it holds the separator of the last row shown, and that separator is
     * hidden so no divider trails the form.
     */
    public View separatorView = null;

    /**
     * Emptied in onDestroy.
     */
    public final ArrayList<Object> pendingRequests = new ArrayList<>();

    public final ArrayList<String> facebookPermissions = new ArrayList<>();

    /**
     * Looked up by toViewModel with a dialog's label.
     */
    public final HashMap<String, DialogCallbacks> fragmentByType = new HashMap<>();

    public final LogoutListener formWatcher = new LogoutListener(this);

    /**
     * Receives the result of the SDK verifyConsumer calls made in verifyConsumer.
     */
    public final LogoutAndVerifyListener verifyCallback;

    /**
     * Receives the result of the logout FragmentClickListener sends from the form.
     */
    public final LogoutAndVerifyListener logoutCallback;

    /**
     * Passed to the host with onRegisterPreLogout and onRegisterDeleteAccountClicked. Its
     * onFailure logs out (0) or deletes the consumer (1).
     */
    public final PaymentResultListener preLogoutConfig = new AccountActionListener(this, 0);
    public final PaymentResultListener deleteAccountConfig = new AccountActionListener(this, 1);

    /**
     * The two LogoutAndVerifyListener fields are final and differ only by kind: 0 for
     * logoutCallback and 1 for verifyCallback.
     */
    public RegisterFragment() {
        logoutCallback = new LogoutAndVerifyListener(this, 0);
        verifyCallback = new LogoutAndVerifyListener(this, 1);
    }

    /**
     * Returns where the optin rows go in the container with the given id, matching ids among
     * direct children whatever their visibility. The tablet layout places them after the privacy
     * row container, else after the terms container, else after the privacy and terms header; if
     * none of these is found, -1 + 1 gives 0, the top. The phone layout puts them before the first
     * terms row, else before the terms separator, else at the end. For example, a terms first row
     * at child 8 returns 8, so optins fill 8, 9 and so on and push the terms row down.
     */
    public final int findOptinInsertIndex(int id) {
        LinearLayout topLayout = (LinearLayout) rootView.findViewById(id);
        int index;
        if (isTabletLayout) {
            if ((index = indexOfChildId(topLayout, R.id.fragment_register_privacy_policy_row_layout_container)) == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_ts_and_cs_row_layout_container);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.privacy_terms_section_header);
            }
            index += 1;
        } else {
            if ((index = indexOfChildId(topLayout, R.id.fragment_register_ts_and_cs_first_row_layout)) == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_ts_and_cs_separator);
            }
            if (index == -1) {
                index = topLayout.getChildCount();
            }
        }
        return index;
    }

    /**
     * Negation of CommonUtils.isBlankString. applyNonEditableFields uses it to lock only fields
     * that already hold a value.
     */
    public static boolean isNotBlank(String str) {
        return !CommonUtils.isBlankString(str);
    }

    /**
     * Hides the privacy and terms header in three cases: neither field is configured, the preset
     * hides section headers, or quick registration is on and neither field is mandatory. It
     * unboxes isQuickRegistration, so it has to run after onViewCreated has set that flag.
     */
    public final void hidePrivacyTermsHeader(View view) {
        TextView header = (TextView) view.findViewById(R.id.privacy_terms_section_header);
        List<String> fields = Arrays.asList("privacy", "termsAndConditions");
        if (header != null) {
            if (Collections.disjoint(registrationFields, fields) || (presetForm != null && presetForm.hideSectionHeaders) || (Collections.disjoint(mandatoryFields, fields) && isQuickRegistration)) {
                hideViews(R.id.privacy_terms_section_header);
            }
        }
    }

    /**
     * Rebuilds the opt-in rows from the settings on each call. Each row takes its value from
     * presavedConsumer first, then from consumer, and otherwise gets an empty string. Phone
     * layouts use OptinRowView inside card_view_layout; tablet layouts use OptinItemView inside
     * scroll_view_child.
     */
    public final void populateOptins(View view) {
        ClientSettings settings = getSettings();
        WhiteLabelApplication application = getApp();

        optins = CommonUtils.parseOptins(settings.getOptIns());

        // Quick registration keeps only the mandatory opt-ins.
        if ((registrationMode == FormMode.NEW || isQuickRegistrationMode) && application != null && application.getSettings2().configuration.getBoolean("quickRegistration", false) && optins != null) {
            ArrayList<Optin> mandatoryOptins = new ArrayList<>();
            // Only mandatory opt-ins are kept, in their configured order.
            for (Optin optin : optins) {
                if (optin.mandatory) mandatoryOptins.add(optin);
            }
            optins = mandatoryOptins.toArray(new Optin[0]);
        }

        // On a phone layout with no optins, the separator is hidden and nothing else happens.
        final View separator = view.findViewById(R.id.fragment_register_optin_separator);
        if (!isTabletLayout) {
            if ((optins == null || optins.length == 0) && separator != null) {
                separator.setVisibility(View.GONE);
                return;
            }

            // Records the opt-in separator as a candidate for the last separator in populateForm.
            separatorView = separator;

            // Rows left by an earlier populateForm on the same view carry the optin name as their
            // tag and are removed first, so a second pass does not duplicate them.
            removeOptinViews(R.id.card_view_layout);

            // The shared separator is hidden; each OptinRowView carries its own separator instead.
            view.findViewById(R.id.fragment_register_optin_separator).setVisibility(View.GONE);

            final int insertIndex = findOptinInsertIndex(R.id.card_view_layout);
            final ViewGroup optinsContainer = (LinearLayout) view.findViewById(R.id.card_view_layout);

            for (int i = 0; i < optins.length; i++) {
                Optin optin = optins[i];
                OptinRowView optinRowView = new OptinRowView(getContext(), optin);

                if (presavedConsumer != null) {
                    optinRowView.setValue(getConsumerAttribute(presavedConsumer, optin.name));
                } else if (consumer != null) {
                    optinRowView.setValue(getConsumerAttribute(consumer, optin.name));
                } else {
                    optinRowView.setValue("");
                }

                // Hide the last separator only if there are neither terms nor privacy fields.
                if (i == optins.length - 1 && !registrationFields.contains("termsAndConditions") && !registrationFields.contains("privacy")) {
                    optinRowView.separator.setVisibility(View.GONE);
                }

                // Adding at insertIndex + i keeps the configured order: with insertIndex 8, the
                // first optin goes to 8 and the second to 9.
                optinsContainer.addView(optinRowView, insertIndex + i - 0);
            }
        } else {
            // The tablet layout has no separator to hide, so with no optins it simply adds
            // nothing.
            if (optins == null || optins.length <= 0) {
                return;
            }

            removeOptinViews(R.id.scroll_view_child);

            int insertIndex = findOptinInsertIndex(R.id.scroll_view_child);
            ViewGroup container = (LinearLayout) view.findViewById(R.id.scroll_view_child);
            for (int index = 0; index < optins.length; index++) {
                Optin optin = optins[index];
                OptinItemView optinView = new OptinItemView(view.getContext(), optin);

                if (presavedConsumer != null) {
                    optinView.setValue(getConsumerAttribute(presavedConsumer, optin.name));
                } else if (consumer != null) {
                    optinView.setValue(getConsumerAttribute(consumer, optin.name));
                } else {
                    optinView.setValue("");
                }

                container.addView(optinView, insertIndex + index - 0);
            }
        }
    }

    /**
     * Removes every child whose tag equals an optin name. It walks from the last child down, so a
     * removal never shifts a child that has not been checked yet.
     */
    public final void removeOptinViews(int id) {
        final ViewGroup optinsContainer = (LinearLayout) rootView.findViewById(id);
        if (optinsContainer == null) return;

        for (int i = optinsContainer.getChildCount() - 1; i >= 0; --i) {
            final View view = optinsContainer.getChildAt(i);
            for (Optin optin : optins) {
                if (view.getTag() != null && view.getTag().equals(optin.name)) {
                    optinsContainer.removeViewAt(i);
                }
            }
        }
    }

    /**
     * True only in UPDATE_REQUIRED, the mode that both update factories set.
     */
    public static boolean isEditOnly() {
        return FormMode.UPDATE_REQUIRED == registrationMode;
    }

    /**
     * Returns null both for a null consumer and for a missing key; callers treat a blank result as
     * no value.
     */
    public static String getAttributeValue(Consumer consumer,
                                           String key) {
        if (consumer != null) {
            final String value = (String) consumer.getAttributes().get(key);
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    /**
     * Unlike getAttributeValue, this gives an empty string for a null consumer, while a missing
     * key still gives null.
     */
    public static String getConsumerAttribute(Consumer consumer,
                                              String key) {
        if (consumer != null) {
            return (String) consumer.getAttributes().get(key);
        }

        return "";
    }

    /**
     * Installs HintFocusListener kind 2 on the editor. populateForm calls it for mandatory text
     * rows.
     */
    public static void setupFocusHighlight(EditText editText) {
        editText.setOnFocusChangeListener(new HintFocusListener(editText, 2));
    }

    /**
     * Saves the close button's top margin before the base class sets the button up, so setupBanner
     * can restore it later.
     */
    @Override
    public final void setUpCloseButton(View view) {
        if (closeButton != null) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            closeButtonTopMargin = params.topMargin;
        }
        super.setUpCloseButton(view);
    }

    /**
     * The order of checks matters. With no application consumer the title is the create title,
     * even in completion mode. Otherwise UPDATE_REQUIRED gets the complete-profile title and every
     * other mode the edit title.
     */
    @Override
    public final String getActionBarTitle() {
        WhiteLabelApplication application = getApp();
        if (application != null && application.getConsumer() == null) {
            return getThemeString(R.string.EE_CREATE_ACCOUNT_BUTTON_TITLE);
        } else if (isEditOnly()) {
            return getThemeString(R.string.EE_EDIT_ACCOUNT_TITLE_COMPLETE_PROFILE);
        } else {
            return getThemeString(R.string.EE_EDIT_ACCOUNT_TITLE_EDIT_PROFILE);
        }
    }

    /**
     * Drops the click, focus and touch listeners, and the checked-change listener for
     * CompoundButton subclasses, so a destroyed view keeps no reference back to this fragment. A
     * null view is ignored.
     */
    public static void clearListeners(View v) {
        if (v != null) {
            v.setOnClickListener(null);
            v.setOnFocusChangeListener(null);
            v.setOnTouchListener(null);
            if (CompoundButton.class.isAssignableFrom(v.getClass())) {
                ((CompoundButton) v).setOnCheckedChangeListener(null);
            }
        }
    }

    /**
     * Logs instead of failing on null, because rows that are not configured leave fields such as
     * fullNameEditor, phoneEditor, postcodeEditor and genderGroup set to null.
     */
    public static void disableView(View view) {
        if (view == null) {
            LogHolder.logger.warn("Cannot disable null view");
            return;
        }
        view.setEnabled(false);
    }

    /**
     * The press is consumed without a prompt when the base class handles it, after a Facebook or
     * Google registration, or in completion mode. Otherwise unsaved changes open a confirmation
     * with DispatchRunnable kind 22 and the press is consumed. An unchanged form is handed back to
     * the base class.
     */
    @Override
    public final boolean onBackPressed() {
        final WhiteLabelApplication application = getApp();
        if (super.onBackPressed()
                || application.prefs.isFacebookRegistered()
                || isEditOnly() || application.prefs.isGoogleRegistered()) {
            return true;
        } else if (hasChanges()) {
            WhiteLabelViewUtils.confirmProfileChanges(getAct(), new DispatchRunnable(22, this, null));
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Only "true" or "1" count as accepted. Any other value, a missing attribute or a null
     * consumer gives false.
     */
    public static boolean hasTermsAccepted(Consumer consumer) {
        if (consumer != null) {
            final String value = (String) consumer.getAttributes().get("termsAndConditions");
            return "true".equals(value) || "1".equals(value);
        }

        return false;
    }

    /**
     * Same rule as hasTermsAccepted, applied to the "privacy" attribute.
     */
    public static boolean hasPrivacyAccepted(Consumer consumer) {
        if (consumer != null) {
            final String value = (String) consumer.getAttributes().get("privacy");
            return "true".equals(value) || "1".equals(value);
        }

        return false;
    }

    /**
     * Clears only the restore flag and the two carried consumers; isEditMode, registrationMode and
     * the login flags keep their values.
     */
    public static void resetStatics() {
        restoreState = false;
        presavedConsumer = null;
        pendingConsumer = null;
    }

    /**
     * Opens a new registration in NEW mode. The static isEditMode and restoreState are set before
     * the fragment has a view. This factory stores no EXTRA_RESTORE_STATE, so onViewCreated reads
     * false from the arguments unless onPause has written a value there first.
     */
    public static RegisterFragment newRegistrationInstance(boolean editMode, DisplayAttributes displayAttributes) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_EDIT_MODE, editMode);
        args.putSerializable(EXTRA_CURRENT_MODE, FormMode.NEW);
        args.putParcelable(EXTRA_DISPLAY_ATTRIBUTES, displayAttributes);
        fragment.setArguments(args);
        isEditMode = editMode;

        restoreState = true;

        return fragment;
    }

    /**
     * Opens an edit form in EDIT mode with an optional preset configuration. restoreState is
     * cleared, so no restore step runs.
     */
    public static RegisterFragment newEditInstance(DisplayAttributes displayAttributes,
                                                   RegisterFragmentConfiguration config) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_EDIT_MODE, true);
        args.putSerializable(EXTRA_CURRENT_MODE, FormMode.EDIT);

        args.putParcelable(EXTRA_DISPLAY_ATTRIBUTES, displayAttributes);
        args.putParcelable(EXTRA_FORM_CONFIGURATION, config);
        fragment.setArguments(args);

        isEditMode = true;
        restoreState = false;

        return fragment;
    }

    /**
     * Opens the completion form for a consumer that must update its profile. EXTRA_CURRENT_MODE is
     * first put as EDIT and then overwritten, so the Bundle ends up holding UPDATE_REQUIRED.
     * restoreState is true both in the static field and in the arguments, and pendingConsumer
     * carries the consumer to preFillForm.
     */
    public static RegisterFragment newUpdateInstance(Consumer consumer, boolean isEditMode) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_EDIT_MODE, isEditMode);
        args.putSerializable(EXTRA_CURRENT_MODE, FormMode.EDIT);
        args.putBoolean(EXTRA_CONTINUATION_MODE, true);
        restoreState = true;
        args.putBoolean(EXTRA_RESTORE_STATE, true);
        RegisterFragment.isEditMode = isEditMode;
        RegisterFragment.pendingConsumer = consumer;

        RegisterFragment.fromUpdateRequest = true;
        isFacebookLogin = false;
        args.putSerializable(EXTRA_CURRENT_MODE, FormMode.UPDATE_REQUIRED);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as newUpdateInstance, but it marks a Facebook login and passes the token, which
     * onCreate then uses in place of the stored token.
     */
    public static RegisterFragment newFacebookUpdateInstance(Consumer consumer, boolean isEditMode, String facebookToken) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_EDIT_MODE, isEditMode);
        args.putSerializable(EXTRA_CURRENT_MODE, FormMode.EDIT);
        args.putBoolean(EXTRA_CONTINUATION_MODE, true);
        RegisterFragment.isEditMode = isEditMode;
        RegisterFragment.pendingConsumer = consumer;
        restoreState = true;
        args.putBoolean(EXTRA_RESTORE_STATE, true);

        RegisterFragment.fromUpdateRequest = false;
        isFacebookLogin = true;
        args.putSerializable(EXTRA_CURRENT_MODE, FormMode.UPDATE_REQUIRED);

        args.putString(EXTRA_FACEBOOK_TOKEN, facebookToken);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Compares what the form would save with the starting point. In edit mode there is no change
     * when the application has no consumer or when hasSameContent reports the two as equal; gender
     * is ignored when its row is hidden. Outside edit mode, any content in the built consumer
     * counts as a change. The build goes through buildConsumer, so calling this also hides the
     * soft keyboard.
     */
    public final boolean hasChanges() {
        final Consumer newConsumer = buildConsumer(new Consumer.Builder());

        if (isEditMode) {
            final Consumer currentConsumer = getApp().getConsumer();
            boolean genderHidden = genderGroup == null;

            if (currentConsumer == null || currentConsumer.hasSameContent(newConsumer, genderHidden)) {
                return false;
            }
        } else if (newConsumer == null || !newConsumer.hasContent()) {
            return false;
        }
        return true;
    }

    /**
     * Save action of the social-login profile form that preFillForm sets up. It restores the
     * toolbar and bottom menu, sets restoreState and drops pendingConsumer, then runs
     * submitRegistration.
     */
    public static void onSaveProfileClicked(RegisterFragment fragment, ToolbarController toolbarController) {
        toolbarController.setupToolbar(fragment.toolbar, true);
        fragment.getAct().showBottomMenu();
        restoreState = true;
        pendingConsumer = null;
        fragment.shouldReturnOnBack = true;
        fragment.submitRegistration();
    }

    /**
     * Clears the Facebook registration flag and the stored token, and closes the Facebook session,
     * only logging a failure. updateSocialVisibility can then show the sign-in rows again.
     */
    public static void handleLogout(RegisterFragment fragment) {
        if (fragment.getApp().prefs.isFacebookRegistered()) {
            fragment.getApp().prefs.setFacebookRegistration(false);
            fragment.getApp().prefs.clearFacebookToken();

            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                LogHolder.logger.error(e, "Could not log out from facebook");
            }
        }
        fragment.updateSocialVisibility();
    }

    /**
     * A null site clears both key and name, so a mandatory site fails validation until another
     * site is chosen.
     */
    public static void applySite(RegisterFragment fragment, Site site) {
        if (site == null) {
            fragment.siteKey = null;
            fragment.siteName = null;
            fragment.siteText.setText("");
        } else {
            fragment.siteKey = site.getSiteKey();
            fragment.siteName = site.getName();
            fragment.siteText.setText(fragment.siteName);
        }
    }

    /**
     * For Facebook- or Google-registered users, the form becomes a save-profile screen: a cancel
     * link with FragmentClickListener kind 8, saving through ProfileSaveClickListener kind 4, and
     * the email, password and username rows hidden. consumer then becomes pendingConsumer if that
     * is set, or else the given consumer. The rows are not refilled here.
     */
    public static void preFillForm(RegisterFragment fragment, Consumer consumer) {
        LogHolder.logger.info("preFillForm consumer=%s, logout=%s", consumer, Boolean.FALSE);
        if (fragment.getApp().prefs.isFacebookRegistered() || fragment.getApp().prefs.isGoogleRegistered()) {
            ToolbarController toolbarController = new ToolbarController(fragment.getAct());
            toolbarController.setupToolbar(fragment.toolbar, false);
            fragment.completeButton.setText(fragment.getThemeString(R.string.EE_EDIT_ACCOUNT_TITLE_SAVE_PROFILE));
            fragment.logoutText = (TextView) fragment.rootView.findViewById(R.id.fragment_register_logout_textview);
            fragment.logoutText.setVisibility(View.VISIBLE);
            fragment.logoutText.setText(fragment.getThemeString(R.string.EE_EDIT_ACCOUNT_TITLE_CANCEL));
            fragment.logoutText.setOnClickListener(new FragmentClickListener(fragment, 8));
            fragment.completeButton.setOnClickListener(new ProfileSaveClickListener(4, fragment, toolbarController));
            fragment.hideEmailSection();
            fragment.setupPasswordField();
            fragment.setupUsernameField();
            fragment.updateAccountSecurityHeader(fragment.getView());
            fragment.getAct().hideBottomFragmentContainer();
        }
        if (pendingConsumer != null) {
            fragment.consumer = pendingConsumer;
        } else {
            fragment.consumer = consumer;
        }
    }

    /**
     * Saves unsaved input into presavedConsumer only when something was entered. That can be any
     * text row, a visible birth date with a value, a site, a checked terms or privacy box, a
     * checked opt-in or a non-blank additional text. With no input, it returns without touching
     * restoreState.
     */
    public static void presaveFormState(RegisterFragment fragment) {
        View view = fragment.getView();
        RegistrationFields fields = fragment.fieldHolder;
        // && binds tighter than ||, so this is true when the date-of-birth picker is visible and
        // has a value, or when the month-of-birth picker is visible and has a value.
        boolean hasBirthDate = ((CustomDatePicker) fields.dateOfBirth).getVisibility() == View.VISIBLE
                && !CommonUtils.isBlankString(((CustomDatePicker) fields.dateOfBirth).getDateString())
                || ((CustomDatePicker) fields.monthOfBirth).getVisibility() == View.VISIBLE
                && !CommonUtils.isBlankString(((CustomDatePicker) fields.monthOfBirth).getDateString());
        boolean hasInput;
        if (RegistrationFields.isBlank((EditText) fields.username) && RegistrationFields.isBlank((EditText) fields.email)
                && RegistrationFields.isBlank((EditText) fields.fullName)
                && RegistrationFields.isBlank((EditText) fields.promotionCode)
                && CommonUtils.isBlankString(((CustomPasswordEditor) fields.password).getText())
                && !hasBirthDate && RegistrationFields.isBlank((TextView) fields.site)
                && RegistrationFields.isBlank((EditText) fields.membershipNumber)) {
            CompoundButton terms = (CheckBox) fields.terms;
            CompoundButton privacy = (CheckBox) fields.privacy;
            // Checked agreements count as input even when every text row is blank.
            hasInput = terms != null && terms.isChecked() || privacy != null && privacy.isChecked();
        } else {
            hasInput = true;
        }

        if (!hasInput) {
            if (view != null) {
                WhiteLabelMainActivity activity = fragment.getAct();
                WhiteLabelApplication application;
                ClientSettings clientSettings;
                String optinsValue;
                // Opt-ins are read from settings, not from the optins field, so opt-ins left out
                // by quick registration are looked up too. If the activity, application or
                // settings are missing, optinsValue stays null.
                if (activity != null && (application = activity.getWhiteLabelApplication()) != null
                        && (clientSettings = application.getSettings2()) != null) {
                    optinsValue = clientSettings.getOptIns();
                } else {
                    optinsValue = null;
                }
                // Opt-in views are looked up by name under the current view; an opt-in without a
                // view is skipped.
                Optin[] optins = CommonUtils.parseOptins(optinsValue);
                if (optins != null) {
                    for (Optin optin : optins) {
                        FormField2 optinView = CommonUtils.findOptinView(optin.name, activity, view);
                        if (optinView != null && optinView.isChecked()) {
                            hasInput = true;
                            break;
                        }
                    }
                }
            }
            if (!hasInput) {
                // Additional texts come from the fragment's own array, which quick registration
                // may already have filtered.
                AdditionalText[] texts = fragment.additionalTexts;
                if (texts != null) {
                    for (AdditionalText text : texts) {
                        FormField field = CommonUtils.findAdditionalTextView(text.name, fragment.getAct());
                        if (field != null && !CommonUtils.isBlankString(field.getText())) {
                            hasInput = true;
                            break;
                        }
                    }
                }
                if (!hasInput) {
                    return;
                }
            }
        }
        // An existing snapshot is kept only while the fragment has no consumer; in every other
        // case it is rebuilt from the current input.
        if (presavedConsumer == null || fragment.consumer != null) {
            presavedConsumer = fragment.buildConsumer(new Consumer.Builder());
        }
        // Reached only once some input was found.
        restoreState = true;
    }

    @Override
    public final void onDestroy() {
        LogHolder.logger.debug("OnDestroy()");
        super.onDestroy();

        pendingRequests.clear();
    }

    @Override
    public final void onPause() {
        super.onPause();

        LogHolder.logger.debug("onPause()");
        // Writes the static restoreState into the arguments, so the next onViewCreated restores in
        // the same way.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putBoolean(EXTRA_RESTORE_STATE, restoreState);
        }

        // Pairs with addMenuListener in onResume, so onMenuClick runs only while the form is
        // resumed.
        getAct().getCurrentScreenOrDefault().removeMenuListener(this);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Listeners set by populateForm are removed from each widget that got one; rows that were
        // never built are null and are skipped.
        clearListeners(genderGroup);
        clearListeners(genderNoneButton);
        clearListeners(genderMaleButton);
        clearListeners(genderFemaleButton);
        clearListeners(termsCheckBox);
        clearListeners(termsFirstRow);
        clearListeners(privacyCheckBox);
        clearListeners(privacyFirstRow);
        clearListeners(logoutText);
        clearListeners(deleteAccountText);
        clearListeners(completeButton);
        clearListeners(facebookSignInView);
        clearListeners(googleSignInView);
        clearListeners(membershipPhotoLabel);
        clearListeners(siteLayout);

        clearListeners(select1Layout);
        clearListeners(select2Layout);
        clearListeners(select3Layout);
        clearListeners(select4Layout);
        clearListeners(select5Layout);

        clearListeners(toolbar);
        clearListeners(passwordEditor);

        // Only these two references are dropped. The other widget fields keep pointing at the old
        // views until populateForm runs again.
        rootLinearLayout = null;
        rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing Bundle is treated as empty, so every flag defaults to false and
        // registrationMode to null.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        // The argument value wins over the static value the factory set; onPause keeps the two in
        // step.
        restoreState = args.getBoolean(EXTRA_RESTORE_STATE, false);
        registrationMode = (FormMode) args.getSerializable(EXTRA_CURRENT_MODE);
        isQuickRegistrationMode = args.getBoolean(EXTRA_CONTINUATION_MODE, false);

        LogHolder.logger.info("onViewCreated, should restore state: %s mode: %s", restoreState, registrationMode);

        // Outside edit mode, any Facebook session is closed before the login button is set up.
        if (!isEditMode) {
            LoginManager.getInstance().logOut();
        }

        facebookLoginHelper = CallbackManager.Factory.create();

        // "email" is always requested; "user_birthday" only when the resource flag asks for it.
        facebookPermissions.add("email");
        if (getResources().getBoolean(R.bool.facebook_login_requests_user_birthday)) {
            facebookPermissions.add("user_birthday");
        }

        facebookCallback = new LogoutCallback(this, this);

        if (!isEditMode) {
            LoginManager.getInstance().logOut();
        }

        socialLoginCallback = new LoginConsumerCallback(this, this);
        usernameFocusCallback = new FieldFocusListener(this, 0);
        emailFocusCallback = new FieldFocusListener(this, 1);
        socialCallback = new DeleteConsumerCallback(this, this);

        rootView = view;

        final ImageView headerView = (ImageView) view.findViewById(R.id.fragment_register_blurred_image_backdrop);
        CommonUtils.loadWelcomeImage(getApp(), headerView);

        rootLinearLayout = (LinearLayout) view.findViewById(R.id.register_root_linearlayout);

        closeButton = (ThemedCloseImageButton) view.findViewById(R.id.close_btn);

        // The scroll view is found through the activity and reset to the top.
        final ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.register_scroll_view);
        scrollView.smoothScrollTo(0, 0);

        final WhiteLabelApplication application = getApp();

        if (application != null) {
            consumer = application.getConsumer();
            RegisterFragmentConfiguration configuration = presetForm;

            // The close button is hidden after a social registration and in completion mode.
            // Otherwise it is hidden when the preset hides it or the display is not full screen,
            // because && binds tighter than || here. It is brought to the front and shown only
            // when none of these apply.
            if (application.prefs.isFacebookRegistered() || application.prefs.isGoogleRegistered() || registrationMode == FormMode.UPDATE_REQUIRED) {
                closeButton.setVisibility(View.GONE);
            } else if (configuration != null && configuration.hideCloseButton || !displayAttributes.fullScreen) {
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.bringToFront();
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        // Without an application consumer, the presaved input stands in as consumer, so rows
        // prefill from it.
        if (consumer == null && presavedConsumer != null) {
            consumer = presavedConsumer;
        }

        phoneCodeHelper = new MultiTypeHolder(view.getContext());

        String REGISTRATION_FIELDS = getSettings().getRegistrationFields();

        LogHolder.logger.info(StringUtils.concat("REGISTRATION_FIELDS = ", REGISTRATION_FIELDS));
        // For example, "username,email" becomes a two-name list. A null setting gives an empty
        // list, and then no row is shown.
        registrationFields = REGISTRATION_FIELDS != null ? Arrays.asList(REGISTRATION_FIELDS.split(RegisterFragment.SEPARATOR_PATTERN.pattern())) : Collections.<String>emptyList();

        String MANDATORY_FIELDS = getSettings().getMandatoryFields();
        LogHolder.logger.info(StringUtils.concat("MANDATORY_FIELDS = ", MANDATORY_FIELDS));
        mandatoryFields = MANDATORY_FIELDS != null ? Arrays.asList(MANDATORY_FIELDS.split(RegisterFragment.SEPARATOR_PATTERN.pattern())) : Collections.<String>emptyList();
        hasMandatoryFields = !mandatoryFields.isEmpty();

        // Read from the raw configuration key "nonEditableFields"; a missing key gives an empty
        // list, which turns applyNonEditableFields off.
        String NON_EDITABLE_FIELDS = getSettings().configuration.getString("nonEditableFields", null);
        LogHolder.logger.info("NON_EDITABLE_FIELDS = %s", NON_EDITABLE_FIELDS);
        nonEditableFields = NON_EDITABLE_FIELDS != null ? Arrays.asList(NON_EDITABLE_FIELDS.split(RegisterFragment.SEPARATOR_PATTERN.pattern())) : Collections.<String>emptyList();

        // Quick registration needs NEW mode or continuation mode, an application, and the
        // quickRegistration setting. When all hold, only the mandatory rows are built.
        if ((registrationMode != FormMode.NEW && !isQuickRegistrationMode) || application == null || !application.getSettings2().configuration.getBoolean("quickRegistration", false)) {
            isQuickRegistration = Boolean.FALSE;
        } else {
            registrationFields = mandatoryFields;
            isQuickRegistration = Boolean.TRUE;
        }

        // Must come after the list parsing and isQuickRegistration above, since populateForm reads
        // both.
        populateForm(rootView);

        if (restoreState) {
            // Restoring posts FacebookLoginRunnable kind 1 on a Handler of this thread, to run
            // after 300 ms.
            new Handler().postDelayed(new FacebookLoginRunnable(this, 1), 300L);
        }

        hideKeyboard();

        // Completion mode sets the toolbar up with false and hides the bottom fragment container.
        if (isEditOnly()) {
            ToolbarController toolbarController = new ToolbarController(getAct());
            toolbarController.setupToolbar(toolbar, false);

            getAct().hideBottomFragmentContainer();
        }

        // Re-arms the last-login dialog in onStart for this view.
        hasShownLoadingDialog = false;
    }

    /**
     * A facebookLogin key in the settings configuration wins. Without that key, the
     * facebook_login_enabled resource decides.
     */
    public final boolean isFacebookLoginEnabled() {
        if (getSettings().configuration.containsKey("facebookLogin")) {
            return getSettings().configuration.getBoolean("facebookLogin", true);
        } else {
            return getResources().getBoolean(R.bool.facebook_login_enabled);
        }
    }

    /**
     * In edit mode, locks the rows listed in nonEditableFields that the consumer has already
     * filled; a row without a stored value stays editable. Only configured fields are checked.
     * Nulls from hidden rows are handled by disableView, but the cases that call consumer getters
     * need a non-null consumer.
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public final void applyNonEditableFields(Consumer consumer) {
        if (!isEditMode) return;
        if (nonEditableFields.isEmpty()) return;
        final WhiteLabelMainActivity activity = getAct();
        if (activity == null) return;

        for (String field : registrationFields) {
            if (!nonEditableFields.contains(field)) continue;

            switch (field) {
                // Agreement rows are locked by removing their touch and click listeners and
                // dimming the text; the check box itself stays enabled.
                case "termsAndConditions":
                    final String acceptedTerms = getConsumerAttribute(consumer, "termsAndConditions");
                    // Locks when the value is non-blank, except that a mandatory field holding
                    // "false" or "0" stays open.
                    if (isFieldInvalid("termsAndConditions", acceptedTerms)) {
                        termsCheckBox.setOnTouchListener(null);
                        termsFirstRow.setOnTouchListener(null);
                        termsFirstRow.setOnClickListener(null);
                        termsText.setEnabled(false);
                    }
                    break;
                case "privacy":
                    final String acceptedPrivacy = getConsumerAttribute(consumer, "privacy");
                    if (isFieldInvalid("privacy", acceptedPrivacy)) {
                        privacyCheckBox.setOnTouchListener(null);
                        privacyFirstRow.setOnTouchListener(null);
                        privacyFirstRow.setOnClickListener(null);
                        privacyText.setEnabled(false);
                    }
                    break;

                case "username":
                    if (isNotBlank(consumer.getUserName())) {
                        disableView(usernameEditor);
                    }
                    break;
                case "password":
                    if (isNotBlank(consumer.getPassword())) {
                        disableView(passwordEditor);
                    }
                    break;
                case "email":
                    if (isNotBlank(consumer.getEmail())) {
                        disableView(emailEditor);
                    }
                    break;
                case "mobile":
                    if (isNotBlank(consumer.getPhoneNumber())) {
                        disableView(phoneEditor);
                    }
                    break;
                case "postcode":
                    if (isNotBlank(consumer.getPostcode())) {
                        disableView(postcodeEditor);
                    }
                    break;
                case "inviteId":
                    if (isNotBlank(consumer.getInviteId())) {
                        disableView(inviteIdEditor);
                    }
                    break;
                case "monthOfBirth":
                    if (isNotBlank(consumer.getMonthYearOfBirth())) {
                        disableView(monthOfBirthPicker);
                    }
                    break;
                case "dateOfBirth":
                    if (isNotBlank(consumer.getDob())) {
                        disableView(dobPicker);
                    }
                    break;
                case "fullname":
                    // The full name locks only when both first and last name are present.
                    if (isNotBlank(consumer.getFirstName()) && isNotBlank(consumer.getLastName())) {
                        disableView(fullNameEditor);
                    }
                    break;
                case "gender":
                    final Sex sex = consumer.getSex();
                    // UNKNOWN counts as unanswered, so in that case the gender row stays editable.
                    if (sex != null && sex != Sex.UNKNOWN) {
                        disableView(genderGroup);
                        disableView(genderNoneButton);
                        disableView(genderMaleButton);
                        disableView(genderFemaleButton);
                    }
                    break;
                case "membershipNumber":
                    if (isNotBlank(consumer.getMembershipNumber())) {
                        disableView(membershipEditor);
                    }
                    break;
                case "membershipPhoto":
                    // A stored photo also hides the pick label and removes its click listener.
                    if (isNotBlank(consumer.getImageUrl())) {
                        disableView(membershipPhotoView);

                        membershipPhotoLabel.setOnClickListener(null);
                        membershipPhotoLabel.setVisibility(View.GONE);
                    }
                    break;
                case "site":
                    // Site and select rows lock by disabling their text and removing the row's
                    // click listener, which opens the chooser.
                    String siteName = (String) consumer.getAttributes().get("site");
                    if (isNotBlank(siteName)) {
                        disableView(siteText);
                        siteLayout.setOnClickListener(null);
                    }
                    break;
                case "select1":
                    String value1 = (String) consumer.getAttributes().get("select1");
                    if (isNotBlank(value1)) {
                        select1Text.setEnabled(false);
                        select1Layout.setOnClickListener(null);
                    }
                    break;
                case "select2":
                    String value2 = (String) consumer.getAttributes().get("select2");
                    if (isNotBlank(value2)) {
                        select2Text.setEnabled(false);
                        select2Layout.setOnClickListener(null);
                    }
                    break;
                case "select3":
                    String value3 = (String) consumer.getAttributes().get("select3");
                    if (isNotBlank(value3)) {
                        select3Text.setEnabled(false);
                        select3Layout.setOnClickListener(null);
                    }
                    break;
                case "select4":
                    String value4 = (String) consumer.getAttributes().get("select4");
                    if (isNotBlank(value4)) {
                        select4Text.setEnabled(false);
                        select4Layout.setOnClickListener(null);
                    }
                    break;
                case "select5":
                    String value5 = (String) consumer.getAttributes().get("select5");
                    if (isNotBlank(value5)) {
                        select5Text.setEnabled(false);
                        select5Layout.setOnClickListener(null);
                    }
                    break;
                case "promotionCode":
                    String promotion = (String) consumer.getAttributes().get("promotionCode");
                    if (isNotBlank(promotion)) {
                        disableView(promoCodeEditor);
                    }
                    break;
            }
        }

        if (additionalTexts != null) {
            for (AdditionalText additionalText : additionalTexts) {
                // An additional text locks when it has a value and is not marked editable.
                if (CommonUtils.isBlankString(getAttributeValue(consumer, additionalText.name)) || additionalText.editable) {
                    continue;
                }
                FormField formField = CommonUtils.findAdditionalTextView(additionalText.name, activity);
                if (formField != null) {
                    formField.setEnabled(false);
                }
            }
        }

        final View root = getView();

        if (optins != null && root != null) {
            for (Optin optin : optins) {
                final String value = getConsumerAttribute(consumer, optin.name);
                FormField2 optinView = CommonUtils.findOptinView(optin.name, activity, root);
                // An opt-in locks when it is not editable and has a value; a mandatory one holding
                // "false" or "0" stays open.
                boolean validOptinField = !optin.editable && !CommonUtils.isBlankString(value) && (!optin.mandatory || !"false".equals(value) && !"0".equals(value));
                if (optinView != null && validOptinField) {
                    optinView.setEnabled(false);
                }
            }
        }
    }

    /**
     * True when the value is non-blank and either the field is not mandatory or the value is
     * neither "false" nor "0". For mandatory terms, "1" gives true and "0" gives false; for an
     * optional field, "0" gives true.
     */
    public final boolean isFieldInvalid(String fieldName, String fieldVal) {
        return !CommonUtils.isBlankString(fieldVal) && (!mandatoryFields.contains(fieldName) || !"false".equals(fieldVal) && !"0".equals(fieldVal));
    }

    /**
     * Enables the submit button from a silent validateForm, then hooks every mandatory row so that
     * later edits check again. Text rows share one FormButtonWatcher of kind 3. Pickers, the
     * photo, mandatory opt-ins and mandatory additional texts share one DateChangeHandler of kind
     * 26. Optional rows get nothing, since validateForm looks only at mandatory items.
     */
    public final void attachTextWatchers() {
        final WhiteLabelMainActivity activity = getAct();
        if (activity == null) return;

        completeButton.setEnabled(validateForm(false));

        final FormButtonWatcher watcher = new FormButtonWatcher(this, completeButton, 3);
        final DateChangeHandler changeListener = new DateChangeHandler(this, 26);

        for (String field : mandatoryFields) {

            switch (field) {
                case "username":
                    usernameEditor.addTextChangedListener(watcher);
                    break;
                case "password":
                    passwordEditor.editText.addTextChangedListener(watcher);
                    break;
                case "email":
                    emailEditor.addTextChangedListener(watcher);
                    break;
                case "mobile":
                    phoneEditor.addTextChangedListener(watcher);
                    break;
                case "postcode":
                    postcodeEditor.addTextChangedListener(watcher);
                    break;
                case "inviteId":
                    inviteIdEditor.addTextChangedListener(watcher);
                    break;
                case "gender":
                    // Only the None button is watched, because gender validity depends only on
                    // whether None is checked, and any choice toggles it.
                    genderNoneButton.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
                    break;
                case "monthOfBirth":
                    monthOfBirthPicker.setChangeListener(changeListener);
                    break;
                case "dateOfBirth":
                    dobPicker.setChangeListener(changeListener);
                    break;
                case "promotionCode":
                    promoCodeEditor.addTextChangedListener(watcher);
                    break;
                case "fullname":
                    fullNameEditor.addTextChangedListener(watcher);
                    break;
                case "membershipNumber":
                    membershipEditor.addTextChangedListener(watcher);
                    break;
                case "membershipPhoto":
                    membershipPhotoView.setChangeListener(changeListener);
                    break;
                case "termsAndConditions":
                    // A check box keeps one checked-change listener, so this takes the place of
                    // the TextColorCheckListener set when the row was built.
                    termsCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
                    break;
                case "privacy":
                    privacyCheckBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));
                    break;
                case "site":
                    siteText.addTextChangedListener(watcher);
                    break;
                case "select1":
                    select1Text.addTextChangedListener(watcher);
                    break;
                case "select2":
                    select2Text.addTextChangedListener(watcher);
                    break;
                case "select3":
                    select3Text.addTextChangedListener(watcher);
                    break;
                case "select4":
                    select4Text.addTextChangedListener(watcher);
                    break;
                case "select5":
                    select5Text.addTextChangedListener(watcher);
                    break;
            }
        }

        final View root = getView();

        if (optins != null && root != null) {
            for (Optin optin : optins) {
                if (optin.mandatory) {
                    FormField2 optinView = CommonUtils.findOptinView(optin.name, activity, root);
                    if (optinView != null) {
                        optinView.setChangeListener(changeListener);
                    }
                }
            }
        }

        if (additionalTexts != null) {
            for (AdditionalText additionalText : additionalTexts) {
                if (additionalText.mandatory) {
                    FormField formField = CommonUtils.findAdditionalTextView(additionalText.name, activity);
                    if (formField != null) {
                        formField.setChangeListener(changeListener);
                    }
                }
            }
        }
    }

    /**
     * Hidden in completion mode or when the preset hides logout. Otherwise it is shown with
     * FragmentClickListener kind 7 in these cases: a consumer exists and no presaved one does, the
     * user registered through a social login, or the form is in edit mode. In all other cases the
     * layout's own visibility stays.
     */
    public final void setupLogoutButton(View view) {
        logoutText = (TextView) view.findViewById(R.id.fragment_register_logout_textview);

        WhiteLabelApplication application = getApp();

        if (isEditOnly() || (presetForm != null && presetForm.hideLogoutButton)) {
            logoutText.setVisibility(View.GONE);
        } else if (consumer != null && presavedConsumer == null || application.prefs.isFacebookRegistered() || application.prefs.isGoogleRegistered() || isEditMode) {
            logoutText.setVisibility(View.VISIBLE);
            logoutText.setOnClickListener(new FragmentClickListener(this, 7));
        }
    }

    /**
     * Only ever shows rows and never hides them; handleLogout calls it after clearing the Facebook
     * registration.
     */
    public final void updateSocialVisibility() {
        if (!getApp().prefs.isFacebookRegistered() && !isEditMode && isFacebookLoginEnabled()) {
            facebookSignInView.setVisibility(View.VISIBLE);
        }
        if (!getApp().prefs.isGoogleRegistered() && !isEditMode && getSettings().isGoogleLogin()) {
            googleSignInView.setVisibility(View.VISIBLE);
        }

        // The "or" divider appears when either sign-in row is visible.
        if (facebookSignInView.getVisibility() == View.VISIBLE || googleSignInView.getVisibility() == View.VISIBLE) {
            orContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the password container, editor and separator.
     */
    public final void setupPasswordField() {
        hideViews(R.id.reg_page_password_editor_container, R.id.reg_page_password_editor, R.id.fragment_register_password_separator);
    }

    /**
     * Ids that are not present in the current layout are skipped, so the same id lists serve both
     * layouts. Without a view, nothing happens.
     */
    public final void hideViews(int... ids) {
        final View root = getView();
        if (root != null) {
            for (int id : ids) {
                View view = root.findViewById(id);
                if (view != null) view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the username container, editor and separator.
     */
    public final void setupUsernameField() {
        hideViews(R.id.reg_page_username_editor_container, R.id.reg_page_username_editor, R.id.fragment_register_username_separator);
    }

    /**
     * Hides the email container, editor and separator.
     */
    public final void hideEmailSection() {
        hideViews(R.id.reg_page_email_editor_container, R.id.reg_page_email_editor, R.id.fragment_register_email_separator);
    }

    /**
     * Shows the account header when all three conditions hold: an account row is configured and
     * visible, or password or membershipPhoto is configured; the preset does not hide headers; and
     * quick registration is off or an account field is mandatory. In every other case the header
     * is hidden. It unboxes isQuickRegistration.
     */
    public final void updateAccountSecurityHeader(View view) {
        final List<String> accountSecurityFields = Arrays.asList("username", "email", "password", "password");
        if (view != null) {
            TextView header = (TextView) view.findViewById(R.id.account_security_section_header);
            if (header != null) {

                if ((registrationFields.contains("username") && usernameEditor != null && usernameEditor.getVisibility() == View.VISIBLE) || (registrationFields.contains("email") && emailEditor != null && emailEditor.getVisibility() == View.VISIBLE) || registrationFields.contains("password") && passwordEditor != null && passwordEditor.getVisibility() == View.VISIBLE || registrationFields.contains("password") || registrationFields.contains("membershipPhoto")) {
                    if ((presetForm == null || !presetForm.hideSectionHeaders) && (!Collections.disjoint(mandatoryFields, accountSecurityFields) || !isQuickRegistration)) {
                        header.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                hideViews(R.id.account_security_section_header);
            }
        }
    }

    /**
     * The title comes from the preset if it has one. Otherwise it is the create title when there
     * is no consumer, or the save title with a call to showNoConnectionError. Clicks go to
     * RegisterClickListener kind 4.
     */
    public final void setupSubmitButton(View view) {
        completeButton = (Button) view.findViewById(R.id.fragment_register_complete_registration_button);
        if (presetForm != null && presetForm.saveButtonTitle != null) {
            completeButton.setText(presetForm.saveButtonTitle);
        } else if (consumer == null) {
            completeButton.setText(getThemeString(R.string.EE_CREATE_ACCOUNT_BUTTON_TITLE));
        } else {
            completeButton.setText(getThemeString(R.string.EE_EDIT_ACCOUNT_TITLE_SAVE_PROFILE));
            showNoConnectionError();
        }
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setOnClickListener(new RegisterClickListener(this, 4));
    }

    /**
     * Returns a new instance on each call, so every view gets its own listener object.
     */
    public final androidx.appcompat.widget.k2_2 createTouchListener() {
        return new androidx.appcompat.widget.k2_2(this, 2);
    }

    /**
     * Builds the privacy row. The box is prefilled only when a consumer exists, and it is checked
     * when either the consumer or the presaved snapshot accepted privacy. A mandatory box gets the
     * required hint and is disabled once checked in edit mode; an optional one hides its text and
     * second row.
     */
    public final void setupPrivacyRow(View view) {

        privacyFirstRow = (RelativeLayout) view.findViewById(R.id.fragment_register_privacy_policy_first_row_layout);
        RelativeLayout privacySecondRow = (RelativeLayout) view.findViewById(R.id.fragment_register_privacy_policy_second_row_layout);
        View privacySeparator = view.findViewById(R.id.fragment_register_privacy_separator);

        privacyCheckBox = (CheckBox) view.findViewById(R.id.fragment_register_privacy_policy_agree_toggle);

        if (registrationFields.contains("privacy")) {
            separatorView = privacySeparator;

            privacyText = (TextView) view.findViewById(R.id.fragment_register_privacy_policy_agree_text);
            privacyCheckBox.setOnTouchListener(createTouchListener());
            privacyCheckBox.setOnCheckedChangeListener(new TextColorCheckListener(this, privacyText, "privacy"));
            privacyFirstRow.setOnTouchListener(createTouchListener());
            privacyFirstRow.setOnClickListener(new RegisterClickListener(this, 1));

            if (consumer != null) {
                privacyCheckBox.setChecked(hasPrivacyAccepted(consumer) || hasPrivacyAccepted(presavedConsumer));
            }

            if (mandatoryFields.contains("privacy")) {
                privacyCheckBox.setHint(CommonUtils.getLocalizedString(view.getContext(), R.string.EE_REGISTER_REQUIRED));
                if (privacyCheckBox.isChecked() && isEditMode) {
                    privacyCheckBox.setEnabled(false);
                }
            } else {
                privacyText.setVisibility(View.GONE);
                privacySecondRow.setVisibility(View.GONE);
            }
        } else {
            hideViews(R.id.fragment_register_privacy_policy_row_layout_container, R.id.fragment_register_privacy_policy_first_row_layout, R.id.fragment_register_privacy_policy_second_row_layout, R.id.fragment_register_privacy_separator);
        }
    }

    /**
     * Hidden in completion mode or when the preset hides logout. Shown with FragmentClickListener
     * kind 6 only in edit mode; in other cases the layout's default visibility stays.
     */
    public final void setupDeleteAccount(View view) {
        deleteAccountText = (TextView) view.findViewById(R.id.fragment_register_delete_account_textview);

        if (isEditOnly() || (presetForm != null && presetForm.hideLogoutButton)) {
            deleteAccountText.setVisibility(View.GONE);
        } else {
            if (isEditMode) {
                deleteAccountText.setVisibility(View.VISIBLE);
                deleteAccountText.setOnClickListener(new FragmentClickListener(this, 6));
            }
        }
    }

    /**
     * Builds every row in screen order. Each row looks up its views and then either records its
     * separator, fills a value (usually presaved snapshot first, then consumer) and marks a
     * mandatory hint, or hides itself and, for some rows, nulls its field. After the rows come
     * hiding the last separator and the adjustments for social users, then headers, buttons, hint
     * colors, locks and watchers, and finally fieldHolder.
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public final void populateForm(View view) {

        ClientSettings clientSettings = getSettings();

        select1Values = CommonUtils.parseSelectList(clientSettings.getSelectValue(1));
        select2Values = CommonUtils.parseSelectList(clientSettings.getSelectValue(2));
        select3Values = CommonUtils.parseSelectList(clientSettings.getSelectValue(3));
        select4Values = CommonUtils.parseSelectList(clientSettings.getSelectValue(4));
        select5Values = CommonUtils.parseSelectList(clientSettings.getSelectValue(5));

        // Show facebook sign in button.
        facebookLoginButton = (LoginButton) view.findViewById(R.id.fragment_register_facebook_login_button);
        // The click listener is attached even when the row ends up hidden.
        facebookSignInView = view.findViewById(R.id.facebook_signin);
        facebookSignInView.setOnClickListener(new FragmentClickListener(this, 5));
        // Facebook sign-in shows only for a new registration with Facebook login enabled and no
        // existing Facebook or Google registration.
        if (!getApp().prefs.isFacebookRegistered() &&
                !isEditMode &&
                isFacebookLoginEnabled() &&
                !getApp().prefs.isGoogleRegistered()) {

            facebookLoginButton.setPermissions(facebookPermissions);

            facebookLoginButton.setFragment(this);
            // HttpService kind 24 receives the login button's result, delivered through
            // facebookLoginHelper.
            facebookLoginButton.registerCallback(facebookLoginHelper, new HttpService(this, 24));
            facebookSignInView.setVisibility(View.VISIBLE);
            facebookLoginButton.setFragment(this);
        } else {
            facebookSignInView.setVisibility(View.GONE);
        }
        googleSignInView = view.findViewById(R.id.google_signin);

        // The Google row uses the same conditions as the Facebook row.
        if (!getApp().prefs.isGoogleRegistered() && !isEditMode && getSettings().isGoogleLogin() && !getApp().prefs.isFacebookRegistered()) {
            googleSignInView.setVisibility(View.VISIBLE);
            googleSignInView.setOnClickListener(new RegisterClickListener(this, 2));
        } else {
            googleSignInView.setVisibility(View.GONE);
        }
        orContainer = (LinearLayout) view.findViewById(R.id.fragment_register_or_container);

        // The divider shows when either social login could be offered.
        if (!isEditMode && (isFacebookLoginEnabled() || getSettings().isGoogleLogin()) && !getApp().prefs.isFacebookRegistered() && !getApp().prefs.isGoogleRegistered()) {
            orContainer.setVisibility(View.VISIBLE);
        } else {
            orContainer.setVisibility(View.GONE);
        }

        View inviteIdSeparator = view.findViewById(R.id.fragment_register_inviteid_separator);
        inviteIdEditor = (EditText) view.findViewById(R.id.reg_page_inviteid_editor);
        // The invite id is asked for only on a new registration.
        if (registrationFields.contains("inviteId") && !isEditMode) {
            separatorView = inviteIdSeparator;

            if (mandatoryFields.contains("inviteId")) {
                inviteIdEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_INVITE_ID)));
                setupFocusHighlight(inviteIdEditor);
            }
        } else {
            hideViews(R.id.reg_page_inviteid_editor_container, R.id.reg_page_inviteid_editor, R.id.fragment_register_inviteid_separator);
        }

        View usernameSeparator = view.findViewById(R.id.fragment_register_username_separator);
        usernameEditor = (EditText) view.findViewById(R.id.reg_page_username_editor);
        if (registrationFields.contains("username")) {
            separatorView = usernameSeparator;

            // The username is filled only from consumer. The required hint and focus highlight are
            // added only when there is no consumer, since a filled editor does not show its hint.
            if (consumer != null) {
                LogHolder.logger.debug("Setting user username to: %s", consumer.getUserName());
                usernameEditor.setText(consumer.getUserName());
            } else if (mandatoryFields.contains("username")) {
                usernameEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_USERNAME)));
                setupFocusHighlight(usernameEditor);
            }

            // In edit mode, an existing username is locked.
            if (isEditMode && consumer != null) {
                if (!CommonUtils.isBlankString(consumer.getUserName())) {
                    usernameEditor.setEnabled(false);
                }
            }
        } else {
            setupUsernameField();
        }
        View emailSeparator = view.findViewById(R.id.fragment_register_email_separator);
        emailEditor = (EditText) view.findViewById(R.id.reg_page_email_editor);
        if (registrationFields.contains("email")) {
            separatorView = emailSeparator;

            if (consumer != null) {
                LogHolder.logger.debug("Setting user email to: %s", consumer.getEmail());
                emailEditor.setText(consumer.getEmail());
            } else if (mandatoryFields.contains("email")) {
                emailEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_EMAIL)));
            }
            // Email gets FieldFocusListener kind 2 whether or not it is mandatory.
            emailEditor.setOnFocusChangeListener(new FieldFocusListener(this, 2));
        } else {
            hideEmailSection();
        }

        View passwordSeparator = view.findViewById(R.id.fragment_register_password_separator);

        // The separator is shown first; setupPasswordField hides it again when the row is not
        // configured.
        passwordSeparator.setVisibility(View.VISIBLE);

        passwordEditor = (CustomPasswordEditor) view.findViewById(R.id.reg_page_password_editor);

        if (registrationFields.contains("password")) {
            separatorView = passwordSeparator;

            if (consumer != null) {
                // The password is prefilled from consumer.
                passwordEditor.setText(consumer.getPassword());
                if (isPasswordStrengthVisible) {
                    passwordEditor.showHideButton.setVisibility(View.VISIBLE);
                } else {
                    passwordEditor.showHideButton.setVisibility(View.GONE);
                }
            }
            if (isTabletLayout) {
                passwordEditor.setTextSize(18.0F);
            } else {
                passwordEditor.setTextSize(15.0F);
            }
            // Show the strength meter and hide its text label.
            final CustomPasswordEditor editor = passwordEditor;
            // Sets up the strength meter: a Zxcvbn evaluator, the meter bar shown, the text label
            // hidden, and an AccessibilityHelper. The bar and label are found through getRootView,
            // so the search covers the whole hierarchy the editor is attached to.
            editor.passwordEvaluator = new com.nulabinc.zxcvbn.Zxcvbn();
            (editor.strengthBar = (ProgressBar) editor.getRootView().findViewById(R.id.passwordStrengthMeter)).setVisibility(View.VISIBLE);
            (editor.strengthLabel = (ThemedTextView) editor.getRootView().findViewById(R.id.passwordStrengthText)).setVisibility(View.GONE);
            editor.accessibilityHelper = new AccessibilityHelper(editor.getContext());
            // FieldFocusListener kind 0 in edit mode and kind 1 otherwise.
            if (isEditMode) {
                passwordEditor.setOnFocusChangeListener(new FieldFocusListener(this, 0));
            } else {
                passwordEditor.setOnFocusChangeListener(new FieldFocusListener(this, 1));
            }
            if (isPasswordStrengthVisible) {
                passwordEditor.strengthLabel.setVisibility(View.VISIBLE);
            }
        } else {
            setupPasswordField();
        }
        View separator = view.findViewById(R.id.personal_info_section_header);
        List<String> personalInfoFields = Arrays.asList("fullname", "mobile", "postcode", "gender", "dateOfBirth", "monthOfBirth");
        if (separator != null) {
            // Hides the personal info header when no personal field is configured, the preset
            // hides headers, or quick registration is on and no personal field is mandatory.
            if (Collections.disjoint(registrationFields, personalInfoFields) || (presetForm != null && presetForm.hideSectionHeaders) || (Collections.disjoint(mandatoryFields, personalInfoFields) && isQuickRegistration)) {
                hideViews(R.id.personal_info_section_header);
            }
        }

        View fullNameSeparator = view.findViewById(R.id.fragment_register_name_separator);

        fullNameEditor = (EditText) view.findViewById(R.id.reg_page_name_editor);
        if (registrationFields.contains("fullname")) {
            separatorView = fullNameSeparator;

            String userName = null;

            // The presaved full name wins; the consumer's is used only when that is null.
            if (presavedConsumer != null) {
                userName = ConsumerNames.getFullName(presavedConsumer);
                LogHolder.logger.debug("Presaved user name: %s", userName);
            }

            if (userName == null) {
                userName = ConsumerNames.getFullName(consumer);
                LogHolder.logger.debug("User name: %s", userName);
            }

            if (userName != null) {
                fullNameEditor.setText(userName);
            }

            if (mandatoryFields.contains("fullname")) {
                fullNameEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_FULL_NAME)));
                setupFocusHighlight(fullNameEditor);
            }
        } else {
            hideViews(R.id.reg_page_name_editor_container, R.id.reg_page_name_editor, R.id.fragment_register_name_separator);
            // Nulled so that buildConsumer and disableView skip it.
            fullNameEditor = null;
        }

        View phoneSeparator = view.findViewById(R.id.fragment_register_phone_separator);
        phoneEditor = (EditText) view.findViewById(R.id.reg_page_phone_editor);
        if (registrationFields.contains("mobile")) {
            separatorView = phoneSeparator;

            // The presaved number is used only when it is non-null; otherwise the consumer's
            // number is used.
            if (presavedConsumer != null && presavedConsumer.getPhoneNumber() != null) {
                phoneEditor.setText(presavedConsumer.getPhoneNumber());
            } else if (consumer != null) {
                phoneEditor.setText(consumer.getPhoneNumber());
            }
            if (mandatoryFields.contains("mobile")) {
                phoneEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_PHONE)));
                setupFocusHighlight(phoneEditor);
            }

            // Finds the phone code entry whose code matches the SIM country code, ignoring case,
            // and shows its name in flagContainer. A SIM code "gb" would match an entry coded
            // "GB". With no match, the label is hidden.
            String simCountryCode = this.phoneCodeHelper.getSimCountryCode();

            PhoneCodeEntry matched = null;
            for (PhoneCodeEntry entry : (PhoneCodeEntry[]) this.phoneCodeHelper.first) {
                if (((String) entry.code).equalsIgnoreCase(simCountryCode)) {
                    matched = entry;
                    break;
                }
            }
            String phoneCode = matched != null ? (String) matched.name : null;

            final TextView flagContainer = (TextView) view.findViewById(R.id.flagContainer);
            if (phoneCode != null) {
                flagContainer.setText(phoneCode);
                flagContainer.setVisibility(View.VISIBLE);
            } else {
                flagContainer.setVisibility(View.GONE);
            }
        } else {
            hideViews(R.id.reg_page_phone_editor_container, R.id.reg_page_phone_editor, R.id.fragment_register_phone_separator);
            phoneEditor = null;
        }

        View postcodeSeparator = view.findViewById(R.id.fragment_register_postcode_separator);
        postcodeEditor = (EditText) view.findViewById(R.id.reg_page_postcode_editor);
        if (registrationFields.contains("postcode")) {
            separatorView = postcodeSeparator;

            if (presavedConsumer != null && presavedConsumer.getPostcode() != null) {
                postcodeEditor.setText(presavedConsumer.getPostcode());
            } else if (consumer != null) {
                postcodeEditor.setText(consumer.getPostcode());
            }
            if (mandatoryFields.contains("postcode")) {
                postcodeEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_POSTCODE)));
                setupFocusHighlight(postcodeEditor);
            }
        } else {
            hideViews(R.id.reg_page_postcode_editor_container, R.id.reg_page_postcode_editor, R.id.fragment_register_postcode_separator);
            postcodeEditor = null;
        }

        genderGroup = (RadioGroup) view.findViewById(R.id.fragment_register_gender_editor);
        genderNoneButton = (RadioButton) view.findViewById(R.id.fragment_register_gender_editor_none);
        genderMaleButton = (RadioButton) view.findViewById(R.id.fragment_register_gender_editor_male);
        genderFemaleButton = (RadioButton) view.findViewById(R.id.fragment_register_gender_editor_female);

        View genderSeparator = view.findViewById(R.id.fragment_register_gender_separator);
        if (registrationFields.contains("gender")) {
            separatorView = genderSeparator;
            genderGroup.setOnTouchListener(createTouchListener());
            genderNoneButton.setOnTouchListener(createTouchListener());
            genderMaleButton.setOnTouchListener(createTouchListener());
            genderFemaleButton.setOnTouchListener(createTouchListener());

            // The presaved sex is used when set, otherwise the consumer's. No value, or a value
            // other than MALE or FEMALE, checks None, which a mandatory gender treats as
            // unanswered.
            Sex sex = null;

            if (presavedConsumer != null && presavedConsumer.getSex() != null) {
                sex = presavedConsumer.getSex();
            } else if (consumer != null) {
                sex = consumer.getSex();
            }

            if (sex != null) {
                if (sex == Sex.MALE) {
                    genderMaleButton.setChecked(true);
                } else if (sex == Sex.FEMALE) {
                    genderFemaleButton.setChecked(true);
                } else {
                    genderNoneButton.setChecked(true);
                }
            } else {
                genderNoneButton.setChecked(true);
            }

            if (mandatoryFields.contains("gender")) {
                ((TextView) view.findViewById(R.id.fragment_register_gender_textview)).setText(markRequiredLabel(getThemeString(R.string.EE_REGISTER_GENDER)));
            }

        } else {
            hideViews(R.id.fragment_register_gender_layout_container, R.id.fragment_register_gender_layout, R.id.fragment_register_gender_separator);
            genderGroup = null;
        }

        View dateOfBirthLayout = view.findViewById(R.id.fragment_register_dob_layout);
        // Click listener kind 0 is set even when the row is hidden further down.
        dateOfBirthLayout.setOnClickListener(new FragmentClickListener(this, 0));
        dobPicker = (CustomDatePicker) dateOfBirthLayout.findViewById(R.id.fragment_register_dob_picker);

        if (registrationFields.contains("dateOfBirth")) {
            separatorView = view.findViewById(R.id.fragment_register_dob_new_separator);
            // The picker stays editable unless the form is in edit mode and has a consumer who
            // already has a birth date.
            dobPicker.setEditable(!isEditMode || consumer == null || consumer.getDob() == null);
            setDobValue();
            if (mandatoryFields.contains("dateOfBirth") && getApp() != null) {
                if (getSettings().isEnhancedRegistration()) {
                    ((TextView) view.findViewById(R.id.fragment_register_dob_label)).setText(markRequiredLabel(getThemeString(R.string.EE_REGISTER_DATE_OF_BIRTH)));
                } else {
                    ((TextView) view.findViewById(R.id.fragment_register_dob_title)).setText(markRequiredLabel(getThemeString(R.string.EE_REGISTER_DATE_OF_BIRTH)));
                }
            }
            // An empty header string hides the top hint.
            if (getThemeString(R.string.EE_REGISTER_DATE_OF_BIRTH_HEADER).length() == 0) {
                view.findViewById(R.id.fragment_register_dob_top_hint).setVisibility(View.GONE);
            }
        } else {
            hideViews(R.id.fragment_register_dob_layout_container, R.id.fragment_register_dob_layout, R.id.fragment_register_dob_new_separator, R.id.fragment_register_dob_picker);
        }

        View monthOfBirthLayout = view.findViewById(R.id.fragment_register_mob_layout);
        monthOfBirthLayout.setOnClickListener(new FragmentClickListener(this, 1));
        monthOfBirthPicker = (CustomDatePicker) monthOfBirthLayout.findViewById(R.id.fragment_register_mob_picker);
        if (registrationFields.contains("monthOfBirth")) {
            separatorView = view.findViewById(R.id.fragment_register_mob_separator);
            // Same rule as for the date picker, using getMonthYearOfBirth.
            monthOfBirthPicker.setEditable(!isEditMode || consumer == null || consumer.getMonthYearOfBirth() == null);
            setMonthOfBirthValue();
            if (mandatoryFields.contains("monthOfBirth") && getApp() != null) {
                if (getSettings().isEnhancedRegistration()) {
                    ((TextView) view.findViewById(R.id.fragment_register_mob_label)).setText(markRequiredLabel(getThemeString(R.string.EE_REGISTER_MONTH_OF_BIRTH)));
                } else {
                    ((TextView) view.findViewById(R.id.fragment_register_mob_title)).setText(markRequiredLabel(getThemeString(R.string.EE_REGISTER_MONTH_OF_BIRTH)));
                }
            }
            if (getThemeString(R.string.EE_REGISTER_MONTH_OF_BIRTH_HEADER).length() == 0) {
                view.findViewById(R.id.fragment_register_mob_top_hint).setVisibility(View.GONE);
            }
        } else {
            hideViews(R.id.fragment_register_mob_layout_container, R.id.fragment_register_mob_layout, R.id.fragment_register_mob_separator, R.id.fragment_register_mob_picker);
        }

        membershipEditor = (EditText) view.findViewById(R.id.reg_page_membership_editor);

        if (registrationFields.contains("membershipNumber")) {
            View membershipSeparator = view.findViewById(R.id.fragment_register_membership_separator);
            separatorView = membershipSeparator;

            if (presavedConsumer != null) {
                // The number is read from the "membershipNo" attribute, presaved snapshot first.
                membershipEditor.setText((CharSequence) presavedConsumer.getAttributes().get("membershipNo"));
            } else if (consumer != null) {
                membershipEditor.setText((CharSequence) consumer.getAttributes().get("membershipNo"));
            }
            if (mandatoryFields.contains("membershipNumber")) {
                membershipEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_REGISTER_MEMBERSHIP_NUMBER)));
                setupFocusHighlight(membershipEditor);
            }
        } else {
            hideViews(R.id.reg_page_membership_editor_container, R.id.reg_page_membership_editor, R.id.fragment_register_membership_separator);
        }

        View membershipPhotoLayout = view.findViewById(R.id.fragment_register_membership_photo_layout);

        membershipPhotoLabel = view.findViewById(R.id.fragment_register_membership_photo_clicklabel);
        membershipPhotoView = (ThemedImageView) view.findViewById(R.id.fragment_register_membership_photo_iv);
        membershipPhotoText = (TextView) view.findViewById(R.id.fragment_register_membership_photo_tv);

        if (registrationFields.contains("membershipPhoto")) {
            separatorView = view.findViewById(R.id.fragment_register_membership_photo_separator);
            membershipPhotoLayout.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams memberParams = membershipPhotoLayout.getLayoutParams();
            // Copies the width parameter into the height, which makes the photo area square when
            // the width is a fixed size.
            memberParams.height = memberParams.width;
            membershipPhotoLayout.setLayoutParams(memberParams);

            String imageUrl = null;
            // Unlike the other rows, the consumer's image URL wins over the presaved one here.
            if (consumer != null) {
                LogHolder.logger.debug("Membership photo init, consumer image url: %s", consumer.getImageUrl());
            } else if (presavedConsumer != null) {
                LogHolder.logger.debug("Membership photo init, presaved consumer image url: %s", presavedConsumer.getImageUrl());
            } else {
                LogHolder.logger.debug("Membership photo init user membership url is NULL");
            }
            // A picked bitmap is shown first; a load from a URL may then replace it.
            if (membershipBitmap != null) {
                membershipPhotoView.setImageBitmap(membershipBitmap);
            }
            if (consumer != null) {
                imageUrl = consumer.getImageUrl();
            } else if (presavedConsumer != null) {
                imageUrl = presavedConsumer.getImageUrl();
            }
            if (imageUrl != null) {
                CommonUtils.loadImageIntoFragment(this, new GlideUrl(CommonUtils.appendNoScale(imageUrl)), membershipPhotoView);
            }
            // The pick label, with RegisterClickListener kind 3, appears only when no URL exists;
            // the required marker likewise needs a missing URL.
            if (imageUrl != null) {
                membershipPhotoLabel.setVisibility(View.GONE);
            } else {
                membershipPhotoLabel.setVisibility(View.VISIBLE);
                membershipPhotoLabel.setOnClickListener(new RegisterClickListener(this, 3));
            }
            if (mandatoryFields.contains("membershipPhoto") && imageUrl == null) {
                membershipPhotoText.setText(markRequiredLabel(getThemeString(R.string.EE_REGISTER_MEMBERSHIP_PHOTO)));
            }
        } else {
            hideViews(R.id.fragment_register_membership_photo_layout, R.id.fragment_register_membership_photo_separator);
        }
        TextView preferencesHeader = (TextView) view.findViewById(R.id.preferences_section_header);
        List<String> preferencesFields = Arrays.asList("site", "select1", "select2", "select3", "select4", "select5");
        if (preferencesHeader != null) {
            // Same header rule as the personal info header, applied to the site and select fields.
            if (Collections.disjoint(registrationFields, preferencesFields) || (presetForm != null && presetForm.hideSectionHeaders) || (Collections.disjoint(mandatoryFields, preferencesFields) && isQuickRegistration)) {
                hideViews(R.id.preferences_section_header);
            }
        }
        siteLayout = (ViewGroup) view.findViewById(R.id.fragment_register_site_layout);
        siteText = (TextView) view.findViewById(R.id.fragment_register_site_tv);

        WhiteLabelApplication application = getApp();

        if (application != null) {
            if (registrationFields.contains("site")) {
                separatorView = view.findViewById(R.id.fragment_register_site_separator);

                // The presaved site wins when it has a key or a name. The consumer's values are
                // used only when the presaved one has neither or no presaved snapshot exists.
                boolean isSiteNotExist = true;

                if (presavedConsumer != null) {
                    siteKey = (String) presavedConsumer.getAttributes().get("site");
                    siteName = (String) presavedConsumer.getAttributes().get("siteName");
                    LogHolder.logger.debug("presaved user site key: %s name: %s", siteKey, siteName);
                    isSiteNotExist = siteKey == null && siteName == null;
                }

                if (consumer != null && isSiteNotExist) {
                    siteKey = (String) consumer.getAttributes().get("site");
                    siteName = (String) consumer.getAttributes().get("siteName");
                    LogHolder.logger.debug("user site key: %s name: %s", siteKey, siteName);
                }

                if (!CommonUtils.isBlankString(siteName)) {
                    siteText.setText(siteName);
                }

                // A mandatory site's hint shows the required text in parentheses; an optional one
                // shows the click-to-set text.
                boolean isMandatory = mandatoryFields.contains("site");
                if (isMandatory) {
                    siteText.setHint("(".concat(getThemeString(R.string.EE_REGISTER_REQUIRED_FIELD)).concat(")"));
                } else {
                    siteText.setHint(getThemeString(R.string.EE_REGISTER_DATE_OF_BIRTH_CLICK_TO_SET));
                }

                // ReloadClickListener gets the application and whether the site is mandatory.
                siteLayout.setOnClickListener(new ReloadClickListener(this, application, isMandatory));
            } else {
                hideViews(R.id.fragment_register_site_layout_container, R.id.fragment_register_site_layout, R.id.fragment_register_site_separator);
            }
        }

        select1Text = (TextView) view.findViewById(R.id.fragment_register_select1_values_spinner);
        select1Layout = (ViewGroup) view.findViewById(R.id.fragment_register_select1_layout);

        // setupSelectRow hides a row when its option list did not parse or its key is not
        // configured.
        setupSelectRow(view, select1Layout, R.id.fragment_register_select1_separator, R.id.fragment_register_select1_label_tv, select1Text, select1Values, "select1");

        select2Text = (TextView) view.findViewById(R.id.fragment_register_select2_values_spinner);
        select2Layout = (ViewGroup) view.findViewById(R.id.fragment_register_select2_layout);

        setupSelectRow(view, select2Layout, R.id.fragment_register_select2_separator, R.id.fragment_register_select2_label_tv, select2Text, select2Values, "select2");

        select3Text = (TextView) view.findViewById(R.id.fragment_register_select3_values_spinner);
        select3Layout = (ViewGroup) view.findViewById(R.id.fragment_register_select3_layout);

        setupSelectRow(view, select3Layout, R.id.fragment_register_select3_separator, R.id.fragment_register_select3_label_tv, select3Text, select3Values, "select3");

        select4Text = (TextView) view.findViewById(R.id.fragment_register_select4_values_spinner);
        select4Layout = (ViewGroup) view.findViewById(R.id.fragment_register_select4_layout);

        setupSelectRow(view, select4Layout, R.id.fragment_register_select4_separator, R.id.fragment_register_select4_label_tv, select4Text, select4Values, "select4");

        select5Text = (TextView) view.findViewById(R.id.fragment_register_select5_values_spinner);
        select5Layout = (ViewGroup) view.findViewById(R.id.fragment_register_select5_layout);

        setupSelectRow(view, select5Layout, R.id.fragment_register_select5_separator, R.id.fragment_register_select5_label_tv, select5Text, select5Values, "select5");

        promoCodeEditor = (EditText) view.findViewById(R.id.fragment_register_promo_code_edittext);
        if (registrationFields.contains("promotionCode")) {
            separatorView = view.findViewById(R.id.fragment_register_promo_code_separator);

            // The hint is set before the text, so it shows only when no value is restored.
            if (mandatoryFields.contains("promotionCode")) {
                promoCodeEditor.setHint(markRequiredLabel(getThemeString(R.string.EE_PROMOTION_CODE_PLACEHOLDER)));
                setupFocusHighlight(promoCodeEditor);
            }

            if (presavedConsumer != null) {
                promoCodeEditor.setText((CharSequence) presavedConsumer.getAttributes().get("promotionCode"));
            } else if (consumer != null) {
                promoCodeEditor.setText((CharSequence) consumer.getAttributes().get("promotionCode"));
            }
        } else {
            hideViews(R.id.fragment_register_promo_code_edittext_container, R.id.fragment_register_promo_code_edittext, R.id.fragment_register_promo_code_separator);
        }

        final WhiteLabelMainActivity activity = getAct();
        if (activity != null) {
            final WhiteLabelApplication app = getApp();
            additionalTexts = CommonUtils.parseAdditionalTexts(getSettings().getTexts());
            // Quick registration keeps only the mandatory additional texts, as populateOptins does
            // for opt-ins.
            if ((registrationMode == FormMode.NEW || isQuickRegistrationMode) && app != null && app.getSettings2().configuration.getBoolean("quickRegistration", false) && additionalTexts != null) {
                ArrayList<AdditionalText> mandatoryTexts = new ArrayList<>();
                for (AdditionalText text : additionalTexts) {
                    if (text.mandatory) {
                        mandatoryTexts.add(text);
                    }
                }
                additionalTexts = mandatoryTexts.toArray(new AdditionalText[0]);
            }

            final View separator1 = view.findViewById(R.id.fragment_register_text4_separator);
            if (!isTabletLayout) {
                // On a phone layout with no texts, only the separator is hidden. Otherwise old
                // rows are removed and new ones go in after the last preference separator.
                if ((additionalTexts == null || additionalTexts.length == 0) && separator1 != null) {
                    separator1.setVisibility(View.GONE);
                } else {
                    removeAdditionalTextViews(R.id.card_view_layout);
                    int insertIndex = findOptinSeparatorIndex(R.id.card_view_layout);
                    final ViewGroup optinsContainer = (LinearLayout) rootView.findViewById(R.id.card_view_layout);
                    for (int i = 0; i < additionalTexts.length; i++) {
                        AdditionalText text = additionalTexts[i];
                        AdditionalTextItemView textItemView = new AdditionalTextItemView(activity, text);
                        if (presavedConsumer != null) {
                            String stringValue = getAttributeValue(presavedConsumer, text.name);
                            if (stringValue != null) {
                                textItemView.setText(stringValue);
                            }
                        } else if (consumer != null) {
                            String stringValue = getAttributeValue(consumer, text.name);
                            if (stringValue != null) {
                                textItemView.setText(stringValue);
                            }
                        }
                        // The text4 separator is hidden as the last text is added.
                        if (i == additionalTexts.length - 1) {
                            hideViews(R.id.fragment_register_text4_separator);
                        }
                        optinsContainer.addView(textItemView, insertIndex + i - 0);
                    }
                    // The text separator becomes the candidate for the last separator.
                    separatorView = separator1;
                }
            } else {
                // On a tablet layout, rows go in after the preference rows; with no texts nothing
                // is added.
                if (additionalTexts != null && additionalTexts.length > 0) {

                    removeAdditionalTextViews(R.id.scroll_view_child);

                    int insertIndex = findOptinSeparatorIndex(R.id.scroll_view_child);
                    ViewGroup container = (LinearLayout) rootView.findViewById(R.id.scroll_view_child);
                    for (int index = 0; index < additionalTexts.length; index++) {
                        AdditionalText text = additionalTexts[index];
                        AdditionalTextNewItemView optinView = new AdditionalTextNewItemView(activity, text);
                        if (presavedConsumer != null) {
                            String stringValue = getAttributeValue(presavedConsumer, text.name);
                            if (stringValue != null) {
                                optinView.setText(stringValue);
                            }
                        } else if (consumer != null) {
                            String stringValue = getAttributeValue(consumer, text.name);
                            if (stringValue != null) {
                                optinView.setText(stringValue);
                            }
                        }
                        container.addView(optinView, insertIndex + index - 0);
                    }
                }
            }
        }

        // Populate opt-in lines.
        populateOptins(view);

        /* Terms & Conditions */
        termsFirstRow = (RelativeLayout) view.findViewById(R.id.fragment_register_ts_and_cs_first_row_layout);
        // Opt-ins were just placed before this row by populateOptins. The terms row is built below
        // in the same way as the privacy row.
        RelativeLayout termsSecondRow = (RelativeLayout) view.findViewById(R.id.fragment_register_ts_and_cs_second_row_layout);
        View termsAndConditionsSeparator = view.findViewById(R.id.fragment_register_ts_and_cs_separator);

        termsCheckBox = (CheckBox) view.findViewById(R.id.fragment_register_terms_and_conditions_agree_toggle);

        if (registrationFields.contains("termsAndConditions")) {
            separatorView = termsAndConditionsSeparator;

            termsText = (TextView) view.findViewById(R.id.fragment_register_terms_and_conditions_agree_text);

            termsCheckBox.setOnCheckedChangeListener(new TextColorCheckListener(this, termsText, "termsAndConditions"));
            termsCheckBox.setOnTouchListener(createTouchListener());

            termsFirstRow.setOnTouchListener(createTouchListener());
            termsFirstRow.setOnClickListener(new RegisterClickListener(this, 0));

            if (consumer != null) {
                // Checked when either the consumer or the presaved snapshot accepted the terms,
                // and only when a consumer exists.
                termsCheckBox.setChecked(hasTermsAccepted(consumer) || hasTermsAccepted(presavedConsumer));
            }

            if (mandatoryFields.contains("termsAndConditions")) {
                termsCheckBox.setHint(CommonUtils.getLocalizedString(view.getContext(), R.string.EE_REGISTER_REQUIRED));
                // Accepted mandatory terms are locked in edit mode.
                if (termsCheckBox.isChecked() && isEditMode) {
                    termsCheckBox.setEnabled(false);
                }
            } else {
                termsText.setVisibility(View.GONE);
                termsSecondRow.setVisibility(View.GONE);
            }
        } else {
            hideViews(R.id.fragment_register_ts_and_cs_row_layout_container, R.id.fragment_register_ts_and_cs_first_row_layout, R.id.fragment_register_ts_and_cs_second_row_layout, R.id.fragment_register_ts_and_cs_separator);
        }

        setupPrivacyRow(view);

        hidePrivacyTermsHeader(view);

        // Hides whichever separator the last shown row recorded.
        if (separatorView != null) separatorView.setVisibility(View.GONE);

        WhiteLabelApplication app = getApp();
        // A consumer who signed in through one of the three social-login flags gets no username,
        // password or email rows.
        if (app.getConsumer() != null && (app.prefs.preferences.getBoolean(AppPreferences.facebookUser, false) || app.prefs.isGoogleUser() || app.prefs.isAzureUser())) {
            setupUsernameField();
            setupPasswordField();
            hideEmailSection();
        }

        // The header is decided only after the rows above were hidden. fieldHolder is created
        // last, so the validateForm run inside attachTextWatchers on a new instance has no
        // fieldHolder.
        updateAccountSecurityHeader(view);
        setupSubmitButton(view);
        setupLogoutButton(view);
        setupDeleteAccount(view);
        applyHintColors(view);
        applyNonEditableFields(this.consumer);
        attachTextWatchers();
        fieldHolder = new RegistrationFields(usernameEditor, emailEditor, passwordEditor, fullNameEditor, dobPicker, monthOfBirthPicker, siteText, promoCodeEditor, termsCheckBox, privacyCheckBox, membershipEditor);
    }

    /**
     * Fills the date picker from the presaved date of birth when set, else from the consumer's; a
     * blank value leaves the picker as it is.
     */
    public final void setDobValue() {
        if (registrationFields.contains("dateOfBirth")) {
            String dob = null;

            if (presavedConsumer != null && presavedConsumer.getDob() != null) {
                dob = presavedConsumer.getDob();
            } else if (consumer != null) {
                dob = consumer.getDob();
            }

            if (!CommonUtils.isBlankString(dob)) {
                dobPicker.setDate(dob);
            }
        }
    }

    /**
     * The month picker is filled from the same getDob value, not from a separate month field.
     */
    public final void setMonthOfBirthValue() {
        if (registrationFields.contains("monthOfBirth")) {
            String dob = null;

            if (presavedConsumer != null && presavedConsumer.getDob() != null) {
                dob = presavedConsumer.getDob();
            } else if (consumer != null) {
                dob = consumer.getDob();
            }

            if (!CommonUtils.isBlankString(dob)) {
                monthOfBirthPicker.setDate(dob);
            }
        }
    }

    /**
     * Shows a select row only when its option list parsed and its key is configured. The label
     * comes from holder.text, the hint is required or click-to-set, and clicks open a
     * SelectionDialogClickListener. A value is restored only when consumer is non-null, and then
     * comes from the presaved snapshot when one exists.
     */
    public final void setupSelectRow(View view, ViewGroup layout, int separatorId, int labelViewId, TextView textView, StringListHolder holder, String selectKey) {
        final View separatorLayout = view.findViewById(separatorId);
        if (holder != null && registrationFields.contains(selectKey)) {
            separatorView = separatorLayout;

            final TextView selectLabelText = (TextView) view.findViewById(labelViewId);
            selectLabelText.setText((String) holder.text);

            boolean isMandatory = mandatoryFields.contains(selectKey);
            if (isMandatory) {
                textView.setHint("(".concat(getThemeString(R.string.EE_REGISTER_REQUIRED_FIELD)).concat(")"));
            } else {
                textView.setHint(getThemeString(R.string.EE_REGISTER_DATE_OF_BIRTH_CLICK_TO_SET));
            }

            layout.setOnClickListener(new SelectionDialogClickListener(this, holder, selectKey, isMandatory, textView));

            if (consumer != null) {
                String selectValue;

                if (presavedConsumer != null) {
                    selectValue = (String) presavedConsumer.getAttributes().get(selectKey);
                } else {
                    selectValue = (String) consumer.getAttributes().get(selectKey);
                }

                if (selectValue != null) {
                    textView.setText(selectValue);
                }
            }
        } else {
            layout.setVisibility(View.GONE);
            separatorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // While Facebook login is enabled, every result is passed to the callback manager,
        // whatever its request code.
        if (isFacebookLoginEnabled()) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }

        LogHolder.logger.debug("onActivityResult, request code: %s result code: %s", requestCode, resultCode);

        // Only the photo picker request with RESULT_OK is handled here.
        if (requestCode == TABLET_SELECT_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            Bitmap bitmap = null;

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getAct().getContentResolver(), selectedImageUri);
                try {
                    // Rotates the bitmap by its EXIF orientation: ROTATE_90 turns it 90 degrees,
                    // swapping width and height, and any value other than 90, 180 or 270 leaves
                    // the matrix unrotated. A missing orientation tag makes parseInt throw, and
                    // any failure in this block keeps the unrotated bitmap.
                    ExifInterface exif = new ExifInterface(getImagePath(selectedImageUri));
                    Matrix matrix = new Matrix();
                    int orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap
                } catch (Exception e) {
                    // Continue without applying any orientation transformations.
                }

            } catch (IOException e) {
                // The picked image could not be loaded as a bitmap.
            }

            // A failed load leaves the previous photo in place.
            if (bitmap != null) {
                membershipBitmap = bitmap;
                membershipPhotoView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Resolves a picker document URI to a file path for ExifInterface. A document id "image:42"
     * splits to "42", which is matched against MediaStore _ID to read the DATA column. Returns ""
     * when no row matches. getDocumentId needs a document URI, and the caller catches the
     * exception thrown for any other URI.
     */
    @SuppressWarnings("deprecation")
    public final String getImagePath(Uri uri) {
        String imagePath = "";
        String wholeID = DocumentsContract.getDocumentId(uri);

        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = getAct().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            imagePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return imagePath;
    }

    /**
     * Colors each mandatory row with the theme's primary color: hints for text rows, labels for
     * the date and gender rows, and applyCheckHint for the agreement boxes. Optional rows are not
     * touched.
     */
    public final void applyHintColors(View root) {
        if (root == null) {
            return;
        }

        int hintColor = PayloadDispatcher.getThemeHolder(root.getContext()).getColor(ThemeColor.primary);

        for (String field : mandatoryFields) {

            TextView label = null;

            switch (field) {
                case "username":
                    usernameEditor.setHintTextColor(hintColor);
                    break;
                case "email":
                    emailEditor.setHintTextColor(hintColor);
                    break;
                case "password":
                    passwordEditor.setHintTextColour(hintColor);
                    break;
                case "mobile":
                    phoneEditor.setHintTextColor(hintColor);
                    break;
                case "postcode":
                    postcodeEditor.setHintTextColor(hintColor);
                    break;
                case "inviteId":
                    inviteIdEditor.setHintTextColor(hintColor);
                    break;
                case "site":
                    siteText.setHintTextColor(hintColor);
                    break;
                case "select1":
                    select1Text.setHintTextColor(hintColor);
                    break;
                case "select2":
                    select2Text.setHintTextColor(hintColor);
                    break;
                case "select3":
                    select3Text.setHintTextColor(hintColor);
                    break;
                case "select4":
                    select4Text.setHintTextColor(hintColor);
                    break;
                case "select5":
                    select5Text.setHintTextColor(hintColor);
                    break;
                case "promotionCode":
                    promoCodeEditor.setHintTextColor(hintColor);
                    break;
                case "fullname":
                    fullNameEditor.setHintTextColor(hintColor);
                    break;
                case "membershipNumber":
                    membershipEditor.setHintTextColor(hintColor);
                    break;
                case "dateOfBirth":
                    if (getSettings().isEnhancedRegistration()) {
                        label = (TextView) root.findViewById(R.id.fragment_register_dob_label);
                    } else {
                        label = (TextView) root.findViewById(R.id.fragment_register_dob_title);
                    }
                    break;
                case "monthOfBirth":
                    if (getSettings().isEnhancedRegistration()) {
                        label = (TextView) root.findViewById(R.id.fragment_register_mob_label);
                    } else {
                        label = (TextView) root.findViewById(R.id.fragment_register_mob_title);
                    }
                    break;
                case "gender":
                    label = (TextView) root.findViewById(R.id.fragment_register_gender_textview);
                    break;
                case "membershipPhoto":
                    membershipPhotoText.setTextColor(hintColor);
                    break;
                case "termsAndConditions":
                    applyCheckHint(termsCheckBox);
                    break;
                case "privacy":
                    applyCheckHint(privacyCheckBox);
                    break;
            }

            if (label != null) {
                label.setTextColor(hintColor);
            }
        }
    }

    /**
     * Checked boxes get the ordinary hint color resource; unchecked ones get the theme's primary
     * color.
     */
    public final void applyCheckHint(CheckBox checkbox) {
        if (checkbox.isChecked()) {
            checkbox.setHintTextColor(getResources().getColor(R.color.reg_field_text_color_hint));
        } else {
            checkbox.setHintTextColor(PayloadDispatcher.getThemeHolder(checkbox.getContext()).getColor(ThemeColor.primary));
        }
    }

    /**
     * The returned text ends with the themed required-field text and a closing parenthesis. It is
     * used for the hints and labels of mandatory rows.
     */
    public final String markRequiredLabel(String label) {
        return android.support.v4.media.b_2.n(label, " (").append(getThemeString(R.string.EE_REGISTER_REQUIRED_FIELD)).append(")").toString();
    }

    /**
     * Redirects to the welcome login when there is no consumer and login at startup is set. In
     * EDIT mode with a consumer, one banner is shown: the preset banner (kind 2); else the email
     * banner (kind 3) for login type 4 with verifyEmail on and an unverified email; else the SMS
     * banner (kind 4). Without any of these, both banners are hidden and the close button is set
     * up again if a banner was showing.
     */
    @Override
    public final void onResume() {
        super.onResume();

        LogHolder.logger.debug("onResume(), consumer exists in app: %s user exists: %s presaved user exists: %s logged in from facebook: %s", getApp().getConsumer() != null, consumer != null, presavedConsumer != null, getApp().prefs.preferences.getBoolean(AppPreferences.facebookUser, false));
        WhiteLabelApplication application = getApp();

        if (application.getConsumer() == null && application.isLoginAtStartup()) {
            getAct().screenNavigator.onWelcomeLoginClicked();
        }

        final Consumer currentConsumer = getApp().getConsumer();
        final View root = getView();
        if (currentConsumer != null && registrationMode == FormMode.EDIT && root != null) {
            if (presetForm != null) {
                // setupBanner's boolean picks title_banner when true and the scrollable banner
                // when false; here it is true only without enhanced registration.
                setupBanner(root, !getSettings().isEnhancedRegistration(), presetForm.message, presetForm.bannerButtonTitle, new FragmentClickListener(this, 2));
            } else if (getApp().prefs.getLoginType() == 4 && getSettings().configuration.getBoolean("verifyEmail", false) && !currentConsumer.getEmailVerified()) {
                setupBanner(root, true, getThemeString(R.string.EE_EMAIL_NOT_VERIFIED), getThemeString(R.string.EE_RESEND), new FragmentClickListener(this, 3));
            } else if (getSettings().configuration.getBoolean("verificationEnabled", false) && !currentConsumer.getSmsVerified()) {
                setupBanner(root, true, getThemeString(R.string.EE_PHONE_NOT_VERIFIED), getThemeString(R.string.EE_RESEND), new FragmentClickListener(this, 4));
            } else {
                if (root.findViewById(R.id.title_banner).getVisibility() == View.VISIBLE) {
                    setUpCloseButton(root);
                }
                hideViews(R.id.title_banner, R.id.title_banner_scrollable);
            }
        }

        // The root layout takes focus, and the menu listener is registered; onPause removes it.
        rootLinearLayout.requestFocus();
        getAct().getCurrentScreenOrDefault().addMenuListener(this);
    }

    /**
     * Shows the last-login dialog once per view, and only for a new registration when the login
     * type is not 4. The Facebook button and the Google row are passed to it.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!hasShownLoadingDialog && getApp().prefs.getLoginType() != 4 && !isEditMode && !isEditOnly()) {
            hasShownLoadingDialog = true;
            WhiteLabelViewUtils.showLastLoginDialog(getAct(), facebookLoginButton, googleSignInView);
        }
    }

    /**
     * Chooses the layout from the enhanced-registration setting and records isTabletLayout.
     * Without an application it returns null and no view is created.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getApp() != null) {
            if (getSettings().isEnhancedRegistration()) {
                isTabletLayout = true;
                return inflater.inflate(R.layout.fragment_register_new, container, false);
            } else {
                isTabletLayout = false;
                return inflater.inflate(R.layout.fragment_register, container, false);
            }
        } else {
            return null;
        }
    }

    /**
     * Runs before onViewCreated and sets what that method relies on: presetForm (used by
     * getSettings), displayAttributes, registrationMode, the two SDK callbacks and facebookToken.
     * Without an application it returns early and leaves them unset.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogHolder.logger.debug("onCreate()");

        Bundle arguments = CommonUtils.nonNullBundle(getArguments());
        WhiteLabelApplication application = getApp();

        if (application == null) return;

        presetForm = (RegisterFragmentConfiguration) arguments.getParcelable(EXTRA_FORM_CONFIGURATION);

        final DisplayAttributes passedAttributes = (DisplayAttributes) CommonUtils.nonNullBundle(getArguments())
                .getParcelable(EXTRA_DISPLAY_ATTRIBUTES);
        final DisplayAttributes defaultAttributes = DisplayAttributes.allDisabled();
        displayAttributes = passedAttributes == null ? defaultAttributes : passedAttributes;

        registrationMode = (FormMode) arguments.getSerializable(EXTRA_CURRENT_MODE);

        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);

        registerCallback = new RegisterCallback(this, this, application);
        updateCallback = new UpdateConsumerCallback(this, this, application);
        facebookToken = getArguments().getString(EXTRA_FACEBOOK_TOKEN);
        if (facebookToken == null) {
            facebookToken = application.prefs.preferences.getString(AppPreferences.facebookToken, null);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogHolder.logger.debug("Request permissions result: %s", requestCode);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When the read-storage request is granted, opens an ACTION_GET_CONTENT picker limited to
        // images; a denial does nothing.
        if (requestCode == PERMISSIONS_REQUEST_READ_STORAGE) {
            //If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent fileSelectIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileSelectIntent.setType("image/*");
                startActivityForResult(fileSelectIntent, TABLET_SELECT_PHOTO_REQUEST);
            }
        }
    }

    /**
     * With unsaved changes, asks for confirmation, passes the menu item to DispatchRunnable kind
     * 22 and returns true to stop the navigation. Otherwise it returns false and navigation goes
     * on.
     */
    @Override
    public final boolean onMenuClick(HeroImage mobMenuId) {
        if (hasChanges()) {
            WhiteLabelViewUtils.confirmProfileChanges(getAct(), new DispatchRunnable(22, this, mobMenuId));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the callbacks stored in fragmentByType under the dialog's label, or null when there
     * are none.
     */
    @Override
    public final DialogCallbacks toViewModel(SelectionDialogFragment label) {
        return (DialogCallbacks) fragmentByType.get(label.label);
    }

    /**
     * Checks each mandatory field, then the mandatory opt-ins and additional texts, counting every
     * missing item. With emitToast false it only answers, which is how the submit button is
     * enabled; with true it also marks errors and may show a warning toast. The count is stored
     * for the next call. Without an activity it returns false at once.
     */
    public final boolean validateForm(boolean emitToast) {
        final WhiteLabelMainActivity activity = getAct();

        boolean isValid = true;

        int currentErrorCount = 0;

        if (activity == null) {
            return false;
        }

        for (String field : mandatoryFields) {

            if (field.equals("username")) {
                if (CommonUtils.isBlankString(usernameEditor.getText().toString())) {
                    if (emitToast) {
                        usernameEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("email")) {
                if (CommonUtils.isBlankString(emailEditor.getText().toString())) {
                    if (emitToast) {
                        emailEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("password")) {
                // The password counts as missing when blank. Once fieldHolder exists, it also
                // counts when its score is below passwordStrength, which defaults to 0. One
                // password can therefore add two errors.
                if (CommonUtils.isBlankString(passwordEditor.getText())) {
                    if (emitToast) {
                        passwordEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
                if (fieldHolder != null) {
                    final CustomPasswordEditor edit = passwordEditor;
                    if (!(edit.getPasswordScore() >= getSettings().configuration.getInt("passwordStrength", 0))) {
                        if (emitToast) {
                            passwordEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                        }
                        currentErrorCount++;
                        isValid = false;
                    }
                }
            } else if (field.equals("mobile")) {
                if (CommonUtils.isBlankString(phoneEditor.getText().toString())) {
                    if (emitToast) {
                        phoneEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("postcode")) {
                if (CommonUtils.isBlankString(postcodeEditor.getText().toString())) {
                    if (emitToast) {
                        postcodeEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("inviteId")) {
                // The invite id is required only for a new registration.
                if (!isEditMode && CommonUtils.isBlankString(inviteIdEditor.getText().toString())) {
                    if (emitToast) {
                        inviteIdEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("gender")) {
                // Gender is missing while None is checked.
                if (genderNoneButton.isChecked()) {
                    if (emitToast) {
                        genderNoneButton.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("monthOfBirth")) {
                // A filled picker has its own date string written back into it; an empty one is
                // flagged on the picker.
                if (!CommonUtils.isBlankString(monthOfBirthPicker.getDateString())) {
                    final String dateString = monthOfBirthPicker.getDateString();
                    if (dateString != null) {
                        monthOfBirthPicker.setDate(dateString);
                    }
                } else {
                    if (emitToast) {
                        monthOfBirthPicker.setError(true);
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("dateOfBirth")) {
                if (!CommonUtils.isBlankString(dobPicker.getDateString())) {
                    final String dateString2 = dobPicker.getDateString();
                    if (dateString2 != null) dobPicker.setDate(dateString2);
                } else {
                    if (emitToast) {
                        dobPicker.setError(true);
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("promotionCode")) {
                // The promotion code is required only when there is no consumer.
                if (consumer == null) {
                    if (CommonUtils.isBlankString(promoCodeEditor.getText().toString())) {
                        if (emitToast) {
                            promoCodeEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                        }
                        isValid = false;
                        currentErrorCount++;
                    }
                }
            } else if (field.equals("fullname")) {
                if (CommonUtils.isBlankString(fullNameEditor.getText().toString())) {
                    if (emitToast) {
                        fullNameEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("membershipNumber")) {
                if (CommonUtils.isBlankString(membershipEditor.getText().toString())) {
                    if (emitToast) {
                        membershipEditor.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("membershipPhoto")) {
                // The photo is satisfied by a picked bitmap or by an image URL on either the
                // consumer or the presaved snapshot.
                if (this.membershipBitmap == null && (this.consumer == null || this.consumer.getImageUrl() == null) && (presavedConsumer == null || presavedConsumer.getImageUrl() == null)) {
                    if (emitToast) {
                        membershipPhotoText.setTextColor(Color.RED);
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("termsAndConditions")) {
                if (!termsCheckBox.isChecked()) {
                    if (emitToast) {
                        termsText.setTextColor(Color.RED);
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("privacy")) {
                if (!privacyCheckBox.isChecked()) {
                    if (emitToast) {
                        privacyText.setTextColor(Color.RED);
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("site")) {
                // The site needs both key and name.
                if (siteKey == null || siteName == null) {
                    if (emitToast) {
                        siteText.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("select1")) {
                if (CommonUtils.isBlankString(select1Text.getText().toString())) {
                    if (emitToast) {
                        select1Text.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("select2")) {
                if (CommonUtils.isBlankString(select2Text.getText().toString())) {
                    if (emitToast) {
                        select2Text.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("select3")) {
                if (CommonUtils.isBlankString(select3Text.getText().toString())) {
                    if (emitToast) {
                        select3Text.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("select4")) {
                if (CommonUtils.isBlankString(select4Text.getText().toString())) {
                    if (emitToast) {
                        select4Text.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            } else if (field.equals("select5")) {
                if (CommonUtils.isBlankString(select5Text.getText().toString())) {
                    if (emitToast) {
                        select5Text.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                    }
                    isValid = false;
                    currentErrorCount++;
                }
            }
        }

        final View root = getView();

        // Unchecked mandatory opt-ins count, and reset is called on them when emitting; an opt-in
        // without a view does not count.
        if (optins != null && root != null) {
            for (final Optin optin : optins) {
                if (optin.mandatory) {
                    FormField2 optinView = CommonUtils.findOptinView(optin.name, activity, root);
                    if (optinView != null && !optinView.isChecked()) {
                        if (emitToast) {
                            optinView.reset();
                        }
                        isValid = false;
                        currentErrorCount++;
                    }
                }
            }
        }

        if (additionalTexts != null) {
            for (final AdditionalText additionalText : additionalTexts) {
                if (additionalText.mandatory) {
                    // A text whose view is not found does not count as missing.
                    FormField field = CommonUtils.findAdditionalTextView(additionalText.name, activity);
                    if (field != null && CommonUtils.isBlankString(field.getText())) {
                        if (emitToast) {
                            field.setError(getThemeString(R.string.EE_TEXTVIEW_ERROR_POPUP_MESSAGE));
                        }
                        isValid = false;
                        currentErrorCount++;
                    }
                }
            }
        }

        // Only warn when the number of missing mandatory fields has grown.
        int previousErrorCount = mandatoryErrorCount;
        // Warns only when this call emits and the count has grown since the last call. For
        // example, 2 then 3 shows the toast; 3 then 3 does not. On failure, submitRegistration
        // shows its own message as well.
        if (previousErrorCount != NO_ERROR_COUNT && !isValid && currentErrorCount > previousErrorCount && emitToast) {
            WhiteLabelViewUtils.showMessageResource(getContext(), R.string.EE_EDIT_ACCOUNT_ENTER_ALL_MANDATORY_FIELDS);
        }
        mandatoryErrorCount = currentErrorCount;

        return isValid;
    }

    /**
     * Validates with marking, then builds and sends the consumer. With a preset in EDIT mode and
     * an application consumer, the build starts from the existing consumer and skips the extra
     * checks. Otherwise password strength, email format and minimum age are checked in that order,
     * and the first failure shows a message and stops. The SDK registers when the application has
     * no consumer and updates otherwise.
     */
    public final void submitRegistration() {

        if (!validateForm(true)) {
            WhiteLabelViewUtils.showMessageResource(getContext(), R.string.EE_EDIT_ACCOUNT_ENTER_ALL_MANDATORY_FIELDS);
            pendingVerification = null;
            return;
        }

        final WhiteLabelApplication application = getApp();
        if (application == null) {
            pendingVerification = null;
            return;
        }
        final Consumer consumer = application.getConsumer();
        Consumer builtConsumer = null;

        if (presetForm != null && consumer != null && registrationMode == FormMode.EDIT) {
            builtConsumer = buildConsumer(new Consumer.Builder(consumer));
        } else {
            final RegistrationFields fields = fieldHolder;
            boolean isRegistrationAllowed = true;
            final boolean isEmailRequired = registrationFields.contains("email");

            final WhiteLabelApplication application2 = getApp();
            final CustomPasswordEditor passEditor = (CustomPasswordEditor) fields.password;
            // Only a visible password is scored. The message replaces "%@" with the description of
            // the required strength.
            if (passEditor.getVisibility() == View.VISIBLE && !(passEditor.getPasswordScore() >= application2.getSettings2().configuration.getInt("passwordStrength", 0))) {
                isRegistrationAllowed = false;
                final ThemeResolver theme = PayloadDispatcher.getThemeHolder(application2);
                final CustomPasswordEditor edit2 = (CustomPasswordEditor) fields.password;
                final String strength = edit2.getStrengthDescription(application2.getSettings2().configuration.getInt("passwordStrength", 0));
                final String passwordText = theme.getOverriddenText(R.string.EE_PASSWORD_STR_ERROR_MESSAGE).replace("%@", strength);
                WhiteLabelViewUtils.showMessage(getContext(), passwordText);
            } else {
                final String emailName = ((EditText) fields.email).getText().toString();
                if (isEmailRequired && !Pattern.compile("^.+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2}[A-Za-z]*$", 2).matcher(emailName).matches()) {
                    isRegistrationAllowed = false;
                    WhiteLabelViewUtils.showMessageResource(getContext(), R.string.EE_SIGN_IN_EMAIL_INVALID);
                } else {
                    boolean isAgeValid = true;
                    CustomDatePicker birthPicker = null;
                    // The date-of-birth picker wins over the month picker when both are visible;
                    // with neither visible, or no date, the age check is skipped.
                    if (((CustomDatePicker) fields.dateOfBirth).getVisibility() == View.VISIBLE) {
                        birthPicker = (CustomDatePicker) fields.dateOfBirth;
                    } else if (((CustomDatePicker) fields.monthOfBirth).getVisibility() == View.VISIBLE) {
                        birthPicker = (CustomDatePicker) fields.monthOfBirth;
                    }
                    if (birthPicker != null && birthPicker.getDateString() != null) {
                        // A minimumAge of 0 turns the check off. Otherwise the cutoff is today
                        // minus minAge years, and a birth date after it fails: with minAge 18,
                        // someone born 17 years ago fails.
                        int minAge = ((WhiteLabelApplication) getActivity().getApplication()).getSettings2().configuration.getInt("minimumAge", 0);
                        if (minAge != 0) {
                            Date birthDate = birthPicker.getDate();
                            Calendar today = Calendar.getInstance();
                            today.add(Calendar.YEAR, -minAge);
                            if (birthDate.getTime() > today.getTime().getTime()) {
                                isAgeValid = false;
                            }
                        }
                    }
                    if (isAgeValid) {
                        LogHolder.logger.info("REGISTER DATA OK");
                    } else {
                        // The failure message is formatted with the configured minimumAge as its
                        // count.
                        final int replacement = application2.getSettings2().configuration.getInt("minimumAge", 0);
                        final String validate = CommonUtils.formatResourceWithCount(application2, R.string.EE_REGISTER_VALIDATE_AGE_FAILED, replacement);
                        WhiteLabelViewUtils.showMessage(getContext(), validate);
                        isRegistrationAllowed = false;
                    }
                }
            }
            if (isRegistrationAllowed) {
                builtConsumer = buildConsumer(new Consumer.Builder());
            }
        }

        // Something went wrong while building a Consumer object.
        if (builtConsumer == null) {
            pendingVerification = null;
            return;
        }

        showProgress();

        // With no application consumer this registers and clears pendingVerification. Otherwise it
        // updates and keeps pendingVerification.
        if (application.getConsumer() == null) {
            getSdk().registerConsumer(registerCallback, builtConsumer);
            pendingVerification = null;
        } else {
            getSdk().updateConsumer(updateCallback, builtConsumer);
        }
    }

    /**
     * Starts email or phone verification and needs a consumer in the SDK. If the address or number
     * differs from the stored one, the new value goes through submitRegistration with
     * pendingVerification already set. An unchanged one sends the verification straight away with
     * verifyCallback. The email path does not check for a blank address; a blank phone number only
     * shows a message.
     */
    public final void verifyConsumer(boolean useEmail) {
        if (useEmail) {
            String email = emailEditor.getText().toString();
            pendingVerification = ConsumerVerification.usingEmail(email);
            // A changed address is saved first.
            if (!email.equals(getSdk().getConsumer().getEmail())) {
                submitRegistration();
            } else {
                showProgress();
                getSdk().verifyConsumer(verifyCallback, pendingVerification);
            }
        } else if (!CommonUtils.isBlankString(phoneEditor.getText().toString())) {
            String phoneNumber = phoneEditor.getText().toString();
            pendingVerification = ConsumerVerification.usingPhoneNumber(phoneNumber, phoneCodeHelper.getSimCountryCode());
            // A changed number is saved first.
            if (!phoneNumber.equals(getSdk().getConsumer().getPhoneNumber())) {
                submitRegistration();
            } else {
                showProgress();
                getSdk().verifyConsumer(verifyCallback, pendingVerification);
            }
        } else {
            WhiteLabelViewUtils.showMessageResource(getContext(), R.string.EE_VERIFY_OFFER_EMPTY_PHONE_NUMBER_FIELD_MESSAGE);
        }
    }

    /**
     * Builds a Consumer from the form on top of the given builder. builder.build() first takes a
     * snapshot of the builder's current values, which serve as fallbacks; each configured row then
     * overwrites its part. Returns null without an activity. As a side effect it hides the soft
     * keyboard.
     */
    @SuppressWarnings("PMD.CyclomaticComplexity")
    public final Consumer buildConsumer(Consumer.Builder builder) {

        LogHolder.logger.info("DO REGISTER UPDATE PROFILE");

        final WhiteLabelMainActivity activity = getAct();
        if (activity == null) return null;

        final Consumer consumer = builder.build();

        final boolean usernamePresent = registrationFields.contains("username");
        final boolean emailPresent = registrationFields.contains("email");

        final InputMethodManager imm = (InputMethodManager) getAct().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            if (usernamePresent) {
                imm.hideSoftInputFromWindow(usernameEditor.getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(emailEditor.getWindowToken(), 0);
            }
        }

        String userName = null;

        // The username falls back to the email: with no username row and no existing username, the
        // email becomes the username.
        if (usernamePresent) userName = usernameEditor.getText().toString();
        else if (!CommonUtils.isBlankString(consumer.getUserName()))
            userName = consumer.getUserName();

        String email = null;

        if (emailPresent) email = emailEditor.getText().toString();
        else if (!CommonUtils.isBlankString(consumer.getEmail())) email = consumer.getEmail();

        builder.setUserName(userName != null ? userName : email);
        builder.setEmail(email);

        if (inviteIdEditor != null && inviteIdEditor.getText() != null && registrationFields.contains("inviteId")) {
            builder.setInviteId(inviteIdEditor.getText().toString());
        }
        if (passwordEditor != null && registrationFields.contains("password")) {
            builder.setPassword(passwordEditor.getText());
        }
        if (fullNameEditor != null && registrationFields.contains("fullname")) {
            final String fullName = fullNameEditor.getText().toString();
            // Splits at the first space: "Ann Marie Lee" gives first "Ann" and last "Marie Lee".
            // "Ann", or " Ann" with the space at index 0, keeps the whole text as the first name
            // and leaves the last name empty.
            final int firstSpaceIndex = fullName.indexOf(" ");
            String firstName = fullName;
            String lastName = "";
            if (firstName.trim().length() > 0 && firstSpaceIndex > 0) {
                firstName = fullName.substring(0, firstSpaceIndex);
                lastName = fullName.substring(firstSpaceIndex + 1);
            }
            builder.setFirstName(firstName);
            builder.setLastName(lastName);
        }
        if (phoneEditor != null && registrationFields.contains("mobile")) {
            builder.setPhoneNumber(phoneEditor.getText().toString());
        }

        if (postcodeEditor != null && registrationFields.contains("postcode")) {
            builder.setPostcode(postcodeEditor.getText().toString());
        }

        // Without a gender row, the existing sex is kept, or UNKNOWN when there is none. With the
        // row but no button checked, no sex is set.
        if (genderGroup != null && registrationFields.contains("gender")) {
            if (genderNoneButton.isChecked()) {
                builder.setSex(Sex.UNKNOWN);
            } else if (genderMaleButton.isChecked()) {
                builder.setSex(Sex.MALE);
            } else if (genderFemaleButton.isChecked()) {
                builder.setSex(Sex.FEMALE);
            }
        } else {
            builder.setSex(consumer != null && consumer.getSex() != null ? consumer.getSex() : Sex.UNKNOWN);
        }

        String dateStr = null;

        // The date of birth wins over the month of birth; a null date leaves the builder's value.
        if (registrationFields.contains("dateOfBirth") && dobPicker != null) {
            dateStr = dobPicker.getDateString();
        } else if (registrationFields.contains("monthOfBirth") && monthOfBirthPicker != null) {
            dateStr = monthOfBirthPicker.getDateString();
        }

        if (dateStr != null) {
            LogHolder.logger.debug("Consumer Birth date str: %s", dateStr);
            builder.setDob(dateStr);
        }

        if (membershipBitmap != null && registrationFields.contains("membershipPhoto")) {
            builder.setImage(membershipBitmap);
        }

        // HashMap containing additional consumer information in key-value pairs.
        final HashMap<String, String> attributesMap = new HashMap<>();

        final View root = getView();
        if (optins != null && optins.length > 0 && root != null) {
            for (Optin optin : optins) {

                FormField2 formField = CommonUtils.findOptinView(optin.name, activity, root);
                if (formField != null) {
                    String optinText = formField.getValue();
                    // An unchecked checkbox opt-in sends "" in a new registration, and in edit
                    // mode only when the application consumer has no value for it. In edit mode,
                    // an unchecked box with a stored value sends its getValue instead, as do other
                    // opt-in types.
                    if (optin.type.equals("checkbox") && !formField.isChecked() && (!isEditMode || getApp().getConsumer() != null && (getApp().getConsumer().getAttributes().get(optin.name) == null || ((String) getApp().getConsumer().getAttributes().get(optin.name)).length() == 0))) {
                        attributesMap.put(optin.name, "");
                    } else {
                        attributesMap.put(optin.name, optinText);
                    }
                }
            }
        }

        if (additionalTexts != null && additionalTexts.length > 0) {
            for (AdditionalText text : additionalTexts) {

                FormField field = CommonUtils.findAdditionalTextView(text.name, getAct());
                if (field != null) {
                    attributesMap.put(text.name, field.getText() != null ? field.getText().toString() : null);
                }
            }
        }

        if (registrationFields.contains("termsAndConditions")) {
            // Agreements are sent as "1" or "", which hasTermsAccepted and isProfileIncomplete
            // read as accepted or not.
            attributesMap.put("termsAndConditions", termsCheckBox.isChecked() ? "1" : "");
        }

        if (registrationFields.contains("privacy")) {
            attributesMap.put("privacy", privacyCheckBox.isChecked() ? "1" : "");
        }

        if (registrationFields.contains("membershipNumber")) {
            final Editable memberText = membershipEditor.getText();
            attributesMap.put("membershipNo", memberText != null ? memberText.toString() : null);
        }

        // Site name and key are written only when non-null, so a cleared site leaves the existing
        // attributes in place after the merge.
        if (siteName != null) {
            attributesMap.put("siteName", siteName);
        }

        if (siteKey != null) {
            attributesMap.put("site", siteKey);
        }

        if (registrationFields.contains("select1")) {
            attributesMap.put("select1", select1Text.getText().toString());
        }
        if (registrationFields.contains("select2")) {
            attributesMap.put("select2", select2Text.getText().toString());
        }
        if (registrationFields.contains("select3")) {
            attributesMap.put("select3", select3Text.getText().toString());
        }
        if (registrationFields.contains("select4")) {
            attributesMap.put("select4", select4Text.getText().toString());
        }
        if (registrationFields.contains("select5")) {
            attributesMap.put("select5", select5Text.getText().toString());
        }
        if (registrationFields.contains("promotionCode")) {
            final Editable promoText = promoCodeEditor.getText();
            attributesMap.put("promotionCode", promoText != null ? promoText.toString() : null);
        }

        if (facebookToken != null) {
            attributesMap.put("facebookTokenKey", facebookToken);
        }

        // Form values take priority over the consumer's existing attributes.
        final HashMap<String, String> mergedAttributeMap = new HashMap<>(consumer.getAttributes());
        // For example, existing {site: A, select1: x} merged with form {site: B} gives {site: B,
        // select1: x}.
        mergedAttributeMap.putAll(attributesMap);
        builder.setAttributes(mergedAttributeMap);

        return builder.build();
    }

    /**
     * A true isTablet picks title_banner; false picks the scrollable banner and sets the scroll
     * view's top margin to 0. The background uses actionBarText and the text uses primary. On API
     * 28 or later in full screen with a cutout, the banner, text and button are padded by the safe
     * top inset; the non-scrollable variant also restores the close button's saved margin.
     */
    public final void setupBanner(View view, boolean isTablet, String message, String buttonText, FragmentClickListener listener) {
        ThemeResolver theme = PayloadDispatcher.getThemeHolder(view.getContext());
        final BannerView banner = (BannerView) view.findViewById(isTablet ? R.id.title_banner : R.id.title_banner_scrollable);

        banner.setBackgroundColor(theme.getColor(ThemeColor.actionBarText));
        final TextView text = (TextView) banner.findViewById(isTablet ? R.id.title_text : R.id.title_text_scrollable);
        text.setText(message);
        text.setTextColor(theme.getColor(ThemeColor.primary));

        final TextView button = (TextView) banner.findViewById(isTablet ? R.id.action_button : R.id.action_button_scrollable);
        button.setText(buttonText);
        button.setBackgroundColor(theme.getColor(ThemeColor.actionBarText));
        button.setTextColor(theme.getColor(ThemeColor.primary));
        button.setTypeface(button.getTypeface(), Typeface.BOLD);

        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);

        if (!isTablet) {
            final ScrollView mobScrollView = (ScrollView) view.findViewById(R.id.register_scroll_view);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mobScrollView.getLayoutParams();
            params.topMargin = 0;
            mobScrollView.setLayoutParams(params);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && displayAttributes.fullScreen) {
            final DisplayCutout cutout = view.getRootWindowInsets() != null
                    ? view.getRootWindowInsets().getDisplayCutout() : null;
            if (cutout != null) {
                if (isTablet) {
                    banner.setPaddingRelative(0, cutout.getSafeInsetTop(), 0, 0);
                    banner.findViewById(R.id.title_text).setPaddingRelative(0, cutout.getSafeInsetTop(), 0, 0);
                    banner.findViewById(R.id.action_button).setPaddingRelative(0, cutout.getSafeInsetTop(), 0, 0);

                    if (closeButton != null) {
                        final ViewGroup.MarginLayoutParams closeParams = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
                        closeParams.topMargin = closeButtonTopMargin;
                        closeButton.setLayoutParams(closeParams);
                    }
                } else {
                    banner.setPaddingRelative(0, cutout.getSafeInsetTop(), 0, 0);
                    banner.findViewById(R.id.title_text_scrollable).setPaddingRelative(0, cutout.getSafeInsetTop(), 0, 0);
                    banner.findViewById(R.id.action_button_scrollable).setPaddingRelative(0, cutout.getSafeInsetTop(), 0, 0);
                }
            }
        }
        banner.setVisibility(View.VISIBLE);
    }

    /**
     * With a preset configuration, returns a new FilteredFormModel on each call. The application
     * must be present.
     */
    public final ClientSettings getSettings() {
        final WhiteLabelApplication application = getApp();
        ClientSettings settings = application.getSettings2();
        if (presetForm != null) {
            return new FilteredFormModel(application, settings, presetForm);
        }
        return settings;
    }

    /**
     * Returns the insert index for additional texts: just after the last preference row found by
     * id among direct children, whatever its visibility. The tablet layout tries the select5 to
     * select1 layouts, the site container and then the header. The phone layout tries the
     * separators from select5 down to the name separator. Returns -1 without an activity and 0
     * when nothing is found.
     */
    public final int findOptinSeparatorIndex(int id) {
        int index;
        final WhiteLabelMainActivity activity = getAct();
        if (activity == null) {
            return -1;
        }
        LinearLayout topLayout = (LinearLayout) rootView.findViewById(id);
        if (isTabletLayout) {
            if ((index = indexOfChildId(topLayout, R.id.fragment_register_select5_layout)) == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select4_layout);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select3_layout);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select2_layout);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select1_layout);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_site_layout_container);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.preferences_section_header);
            }
        } else {
            if ((index = indexOfChildId(topLayout, R.id.fragment_register_select5_separator)) == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select4_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select3_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select2_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_select1_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_site_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_membership_photo_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_membership_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_mob_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_dob_new_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_gender_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_postcode_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_phone_separator);
            }
            if (index == -1) {
                index = indexOfChildId(topLayout, R.id.fragment_register_name_separator);
            }
        }
        return index + 1;
    }

    /**
     * Returns the index of the first direct child with the id, or -1. Nested views are not
     * searched.
     */
    public static int indexOfChildId(LinearLayout topLayout, int id) {
        for (int index = 0; index < topLayout.getChildCount(); index++) {
            if (topLayout.getChildAt(index).getId() == id) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Same removal as removeOptinViews, matching tags against additional text names.
     */
    public final void removeAdditionalTextViews(int id) {
        final ViewGroup optinsContainer = (LinearLayout) rootView.findViewById(id);
        if (optinsContainer == null) return;

        for (int i = optinsContainer.getChildCount() - 1; i >= 0; --i) {
            final View view = optinsContainer.getChildAt(i);
            for (AdditionalText text : additionalTexts) {
                if (view.getTag() != null && view.getTag().equals(text.name)) {
                    optinsContainer.removeViewAt(i);
                }
            }
        }
    }

    /**
     * Same parsing as onViewCreated, static so it works without a fragment.
     */
    public static List<String> mandatoryFieldList(ClientSettings settings) {
        List<String> mandatoryFieldList = Collections.emptyList();
        String mandatoryFields = settings.getMandatoryFields();
        if (mandatoryFields != null) {
            mandatoryFieldList = Arrays.asList(mandatoryFields.split(SEPARATOR_PATTERN.pattern()));
        }
        return mandatoryFieldList;
    }

    /**
     * Decides without any view whether a stored consumer lacks mandatory values. It checks the
     * standard fields, then the mandatory opt-ins, then the mandatory additional texts, stopping
     * at the first gap. A null consumer gives false.
     */
    public static boolean isProfileIncomplete(Consumer consumer, ClientSettings settings) {
        boolean isProfileIncomplete = false;

        List<String> mandatoryFields = mandatoryFieldList(settings);

        if (consumer != null) {
            boolean hasMissingField = false;
            // In this map, true means missing. Mandatory names that are not in the map, such as
            // username or inviteId, are ignored. For example, with "email,gender" mandatory, a
            // consumer with an email and UNKNOWN sex is incomplete.
            if (!mandatoryFields.isEmpty()) {
                List<String> selectFields = Arrays.asList("select1", "select2", "select3", "select4", "select5");
                HashMap<String, Boolean> validatedFields = new HashMap<>();
                for (String field : selectFields) {
                    validatedFields.put(field, CommonUtils.isBlankString((String) consumer.getAttributes().get(field)));
                }
                validatedFields.put("site", CommonUtils.isBlankString((String) consumer.getAttributes().get("site")));

                validatedFields.put("dateOfBirth", CommonUtils.isBlankString(consumer.getDob()));
                validatedFields.put("email", CommonUtils.isBlankString(consumer.getEmail()));
                validatedFields.put("password", CommonUtils.isBlankString(consumer.getPassword()));
                validatedFields.put("gender", consumer.getSex() == null || consumer.getSex() == Sex.UNKNOWN);
                validatedFields.put("membershipNumber", CommonUtils.isBlankString(consumer.getMembershipNumber()));
                validatedFields.put("monthOfBirth", CommonUtils.isBlankString(consumer.getDob()));
                validatedFields.put("membershipPhoto", CommonUtils.isBlankString(consumer.getImageUrl()));
                // The full name counts as missing only when both parts are blank.
                validatedFields.put("fullname", CommonUtils.isBlankString(consumer.getFirstName()) && CommonUtils.isBlankString(consumer.getLastName()));
                validatedFields.put("mobile", CommonUtils.isBlankString(consumer.getPhoneNumber()));
                validatedFields.put("postcode", CommonUtils.isBlankString(consumer.getPostcode()));
                validatedFields.put("promotionCode", CommonUtils.isBlankString((String) consumer.getAttributes().get("promotionCode")));
                List<String> agreements = Arrays.asList("privacy", "termsAndConditions");
                for (String key : agreements) {
                    // Agreements count only as "true" or "1".
                    validatedFields.put(key, !"true".equals(consumer.getAttributes().get(key)) && !"1".equals(consumer.getAttributes().get(key)));
                }
                Iterator<String> iterator = mandatoryFieldList(settings).iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (validatedFields.containsKey(key) && Boolean.TRUE.equals(validatedFields.get(key))) {
                        hasMissingField = true;
                        break;
                    }
                }
            }

            if (hasMissingField) {
                isProfileIncomplete = true;
            } else {
                Optin[] optins = CommonUtils.parseOptins(settings.getOptIns());
                boolean hasMissingOptin = false;
                if (optins != null) {
                    for (Optin optin : optins) {
                        if (optin.mandatory) {
                            String attributeValue = getConsumerAttribute(consumer, optin.name);
                            // A mandatory opt-in is satisfied by "true" or "1", or by any
                            // non-blank value for the radio type.
                            if (!"true".equals(attributeValue) && !"1".equals(attributeValue) && (!"radio".equals(optin.type) || CommonUtils.isBlankString(attributeValue))) {
                                hasMissingOptin = true;
                                break;
                            }
                        }
                    }
                }
                if (hasMissingOptin) {
                    isProfileIncomplete = true;
                } else {
                    AdditionalText[] additionalTexts = CommonUtils.parseAdditionalTexts(settings.getTexts());
                    boolean hasMissingText = false;
                    if (additionalTexts != null) {
                        for (AdditionalText additionalText : additionalTexts) {
                            // A mandatory additional text with a blank value makes the profile
                            // incomplete.
                            if (additionalText.mandatory && CommonUtils.isBlankString(getAttributeValue(consumer, additionalText.name))) {
                                hasMissingText = true;
                                break;
                            }
                        }
                    }
                    isProfileIncomplete = hasMissingText;
                }
            }
        }

        return isProfileIncomplete;
    }
}
