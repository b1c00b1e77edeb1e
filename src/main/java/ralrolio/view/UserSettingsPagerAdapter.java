/*
 * Pages come straight from settings.pageViews: the count is its size, and instantiateItem adds the
 * view at that index to the pager and returns the same view as the page key.
 */
package ralrolio.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class UserSettingsPagerAdapter extends PagerAdapter {

    public final void startUpdate(View view) {
    }

    public final Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView((View)settings.pageViews.get(i));
        return settings.pageViews.get(i);
    }

    public final void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView((View)settings.pageViews.get(i));
    }

    public final void finishUpdate(View view) {
    }

    public final Parcelable saveState() {
        // No pager state is saved, so restoreState has nothing to restore.
        return null;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    public final boolean isViewFromObject(View view, Object obj) {
        // Comparing by identity works because each page's key is its own view.
        return view == obj;
    }

    public final int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public final int getCount() {
        return settings.pageViews.size();
    }

    final UserSettings settings;

    UserSettingsPagerAdapter(UserSettings s) {
        settings = s;
    }
}
