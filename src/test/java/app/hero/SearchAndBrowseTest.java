/*
 * Hands a search intent to the running main screen and checks that the results screen shows and
 * that the recent-suggestions provider keeps the query. It then opens the Food tag tile, scrolls
 * its results to the end, opens an offer and goes back, checking that the first visible position
 * is restored. Both halves run on one activity, and the reference is reassigned after every
 * settle.
 */
package app.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** A search is kept among the recent suggestions and opens the results; a tag tile lists the tag's results. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class SearchAndBrowseTest extends ServerBeforeTheApp {

    @Test
    public void aSearchAndATagBrowseListResults() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        screen = UserSteps.tap(screen, "Close"); // what's new

        // The system finds the app's searchable activity, the running (singleTop) main screen, and hands it a search.
        Intent search = new Intent(Intent.ACTION_SEARCH).setPackage(screen.getPackageName()).putExtra(SearchManager.QUERY, "muffins");
        // Resolving with GET_META_DATA is what fills activityInfo.metaData; without that flag, the
        // searchable key check below would find no bundle.
        ActivityInfo searchable = screen.getPackageManager().resolveActivity(search, PackageManager.GET_META_DATA).activityInfo;
        assertEquals(screen.getClass().getName(), searchable.name);
        assertTrue(searchable.metaData.containsKey("android.app.searchable"));
        // The intent goes through onNewIntent rather than a fresh launch, as it would for an
        // activity already on top, so the same screen instance must handle the search.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(screen, search);
        screen = StartApp.settle(screen);
        assertEquals(SearchResultsFragment2.class, UserSteps.shownScreen(screen).getClass());
        // The provider is queried the way a suggestion lookup is: the path is
        // SUGGEST_URI_PATH_QUERY and the typed prefix goes in selectionArgs. The prefix "muf" must
        // therefore match the stored "muffins".
        try (Cursor recent = screen.getContentResolver().query(
                Uri.parse("content://" + SearchSuggestionsProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY),
                null, null, new String[] {"muf"}, null)) {
            // moveToFirst is false on an empty cursor, so this fails when the query was not saved.
            assertTrue(recent.moveToFirst());
            assertEquals("muffins", recent.getString(recent.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }

        // The Food tile (a TAG hero) lists the server's food offers.
        screen = UserSteps.tap(screen, "Home");
        RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        // Position 4 is taken to be the Food tile in the server's feed, so the test depends on
        // that order.
        tiles.findViewHolderForAdapterPosition(4).itemView.performClick();
        screen = StartApp.settle(screen);
        SearchResultsFragment2 food = (SearchResultsFragment2) UserSteps.shownScreen(screen);
        assertEquals("Food", food.tagName);
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Student discount"));
        assertTrue(texts.toString(), texts.contains("Station breakfast deal"));

        // Scrolled down, the list is where it was left when it comes back from an offer's detail.
        RecyclerView list = screen.findViewById(R.id.fragment_base_paging_list_listview);
        // smoothScrollToPosition only starts the scroll; the settle that follows lets it run
        // before the first visible position is read.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        screen = StartApp.settle(screen);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // A value above 0 proves the list moved. That same index is both the item opened and the
        // position expected after going back.
        assertTrue("not scrolled: " + first, first > 0);
        list.findViewHolderForAdapterPosition(first).itemView.performClick();
        screen = StartApp.settle(screen);
        assertEquals(DetailFragment.class, UserSteps.shownScreen(screen).getClass());
        screen.onBackPressed();
        screen = StartApp.settle(screen);
        // The list is looked up again after going back, because the returning fragment can have
        // rebuilt its views.
        list = screen.findViewById(R.id.fragment_base_paging_list_listview);
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
