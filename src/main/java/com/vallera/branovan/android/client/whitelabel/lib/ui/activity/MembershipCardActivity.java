/*
 * Shows the signed-in consumer's membership card. onCreate sizes the card to the display and draws
 * the membership number as a QR or CODE_128 barcode. It fills in the name and number labels and
 * shows a save-to-pay button only when every condition is met. The shared preference
 * membershipCardNotFromOrientationChange controls orientation and back handling. While it is
 * false, onResume lets the sensor pick the orientation, onPause locks it to nosensor, and Back is
 * ignored. A change to portrait finishes the activity. The handler receives message 1 on create
 * and resume and message 2 on pause.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import app.core.WeakRefHandler;
import app.dispatch.PayloadDispatcher;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ConsumerNames;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ExternalLinkClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import logging.LogHolder;

public class MembershipCardActivity extends AppCompatActivity {

	public final WeakRefHandler handler = new WeakRefHandler(this);

	@Override
	public final void onResume() {
		super.onResume();
		final AppPreferences prefs = ((WhiteLabelApplication) getApplication()).prefs;
		// While the flag is false, the device's rotation decides the orientation.
		if (!prefs.preferences.getBoolean(AppPreferences.membershipCardNotFromOrientationChange, false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		WhiteLabelViewUtils.runWhenWindowReady(this);
		// Message 1 is also posted from onCreate, so a fresh start posts it twice.
		handler.sendEmptyMessageDelayed(1, 0L);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler.sendEmptyMessageDelayed(1, 0L);
		setContentView(R.layout.act_membership_card);
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int height = metrics.heightPixels;
		final int width = metrics.widthPixels;
		// The card takes the full height minus a large margin on each side, with width = 1.585 ×
		// height. If that is too wide, width is clamped and height derived back. For example, at
		// 1920×1080 with a 32 px margin: border 64, height 1016, width ≈ 1610, which fits. If the
		// screen were only 1600 wide, width would become 1536 and height ≈ 969.
		final double border = getResources().getDimension(R.dimen.margin_large) * 2;
		final double idealCardHeight = height - border;
		final double idealCardWidth = 1.585f * idealCardHeight;
		double cardHeight = idealCardHeight;
		double cardWidth = idealCardWidth;
		if ((cardWidth + border) > width) {
			cardWidth = width - border;
			cardHeight = cardWidth / 1.585f;
		}
		final View card = findViewById(R.id.membership_card);
		FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) card.getLayoutParams();
		flayoutParams.width = (int) cardWidth;
		flayoutParams.height = (int) cardHeight;
		card.setLayoutParams(flayoutParams);
		double verticalPadding = getResources().getDimension(R.dimen.margin_small);
		// The sticky area is half the card height minus one small margin, and the card width minus
		// two small margins.
		final double stickyVerticalBorder = cardHeight / 2 - verticalPadding;
		final double stickyHorizontalBorder = cardWidth - verticalPadding * 2;
		final View sticky_top = findViewById(R.id.membership_sticky);
		flayoutParams = (FrameLayout.LayoutParams) sticky_top.getLayoutParams();
		flayoutParams.width = (int) stickyHorizontalBorder;
		flayoutParams.height = (int) stickyVerticalBorder;
		sticky_top.setLayoutParams(flayoutParams);

		Consumer c = null;
		if (((WhiteLabelApplication) getApplication()) != null) {
			c = ((WhiteLabelApplication) getApplication()).getConsumer();
		}
		String membershipNo = null;

		if (c != null) {
			// Stays null when there is no consumer. Every later step then handles a null number.
			membershipNo = (String) c.getAttributes().get("membershipNo");
		}
		// densityDpi / 160f is the density scale, e.g. 480 dpi gives 3 (60 px) and 240 dpi gives
		// 1.5.
		final int barcodeHeight = (int) (stickyVerticalBorder - 3 * verticalPadding - 20f * (metrics.densityDpi / 160f));
		// Example: with a sticky height of 468, padding 16 and 480 dpi, the barcode height is 468
		// − 48 − 60 = 360.
		final int barcodeWidth = (int) (stickyHorizontalBorder / 2 - verticalPadding);
		final ImageView imageView = (ImageView) findViewById(R.id.barcode);
		Bitmap bitmap = null;
		try {
			String configuredBarcodeType = ((WhiteLabelApplication) getApplication()).getSettings2().configuration.getString("barcode", null);
			if (membershipNo != null) {
				// Only the exact value "QR" selects a QR code. Any other value, including an unset
				// one, gives CODE_128.
				if (configuredBarcodeType != null && "QR".equals(configuredBarcodeType)) {
					bitmap = WhiteLabelViewUtils.encodeBarcodeBitmap(membershipNo, BarcodeFormat.QR_CODE, barcodeWidth, barcodeHeight);
				} else {
					bitmap = WhiteLabelViewUtils.encodeBarcodeBitmap(membershipNo, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
				}
			}
			// With no membership number the bitmap is null, so the image is cleared. If encoding
			// throws WriterException, this line is skipped and the warning is logged instead.
			imageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			LogHolder.logger.warn("Error creating membership card barcode " + e);
		}
		final TextView barcodetextView = (TextView) findViewById(R.id.barcode_text);
		barcodetextView.setText(membershipNo);
		final String name = c != null ? ConsumerNames.getFullName(c) : null;

		final ThemedTextView nameView = (ThemedTextView) findViewById(R.id.blurb_name);
		// Labels are upper-cased and placed above their value by spannableTitle. A missing name or
		// number shows as an empty second line.
		String nameLabel = PayloadDispatcher.getThemeHolder(this).getOverriddenText(R.string.EE_SETTINGS_MEMBERSHIP_NAME).toUpperCase();
		nameView.setText(spannableTitle(nameLabel, name != null ? name : ""));
		final ThemedTextView membershipNumberTextView = (ThemedTextView) findViewById(R.id.blurb_number);
		String membershipNumberLabel = PayloadDispatcher.getThemeHolder(this).getOverriddenText(R.string.EE_SETTINGS_MEMBERSHIP_NUMBER).toUpperCase();
		membershipNumberTextView.setText(spannableTitle(membershipNumberLabel, membershipNo != null ? membershipNo : ""));

		ImageView saveToPass = (ImageView) findViewById(R.id.btn_save_to_pay);
		// All four must hold: a consumer exists, the "passbookEnabled" setting is true (default
		// false), the resource flag allows the feature, and the passbook URL is not blank.
		// Short-circuiting makes sure c is non-null before getPassbookUrl is called.
		boolean acceptable = c != null && ((WhiteLabelApplication) getApplication()).getSettings2().configuration.getBoolean("passbookEnabled", false)
				&& ((WhiteLabelApplication) getApplication()).prefs.context.getResources()
				.getBoolean(R.bool.save_to_pay_feature_allowed) && !CommonUtils.isBlankString(c.getPassbookUrl());
		if (acceptable) {
			saveToPass.setVisibility(View.VISIBLE);
			final String passbookUrl = c.getPassbookUrl();
			saveToPass.setOnClickListener(new ExternalLinkClickListener(this, passbookUrl));
		} else {
			saveToPass.setVisibility(View.GONE);
		}
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.act_progress_spinner);
		// findViewById returns null when the layout lacks this id. The spinner is tinted with the
		// theme's button colour using SRC_IN.
		if (progressBar != null) {
			progressBar.getIndeterminateDrawable()
					.setColorFilter(PayloadDispatcher.getThemeHolder(getBaseContext()).getColor(ThemeColor.button),
							PorterDuff.Mode.SRC_IN);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		final AppPreferences prefs = ((WhiteLabelApplication) getApplication()).prefs;
		if (!prefs.preferences.getBoolean(AppPreferences.membershipCardNotFromOrientationChange, false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		// Drops any pending message 1 before sending message 2.
		handler.removeMessages(1);
		handler.sendEmptyMessage(2);
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a change to portrait ends the activity. A landscape change leaves it open.
		if ((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)) {
			finish();
		}
	}

	@Override
	public final void onBackPressed() {
		final AppPreferences prefs = ((WhiteLabelApplication) getApplication()).prefs;
		// While the flag is false, Back does nothing. Otherwise Back proceeds and the flag is
		// reset to false afterwards.
		if (!prefs.preferences.getBoolean(AppPreferences.membershipCardNotFromOrientationChange, false)) {
			return;
		}
		super.onBackPressed();
		((WhiteLabelApplication) getApplication()).prefs.preferences.edit().putBoolean(AppPreferences.membershipCardNotFromOrientationChange, false).apply();
	}


	/**
	 * Builds "title\nsubtitle" with the title in black and the subtitle in darker gray. The
	 * newline stays uncoloured. For "NAME" and "Ann", black covers 0–4 and gray covers 5–8.
	 */
	public final SpannableString spannableTitle(String title, String subtitle) {
		SpannableString spannableString = new SpannableString(title + "\n" + subtitle);
		spannableString.setSpan(
				new ForegroundColorSpan(ContextCompat.getColor(this, android.R.color.black)), 0,
				title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new ForegroundColorSpan(
						ContextCompat.getColor(this,R.color.darker_gray)), title.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
