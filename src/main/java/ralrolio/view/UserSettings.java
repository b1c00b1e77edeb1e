/*
 * Hosts three child activities, UserInfo, CourtSetActivity and Round_Bag, as pages of one
 * ViewPager inside an ActivityGroup, with a radio tab bar, a row of page indicators and a save
 * button. onCreate inflates the root layout and finds its views there, then setupPages starts the
 * children, sets the content view and wires the pager. onCheckedChanged, updateIndicator and
 * updateSaveButton keep the tabs, pager, indicators and save button in step, and the static
 * selectedTab holds the current tab's view id. The save button is shown only on the last page and
 * asks the bag page to refresh.
 */
package ralrolio.view;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class UserSettings extends ActivityGroup
  implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener
{
  LinearLayout roundLayout;
  private static ViewPager viewPager;
  private static ImageButton returnButton;
  private static ImageButton saveBagButton;
  private static RadioGroup tabRadioGroup;
  private static RadioButton userInfoRadio;
  private static RadioButton courtRadio;
  private static RadioButton bagRadio;
  ArrayList pageViews;
  private static View userInfoView;
  private static View courtView;
  private static View bagView;
  ViewGroup rootView;
  private ImageView[] indicators;
  private int pageCount;
  private int currentPage;
  /**
   * Holds a radio button id, not a page index; onCheckedChanged compares against it to skip a tab
   * that is already current.
   */
  public static int selectedTab = 1;
  public static int noSelection = -1;
  public static int unsetTab = -2;
  /**
   * The order fixes the indices checkTab takes: 0 user info, 1 court, 2 bag, matching the pager's
   * pages.
   */
  static List<RadioButton> radioButtons;

  private void setupPages()
  {
    // Each page has its own id, so the activity manager keeps all three alive. Round_Bag is the one
    // under "index"; onClick relies on this when it casts to Refreshable.
    userInfoView = getLocalActivityManager().startActivity("userinfo", new Intent(this, UserInfo.class)).getDecorView();
    courtView = getLocalActivityManager().startActivity("court", new Intent(this, CourtSetActivity.class)).getDecorView();
    bagView = getLocalActivityManager().startActivity("index", new Intent(this, Round_Bag.class)).getDecorView();
    new View(this);
    this.pageViews = new ArrayList();
    this.pageViews.add(userInfoView);
    this.pageViews.add(courtView);
    this.pageViews.add(bagView);
    // rootView was inflated in onCreate and becomes the content view only now, after the pages
    // exist.
    setContentView(this.rootView);

    viewPager.setAdapter(new UserSettingsPagerAdapter(this));

    // roundLayout must hold at least pageCount children, each an ImageView; the one disabled
    // indicator marks the current page, starting at 0.
    this.pageCount = this.pageViews.size();
    this.indicators = new ImageView[this.pageCount];
    for (int i = 0; i < this.pageCount; i++)
    {
      this.indicators[i] = ((ImageView)this.roundLayout.getChildAt(i));
      this.indicators[i].setEnabled(true);
      this.indicators[i].setTag(Integer.valueOf(i));
    }
    this.currentPage = 0;
    this.indicators[this.currentPage].setEnabled(false);
    viewPager.setOnPageChangeListener(new UserSettingsPageListener(this));
    // Matches page 0, so a first tap on the user-info tab changes nothing.
    selectedTab = R.id.user_userinfo;
  }

  static void checkTab(int index)
  {
    radioButtons.get(index).setChecked(true);
  }

  /**
   * Ignores pages outside 0 to pageCount-1 and the current page. E.g. moving from page 0 to 2
   * re-enables indicator 0, disables indicator 2 and sets currentPage to 2.
   */
  final void updateIndicator(int page)
  {
    if ((page >= 0) && (page <= this.pageCount - 1) && (this.currentPage != page))
    {
      this.indicators[this.currentPage].setEnabled(true);
      this.indicators[page].setEnabled(false);
      this.currentPage = page;
    }
  }

