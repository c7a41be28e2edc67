/*
 * Statistics screen with three tabbed pages, day, week and month, held in a ViewPager. onCreate
 * attaches a presenter, builds the pager and tabs, and stores the period the presenter derives
 * from the launch extras in a static field. The pager adapter passes that period to each page
 * fragment when it creates it, so a page uses whatever value the field holds at that moment.
 */
package com.veltezo.meal.ui.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.meal.description.MonthStatsFragment;
import app.meal.description.WaterFragment;
import app.meal.description.WeekStatsFragment;
import app.binding.StatisticBinding;
import mvp.MvpView;
import statistic.StatisticPresenter;
import statistic.StatisticPresenterImpl;

import com.google.android.material.tabs.TabLayout;
import com.veltezo.meal.R;

public class StatisticActivity extends AppCompatActivity implements MvpView {
    // Period read from the launch extras, shared with the statistic pages
    private static long selectedPeriod;
    private StatisticPresenter presenter;

    /**
     * Declared static, so the adapter holds no implicit reference to the activity. It reaches the
     * period only through the static field.
     */
    public static class StatisticPagerAdapter extends FragmentStatePagerAdapter {
        private final Context context;
        private final int[] titleIds = {R.string.sDay, R.string.sWeek, R.string.sMonth};

        public StatisticPagerAdapter(Context context2, FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the water page and 1 the week page. Any other position gives the
            // month page, which with getCount 3 means position 2.
            if (position == 0) {
                return WaterFragment.newInstance(StatisticActivity.selectedPeriod);
            }
            if (position != 1) {
                return MonthStatsFragment.newInstance(StatisticActivity.selectedPeriod);
            }
            return WeekStatsFragment.newInstance(StatisticActivity.selectedPeriod);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for positions 0 to 2, the length of titleIds. Any other position throws
            // ArrayIndexOutOfBoundsException.
            return this.context.getResources().getString(this.titleIds[position]);
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the old
         * fragments.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Delegates straight to FragmentStatePagerAdapter, which reuses a saved fragment or
            // calls getItem.
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before finishing, so the caller sees RESULT_OK with an empty Intent.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticBinding binding = StatisticBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.presenter = new StatisticPresenterImpl();
        this.presenter.attachView(this);
        this.presenter.viewIsReady();
        StatisticPagerAdapter mTabsPagerAdapter = new StatisticPagerAdapter(this, getSupportFragmentManager());
        ViewPager mViewPager = binding.viewPager;
        mViewPager.setAdapter(mTabsPagerAdapter);
        TabLayout mTabLayout = binding.tabs;
        mTabLayout.setupWithViewPager(mViewPager);
        // The period is read after the adapter is set. Pages pick it up when getItem runs, not at
        // this line.
        selectedPeriod = this.presenter.getPeriod(getIntent().getExtras());
        // Keeps the selected tab in step with the page while the user swipes.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached on every destroy and destroyed only when finishing, because a recreated
        // activity builds its own presenter in onCreate.
        this.presenter.detachView();
        if (isFinishing()) {
            this.presenter.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button returns the same result as the back button.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            super.onBackPressed();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
