/*
 * Welcome screen. onCreate reads the display attributes and logs the Base64 SHA digest of the
 * package's signing certificate. onViewCreated runs setupViews, which needs stored configuration
 * to set up the app-switch, create-account, login and terms/privacy views. It then builds the
 * hero-image pager, a tab indicator when there is more than one image, and an auto-scroller.
 * onResume and onPause pair up: resume starts the scroller after 5 seconds, re-sorts and reloads
 * the images and subscribes sessionListener to the data store; pause stops the scroller and
 * unsubscribes.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.media.b_2;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.callbacks2.UpdateDispatcher;
import app.dispatch.PayloadDispatcher;
import app.callbacks3.CallbackHandler;
import logging.LogHolder;
import app.sorting.OrderComparator;
import app.support.MultiHolder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.AppSwitch;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ViewPagerPositionSaver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WelcomeImageAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeFragment extends BaseFragment{

	/**
	 * Argument key under which the caller stores the Parcelable display attributes; it is read in
	 * onCreate.
	 */
	public static final String DISPLAY_ATTRIBUTES_KEY = WelcomeFragment.class.getName().concat(".key.displayAttributes");

	/**
	 * Set in setupViews from the application; null means nobody is signed in, which shows the
	 * login button and the terms text.
	 */
	public Consumer consumer;
	/**
	 * Created in setupViews; until then loadWelcomeImages has no adapter to fill.
	 */
	public WelcomeImageAdapter pagerAdapter;
	/**
	 * Started by onResume and stopped by onPause, and only when setupViews managed to create it.
	 */
	public ViewPagerPositionSaver imageAutoScroller;
	/**
	 * Added to the data store in onResume and removed in onPause, so each resume is balanced by
	 * one removal.
	 */
	public final UpdateDispatcher sessionListener = new UpdateDispatcher(this, 8);

	public final void setupViews(View view) {
		// A null view skips all setup, including the pager.
		if (view == null) return;
		// Only the buttons and terms text depend on configuration; the pager setup after this
		// block runs either way.
		if (getApp().dataStore.hasConfiguration() == true) {
			consumer = getApp().getConsumer();
			List<AppSwitch> appSwitches = getApp().dataStore.getConfigurationOrDefault().getAppSwitches();

			// Only the first app switch is offered, and only when nobody is signed in.
			if (!appSwitches.isEmpty() && getApp().getConsumer() == null) {
				view.findViewById(R.id.appswitch_container).setVisibility(View.VISIBLE);
				AppSwitch item = appSwitches.get(0);
				ThemedButton button = view.findViewById(R.id.appswitch_button);
				button.setText(item.getTitle());
				button.setOnClickListener(new AppSwitchClickListener(this, item));
			} else {
				view.findViewById(R.id.appswitch_container).setVisibility(View.GONE);
			}

			Button createAccountButton = view.findViewById(R.id.fragment_welcome_create_account_button);

			createAccountButton.setText(getThemeString(R.string.EE_CREATE_ACCOUNT_BUTTON_TITLE));
			createAccountButton.setOnClickListener(new WelcomeClickListener(this, 0));
			createAccountButton.setVisibility(View.VISIBLE);

			Button loginButton = view.findViewById(R.id.fragment_welcome_login_button);
			View loginRegisterDivider = view.findViewById(R.id.fragment_welcome_login_register_divider);
			// A signed-in consumer hides both the login button and the divider next to it.
			if (consumer == null) {
				loginButton.setText(getThemeString(R.string.EE_LOGIN_TITLE));
				loginButton.setOnClickListener(new WelcomeClickListener(this, 1));
				loginButton.setVisibility(View.VISIBLE);

				loginRegisterDivider.setVisibility(View.VISIBLE);
			} else {
				loginButton.setVisibility(View.GONE);
				loginRegisterDivider.setVisibility(View.GONE);
			}


			ThemedTextView termsView = view.findViewById(R.id.fragment_welcome_terms_privacy_textview);
			// When the identity service is 2 and azureHelper is configured, the terms text is
			// hidden instead of built.
			boolean shouldShowTermsView = (getApp().getSettings2().getIdentityService() == 2 && getAct().azureHelper.isConfigured());
			if(shouldShowTermsView){
				termsView.setVisibility(View.GONE);
			}
			else {
	            // This button colour is used for the whole text and again for the link spans.
	            int textColor = PayloadDispatcher.getThemeHolder(view.getContext()).getColor(ThemeColor.button);
	            termsView.setTextColor(textColor);

	            String termsTitle = getThemeString(R.string.EE_TS_AND_CS_TITLE);
	            String privacyTitle = getThemeString(R.string.EE_REGISTER_PRIVACY);

	            String andSpacer = " " + getThemeString(R.string.EE_WELCOME_AGREE_TEXT_AND) + " ";
	            // A link is offered unless the configured value for its key is the empty string.
	            boolean hasTerms = !"".equals(getApp().dataStore.getConfigurationOrDefault().configuration.getString("termsAndConditions", null));
	            boolean hasPrivacy = !"".equals(getApp().dataStore.getConfigurationOrDefault().configuration.getString("privacy", null));
	            if ((hasTerms || hasPrivacy) && consumer == null) {


					// The label starts with the agree text and a space. The terms title, the
					// spacer and the privacy title are then passed with it to b_2.j in turn; the
					// spacer is used only when both links exist.
					String label = getThemeString(R.string.EE_WELCOME_AGREE_TEXT) + " ";
					if (hasTerms) {
						label = b_2.j(label, termsTitle);
						if (hasPrivacy) {
							label = b_2.j(label, andSpacer);
						}
					}

					if (hasPrivacy) {
						label = b_2.j(label, privacyTitle);
					}

					// text that is clickable must be made clickable with spans
					SpannableString termsPrivacySpan = new SpannableString(label);

					// set the click listeners
					WelcomeLinkSpan termsLink = new WelcomeLinkSpan(this, 0);
					WelcomeLinkSpan privacyLink = new WelcomeLinkSpan(this, 1);

					// Parse the real link positions
					int posTandCs = label.indexOf(termsTitle);
					// indexOf finds the first occurrence of each title; if it returns 6 for a
					// 5-character title, the span covers characters 6 to 11. The positions are
					// used only when the matching flag is set.
					int posTandCsEnd = posTandCs + termsTitle.length();

					int posPrivacy = label.indexOf(privacyTitle);
					int posPrivacyEnd = posPrivacy + privacyTitle.length();

					// create link effect on the links
					if(hasTerms){
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
						// link.
						termsPrivacySpan.setSpan(termsLink, posTandCs, posTandCsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						termsPrivacySpan.setSpan(new ForegroundColorSpan(textColor), posTandCs, posTandCsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					if(hasPrivacy) {
						termsPrivacySpan.setSpan(privacyLink, posPrivacy, posPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						termsPrivacySpan.setSpan(new ForegroundColorSpan(textColor), posPrivacy, posPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					//fill the view with appropriate string content
					termsView.setText(termsPrivacySpan);
					// LinkMovementMethod passes taps on clickable spans to them; without it the
					// links would not respond.
					termsView.setMovementMethod(LinkMovementMethod.getInstance());

	                termsView.setVisibility(View.VISIBLE);
	            } else {
	                termsView.setVisibility(View.GONE);
	            }
	        }
		}
		    // Any failure while building the pager is logged and swallowed, so the rest of the
		    // screen still shows.
		    try {
		            ViewPager2 viewPager2 = view.findViewById(R.id.fragment_welcome_viewpager);
		            TabLayout tabLayout = view.findViewById(R.id.fragment_welcome_viewpager_page_indicator);
		            // Keeps up to 5 pages on each side of the current one attached, so swiping
		            // does not rebuild nearby images.
		            viewPager2.setOffscreenPageLimit(5);
		            if (getAct() != null) {
		                ArrayList<String> imageUrls = new ArrayList<String>();
		                // These URLs are in stored order; onResume later replaces them with the
		                // sorted list from loadWelcomeImages.
		                for (HeroImage heroImage : (List<HeroImage>) getApp().dataStore.getListForKey("list.welcomeimages")) {
		                        imageUrls.add(heroImage.getImageUrl());
		                }


		                pagerAdapter = new WelcomeImageAdapter(this, imageUrls, getApp().getUserAgent());
		                viewPager2.setAdapter(pagerAdapter);

							int count = pagerAdapter.getItemCount();
							// A single image gets no page indicator.
							if(count>1) {
								TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2,new CallbackHandler(24));
								tabLayoutMediator.attach();
							}

						// The scroller receives the pager, adapter and preferences; onResume and
						// onPause drive its handler.
						imageAutoScroller = new ViewPagerPositionSaver(viewPager2, pagerAdapter, getApp().prefs);
		            }

		    } catch (Exception e) {
		            LogHolder.logger.error(e, "Exception while setting up background ViewPager", new Object[]{});
		    }

	}

	public final void loadWelcomeImages() {
        WhiteLabelApplication app = getApp();
        // Without the application or its data store there is nothing to load, so the pager keeps
        // its current images.
        if (app == null || app.dataStore == null) {
            return;
        }
        List<? extends HeroImage> imagesList = app.dataStore.getListForKey("list.welcomeimages");

		LogHolder.logger.debug("Number of welcome images: %s", new Object[]{imagesList.size()});
        // The list is sorted in place with OrderComparator(7) before the URLs are taken, so the
        // pager follows that order.
        Collections.sort(imagesList, new OrderComparator(7));

        List<String> imageUrls = new ArrayList<String>();
        for (HeroImage heroImage : imagesList) {
            imageUrls.add(heroImage.getImageUrl());
        }

        if (pagerAdapter != null) {
            LogHolder.logger.debug("Setting image urls to pager now", new Object[]{});
            // Clearing, refilling and notifying happen under the adapter's lock, so other code
            // that locks the adapter never sees a half-filled list.
            synchronized (pagerAdapter) {
                pagerAdapter.images.clear();
                pagerAdapter.images.addAll(imageUrls);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

	/* ****************************************************************************
	 * Lifecycle methods
	 * ****************************************************************************/

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the arguments carry no Parcelable under the key, displayAttributes is null.
		displayAttributes = CommonUtils.nonNullBundle(getArguments()).getParcelable(DISPLAY_ATTRIBUTES_KEY);

		// Logs the key hash of the signing certificate for this package
		final Context context = getApp();
		int currentapiVersion = AppVersionUtils.sdkVersion;
            String hash = "";
            try {
				PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // hash is overwritten for each signature, so with two signatures the logged value
                // is the digest of the second.
                for (Signature signature : info.signatures) {
                    // The algorithm name "SHA" selects SHA-1, and Base64.DEFAULT ends the encoded
                    // text with a newline.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    hash = Base64.encodeToString(md.digest(),Base64.DEFAULT);
                }
            } catch (Exception e) {
                // On failure hash stays empty and the log line below still runs.
                LogHolder.logger.error(e, "Could not get facebook hash", new Object[]{});
            }

            final String msg = StringHelpers.concatFour(
                    "Key hash: ",
                     hash,
                     " for package name:",
                     getApp().getPackageName()
            );
            LogHolder.logger.info(msg, new Object[]{});
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (imageAutoScroller != null) {
			// The pending flag is set and the queued task removed, so no scroll step runs while
			// the screen is paused.
			imageAutoScroller.pendingUpdate = true;
			imageAutoScroller.handler.removeCallbacks(imageAutoScroller.updateTask);
		}
		LogHolder.logger.debug("onPause()", new Object[]{});
		getApp().dataStore.removeListener(sessionListener);

	}

	@Override
	public final void onResume() {
		super.onResume();
		LogHolder.logger.debug("OnResume()", new Object[]{});
		if (imageAutoScroller != null) {
			// The first automatic page change comes 5000 ms after the screen resumes.
			imageAutoScroller.handler.postDelayed(imageAutoScroller.updateTask, 5000L);
		}

		if(getApp().isLoginAtStartup()){
			getAct().logBackStack();
		}
		LogHolder.logger.debug("Reloading welcome images now");
		// Images are reloaded on every resume so the pager reflects the data store's current list.
		loadWelcomeImages();
		// Listening starts only after the reload, and onPause removes the same listener instance.
		getApp().dataStore.addListener(sessionListener);
	}

	@Override
	public final String getActionBarTitle() {
		return "";
	}

	@Override
	public final boolean shouldShowActionBarToggleHomeAsUp() {
		return false;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_welcome, container, false);
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setupViews needs the inflated view, so it runs after the base class has handled it.
		setupViews(view);
	}

}
