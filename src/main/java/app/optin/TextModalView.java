/*
 * Builds a modal overlay that shows a block of text in one of two ways. It shows plain terms, or,
 * when whatsNew is set, a list with each paragraph bulleted, an icon, and localized title and
 * close-button text. All setup runs in the constructor: it inflates the layout, reads colours from
 * the theme holder and styles each child. It wires the top and bottom close controls to
 * VisibilityClickListener with codes 1 and 2, and link taps in the text to LocationRequestTask.
 * The getters only return the constructor arguments.
 */
package app.optin;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.VisibilityClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCardView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import app.dispatch.PayloadDispatcher;
import work.LocationRequestTask;

public final class TextModalView extends RelativeLayout {

  public static final int DEFAULT_INDEX = 0;

  public final String text;
  public final WhiteLabelMainActivity act;
  public final boolean whatsNew;

  /**
   * Inflates the modal layout and styles it with the theme colours.
   *
   * @param context  the {@link Context} to apply.
   * @param text     the text to show.
   * @param act      the hosting activity.
   * @param whatsNew Whether to show the view as a terms or whats new view
   */
  public TextModalView(final Context context, final String text,
      final WhiteLabelMainActivity act, final boolean whatsNew) {
    super(context);
    this.text = text;
    this.act = act;
    this.whatsNew = whatsNew;

    // The layout is inflated without attaching and then added, so the findViewById calls below
    // search this view's own children.
    final View view = LayoutInflater.from(this.getContext())
        .inflate(R.layout.mab_text_modal, this, false);
    this.addView(view);

    final int primaryColor = PayloadDispatcher.getThemeHolder(this.getContext())
        .getColor(ThemeColor.primary);
    final int backgroundColor = PayloadDispatcher.getThemeHolder(this.getContext())
        .getColor(ThemeColor.background);
    final int gray = ContextCompat.getColor(this.getContext(), R.color.mab_gray);

    //Apply the styling
    final RelativeLayout terms_pop_up = (RelativeLayout) this
        .findViewById(R.id.text_modal_pop_up);
    // The overlay uses the app background colour at alpha 125 of 255, about half opaque, so
    // whatever lies behind shows through dimmed.
    terms_pop_up.setBackgroundColor(ColorUtils.setAlphaComponent(
        WhiteLabelViewUtils
            .getBackgroundColor(terms_pop_up.getContext()), 125));
    // Moves the overlay to the end of its parent's child order so it draws above its siblings.
    terms_pop_up.bringToFront();

    final RelativeLayout terms_container = (RelativeLayout) this
        .findViewById(R.id.text_modal_content_container);
    terms_container.setBackgroundColor(backgroundColor);

    final ThemedTextView termsText = (ThemedTextView) this
        .findViewById(R.id.text_modal_pop_up_terms);
    // For blank text the text view keeps whatever the layout gave it, while the colour and link
    // listener below are still applied.
    if (!CommonUtils.isBlankString(text)) {
      CharSequence input;
      if (whatsNew) {
        // Each paragraph gets its own bullet
        final Context context3 = termsText.getContext();
        final int gapWidth = (int) WhiteLabelViewUtils.dpToPx(10.0F, context3);
        // Paragraphs are split on blank lines and rejoined with the same separator, only between
        // them: "A\n\nB" becomes a bulleted "A", then the separator, then a bulleted "B", with no
        // trailing gap.
        final String[] paragraphs = text.split("\n\n");
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        int index;
        for (index = 0; index < paragraphs.length; ++index) {
          String paragraph = paragraphs[index];
          SpannableString span = new SpannableString(paragraph);
          // The BulletSpan constructor that takes a colour and radius exists from API 28. Older
          // versions fall back to the default bullet, drawn in the text colour.
          if (Build.VERSION.SDK_INT >= 28) {
            final int bulletRadius = (int) WhiteLabelViewUtils.dpToPx(4.0F, context3);
            StringHelpers.noOp();
            span.setSpan(new BulletSpan(gapWidth, gray, bulletRadius), 0, paragraph.length(), 33);
          } else {
            span.setSpan(new BulletSpan(gapWidth), 0, paragraph.length(), 33);
          }

          strBuilder.append(span);
          if (index + 1 < paragraphs.length) {
            strBuilder.append("\n\n");
          }
        }

        input = strBuilder;
      } else {
        input = text;
      }

      termsText.setText(input);
    }

    termsText.setTextColor(gray);
    // Taps on links inside the text are handed to a LocationRequestTask built with this view.
    termsText.setLinkClickListener(new LocationRequestTask(this, 6));

    final ThemedImageView modal_image_view = (ThemedImageView) this
        .findViewById(R.id.text_modal_image);

    //whats new icon
    if (whatsNew) {
      final Drawable icon = ContextCompat.getDrawable(modal_image_view.getContext(), R.drawable.mab_whats_new_icon);
      // Below API 30 the PorterDuff overload is used. From API 30 a BlendModeColorFilter gives the
      // same SRC_ATOP tint in the primary colour.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        if (icon != null) {
          icon.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
        }
      } else if (icon != null) {
        StringHelpers.noOp();
        icon.setColorFilter(new BlendModeColorFilter(primaryColor, BlendMode.SRC_ATOP));
      }

