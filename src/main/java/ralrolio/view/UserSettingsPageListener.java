/*
 * On each page change, moves the settings indicator, runs UserSettings.checkTab and updates the
 * save button for the new page index; scroll callbacks are ignored.
 */
package ralrolio.view;

import android.support.v4.view.ViewPager;

final class UserSettingsPageListener implements ViewPager.OnPageChangeListener {

    public final void onPageScrolled(int i, float f, int j) {
    }

    public final void onPageSelected(int i) {
        settings.updateIndicator(i);
        UserSettings.checkTab(i);
        settings.updateSaveButton(i);
    }

    public final void onPageScrollStateChanged(int i) {
    }

    final UserSettings settings;

    UserSettingsPageListener(UserSettings s) {
        settings = s;
    }
}
