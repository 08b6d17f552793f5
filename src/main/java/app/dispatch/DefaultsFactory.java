package app.dispatch;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.DelayedAction;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringListItem;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DownloadCompleteReceiver;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PayloadKind;
import com.vallera.branovan.android.sdk.model.Address;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

import app.customtabs.CustomTabTheme;
import logging.LogHolder;

/**
 * Defaults for screens and dialogs (display attributes, site list items, custom tab intents, the
 * bottom-sheet inflater) and, by kind, two image actions: kind 19 downloads an image URL, kind 20
 * shares a text or an image URL.
 */
public final class DefaultsFactory {

    public final int kind;

    public DefaultsFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Bottom-sheet attributes: half-expanded at {@code ratio}, peeking at {@code peakHeight}. The
     * mask works as in DisplayAttributes (16 keeps hasMenu false, 8 sets hasSites).
     */
    public static DisplayAttributes sheetAttributes(float ratio, boolean modal, Integer peakHeight, boolean showPullTab, int mask) {
        return new DisplayAttributes(false, false, true, true, true, ratio, peakHeight, showPullTab, modal, false, mask);
    }

    /** In-app web page (terms, privacy): windowed with a toolbar and the menu. */
    public static DisplayAttributes webAttributes() {
        return DisplayAttributes.windowedDefaults();
    }

    public static CustomTabsIntent customTabExtras(Activity activity, CustomTabTheme theme) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(theme.primaryColor);
        builder.setSecondaryToolbarColor(theme.accentColor);
        builder.setShowTitle(theme.title != null && theme.title.length() != 0);
        return builder.build();
    }

    /**
     * One row per site for the site selection dialog: the name, the site key (what the listeners
     * match on), the address as sub text, the distance from the last location as accessory, and
     * name plus address as the searchable content.
     */
    public static ArrayList<StringListItem> siteItems(WhiteLabelApplication app, List<Site> sites) {
        ArrayList<StringListItem> items = new ArrayList<StringListItem>();
        if (sites == null) {
            return items;
        }
        for (Site site : sites) {
            String name = site.getName() != null ? site.getName() : "";
            String address = null;
            Address siteAddress = site.getAddress();
            if (siteAddress != null) {
                StringBuilder sb = new StringBuilder();
                for (String part : new String[]{siteAddress.getAddressLineOne(), siteAddress.getCity(), siteAddress.getPostCode()}) {
                    if (!CommonUtils.isBlankString(part)) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(part);
                    }
                }
                address = sb.length() > 0 ? sb.toString() : null;
            }
            String distance = app != null ? CommonUtils.formatDistanceFromApp(app, site.getLocation()) : null;
            items.add(new StringListItem(name, site.getSiteKey(), address, distance, address != null ? name + " " + address : name));
        }
        return items;
    }

    public static ArrayList<StringListItem> toListItems(WhiteLabelApplication app, ArrayList sites) {
        return siteItems(app, (List<Site>) sites);
    }

    /**
     * The fragment shown as a bottom sheet over the current screen, or null when there is none.
     */
    public static Fragment findBottomSheet(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                DisplayAttributes attributes = ((BaseFragment) fragment).getDisplayAttributes();
                if (attributes != null && attributes.useBottomSheetBehavior) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /** Attributes a bottom sheet gets when the screen passes none of its own. */
    public static DisplayAttributes defaultFlags() {
        return DisplayAttributes.allDisabled();
    }

    public static DisplayAttributes defaultOptions() {
        return DisplayAttributes.allDisabled();
    }

    /**
     * Inflates {@code layout} as a bottom sheet: the content sits in a CoordinatorLayout with a
     * BottomSheetBehavior that opens half expanded at the attributes' ratio (peeking at their peak
     * height when one is given).
     */
    public static View inflateWithBottomSheet(LayoutInflater inflater, ViewGroup container, int layout, DisplayAttributes attributes) {
        Context context = inflater.getContext();
        CoordinatorLayout root = new CoordinatorLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = inflater.inflate(layout, root, false);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<View>();
        behavior.setFitToContents(false);
        behavior.setHideable(true);
        if (attributes.peakHeight != null) {
            behavior.setPeekHeight(attributes.peakHeight);
        }
        params.setBehavior(behavior);
        root.addView(content, params);
        // The ratio and state are applied once the sheet is laid out.
        content.post(new DelayedAction(behavior, attributes, BottomSheetBehavior.STATE_HALF_EXPANDED, 1));
        return root;
    }

    public static View inflateWithDefaults(LayoutInflater inflater, ViewGroup container, int layout, DisplayAttributes attributes) {
        return inflateWithBottomSheet(inflater, container, layout, attributes);
    }

    /** Kind 19: saves the image at {@code url} to the public Pictures folder via DownloadManager. */
    public void downloadImage(WhiteLabelApplication app, String url) {
        try {
            Uri uri = Uri.parse(url);
            DownloadManager downloadManager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            String fileName = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "image";
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(downloadManager, app, null);
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                app.registerReceiver(receiver, filter);
            }
            downloadManager.enqueue(request);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Failed to download image %s", url);
        }
    }

    /**
     * Kind 20: opens the share sheet for the bundler's payload (its {@code bundle} holds the text
     * or image URL, its {@code owner} the PayloadKind); an image is shared by its URL.
     */
    public void share(DisplayableBundler payload, Context context) {
        if (context == null || payload == null) {
            return;
        }
        String text = (String) payload.bundle;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (payload.owner == PayloadKind.IMAGE_URL) {
            intent.putExtra(Intent.EXTRA_SUBJECT, Uri.parse(text).getLastPathSegment());
        }
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
