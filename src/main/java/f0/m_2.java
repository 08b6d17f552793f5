package f0;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailPagerFragment;

/**
 * The app's posted Runnable under the short name the shrinker filed it under, with an int argument.
 * {@code kind} picks the job:
 * <ul>
 * <li>3 (DetailPagerFragment, posted from onViewCreated once the opened item's position is known):
 * the pager jumps to that position without a scroll animation (while the view still exists).
 * </ul>
 */
public final class m_2 implements Runnable {
    public final Object owner;
    public final int position;
    public final int kind;

    public m_2(Object owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            default: {
                DetailPagerFragment fragment = (DetailPagerFragment) owner;
                if (fragment.pager != null) {
                    fragment.pager.setCurrentItem(position, false);
                }
                return;
            }
        }
    }
}
