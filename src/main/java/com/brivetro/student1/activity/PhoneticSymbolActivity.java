/*
 * Shows two pages of phonetic symbols in a ViewPager, with a radio group above it kept in step
 * both ways. Checking a button moves the pager, and swiping the pager checks the matching button.
 * Both pages use the same fragment class and differ only in the "symbolTip" argument each
 * receives.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.PhoneticSymbolFragment;

import app.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhoneticSymbolActivity extends ActivityManager {


  private ViewPager viewPager;
  private RadioButton vowelRadioButton;
  private RadioButton phoneticRadioButton;

  public static void start(Context context) {
    Intent intent = new Intent(context, PhoneticSymbolActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phonetic_symbol);

    initViews();
  }

  private void initViews() {
    ImageView back2 = findViewById(R.id.back_two);
    RadioGroup categoryRadioGroup = findViewById(R.id.phonetic_symbol_type_rg);
    vowelRadioButton = findViewById(R.id.vowel_rb);
    phoneticRadioButton = findViewById(R.id.phonetic_rb);
    viewPager = findViewById(R.id.phonetic_symbol_cateogry_vp);

    back2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Button order maps to page order: vowel_rb is page 0 and phonetic_rb is page 1.
    categoryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
          case R.id.vowel_rb:
            viewPager.setCurrentItem(0);
            break;
          case R.id.phonetic_rb:
            viewPager.setCurrentItem(1);
            break;
        }
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Sets both buttons explicitly, so the radio group follows swipes as well as taps.
        switch (position){
          case 0:
            vowelRadioButton.setChecked(true);
            phoneticRadioButton.setChecked(false);
            break;
          case 1:
            phoneticRadioButton.setChecked(true);
            vowelRadioButton.setChecked(false);
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    setupPager();
  }

  /**
   * The list order fixes the page positions that both listeners in initViews depend on.
   */
  private void setupPager(){

    List<Fragment> fragmentList = new ArrayList<>();
    Fragment vowelFragment = new PhoneticSymbolFragment();
    Bundle bundle = new Bundle();
    // This argument is the only difference between the two pages: "vowelTip" for page 0 and
    // "phoneticTip" for page 1.
    bundle.putString("symbolTip","vowelTip");
    vowelFragment.setArguments(bundle);
    fragmentList.add(vowelFragment);
    Fragment phoneticFragment = new PhoneticSymbolFragment();
    Bundle phoneticBundle = new Bundle();
    phoneticBundle.putString("symbolTip","phoneticTip");
    phoneticFragment.setArguments(phoneticBundle);
    fragmentList.add(phoneticFragment);
    FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(),fragmentList);

    viewPager.setAdapter(adapter);
    // A limit of 2 covers both pages, so swiping away does not destroy the other page's fragment
    // view.
    viewPager.setOffscreenPageLimit(2);
  }
}
