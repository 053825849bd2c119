/*
 * Shows the driver's cities on two tabs: active cities and pre-registration. Each tab is a
 * fragment in a ViewPager linked to a TabLayout. The pager adapter is filled after the tab layout
 * is linked, and then custom tab views replace the default labels. A page listener keeps
 * currentPage in step with the pager.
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
import br.com.evvedor.hub.fragments.CityActiveFragment;
import br.com.evvedor.hub.fragments.PreRegisterFragment;

import java.util.ArrayList;
import java.util.List;

public class CitiesRegisterActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView tabOne;
    private TextView tabTwo;
    /**
     * Set from both onPageScrolled and onPageSelected. During a swipe it holds the index of the
     * leftmost visible page.
     */
    private int currentPage;
    private View rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities_register);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.cities));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking before the adapter is set works because TabLayout rebuilds its tabs when
        // setAdapter runs inside setupViewPagerUser.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPagerUser(viewPager);
        // Must follow setupViewPagerUser: getTabAt(0) and getTabAt(1) return null until the
        // adapter has created the two tabs.
        setupTabIconsUser();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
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
        }

        return false;
    }



    private void setupTabIconsUser() {

        // Each tab gets a custom TextView whose text covers the page title the adapter supplies.
        tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getString(R.string.tab_active));
        tabLayout.getTabAt(0).setCustomView(tabOne);

        tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getString(R.string.tab_pre_registration));

        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }

    private void setupViewPagerUser(ViewPager viewPager) {
        ViewPagerAdapter adapterTab = new ViewPagerAdapter(getSupportFragmentManager());

        // These titles become the default tab text via getPageTitle; setupTabIconsUser then covers
        // them with custom views. Adding order sets the tab index: active first, pre-registration
        // second.
        adapterTab.addFrag(new CityActiveFragment(), "One"); // mudar essa String
        adapterTab.addFrag(new PreRegisterFragment(), "Two");// mudar essa String

        viewPager.setAdapter(adapterTab);
    }

    /**
     * Holds fragments and titles in two lists kept index-aligned by addFrag, so position n maps to
     * the nth fragment and nth title.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a position's fragment is first created and
            // keeps it in the FragmentManager afterwards. Fragments added after setAdapter would
            // need notifyDataSetChanged.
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
