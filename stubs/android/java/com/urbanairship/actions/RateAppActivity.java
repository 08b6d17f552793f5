// Stand-in for Airship's RateAppActivity (not served here): the activity whose rate-app dialog
// AlertClickListener dismisses with finish(). Only that is used.
package com.urbanairship.actions;

import android.app.Activity;

public class RateAppActivity extends Activity {
}
