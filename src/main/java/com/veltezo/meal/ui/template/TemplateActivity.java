/*
 * Weekly meal template editor with one tabbed page for each weekday. When a page reports chosen
 * days, the list goes to a worker thread that saves the schedule through TemplateScheduler. That
 * thread then posts a page rebuild to the UI thread and starts a second thread that schedules the
 * alarms. A calories dialog update rebuilds the pages directly.
 */
package com.veltezo.meal.ui.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.TemplateBinding;
import app.meal.TemplateScheduler;
import app.meal.description.TemplateFragment;
import dalsadex.CaloriesDialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.veltezo.meal.AlarmReceiver;
import com.veltezo.meal.R;

import java.util.ArrayList;

public class TemplateActivity extends AppCompatActivity implements TemplateFragment.TemplateListener, CaloriesDialogFragment.OnCaloriesListener {

    /**
     * Created in onCreate and used by both callbacks to rebuild the pages.
     */
    private TemplatePagerAdapter pagerAdapter;

    private void applyDays(ArrayList list) {
        saveAndSchedule(list);
    }

    private void startAlarms() {
        // The application context outlives this activity, so the alarm scheduling thread keeps no
        // reference to the screen.
        AlarmReceiver.scheduleAlarms(getApplicationContext());
    }

    /**
     * Runs on the worker thread started by onDaysSelected. Alarm scheduling starts on its own
     * thread only after scheduleWeekdays has returned. The application context is used so the
     * scheduler and the alarms hold no reference to this activity.
     */
    private void saveAndSchedule(ArrayList list) {
        new TemplateScheduler(getApplicationContext()).scheduleWeekdays(list);
        // The pages are rebuilt only now, so they show the saved data.
        runOnUiThread(() -> {
            // The worker can finish after the activity has been destroyed, so the rebuild is
            // skipped once the screen is gone.
            if (!isDestroyed()) {
                pagerAdapter.notifyDataSetChanged();
            }
        });
        new Thread(() -> startAlarms()).start();
    }

    @Override
    public void onDaysSelected(Bundle bundle) {
        // The schedule is saved in the background and the pages are rebuilt after it, so the
        // toast can appear before the save completes.
        ArrayList integerArrayList = bundle.getIntegerArrayList("days");
        new Thread(() -> applyDays(integerArrayList)).start();
        Toast.makeText(this, R.string.schedule_set, Toast.LENGTH_SHORT).show();
    }

    public static class TemplatePagerAdapter extends FragmentStatePagerAdapter {
        private final Context context;
        /**
         * Position 0 is titled Monday and position 6 Sunday. TemplateFragment.newInstance receives
         * the same 0 to 6 index.
         */
        private final int[] titleIds = {R.string.sMonday, R.string.sTuesday, R.string.sWednesday, R.string.sThursday, R.string.sFriday, R.string.sSaturday, R.string.sSunday};

        public TemplatePagerAdapter(Context context2, FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context2;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its position alone, so a rebuild after notifyDataSetChanged
            // creates a fresh fragment for that day.
            return TemplateFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.context.getResources().getString(this.titleIds[position]);
        }

        @Override
        public int getCount() {
            return 7;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged recreate all day pages with fresh data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void onCaloriesUpdated() {
        // Runs on the caller's thread with no destroyed check, unlike the rebuild posted after a
        // schedule save.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TemplateBinding binding = TemplateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pagerAdapter = new TemplatePagerAdapter(this, getSupportFragmentManager());
        ViewPager mViewPager = binding.viewPager;
        mViewPager.setAdapter(pagerAdapter);
        TabLayout mTabLayout = binding.tabs;
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the template menu, including the set_template item handled below.
        getMenuInflater().inflate(R.menu.template, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            super.onBackPressed();
            finish();
            return true;
        }
        // set_template is reported as handled without any action here. Other ids that are not Up
        // return false without calling super.
        return itemId == R.id.set_template;
    }
}
