package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ListItem;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OptionListAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SelectionDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringListItem;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

import java.util.Locale;

import app.tasks.DispatchRunnable;

/**
 * The app's text-change watcher under the short name the shrinker filed it under (not AppCompat's;
 * no AppCompat class has this name). {@code e} is the owner, {@code kind} picks the job:
 * <ul>
 * <li>2 (SelectionDialogFragment search field): shows only the rows whose filterable content (or,
 * without one, whose text) contains the typed text, ignoring case; an empty field shows every row.
 * <li>4 (LoginFragment password field): nothing of its own; the ButtonStateValidator that wraps it
 * re-checks the login button after each change.
 * <li>5 (CustomPasswordEditor): posts the strength update for the field (DispatchRunnable kind 28,
 * which re-estimates from the whole current text); an editor without a strength bar and label
 * (the login screen's) has nothing to update.
 * </ul>
 */
public final class z2_2 implements TextWatcher {
    public final Object e;
    public final int kind;

    public z2_2(Object owner, int kind) {
        this.e = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 2: {
                OptionListAdapter adapter = ((SelectionDialogFragment) e).mAdapter;
                if (adapter == null) {
                    return;
                }
                String query = s == null ? "" : s.toString().toLowerCase(Locale.getDefault());
                adapter.visibleItems.clear();
                for (ListItem item : adapter.items) {
                    if (query.isEmpty() || !(item instanceof StringListItem)) {
                        adapter.visibleItems.add(item);
                        continue;
                    }
                    StringListItem row = (StringListItem) item;
                    String content = row.filterableContent != null ? row.filterableContent : row.text;
                    if (content.toLowerCase(Locale.getDefault()).contains(query)) {
                        adapter.visibleItems.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                CustomPasswordEditor editor = (CustomPasswordEditor) e;
                if (editor.strengthBar != null && editor.strengthLabel != null) {
                    editor.post(new DispatchRunnable(28, this, s));
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
