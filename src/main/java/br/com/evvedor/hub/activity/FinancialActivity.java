/*
 * Shows the financial area as three swipeable tabs backed by fragments: overview, history and
 * by-app. initUI links the TabLayout to the ViewPager and fills the pager's adapter. It then
 * replaces each generated tab with a custom text view and tracks the current page index as the
 * user swipes.
 */
package br.com.evvedor.hub.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.fragments.FinancialByAppFragment;
import br.com.evvedor.hub.fragments.FinancialHistoryFragment;
import br.com.evvedor.hub.fragments.FinancialOverviewFragment;

import java.util.ArrayList;
import java.util.List;

public class FinancialActivity extends BaseActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private View rootView;
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	/**
	 * Holds the index of the page most recently reported by the pager listener.
	 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial);
		initUI();
	}

	private void initUI() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getString(R.string.financial));
		// The up arrow is shown here, and onOptionsItemSelected maps it to a normal back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		// The tabs are linked before the adapter is set, and TabLayout builds its tabs when the
		// adapter arrives. So setupTabIconsUser must run after setupViewPagerUser, or getTabAt
		// finds no tab.
		tabLayout.setupWithViewPager(viewPager);
		setupViewPagerUser(viewPager);
		setupTabIconsUser();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// During a drag, the scrolled position is the leftmost visible page. currentPage
				// can therefore briefly point at the page being left until onPageSelected updates
				// it.
				currentPage = position;

			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return false;
		}
	}

	private void setupTabIconsUser() {
		// Indexes 0 to 2 match the order in which setupViewPagerUser adds fragments. Adding or
		// reordering fragments means changing these lines too, since each custom view covers the
		// adapter's title for its tab.
		tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		tabOne.setText(getString(R.string.title_activity_fianancial_overview_title));
		tabLayout.getTabAt(0).setCustomView(tabOne);

		tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		tabTwo.setText(getString(R.string.title_activity_fianancial_history_title));
		tabLayout.getTabAt(1).setCustomView(tabTwo);

		tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		tabThree.setText(getString(R.string.title_activity_fianancial_byapp_title));
		tabLayout.getTabAt(2).setCustomView(tabThree);
	}

	private void setupViewPagerUser(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		// The order here fixes tab positions: overview at 0, history at 1, by-app at 2. The titles
		// One to Three are placeholders that the custom tab views cover.
		adapter.addFrag(new FinancialOverviewFragment(), "One");
		adapter.addFrag(new FinancialHistoryFragment(), "Two");
		adapter.addFrag(new FinancialByAppFragment(), "Three");
		viewPager.setAdapter(adapter);
	}

	private class ViewPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The two lists stay parallel. addFrag appends to both, so index i holds a fragment and
		 * its title.
		 */
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for a fragment only when none exists yet for that
			// position, so these instances are created once up front and reused.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

}
