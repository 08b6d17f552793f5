/*
 * Single-method callback that takes a hero image and returns a boolean.
 */
package app.hero;

import com.vallera.branovan.android.sdk.model.HeroImage;

public interface OnHeroMenuClickListener {
    boolean onMenuClick(HeroImage heroImage);
}
