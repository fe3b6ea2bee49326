/*
 * Drives a screen that shows grading example images in a horizontally paged viewer, under a row of
 * four tabs plus a gesture image. A tab click, a page change in the viewer and a left fling on the
 * gesture image each restyle every tab so that exactly the chosen one is large, dark and bold. The
 * AI grade and precise tabs also set gradingMode and rebuild the function grid from it. Two page
 * listeners share the viewer: one adjusts padding so a neighbouring page peeks in, and the other
 * syncs the tabs when fixed page indices are reached. onCreate must bind views before data and
 * listeners touch them.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brivetro.student1.R;

import app.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 批改示例页
 */
public class GradingExamplesActivity extends AppCompatActivity implements View.OnClickListener,GestureDetector.OnGestureListener {
    /**
     * Each tab is a trio of container, label and indicator bar; the selected style is 15sp,
     * #333333, bold with the indicator visible, and the unselected style is 13sp, #999999, normal
     * with the indicator gone.
     */
    private LinearLayout thirdTab;
    private TextView thirdTabText;
    private View thirdTabIndicator;
    private LinearLayout examplesTab;
    private TextView recordButton;
    
    private TextView examplesTabText;
    private View examplesTabIndicator;
    private ViewPager examplePager;
    /**
     * Built with its three entries in createExamplesPopup, which must run before anything reads
     * this field.
     */
    private PopupWindow examplesPopup;
    private TextView exampleOneView;
    private TextView exampleTwoView;
    private TextView exampleThreeView;
    
    
    private TabLayout tabLayout;
    
    private LinearLayout aiGradeTab;
    private TextView aiGradeTabText;
    private View aiGradeTabIndicator;
    private LinearLayout aiPreciseTab;
    private TextView aiPreciseTabText;
    private View aiPreciseTabIndicator;
    
    private RelativeLayout functionBar;
    private TextView functionTitle;
    private RecyclerView functionList;
    /**
     * Holds 13 images in a fixed order; the AI grade tab jumps to index 4 and the precise tab to
     * index 8, and page selection at 3, 4 and 8 restyles tabs, so inserting or removing an image
     * earlier in the list shifts what those indices land on.
     */
    private List<Drawable> drawables;
    /**
     * Scratch values overwritten on each tab switch; they carry no state between switches.
     */
    private TextPaint textPaint;
    private Typeface boldTypeface;
    private ImageView functionIcon;
    private ImageView backButton;
    /**
     * Fed every touch on gestureImage; this activity is its listener, and only onFling acts.
     */
    private GestureDetector gestureDetector;
    private ImageView gestureImage;
    private LinearLayout gradingPanel;
    private TextView hintText;
    /**
     * Set to 1 by the AI grade path and to 2 by the precise path; it stays 0 until one of them
     * runs, and updateFunctionList treats any value other than 2 like 1.
     */
    private int gradingMode;
    
