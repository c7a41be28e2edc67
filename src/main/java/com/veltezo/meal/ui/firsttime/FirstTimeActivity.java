/*
 * Runs a three-page onboarding flow in a ViewPager that moves by swipes or by the next button. A
 * page-change listener keeps currentPage, the three indicator dots, the background colour and the
 * next and finish buttons in step, and it blends the colour while a swipe is in progress. Skip and
 * finish both hand off to the presenter's finishFirstTime. finishOnboarding, the FirstTimeView
 * callback, returns RESULT_OK with an empty Intent and closes. The page count of 3 recurs in the
 * adapter, the indicator and colour arrays and the position == 2 checks, so all of them must
 * change together.
 */
package com.veltezo.meal.ui.firsttime;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.ActivityFirstTimeBinding;

import com.veltezo.meal.R;

import firsttime.FirstTimePresenter;
import firsttime.FirstTimePresenterImpl;
import firsttime.FirstTimeView;

public class FirstTimeActivity extends AppCompatActivity implements FirstTimeView {

    private Button nextButton;
    private Button finishButton;
    private ImageView[] indicators;
    private ViewPager pager;
    /**
     * Holds the index of the shown page, 0 to 2; the next button advances it and onPageSelected
     * overwrites it after any page change.
     */
    private int currentPage = 0;
    private FirstTimePresenter presenter;

    private void onNextClick(final View next) {
        // Pre-increments so the pager scrolls smoothly to the following page, and onPageSelected
        // then sets currentPage to the page actually reached.
        pager.setCurrentItem(++currentPage, true);
    }

    private void onSkipClick(final View skip) {
        presenter.finishFirstTime();
    }

    private void onDoneClick(final View done) {
        presenter.finishFirstTime();
    }

    /**
     * Highlights only the dot at position; a position outside 0 to 2 leaves all three unselected.
     */
    void updateIndicators(int position) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(
                    i == position ? R.drawable.indicator_selected : R.drawable.indicator_unselected
            );
        }
    }

    @Override
    public void finishOnboarding(){
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityFirstTimeBinding binding = ActivityFirstTimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new FirstTimePresenterImpl();
        presenter.attachView(this);
        presenter.viewIsReady();

        // Lets the pager draw behind the status bar and tints the bar; setStatusBarColor exists
        // only from API 21, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorNeutral1));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed
        // and the others stay started.
        final SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        nextButton = binding.nextButton;
        finishButton = binding.finishButton;
        indicators = new ImageView[]{
                binding.indicator0,
                binding.indicator1,
                binding.indicator2
        };

        pager = binding.pager;
        pager.setAdapter(sectionsPagerAdapter);
        pager.setCurrentItem(currentPage);

        // The page listener is added only below, so the first dot is set here directly; until a
        // page change, the layout alone decides which buttons are visible.
        updateIndicators(currentPage);
        final int[] pageColors = {
                ContextCompat.getColor(this, R.color.colorFirstScreen),
                ContextCompat.getColor(this, R.color.colorSecondScreen),
                ContextCompat.getColor(this, R.color.colorThirdScreen)
        };
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // positionOffset runs from 0 to 1 as page position gives way to position + 1, and the
            // colour blends by that fraction; for example, position 0 at offset 0.5 gives the
            // halfway point between the first and second colours. The last page has no next
            // colour, so it blends with itself rather than reading past the array. ArgbEvaluator
            // returns an Object, hence the Integer cast.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /* color update */
                int colorUpdate = (Integer)argbEvaluator.evaluate(
                        positionOffset,
                        pageColors[position],
                        position == 2 ? pageColors[position] : pageColors[position + 1]
                );
                pager.setBackgroundColor(colorUpdate);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in sync with swipes, so the next button continues from the
                // page actually shown.
                currentPage = position;
                updateIndicators(currentPage);

                // Sets the selected page's exact colour, which for the three valid positions
                // equals pageColors[position].
                switch (position) {
                    case 0:
                        pager.setBackgroundColor(pageColors[0]);
                        break;
                    case 1:
                        pager.setBackgroundColor(pageColors[1]);
                        break;
                    case 2:
                        pager.setBackgroundColor(pageColors[2]);
                        break;
                }

                nextButton.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                finishButton.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        nextButton.setOnClickListener(this::onNextClick);
        binding.skipButton.setOnClickListener(this::onSkipClick);
        finishButton.setOnClickListener(this::onDoneClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // The presenter is detached on every destroy but destroyed only when the activity is
        // finishing, not when it is torn down for recreation.
        if(isFinishing()) {
            presenter.destroy();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Sections are numbered from 1 in the fragment arguments, so position 0 becomes section 1.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    public static class PlaceholderFragment extends Fragment {

        /**
         * The section number goes in the arguments bundle rather than a field, so it is restored
         * when the framework recreates the fragment.
         */
        private static PlaceholderFragment newInstance(int index) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("section_number", index);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Section 2 maps to layout _1 and section 3 to layout _2. Section 1, any other number,
            // or getArguments() being null falls back to layout _0.
            int resourceId = R.layout.fragment_first_time_0;

            if (getArguments() != null) {
                switch (getArguments().getInt("section_number")) {
                    case 2:
                        resourceId = R.layout.fragment_first_time_1;
                        break;
                    case 3:
                        resourceId = R.layout.fragment_first_time_2;
                        break;
                }
            }

            // attachToRoot is false because the pager adds the returned view itself.
            return inflater.inflate(resourceId, container, false);
        }
    }

}
