/*
 * Sets up a toolbar with an up arrow and a pager whose three fragments are created once and handed
 * to a FragmentPagerAdapter, with a tab strip bound to that pager. Each tab then gets a custom
 * text view, so the title order in setupTabs has to follow the fragment order in setupViewPager.
 * Up and Back share one path through onBackPressed, which restores the main screen when this one
 * is alone in its task.
 */
package br.com.evvedor.hub.activity;

import android.content.Intent;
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
import br.com.evvedor.hub.fragments.DocumentsProfileFragment;
import br.com.evvedor.hub.fragments.InfoProfileFragment;
import br.com.evvedor.hub.fragments.VehicleProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's profile in three tabs: personal data, documents and vehicle. The fragments read the
 * stored driver, so one must be stored before this screen opens.
 */
public class MyProfileActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initUI();
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.title_activity_my_profile));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The adapter must be in place before setupTabs, which reaches the tabs by index and
        // relies on the pager's three pages having produced three tabs.
        setupViewPager(viewPager);
        setupTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; any other item returns false and is left to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The Change* screens open this one and then call finishAffinity, so the main screen is gone:
     * Back then reopens it instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        // isTaskRoot is true when no other activity lies below this one in its task.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs after the optional start, so this screen still finishes normally and the newly
        // started main screen is what remains.
        super.onBackPressed();
    }

    private void setupTabs() {
        // Index i pairs with page i: 0 info, 1 documents, 2 vehicle; a title beyond the page count
        // would find no tab at getTabAt.
        int[] titles = {R.string.tab_profile_info, R.string.tab_profile_documents, R.string.tab_profile_vehicle};
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tab.setText(getString(titles[i]));
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new InfoProfileFragment());
        adapter.addFrag(new DocumentsProfileFragment());
        adapter.addFrag(new VehicleProfileFragment());
        viewPager.setAdapter(adapter);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the fragments in the order addFrag received them; the position the pager asks for
         * is an index into this list, from 0 to getCount minus 1.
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
