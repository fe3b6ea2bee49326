/*
 * Filter bar for the personal question bank, with range, sort, type and count headers plus confirm
 * and reset buttons. onCreateView binds the views, creates the WrongRecordHelper and registers
 * this fragment as the click listener, and onClick dispatches the header taps. The range header
 * opens a radio popup below itself, writes the chosen label back into the header and restores the
 * header style when the popup is dismissed. The other headers only switch their label to the
 * active style.
 */
package com.brivetro.student1.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.PersonalQuestionBankActivity;
import com.brivetro.student1.utils.WrongRecordHelper;

public class QuestionBankFilterFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach, so the popup inflation in showRangeFilter works
     * only while the fragment is attached.
     */
    private Context context;

    private LinearLayout filterByRange;
    private LinearLayout sortOption;
    private LinearLayout typeText;
    private LinearLayout countText;
    private TextView rangeText;
    private TextView sortText;
    private TextView countText2;
    private TextView typeText2;

    private WrongRecordHelper filterHelper;
    private TextView confirmButton;
    private TextView resetButton;

    private View rootView;

    /**
     * countText2 is bound to tv_type_text and typeText2 to tv_count_text. The show methods below
     * use the fields exactly as bound here.
     */
    private void bindViews(View view) {
        filterByRange = (LinearLayout) view.findViewById(R.id.ll_filter_by_range);
        sortOption = (LinearLayout) view.findViewById(R.id.ll_sort_option2);
        typeText = (LinearLayout) view.findViewById(R.id.ll_type_text);
        countText = (LinearLayout) view.findViewById(R.id.ll_count_text);
        rangeText = (TextView) view.findViewById(R.id.tv_range_text);
        sortText = (TextView) view.findViewById(R.id.tv_sort_option2);
        countText2 = (TextView) view.findViewById(R.id.tv_type_text);
        typeText2 = (TextView) view.findViewById(R.id.tv_count_text);
        ListView listView = (ListView) view.findViewById(R.id.lv_container);
        confirmButton = (TextView) view.findViewById(R.id.tv_ok);
        resetButton = (TextView) view.findViewById(R.id.tv_reset);
    }

    /**
     * Must run after bindViews, since every listener target is one of the bound views.
     */
    private void setClickListeners() {
        filterByRange.setOnClickListener(this);
        sortOption.setOnClickListener(this);
        typeText.setOnClickListener(this);
        countText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * Highlights the tv_count_text label, which is held in typeText2.
     */
    private void showCountFilter() {
        filterHelper.setFilterTextStyle(typeText2, true);
    }

    /**
     * Highlights the tv_type_text label, which is held in countText2.
     */
    private void showTypeFilter() {
        filterHelper.setFilterTextStyle(countText2, true);
    }

    private void showSortFilter() {
        filterHelper.setFilterTextStyle(sortText, true);
    }

    /**
     * The highlight set here is undone only by the popup's dismiss listener, which resets the
     * style of rangeText.
     */
    private void showRangeFilter() {
        filterHelper.setFilterTextStyle(rangeText, true);

        final View popContentView = LayoutInflater.from(context).inflate(R.layout.popup_question_bank_paper_range_select, null);
        // A focusable popup sized to match its parent. On API 24 and later, showAsDropDown first
        // shrinks the height to the space below the anchor: a 1920-pixel screen with the anchor's
        // visible bottom at 400 gives a height of 1520.
        final PopupWindow newRankPopup = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true){
            @Override
            public void showAsDropDown(View anchor) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Rect rect = new Rect();
                    anchor.getGlobalVisibleRect(rect);
                    int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                    setHeight(h);
                }
                super.showAsDropDown(anchor);
            }
        };
        RadioGroup radioGroup = (RadioGroup) popContentView.findViewById(R.id.radio_group);
        RadioButton rb_1 = (RadioButton) popContentView.findViewById(R.id.rb_1);
        RadioButton rb_2 = (RadioButton) popContentView.findViewById(R.id.rb_2);
        RadioButton rb_3 = (RadioButton) popContentView.findViewById(R.id.rb_3);
        RadioButton rb_4 = (RadioButton) popContentView.findViewById(R.id.rb_4);

        filterHelper.attachPopupDismiss(popContentView, newRankPopup);
        // The first option is checked before the change listener is attached, so this preselection
        // neither closes the popup nor rewrites rangeText.
        rb_1.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any new choice closes the popup, which fires the dismiss listener, and copies
                // the chosen button's label into the header.
                newRankPopup.dismiss();
                RadioButton radioButton = (RadioButton) popContentView.findViewById(group.getCheckedRadioButtonId());
                String text = radioButton.getText().toString();
                rangeText.setText(text);
                if ("全部".equals(text)) {

                } else if ("七天内".equals(text)) {

                } else if ("两周内".equals(text)) {

                } else if ("一月内".equals(text)) {

                }
            }
        });
        TranslateAnimation animation = new TranslateAnimation(0, popContentView.getHeight(), 0, 0);
        popContentView.startAnimation(animation);
        newRankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterHelper.setFilterTextStyle(rangeText, false);
            }
        });
        // Anchored on the range label, so the popup opens directly below it.
        newRankPopup.showAsDropDown(rangeText);
    }

    private void initHelper() {
        filterHelper = new WrongRecordHelper(context, 4);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be a PersonalQuestionBankActivity; any other host throws
        // ClassCastException here.
        PersonalQuestionBankActivity mainActivity = (PersonalQuestionBankActivity) context;
    }

    @Override
    public void onClick(View view) {
        // Only the four filter headers have cases. Other registered views, such as the confirm and
        // reset buttons, reach the default branch.
        switch (view.getId()) {
            case R.id.ll_filter_by_range:
                showRangeFilter();
                break;
            case R.id.ll_sort_option2:
                showSortFilter();
                break;
            case R.id.ll_type_text:
                showTypeFilter();
                break;
            case R.id.ll_count_text:
                showCountFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_question_bank_filter, null);
        // Views are bound before the listeners are attached, and the helper exists before any
        // header click can use it.
        bindViews(rootView);
        initHelper();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped here so the fragment stops referencing the host once it is detached.
        this.context = null;
    }
}
