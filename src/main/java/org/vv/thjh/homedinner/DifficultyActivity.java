/*
 * Pages through recipes by difficulty: one pager page per label from MenuData.getDifficulty, each
 * page built by DifficultyFragment.newInstance with its label, and a banner ad is requested below.
 */
package org.vv.thjh.homedinner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.vv.business.ChineseCode;
import org.vv.data.MenuData;

public class DifficultyActivity extends AppCompatActivity {
    ViewPager mViewPager;
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficulty);
        mViewPager=findViewById(R.id.pager);
        String[] list=new MenuData().getDifficulty();
        adapter=new MyAdapter(getSupportFragmentManager(),list);

        mViewPager.setAdapter(adapter);

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * FragmentStatePagerAdapter keeps only the saved state of off-screen pages, so getItem can be
     * called again for a position and has to return a new fragment each time.
     */
    class MyAdapter extends FragmentStatePagerAdapter{
        String[] list;
        public MyAdapter(FragmentManager fm,String[] list) {
            super(fm);
            this.list=list;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Only the title is converted when isCN is false.
            if (ChineseCode.isCN()){
                return list[position];
            }else{
                return ChineseCode.toTraditional(list[position]);
            }
        }
        @Override
        public int getCount() {
            return list.length;
        }
        @Override
        public Fragment getItem(int position) {
            // getItem always passes the label as stored, so each fragment receives the same label
            // in both modes.
            return DifficultyFragment.newInstance(list[position]);
        }
    }
}
