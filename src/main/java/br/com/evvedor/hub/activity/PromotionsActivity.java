/*
 * Same structure as the profile screen: a toolbar with an up arrow and a pager of three fragments
 * created once, bound to a tab strip with custom text views whose titles follow the fragment
 * order. It differs by keeping every page alive, so the accepted and refused tabs are attached
 * before they are ever shown.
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
import android.widget.TextView;

import br.com.evvedor.hub.R;
import br.com.evvedor.hub.fragments.PromotionAcceptedFragment;
import br.com.evvedor.hub.fragments.PromotionDeniedFragment;
import br.com.evvedor.hub.fragments.PromotionsAvailableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Promotions in three tabs: available, accepted and refused. Available must be page 0: it loads
 * itself in initUI when hosted here.
 */
public class PromotionsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.promotions));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The accepted and refused tabs load in setUserVisibleHint(true) without checking that
        // they are attached, so all three pages are created up front.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // setupTabs must follow the adapter, since it reaches the three tabs by index.
        setupViewPager(viewPager);
        setupTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up and Back share onBackPressed; other items return false so the default handling runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    private void setupTabs() {
        // The index order must stay available, accepted, refused to match the addFrag order in
        // setupViewPager.
        int[] titles = {R.string.tab_promotions_available, R.string.tab_promotions_accepted, R.string.tab_promotions_denied};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setText(getString(titles[i]));
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new PromotionsAvailableFragment());
        adapter.addFrag(new PromotionAcceptedFragment());
        adapter.addFrag(new PromotionDeniedFragment());
        viewPager.setAdapter(adapter);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments in addFrag order; getItem hands back these same instances rather than building
         * new ones.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFrag(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }
}
