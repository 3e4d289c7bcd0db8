/*
 * Hosts a two-page swipe screen whose pages are TcFragment and ImuFragment, with an action-bar
 * drop-down list as a second way to switch pages. Both adapters take their size and labels from
 * titleRes, so list entries and pages match by index. Picking a list entry moves the pager, and
 * swiping the pager selects the matching entry; this two-way link is set up only when an action
 * bar exists.
 */
package cn.jalritro.xsc;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ArrayAdapter;

import cn.jalritro.xsc.fragment.ImuFragment;
import cn.jalritro.xsc.fragment.TcFragment;

public class CalibAndConfigActivity extends SuperActivity {
	private ViewPager mViewPager;
	/**
	 * Page order is fixed by this array: index 0 is the first page and list entry, index 1 the
	 * second. A new page also needs a matching case in ConfigPagerAdapter.getItem.
	 */
	private int[] titleRes = { R.string.tc_name, R.string.config_imu };
	/**
	 * Computed once from titleRes at construction, giving 2, and used as the count by both
	 * adapters.
	 */
	private final int len = titleRes.length;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calibandconfig);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		ConfigPagerAdapter pagerAdapter = new ConfigPagerAdapter(this,
				getSupportFragmentManager());
		mViewPager.setAdapter(pagerAdapter);
		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(new ConfigSpinnerAdapter(this,
					R.layout.config_screen_item), new ActionBar.OnNavigationListener() {
				@Override
				public boolean onNavigationItemSelected(int itemPosition,
						long itemId) {
					mViewPager.setCurrentItem(itemPosition, true);
					return true;
				}
			});
			mViewPager
					.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							actionBar.setSelectedNavigationItem(position);
						}
					});
		}
	}

	/**
	 * Built without a backing list, so it overrides getCount and getItem to read titles straight
	 * from titleRes.
	 */
	private class ConfigSpinnerAdapter extends ArrayAdapter<CharSequence> {
		public ConfigSpinnerAdapter(Context context, int resource) {
			super(context, resource);
		}

		@Override
		public int getCount() {
			return len;
		}

		@Override
		public CharSequence getItem(int position) {
			return getContext().getText(titleRes[position]);
		}
	}

	private class ConfigPagerAdapter extends FragmentPagerAdapter {
		private final Context mContext;

		public ConfigPagerAdapter(Context context, FragmentManager fm) {
			super(fm);
			mContext = context;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0: {
				fragment = new TcFragment();
				break;
			}
			case 1: {
				fragment = new ImuFragment();
				break;
			}
			// Not reached while getCount returns 2, since only positions 0 and 1 are requested;
			// any other position yields null.
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return len; 
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mContext.getText(titleRes[position]);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
