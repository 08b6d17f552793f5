/*
 * Holds immutable display flags and bottom-sheet sizing for showing a Hero or screen, and can be
 * passed between Android components as a Parcelable. Instances come from the full constructor,
 * from the bitmask constructor that swaps chosen arguments for defaults, or from the three factory
 * methods built on it. equals and hashCode cover all eleven fields.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageDisplayMode;

import companions.SharedCompanion;
import parcel.ParcelCreator;

import java.util.Objects;

public final class DisplayAttributes implements Parcelable {

	/**
	 * Whether the Hero should occupy the whole screen.
	 */
	public final boolean fullScreen;

	/**
	 * Whether the Hero should show a toolbar of its own.
	 */
	public final boolean hasToolbar;

	public final boolean hasCloseButton;

	/**
	 * Whether the Hero has any sites.
	 */
	public final boolean hasSites;

	/**
	 * Whether the Hero should display a menu button.
	 */
	public final boolean hasMenu;

	/**
	 * Whether the Hero should use the "Bottom Sheet" behavior.
	 */
	public final boolean useBottomSheetBehavior;

	/**
	 * Expected height the bottom sheet should have as a ratio to the screen height.
	 */
	public final float bottomSheetRatio;

	/**
	 * Expected peek height of the bottom sheet.
	 */
	@Nullable
	public final Integer peakHeight;

	public final boolean shouldShowPullTab;

	/**
	 * Whether the bottom sheet is modal.
	 */
	public final boolean bottomSheetModal;

	/**
	 * If true, the Hero should be launched in a browser tab.
	 */
	public final boolean useBrowserTab;

	public DisplayAttributes(
			boolean fullScreen,
			boolean hasToolbar,
			boolean hasCloseButton,
			boolean hasSites,
			boolean hasMenu,
			boolean useBottomSheetBehavior,
			float bottomSheetRatio,
			@Nullable Integer peakHeight,
			boolean shouldShowPullTab,
			boolean bottomSheetModal,
			boolean useBrowserTab) {
		this.fullScreen = fullScreen;
		this.hasToolbar = hasToolbar;
		this.hasCloseButton = hasCloseButton;
		this.hasSites = hasSites;
		this.hasMenu = hasMenu;
		this.useBottomSheetBehavior = useBottomSheetBehavior;
		this.bottomSheetRatio = bottomSheetRatio;
		this.peakHeight = peakHeight;
		this.shouldShowPullTab = shouldShowPullTab;
		this.bottomSheetModal = bottomSheetModal;
		this.useBrowserTab = useBrowserTab;
	}

	// Each bit set in i replaces the matching value with its default; hasSites is taken from bit 8 only.
	public DisplayAttributes(
			boolean fullScreen,
			boolean hasToolbar,
			boolean hasCloseButton,
			boolean hasMenu,
			boolean useBottomSheetBehavior,
			float bottomSheetRatio,
			@Nullable Integer peakHeight,
			boolean shouldShowPullTab,
			boolean bottomSheetModal,
			boolean useBrowserTab,
			int i) {
		// Bits map in argument order: 1 fullScreen, 2 hasToolbar, 4 hasCloseButton, 8 hasSites, 16
		// hasMenu, 32 useBottomSheetBehavior, 64 bottomSheetRatio (0.7f), 128 peakHeight (null),
		// 256 shouldShowPullTab, 512 bottomSheetModal, 1024 useBrowserTab; with i = 0 hasSites is
		// false and every other argument passes through unchanged.
		this((i & 1) != 0 ? true : fullScreen,
				(i & 2) != 0 ? false : hasToolbar,
				(i & 4) != 0 ? true : hasCloseButton,
				(i & 8) != 0,
				(i & 16) != 0 ? false : hasMenu,
				(i & 32) != 0 ? false : useBottomSheetBehavior,
				(i & 64) != 0 ? 0.7f : bottomSheetRatio,
				(i & 128) != 0 ? null : peakHeight,
				(i & 256) != 0 ? true : shouldShowPullTab,
				(i & 512) != 0 ? true : bottomSheetModal,
				(i & 1024) != 0 ? false : useBrowserTab);
	}

	/**
	 * 1000 is 512+256+128+64+32+8, so the result has sites, a modal sheet with pull tab, ratio
	 * 0.7f and no peek height, with bottom-sheet behavior, full screen, close button and menu off;
	 * only hasToolbar and useBrowserTab depend on the Hero, true for the WINDOWED and BROWSER_TAB
	 * display modes respectively.
	 */
	public static final DisplayAttributes forHeroImage(HeroImage hero) {
		return new DisplayAttributes(
				false,
				hero.getDisplayMode() == HeroImageDisplayMode.WINDOWED,
				false, true, false,
				0.0F, null, false, false,
				hero.getDisplayMode() == HeroImageDisplayMode.BROWSER_TAB,
				1000);
	}

	/**
	 * 2024 sets every bit except 1, 2, 4 and 16, so fullScreen, hasToolbar, hasCloseButton and
	 * hasMenu come from the arguments (false, true, false, true) and the rest take defaults:
	 * sites, pull tab and modal on, bottom-sheet behavior and browser tab off, ratio 0.7f, no peek
	 * height.
	 */
	public static final DisplayAttributes windowedDefaults() {
		return new DisplayAttributes(false, true, false,
				true, false,
				0.0f, null, false, false, false, 2024);
	}

	/**
	 * With all eleven bits set the arguments are ignored, and the result still has fullScreen,
	 * hasCloseButton, hasSites, shouldShowPullTab and bottomSheetModal true, ratio 0.7f and a null
	 * peak height.
	 */
	public static final DisplayAttributes allDisabled() {
		return new DisplayAttributes(false,
				false,
				false, false, false,
				0.0F, null, false,
				false, false,
				2047); // every value takes its default
	}

	/**
	 * Returns 0 because no file descriptors are written to the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Compares field by field and stops at the first difference; the ratio goes through
	 * Float.compare, so two NaN ratios are equal while 0.0f and -0.0f are not, which matches the
	 * floatToIntBits used in hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		else if (!(obj instanceof DisplayAttributes)) {
			return false;
		}
		else {
			DisplayAttributes it = (DisplayAttributes) obj;
			if (this.fullScreen != it.fullScreen) {
				return false;
			}
			else if (this.hasToolbar != it.hasToolbar) {
				return false;
			}
			else if (this.hasCloseButton != it.hasCloseButton) {
				return false;
			}
			else if (this.hasSites != it.hasSites) {
				return false;
			}
			else if (this.hasMenu != it.hasMenu) {
				return false;
			}
			else if (this.useBottomSheetBehavior != it.useBottomSheetBehavior) {
				return false;
			}
			else if (Float.compare(this.bottomSheetRatio, it.bottomSheetRatio) != 0) {
				return false;
			}
			else if (!Objects.equals(this.peakHeight, it.peakHeight)) {
				return false;
			}
			else if (this.shouldShowPullTab != it.shouldShowPullTab) {
				return false;
			}
			else if (this.bottomSheetModal != it.bottomSheetModal) {
				return false;
			}
			else {
				return this.useBrowserTab == it.useBrowserTab;
			}
		}
	}

	/**
	 * Folds the fields in declaration order with multiplier 31, booleans as 1 or 0 and a null peak
	 * height as 0, so equal instances get equal hashes.
	 */
	@Override
	public int hashCode() {
		int result = this.fullScreen ? 1 : 0;
		result = result * 31 + (this.hasToolbar ? 1 : 0);
		result = result * 31 + (this.hasCloseButton ? 1 : 0);
		result = result * 31 + (this.hasSites ? 1 : 0);
		result = result * 31 + (this.hasMenu ? 1 : 0);
		result = result * 31 + (this.useBottomSheetBehavior ? 1 : 0);
		result = result * 31 + Float.floatToIntBits(this.bottomSheetRatio);
		Integer peakHeight = this.peakHeight;
		result = result * 31 + (peakHeight == null ? 0 : peakHeight.hashCode());
		result = result * 31 + (this.shouldShowPullTab ? 1 : 0);
		result = result * 31 + (this.bottomSheetModal ? 1 : 0);
		return result * 31 + (this.useBrowserTab ? 1 : 0);
	}

	@NonNull
	@Override
	public String toString() {
		return "DisplayAttributes(isFullScreen=" + this.fullScreen
				+ ", hasToolbar=" + this.hasToolbar
				+ ", hasCloseButton=" + this.hasCloseButton
				+ ", hasSites=" + this.hasSites
				+ ", hasMenu=" + this.hasMenu
				+ ", useBottomSheetBehavior=" + this.useBottomSheetBehavior
				+ ", bottomSheetRatio=" + this.bottomSheetRatio
				+ ", peakHeight=" + this.peakHeight
				+ ", shouldShowPullTab=" + this.shouldShowPullTab
				+ ", bottomSheetModal=" + this.bottomSheetModal
				+ ", useBrowserTab=" + this.useBrowserTab + ")";
	}

	/**
	 * Writes every field in declaration order, booleans as 1 or 0 ints and the ratio as a float;
	 * whatever reads the Parcel must take them back in exactly this order, including the presence
	 * marker before the peak height.
	 */
	@Override
	public void writeToParcel(@NonNull Parcel out, int flags) {
		int flag;
		if (this.fullScreen) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.hasToolbar) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.hasCloseButton) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.hasSites) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.hasMenu) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.useBottomSheetBehavior) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		out.writeFloat(this.bottomSheetRatio);
		// A null peak height is written as a single 0, otherwise as 1 followed by the value.
		Integer peakHeight = this.peakHeight;
		int peakValue;
		if (peakHeight == null) {
			peakValue = 0;
		}
		else {
			out.writeInt(1);
			peakValue = peakHeight;
		}

		out.writeInt(peakValue);
		if (this.shouldShowPullTab) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.bottomSheetModal) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
		if (this.useBrowserTab) {
			flag = 1;
		}
		else {
			flag = 0;
		}

		out.writeInt(flag);
	}


	/**
	 * Assigned once in the static initializer; Android looks up this field to rebuild instances
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<DisplayAttributes> CREATOR;

	static {
		new SharedCompanion(18, 0);
		CREATOR = new ParcelCreator(10);
	}

}