    /**
     * Starts this screen with a plain intent that carries no extras, so the screen always opens in
     * its default state.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GradingExamplesActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grading_examples);
        
        // initView must come first because initData and setupListeners dereference the views it
        // binds; setupListeners also needs the pager adapter that initData installs.
        initView();
        initData();
        setupListeners();
    }
    
    /**
     * Runs after setContentView, since findViewById returns null before the layout exists; every
     * tab, the record button and the back button route their clicks to the single onClick switch.
     */
    private void initView() {
        hintText = findViewById(R.id.tv_rewrite_text);
        TextView graingExamplesLabel = findViewById(R.id.tv_grading_examples_label);
        ImageView graingExamplesIcon = findViewById(R.id.iv_grading_examples_icon);
        backButton = findViewById(R.id.iv_rewrite_back);
        gestureImage = findViewById(R.id.iv_gesture_image);
        thirdTab = findViewById(R.id.ll_third_tab);
        thirdTabText = findViewById(R.id.tv_third_tab_text);
        thirdTabIndicator = findViewById(R.id.v_third_tab_indicator);
        
        examplesTab = findViewById(R.id.ll_examples_tab);
        examplesTabText = findViewById(R.id.tv_examples_tab_text);
        examplesTabIndicator = findViewById(R.id.v_examples_tab_indicator);
        
        examplePager = findViewById(R.id.vp_example_pager);
        tabLayout = findViewById(R.id.tab_layout);
        
        
        aiGradeTab = findViewById(R.id.ll_ai_grade_tab);
        aiGradeTabText = findViewById(R.id.tv_ai_grade_tab_text);
        aiGradeTabIndicator = findViewById(R.id.v_ai_grade_tab_indicator);
        
        aiPreciseTab = findViewById(R.id.ll_ai_precise_tab);
        aiPreciseTabText = findViewById(R.id.tv_ai_precise_tab_text);
        aiPreciseTabIndicator = findViewById(R.id.v_ai_precise_tab_indicator);
        
        functionBar = findViewById(R.id.rl_function_bar);
        functionTitle = findViewById(R.id.tv_function_title);
        functionList = findViewById(R.id.rv_function_list);
        recordButton = findViewById(R.id.tv_record_button);
        functionIcon = findViewById(R.id.iv_function_icon);
        gradingPanel = findViewById(R.id.ll_grading_panel);
        
        // 设置点击事件
        recordButton.setOnClickListener(this);
        aiPreciseTab.setOnClickListener(this);
        aiGradeTab.setOnClickListener(this);
        examplesTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }
    
    /**
     * Loads the images, installs the adapter and the padding listener, and leaves the pager hidden
     * until a tab or a fling shows it.
     */
    private void initData() {
        drawables = new ArrayList<>();
        drawables.add(getResources().getDrawable(R.drawable.image_xt1));
        drawables.add(getResources().getDrawable(R.drawable.image_xt2));
        drawables.add(getResources().getDrawable(R.drawable.image_xt3));
        drawables.add(getResources().getDrawable(R.drawable.image_xt4));
        drawables.add(getResources().getDrawable(R.drawable.image_ai1_2));
        drawables.add(getResources().getDrawable(R.drawable.image_ai2));
        drawables.add(getResources().getDrawable(R.drawable.image_ai3));
        drawables.add(getResources().getDrawable(R.drawable.image_ai4));
        drawables.add(getResources().getDrawable(R.drawable.image_jx1));
        drawables.add(getResources().getDrawable(R.drawable.image_jx2));
        drawables.add(getResources().getDrawable(R.drawable.image_jx3));
        drawables.add(getResources().getDrawable(R.drawable.image_jx4));
        drawables.add(getResources().getDrawable(R.drawable.image_jx5));
        
        // The adapter keeps the same list instance as this field, so getCount and page images
        // follow this list.
        ExamplePagerAdapter adapter = new ExamplePagerAdapter(this, drawables);
        examplePager.setAdapter(adapter);
        // With a limit of 1 the pager keeps the current page plus one page on each side, so at
        // most three page views exist at once.
        examplePager.setOffscreenPageLimit(1);
        
        // 设置页面变化监听
        examplePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Remembers the position from the previous callback; comparing it with the new
            // position tells the scroll direction.
            private int lastPosition = 0;
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moving forward gives right padding of 200 px, so the next page peeks in on the
                // right, unless position is the last index (12 with 13 images), where left padding
                // shows the previous page instead. Example: going from 2 to 3 gives right padding,
                // and reaching 12 gives left padding.
                if (lastPosition < position) {
                    examplePager.setPadding(0, 0, 200, 0);
                    examplePager.setClipToPadding(false);
                    int childCount = examplePager.getAdapter().getCount() - 1;
                    if (position == childCount) {
                        examplePager.setPadding(200, 0, 0, 0);
                        examplePager.setClipToPadding(false);
                    }
                } else if (lastPosition > position) {
                    // Moving backward gives left padding, so the previous page peeks in, except at
                    // index 0, which has nothing before it and gets right padding; the second end
                    // check keeps left padding at the last index.
                    examplePager.setPadding(200, 0, 0, 0);
                    examplePager.setClipToPadding(false);
                    int childCount = examplePager.getAdapter().getCount();
                    if (position == 0) {
                        examplePager.setPadding(0, 0, 200, 0);
                        examplePager.setClipToPadding(false);
                    }
                    childCount -= 1;
                    if (position == childCount) {
                        examplePager.setPadding(200, 0, 0, 0);
                        examplePager.setClipToPadding(false);
                    }
                }
                lastPosition = position;
            }
            