      // A missing drawable leaves the image view with no image, but the view is still made
      // visible.
      modal_image_view.setImageDrawable(icon);
      modal_image_view.setVisibility(VISIBLE);
    } else {
      // Terms mode shows no icon.
      modal_image_view.setVisibility(GONE);
    }

    final ImageButton btn_terms_close = (ImageButton) this
        .findViewById(R.id.terms_close_btn);
    // The top close button and the bottom close button share VisibilityClickListener but pass
    // different codes: 1 here and 2 below.
    btn_terms_close.setOnClickListener(new VisibilityClickListener(this, 1));

    final ThemedCardView text_modal_bottom_close_button_container = (ThemedCardView) this
        .findViewById(R.id.text_modal_bottom_close_button_container);
    // The card around the bottom button is made transparent so that only the button itself shows.
    text_modal_bottom_close_button_container.setBackgroundColor(ContextCompat
        .getColor(text_modal_bottom_close_button_container.getContext(),
            R.color.transparent));

    final ThemedTextView text_modal_pop_up_title = (ThemedTextView) this
        .findViewById(R.id.text_modal_pop_up_title);
    // Terms mode keeps the title and button text from the layout; only the what's new mode
    // replaces them with localized strings.
    if (whatsNew) {
      text_modal_pop_up_title
          .setText(CommonUtils.getLocalizedString(text_modal_pop_up_title.getContext(), R.string.MAB_WHATS_NEW_TITLE));
    }
    text_modal_pop_up_title.setTextColor(primaryColor);

    final ThemedButton text_modal_bottom_close_button = (ThemedButton) this
        .findViewById(R.id.text_modal_bottom_close_button);
    if (whatsNew) {
      text_modal_bottom_close_button
          .setText(CommonUtils.getLocalizedString(text_modal_bottom_close_button.getContext(), R.string.MAB_WHATS_NEW_CLOSE));
    }
    text_modal_bottom_close_button
        .setOnClickListener(new VisibilityClickListener(this, 2));

    //Change the scroll bar color on the scroll view according to the theme
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      final ScrollView scrollView = (ScrollView) this.findViewById(R.id.text_modal_scroll_view);
      scrollView.setVerticalScrollbarThumbDrawable(new ColorDrawable(primaryColor));
    }
  }

  public final WhiteLabelMainActivity getAct() {
    return this.act;
  }

  public final String getText() {
    return this.text;
  }

  public final boolean getWhatsNew() {
    return this.whatsNew;
  }
}
