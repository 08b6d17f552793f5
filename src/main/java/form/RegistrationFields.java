package form;

import android.view.View;
import android.widget.TextView;

/**
 * The registration form's input views, captured once the form is built (RegisterFragment's
 * fieldHolder). A row the configuration hides may be null here; callers cast each view to its
 * kind (EditText, CustomPasswordEditor, CustomDatePicker, TextView, CheckBox).
 */
public final class RegistrationFields {
    public final View username;
    public final View email;
    public final View password;
    public final View fullName;
    public final View dateOfBirth;
    public final View monthOfBirth;
    public final View site;
    public final View promotionCode;
    public final View terms;
    public final View privacy;
    public final View membershipNumber;

    public RegistrationFields(View username, View email, View password, View fullName, View dateOfBirth,
            View monthOfBirth, View site, View promotionCode, View terms, View privacy, View membershipNumber) {
        this.username = username;
        this.email = email;
        this.password = password;
        this.fullName = fullName;
        this.dateOfBirth = dateOfBirth;
        this.monthOfBirth = monthOfBirth;
        this.site = site;
        this.promotionCode = promotionCode;
        this.terms = terms;
        this.privacy = privacy;
        this.membershipNumber = membershipNumber;
    }

    /** A missing view counts as blank, as does text that is empty or only whitespace. */
    public static boolean isBlank(TextView view) {
        return view == null || view.getText() == null || view.getText().toString().trim().isEmpty();
    }
}
