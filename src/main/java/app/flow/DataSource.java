/*
 * Contract for an indexed list of Displayable items that a pager view attaches to and detaches
 * from, with lookup of an item's position by key.
 */
package app.flow;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagerRefreshTask;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

import java.util.ArrayList;

public interface DataSource {

  int indexOf(String value, String key);

  Displayable getItem(int index);

  ArrayList getItems();

  void attachView(PagerRefreshTask view);

  void detachView();
}
