/*
 * Holds the stamp item's image view and a lock flag that starts false, so a stamp shows greyed
 * until the flag is set.
 */
package app.loyalty.stamp;

import android.view.View;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;

public final class StampViewHolder {
    public final ImageView imageView;
    public boolean unlocked;

    public StampViewHolder(View view) {
        View viewById = view.findViewById(R.id.loyalty_stamp_template_simple_item_iv);
        this.imageView = (ImageView) viewById;
    }
}