  final void updateSaveButton(int page)
  {
    Log.i("golf", "item==" + page + "=====" + (-1 + this.pageViews.size()));
    // With three pages, only page 2, the bag page, shows the button; INVISIBLE keeps its layout
    // space.
    if (page == -1 + this.pageViews.size())
      saveBagButton.setVisibility(View.VISIBLE);
    else
      saveBagButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Each tab maps to a page: user info 0, court 1, bag 2. The save button, pager and indicator
    // are updated in that order, and a tab already held in selectedTab is skipped.
    switch (checkedId)
    {
      case R.id.user_userinfo:
        if (selectedTab == R.id.user_userinfo)
          break;
        selectedTab = R.id.user_userinfo;
        updateSaveButton(0);
        viewPager.setCurrentItem(0);
        updateIndicator(0);
        break;
      case R.id.user_bag:
        Log.i("golf", "走了1");
        if (selectedTab != R.id.user_bag)
        {
          selectedTab = R.id.user_bag;
          updateSaveButton(2);
          viewPager.setCurrentItem(2);
          updateIndicator(2);
          Log.i("golf", "走了");
        }
        break;
      case R.id.user_court:
        if (selectedTab != R.id.user_court)
        {
          selectedTab = R.id.user_court;

          updateSaveButton(1);
          viewPager.setCurrentItem(1);
          updateIndicator(1);
        }
        break;
    }
  }

  @Override
  public void onClick(View v)
  {
    // The radio buttons also send clicks here but fall to default, since tab changes go through
    // onCheckedChanged. Save casts the child started under "index" to Refreshable, so Round_Bag
    // must implement it.
    switch (v.getId())
    {
      default:
        break;
      case R.id.user_return:
        finish();
        break;
      case R.id.user_save_bag:
        ((Refreshable)getLocalActivityManager().getActivity("index")).refresh();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Views are found on rootView rather than through findViewById, because setContentView runs
    // later, in setupPages.
    this.rootView = ((ViewGroup)getLayoutInflater().inflate(R.layout.user_settings, null));
    viewPager = ((ViewPager)this.rootView.findViewById(R.id.guidePages));
    this.roundLayout = ((LinearLayout)this.rootView.findViewById(R.id.user_round_layout));
    returnButton = (ImageButton)this.rootView.findViewById(R.id.user_return);
    saveBagButton = (ImageButton)this.rootView.findViewById(R.id.user_save_bag);
    tabRadioGroup = (RadioGroup)this.rootView.findViewById(R.id.user_radio);
    userInfoRadio = (RadioButton)this.rootView.findViewById(R.id.user_userinfo);
    courtRadio = (RadioButton)this.rootView.findViewById(R.id.user_court);
    bagRadio = (RadioButton)this.rootView.findViewById(R.id.user_bag);
    returnButton.setOnClickListener(this);
    saveBagButton.setOnClickListener(this);
    userInfoRadio.setOnClickListener(this);
    courtRadio.setOnClickListener(this);
    bagRadio.setOnClickListener(this);
    returnButton.setOnTouchListener(this);
    saveBagButton.setOnTouchListener(this);
    tabRadioGroup.setOnCheckedChangeListener(this);
    radioButtons = new ArrayList<RadioButton>();
    radioButtons.add(userInfoRadio);
    radioButtons.add(courtRadio);
    radioButtons.add(bagRadio);
    setupPages();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Shows back0 or done0 on ACTION_DOWN and puts back the normal image on ACTION_UP.
    // Returning false lets the click still fire.
    switch (v.getId())
    {
      case R.id.user_return:
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
          v.setBackgroundResource(R.drawable.back0);
          break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
          v.setBackgroundResource(R.drawable.back);
        break;
      case R.id.user_save_bag:
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
          v.setBackgroundResource(R.drawable.done0);
          break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
          v.setBackgroundResource(R.drawable.done);
        break;
      default:
        break;
    }
    return false;
  }
}
