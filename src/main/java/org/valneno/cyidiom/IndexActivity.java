/*
 * Hosts a 15-page ViewPager of pickers: one PYFragment page, one WordsFragment page and one
 * TypeFragment page per entry in the types array. Each fragment gets a callback that puts its
 * choice into the result under its own key ("index", "catelog" or "wordType"), sets RESULT_OK and
 * closes with a slide-right animation. The caller can tell which kind of pick was made from the
 * key present. Leaving by the Back button or the Back key sets no result, so the caller receives a
 * cancelled result.
 */
package org.valneno.cyidiom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;

import java.util.ArrayList;

public class IndexActivity extends FragmentActivity {

    private static final String TAG = "IndexActivity";
    PagerTabStrip tabs;
    ViewPager viewPager;
    PYFragment pyFragment;
    WordsFragment wordsFragment;
    PagerAdapter pagerAdapter;

    private int currentPagePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_index);
        // Captured by the callback lambdas below so they can set this activity's result and finish
        // it.
        final IndexActivity activity = IndexActivity.this;
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> {
            activity.finish();
            activity.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        pyFragment = PYFragment.newInstance();
        // Receives the chosen index and returns it under the "index" key.
        pyFragment.setCallback(index -> {
            Intent intent = new Intent();
            intent.putExtra("index", index);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        wordsFragment = WordsFragment.newInstance();
        // Returns the WordsFragment choice under the "catelog" key.
        wordsFragment.setCallback(catelog -> {
            Intent intent = new Intent();
            intent.putExtra("catelog", catelog);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });
        tabs = (PagerTabStrip) findViewById(R.id.tabs);
        tabs.setTabIndicatorColorResource(R.color.black);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            // Records the page the user last selected.
            public void onPageSelected(int position) {
                currentPagePosition = position;
            }
        });
        // Page order is fixed: position 0 is PYFragment, position 1 is WordsFragment, and
        // positions 2 to 14 follow the types array in order.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(pyFragment);
        fragmentList.add(wordsFragment);
        // Thirteen categories; each string is passed to TypeFragment.newInstance and becomes one
        // page.
        String[] types = new String[] {"重叠成语", "特殊语法", "人物", "名著", "气候", "生肖", "动物",
                "植物", "名人", "季节", "山水", "心情", "时间"};
        for(String str : types){
            TypeFragment typeFragment = TypeFragment.newInstance(str);
            // Each category page returns its chosen value under the "wordType" key and finishes
            // the activity.
            typeFragment.setCallback(wordType -> {
                Intent intent = new Intent();
                intent.putExtra("wordType", wordType);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            });
            fragmentList.add(typeFragment);
        }
        // getPageTitle indexes this array by page position, so its length must match
        // fragmentList's 15 entries or a title lookup throws ArrayIndexOutOfBoundsException.
        String[] titles = new String[] {getText(R.string.tab0).toString(),
                getText(R.string.tab1).toString(),
                getText(R.string.tab2).toString(),
                getText(R.string.tab3).toString(),
                getText(R.string.tab4).toString(),
                getText(R.string.tab5).toString(),
                getText(R.string.tab6).toString(),
                getText(R.string.tab7).toString(),
                getText(R.string.tab8).toString(),
                getText(R.string.tab9).toString(),
                getText(R.string.tab10).toString(),
                getText(R.string.tab11).toString(),
                getText(R.string.tab12).toString(),
                getText(R.string.tab13).toString(),
                getText(R.string.tab14).toString(),
        };
        // The fragment instances built above are handed to the adapter, which serves them by
        // position instead of creating new ones.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(pagerAdapter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the prebuilt fragments and their titles by position. getCount follows the fragment
     * list, and titles are indexed by the same position.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        String[] titles;
        public PagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance whose callback was set in onCreate.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