            @Override
            public void onPageSelected(int position) {
                // Independent of scroll direction, this pins the padding at the two ends: the last
                // page shows its left neighbour and the first page shows its right neighbour.
                examplePager.setCurrentItem(position, false);
                if (position == examplePager.getAdapter().getCount() - 1) {
                    examplePager.setPadding(200, 0, 0, 0);
                    examplePager.setClipToPadding(false);
                }
                if (position == 0) {
                    examplePager.setPadding(0, 0, 200, 0);
                    examplePager.setClipToPadding(false);
                }
            }
        });
        // Starts hidden with right padding, matching page 0; clip-to-padding off lets the padded
        // area draw the next page.
        examplePager.setVisibility(View.GONE);
        examplePager.setPadding(0, 0, 200, 0);
        examplePager.setClipToPadding(false);
    }
    
    private void setupListeners() {
        // The popup must exist before its animation style is set, or the field is still null here.
        createExamplesPopup();
        examplesPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        
        gestureDetector = new GestureDetector(this, this);
        // Returning true consumes the down event, so this view keeps receiving the move and up
        // events that the detector needs to recognise a fling.
        gestureImage.setOnTouchListener((v, event) -> {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
        );
        
        // Registered after the padding listener, so on a page change the padding is adjusted
        // before the tabs are restyled; only indices 3, 4 and 8 trigger a change, and other pages
        // leave the tabs as they are.
        examplePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
                //示例页面
                if (position == 3) {
                    // Index 3 styles the examples tab as selected, hides the function bar and
                    // greys both AI tabs.
                    recordButton.setVisibility(View.VISIBLE);
                    examplesTabIndicator.setVisibility(View.VISIBLE);
                    examplesTabText.setTextSize(15);
                    examplesTabText.setTextColor(Color.parseColor("#333333"));
                    textPaint = examplesTabText.getPaint();
                    textPaint.setFakeBoldText(true);
                    boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    examplesTabText.setTypeface(boldTypeface);
                    
                    functionBar.setVisibility(View.GONE);
                    aiGradeTabText.setTextColor(Color.parseColor("#999999"));
                    aiGradeTabText.setTextSize(13);
                    aiGradeTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    aiGradeTabIndicator.setVisibility(View.GONE);
                    
                    aiPreciseTabText.setTextColor(Color.parseColor("#999999"));
                    aiPreciseTabText.setTextSize(13);
                    aiPreciseTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    aiPreciseTabIndicator.setVisibility(View.GONE);
                    
                    gestureImage.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                }
                //AI批改功能页面
                if (position == 4) {
                    // Index 4 has the same effect as tapping the AI grade tab: bar shown with its
                    // title and icon, the other tabs greyed, mode 1, and the grid rebuilt.
                    recordButton.setVisibility(View.VISIBLE);
                    
                    aiGradeTabIndicator.setVisibility(View.VISIBLE);
                    aiGradeTabText.setTextSize(15);
                    aiGradeTabText.setTextColor(Color.parseColor("#333333"));
                    
                    textPaint = aiGradeTabText.getPaint();
                    textPaint.setFakeBoldText(true);
                    boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    aiGradeTabText.setTypeface(boldTypeface);
                    
                    functionBar.setVisibility(View.VISIBLE);
                    functionTitle.setText("AI批改功能");
                    hintText.setVisibility(View.GONE);
                    functionIcon.setImageResource(R.drawable.drawable_7f0805d4);
                    
                    
                    examplesTabText.setTextColor(Color.parseColor("#999999"));
                    examplesTabText.setTextSize(13);
                    examplesTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    examplesTabIndicator.setVisibility(View.GONE);
                    
                    aiPreciseTabText.setTextColor(Color.parseColor("#999999"));
                    aiPreciseTabText.setTextSize(13);
                    aiPreciseTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    aiPreciseTabIndicator.setVisibility(View.GONE);
                    
                    gradingMode = 1;
                    updateFunctionList();
                }
                //AI精批功能页面
                if (position == 8) {
                    // Index 8 mirrors the precise tab click, and it also fixes the icon to 80 px
                    // high with width wrapping its content.
                    recordButton.setVisibility(View.VISIBLE);
                    
                    aiPreciseTabIndicator.setVisibility(View.VISIBLE);
                    aiPreciseTabText.setTextSize(15);
                    aiPreciseTabText.setTextColor(Color.parseColor("#333333"));
                    
                    textPaint = aiPreciseTabText.getPaint();
                    textPaint.setFakeBoldText(true);
                    boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    aiPreciseTabText.setTypeface(boldTypeface);
                    
                    functionBar.setVisibility(View.VISIBLE);
                    functionTitle.setText("AI⁺精批功能");
                    hintText.setVisibility(View.GONE);
                    functionIcon.setImageResource(R.drawable.drawable_7f0805d3);
                    // The icon size is changed only here; the precise tab click reaches this code
                    // only when its setCurrentItem(8) actually changes the page.
                    ViewGroup.LayoutParams layoutParams = functionIcon.getLayoutParams();
                    layoutParams.height = 80;
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    functionIcon.setLayoutParams(layoutParams);
                    
                    aiGradeTabText.setTextColor(Color.parseColor("#999999"));
                    aiGradeTabText.setTextSize(13);
                    aiGradeTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    aiGradeTabIndicator.setVisibility(View.GONE);
                    
                    gradingMode = 2;
                    updateFunctionList();
                    gestureImage.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                }
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
    }
    
    /**
     * 按批改模式刷新功能列表
     */
    private void updateFunctionList() {
        // Builds a new adapter and layout manager on every call, so repeated calls just replace
        // the grid contents; StringListAdapter also receives gradingMode.
        List<String> items = new ArrayList<>();
        // Mode 2 gives nine labels in three columns, so three full rows.
        if (gradingMode == 2) {
            items.add("作文评分");
            items.add("语言表达点评");
            items.add("作文整体点评");
            items.add("文章结构点评");
            items.add("播放语音点评");
            items.add("人工逐句批改");
            items.add("词汇使用点评");
            items.add("知识点拓展学习");
            items.add("词句分析");
            
            StringListAdapter stringListAdapter = new StringListAdapter(this, items, gradingMode);
            functionList.setAdapter(stringListAdapter);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            functionList.setLayoutManager(manager);
        } else {
            // Any other mode gives six labels on a four-span grid.
            List<String> itemstwo = new ArrayList<>();
            itemstwo.add("作文评分");
            itemstwo.add("AI逐句批改");
            itemstwo.add("作文整体评价");
            itemstwo.add("词句分析");
            itemstwo.add("知识点拓展学习");
            itemstwo.add("重点词汇强化");
            StringListAdapter stringListAdapterone = new StringListAdapter(this, itemstwo, gradingMode);
            functionList.setAdapter(stringListAdapterone);
            GridLayoutManager manager1 = new GridLayoutManager(this, 4);
            // Positions 4 and 5 take two spans each: row one holds items 0 to 3 at one span each,
            // and row two holds items 4 and 5 at two spans each, for 4 spans per row in both.
            manager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                
                public int getSpanSize(int i) {
                    if (i == 4 || i == 5) {
                        return 2;
                    }
                    return 1;
                }
            });
            functionList.setLayoutManager(manager1);
        }
        
    }
    
    
    /**
     * 创建示例选择弹窗
     */
    private void createExamplesPopup() {
        // Lays out three white, centred labels vertically on a mostly opaque near-black background
        // with alpha 219 of 255.
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.argb(219, 8, 8, 8));
        
        exampleOneView = new TextView(this);
        exampleOneView.setText("示例一");
        exampleOneView.setTextSize(12);
        exampleOneView.setTextColor(Color.parseColor("#FFFFFF"));
        exampleOneView.setPadding(20, 20, 20, 20);
        exampleOneView.setGravity(Gravity.CENTER);
        contentLayout.addView(exampleOneView);
        
        exampleTwoView = new TextView(this);
        exampleTwoView.setText("示例二");
        exampleTwoView.setTextSize(12);
        exampleTwoView.setTextColor(Color.parseColor("#FFFFFF"));
        exampleTwoView.setPadding(20, 20, 20, 20);
        exampleTwoView.setGravity(Gravity.CENTER);
        contentLayout.addView(exampleTwoView);
        
        exampleThreeView = new TextView(this);
        exampleThreeView.setText("示例三");
        exampleThreeView.setTextSize(12);
        exampleThreeView.setTextColor(Color.parseColor("#FFFFFF"));
        exampleThreeView.setPadding(20, 20, 20, 20);
        exampleThreeView.setGravity(Gravity.CENTER);
        contentLayout.addView(exampleThreeView);
        
        // Sized to wrap its content, so its width follows the widest label.
        examplesPopup = new PopupWindow(contentLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * 示例图片页面适配器
     */
    private static class ExamplePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        /**
         * Pages are keyed by their own view, so instantiateItem and destroyItem hand the same
         * object back and forth.
         */
        private Context context;
        private List<Drawable> drawables;
        
        public ExamplePagerAdapter(Context context, List<Drawable> drawables) {
            this.context = context;
            this.drawables = drawables;
        }
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem returned as the key for this position.
            container.removeView((View) object);
        }
        
        @Override
        public int getCount() {
            // Reads the shared list on each call, so the count always matches its current size.
            return drawables.size();
        }
        
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates with attachToRoot false and then adds the view itself, so the view is
            // attached exactly once and can also be returned as the page key.
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.activity_grading_examples_x, container, false);
            
            ImageView exampleImage = itemView.findViewById(R.id.iv_example_image);
            exampleImage.setImageDrawable(drawables.get(position));
            exampleImage.setScaleType(ImageView.ScaleType.FIT_XY);
            
            container.addView(itemView);
            return itemView;
        }
        
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because the key returned for each page is that page's
            // view.
            return view == object;
        }
    }
    
    @Override
    public void onClick(View v) {
        // Each tab branch sets every tab's style explicitly, not only the chosen one, so the
        // result does not depend on which tab was selected before.
        switch (v.getId()) {
            case R.id.tv_record_button:
                // Opens the self-record screen; the record button is hidden only while the third
                // tab is showing.
                CompositionSelfRecordActivity.start(this);
                break;
            case R.id.ll_third_tab:
                
                // 显示手势图片，隐藏示例列表
                functionBar.setVisibility(View.GONE);
                // Shows the gesture image alone and hides the pager, panel, tab layout, function
                // bar and record button.
                gestureImage.setVisibility(View.VISIBLE);
                thirdTabText.setTextColor(Color.parseColor("#333333"));
                thirdTabText.setTextSize(15);
                textPaint = thirdTabText.getPaint();
                textPaint.setFakeBoldText(true);
                boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                thirdTabText.setTypeface(boldTypeface);
                thirdTabIndicator.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                examplePager.setVisibility(View.GONE);
                
                
                examplesTabText.setTextColor(Color.parseColor("#999999"));
                examplesTabText.setTextSize(13);
                examplesTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                examplesTabIndicator.setVisibility(View.GONE);
                
                gradingPanel.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                aiGradeTabText.setTextColor(Color.parseColor("#999999"));
                aiGradeTabText.setTextSize(13);
                aiGradeTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                aiGradeTabIndicator.setVisibility(View.GONE);
                
                aiPreciseTabText.setTextColor(Color.parseColor("#999999"));
                aiPreciseTabText.setTextSize(13);
                aiPreciseTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                aiPreciseTabIndicator.setVisibility(View.GONE);
                
                break;
            case R.id.ll_examples_tab:
                // 示例标签：显示第一张示例
                functionBar.setVisibility(View.GONE);
                gestureImage.setVisibility(View.GONE);
                thirdTabText.setTextColor(Color.parseColor("#999999"));
                thirdTabText.setTextSize(13);
                thirdTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                thirdTabIndicator.setVisibility(View.GONE);
                
                recordButton.setVisibility(View.VISIBLE);
                // Index 0 is not one of the watched indices, so this branch has to style the tabs
                // itself.
                examplePager.setCurrentItem(0);
                examplePager.setVisibility(View.VISIBLE);
                examplesTabIndicator.setVisibility(View.VISIBLE);
                examplesTabText.setTextSize(15);
                examplesTabText.setTextColor(Color.parseColor("#333333"));
                textPaint = examplesTabText.getPaint();
                textPaint.setFakeBoldText(true);
                boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                examplesTabText.setTypeface(boldTypeface);
                gradingPanel.setVisibility(View.VISIBLE);
                
                aiGradeTabText.setTextColor(Color.parseColor("#999999"));
                aiGradeTabText.setTextSize(13);
                aiGradeTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                aiGradeTabIndicator.setVisibility(View.GONE);
                
                aiPreciseTabText.setTextColor(Color.parseColor("#999999"));
                aiPreciseTabText.setTextSize(13);
                aiPreciseTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                aiPreciseTabIndicator.setVisibility(View.GONE);
                
                // ViewPager设置padding实现滑动效果
                examplePager.setPadding(0, 0, 200, 0);
                examplePager.setClipToPadding(false);
                break;
            case R.id.ll_ai_grade_tab:
                // AI批改功能标签
                functionBar.setVisibility(View.VISIBLE);
                functionTitle.setText("AI批改功能");
                hintText.setVisibility(View.GONE);
                functionIcon.setImageResource(R.drawable.drawable_7f0805d4);
                // The mode has to be set before updateFunctionList reads it.
                gradingMode = 1;
                updateFunctionList();
                recordButton.setVisibility(View.VISIBLE);
                aiGradeTabText.setTextColor(Color.parseColor("#333333"));
                aiGradeTabText.setTextSize(15);
                textPaint = aiGradeTabText.getPaint();
                textPaint.setFakeBoldText(true);
                boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                aiGradeTabText.setTypeface(boldTypeface);
                aiGradeTabIndicator.setVisibility(View.VISIBLE);
                gestureImage.setVisibility(View.GONE);
                gradingPanel.setVisibility(View.VISIBLE);
                examplePager.setVisibility(View.VISIBLE);
                // This jump can fire the page listener at index 4, which repeats the styling and
                // rebuilds the grid again; the padding is set after the jump so right padding is
                // the final value, which fits because index 4 is neither end.
                examplePager.setCurrentItem(4);
                
                thirdTabText.setTextColor(Color.parseColor("#999999"));
                thirdTabText.setTextSize(13);
                thirdTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                thirdTabIndicator.setVisibility(View.GONE);
                
                examplesTabText.setTextColor(Color.parseColor("#999999"));
                examplesTabText.setTextSize(13);
                examplesTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                examplesTabIndicator.setVisibility(View.GONE);
                
                aiPreciseTabText.setTextColor(Color.parseColor("#999999"));
                aiPreciseTabText.setTextSize(13);
                aiPreciseTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                aiPreciseTabIndicator.setVisibility(View.GONE);
                
                // ViewPager设置padding实现滑动效果
                examplePager.setPadding(0, 0, 200, 0);
                examplePager.setClipToPadding(false);
                break;
            case R.id.ll_ai_precise_tab:
                // AI精批功能标签
                functionBar.setVisibility(View.VISIBLE);
                functionTitle.setText("AI⁺精批功能");
                functionIcon.setImageResource(R.drawable.drawable_7f0805d3);
                // The mode is set before the grid is rebuilt, matching the AI grade branch.
                gradingMode = 2;
                updateFunctionList();
                recordButton.setVisibility(View.VISIBLE);
                aiPreciseTabText.setTextColor(Color.parseColor("#333333"));
                aiPreciseTabText.setTextSize(15);
                textPaint = aiPreciseTabText.getPaint();
                textPaint.setFakeBoldText(true);
                boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                aiPreciseTabText.setTypeface(boldTypeface);
                aiPreciseTabIndicator.setVisibility(View.VISIBLE);
                gestureImage.setVisibility(View.GONE);
                gradingPanel.setVisibility(View.VISIBLE);
                examplePager.setVisibility(View.VISIBLE);
                // Index 8 is not the last of 13, so the right padding set after this jump is
                // consistent with the end rules.
                examplePager.setCurrentItem(8);
                
                thirdTabText.setTextColor(Color.parseColor("#999999"));
                thirdTabText.setTextSize(13);
                thirdTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                thirdTabIndicator.setVisibility(View.GONE);
                
                aiGradeTabText.setTextColor(Color.parseColor("#999999"));
                aiGradeTabText.setTextSize(13);
                aiGradeTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                aiGradeTabIndicator.setVisibility(View.GONE);
                
                examplesTabText.setTextColor(Color.parseColor("#999999"));
                examplesTabText.setTextSize(13);
                examplesTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                examplesTabIndicator.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                // ViewPager设置padding实现滑动效果
                examplePager.setPadding(0, 0, 200, 0);
                examplePager.setClipToPadding(false);
                break;
            case R.id.iv_rewrite_back:
                // Closes this screen.
                finish();
                break;
        }
    }
    
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning false here does not stop a fling from being detected, because the touch
        // listener consumes the events anyway.
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent motionEvent) {
    
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent motionEvent) {
    
    }
    
    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // In the shown code, only the third-tab click makes the gesture image visible, and it has
        // already greyed the AI tabs, so this path restyles only the third and examples tabs.
        float downX = downEvent.getX();
        float moveX = moveEvent.getX();
        // Fires on a leftward swipe of more than 100 px that is faster than 100 px/s; for example,
        // a press at x 500 released at x 350 (150 px) with velocity -800 passes, while a swipe
        // from 300 to 600 gives -300 and returns false.
        if (downX - moveX > 100 && Math.abs(velocityX) > 100) {
            // 切换到示例一页面
            gestureImage.setVisibility(View.GONE);
            thirdTabText.setTextColor(Color.parseColor("#999999"));
            thirdTabText.setTextSize(13);
            thirdTabText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            thirdTabIndicator.setVisibility(View.GONE);
            
            examplePager.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            examplesTabIndicator.setVisibility(View.VISIBLE);
            examplesTabText.setTextSize(15);
            examplesTabText.setTextColor(Color.parseColor("#333333"));
            textPaint = examplesTabText.getPaint();
            textPaint.setFakeBoldText(true);
            boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            examplesTabText.setTypeface(boldTypeface);
            // Jumps to the first image, as the examples tab does; index 0 fires no tab styling in
            // the page listener.
            examplePager.setCurrentItem(0);
            gradingPanel.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
