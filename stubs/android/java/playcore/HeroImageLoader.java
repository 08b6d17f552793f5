// Stand-in for a library's versioned store entry under the project's name for it (shrinker-merged,
// origin not known; not the app's hero images): item.key and version.
package playcore;

public class HeroImageLoader {
    public static class Item {
        public String key;
    }

    public Item item = new Item();
    public int version;
}
