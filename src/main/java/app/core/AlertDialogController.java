/*
 * Holds everything an alert dialog is built from: its views, texts, icons, list settings and three
 * buttons, plus layout resource ids read once from the AlertDialog style when the controller is
 * created. Button listeners are wrapped as Messages of a WeakRefHandler tied to the dialog.
 * Sending a stored Message delivers the click, and the handler turns it into an onClick call. The
 * static helpers work on views alone: centring one button, toggling scroll indicators, searching a
 * view tree for a text editor and choosing the container for custom content.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import com.mbplc.sizzlingapp.R;

import android.widget.ListView;

public final class AlertDialogController {

    public final Context context;
    public final AppCompatDialog dialogInterface;
    public final Window window;
    public ListAdapter listAdapter;
    /**
     * Holds the dialog only weakly, and setButton obtains every button Message from it, so click
     * callbacks run on the Looper of the thread that created the controller.
     */
    public final WeakRefHandler handler;
    public final int buttonPanelLayout;
    public final int buttonBarHeight;
    public final int listItemLayout;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public TextView titleView;
    public TextView messageView;
    public View customTitleView;
    public final int listLayout;
    public ListView listView;
    public int iconId;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public Drawable positiveIcon;
    public NestedScrollView scrollView;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Drawable negativeIcon;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Drawable neutralIcon;
    public int listPosition = 0;
    public int checkedItem = -1;
    public boolean forceInverse = false;
    public final AlertClickListener clickListener = new AlertClickListener(this,
            0);

    public final int alertDialogLayout;
    public final boolean showTitle;


    public AlertDialogController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialogInterface = dialog;
        this.window = window;
        this.handler = new WeakRefHandler((DialogInterface)dialog);
        // Attributes come from the theme's alertDialogStyle with no explicit attribute set or
        // default style, so a resource id the style leaves unset falls back to 0 and showTitle to
        // true.
        TypedArray a = context.obtainStyledAttributes(null,
                R.styleable.AlertDialog,
                R.attr.alertDialogStyle,
                0);

        this.alertDialogLayout = a.getResourceId(R.styleable.AlertDialog_android_layout, 0);
        a.getResourceId(R.styleable.AlertDialog_buttonPanelSideLayout, 0);
        this.buttonPanelLayout = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        a.getResourceId(R.styleable.AlertDialog_multiChoiceItemLayout, 0);
        this.listLayout = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        this.showTitle = a.getBoolean(R.styleable.AlertDialog_showTitle, true);
        // Read as a dimension converted to whole pixels; 0 when the style does not set it.
        this.buttonBarHeight = a.getDimensionPixelSize(R.styleable.AlertDialog_buttonIconDimen, 0);
        // Recycling hands the TypedArray back for reuse, so no attribute may be read from it after
        // this line.
        a.recycle();
        // Feature id 1 is Window.FEATURE_NO_TITLE, requested through the AppCompat delegate;
        // window features have to be requested before the dialog's content is set.
        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * Gravity 1 is Gravity.CENTER_HORIZONTAL, and weight 0.5 gives the button that share of its
     * row's spare space. The cast requires the button's parent to be a LinearLayout, otherwise a
     * ClassCastException is thrown.
     */
    public static void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)button.getLayoutParams();
        params.gravity = 1;
        params.weight = 0.5F;
        button.setLayoutParams(params);
    }

    /**
     * Direction -1 asks whether v can still scroll up and 1 whether it can still scroll down. An
     * indicator is shown only while its direction has more content, and INVISIBLE rather than GONE
     * keeps its space in the layout. A null indicator is skipped.
     */
    public static void updateScrollIndicators(View v, View upIndicator, View downIndicator) {
        if(upIndicator != null) {
            upIndicator.setVisibility(v.canScrollVertically(-1)?View.VISIBLE:View.INVISIBLE);
        }

        if(downIndicator != null) {
            downIndicator.setVisibility(v.canScrollVertically(1)?View.VISIBLE:View.INVISIBLE);
        }

    }

    /**
     * Depth-first search that returns on the first view reporting onCheckIsTextEditor. Children
     * are visited from last to first, which changes only the visit order, not the result.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int i = vg.getChildCount();
            while (i-- > 0) {
                if (containsTextEditor(vg.getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * With no custom panel, the content panel itself becomes the container, inflated first if it
     * is still a ViewStub; a null content panel then yields null. With a custom panel, the content
     * panel is detached from its parent so only the custom one stays in the layout. Either result
     * is cast to ViewGroup, so a plain View throws ClassCastException.
     */
    public static ViewGroup resolveContainer(View customPanel, View contentPanel) {
        if(customPanel == null) {
            customPanel = contentPanel;
            if(contentPanel instanceof ViewStub){
                customPanel = ((ViewStub)contentPanel).inflate();
            }

            return (ViewGroup)customPanel;
        } else {
            if(contentPanel != null) {
                ViewParent parent = contentPanel.getParent();
                if(parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(contentPanel);
                }
            }

            return (ViewGroup)(customPanel instanceof ViewStub?((ViewStub)customPanel).inflate():customPanel);
        }
    }

    /**
     * Ids are DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) and BUTTON_NEUTRAL (-3).
     * The Message carries whichButton as what and the listener as obj, which is the shape
     * WeakRefHandler's dialog branch expects. A null listener stores a null Message, and any
     * earlier icon for that button is cleared. Any other id throws IllegalArgumentException before
     * anything is stored.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        Message msg = null;
        if (listener != null) {
            msg = this.handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveText = text;
                this.positiveMessage = msg;
                this.positiveIcon = null;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeText = text;
                this.negativeMessage = msg;
                this.negativeIcon = null;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralText = text;
                this.neutralMessage = msg;
                this.neutralIcon = null;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }
}
