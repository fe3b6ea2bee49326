/*
 * Shows a titled single-choice question whose options appear either as radio buttons, when there
 * are one to four, or as single-select tags in a flow layout, when there are more. setOptions
 * picks which of the two containers is visible, fills it and preselects the first entry.
 * setRGChange wires both containers to one ChoiceChangeListener, so callers get an index whichever
 * form is showing. Views are only inflated outside edit mode, so in a layout preview the view
 * fields stay null.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.Arrays;
import java.util.List;

public class BasicChoiceView extends RelativeLayout {

    /**
     * Kept so options can be inflated after construction; setOptions also casts it to Activity, so
     * the view must be created with an Activity context.
     */
    private Context context;
    private TextView titleView;
    private RadioGroup choiceGroup;
    private TagFlowLayout tagLayout;
    /**
     * Adapter for the tag form, rebuilt on each setOptions call with more than four options; the
     * tag click handler uses it to move the selection.
     */
    TagAdapter<String> tagAdapter;
    /**
     * Position of the last clicked tag; starts at 0, matching the first tag that setOptions
     * preselects.
     */
    private int selectedIndex;

    public BasicChoiceView(Context context) {
        super(context);
        initView(context);
    }

    public BasicChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasicChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches its three children; all three constructors
     * call it, so every creation path gets the same views.
     */
    private void initView(Context context) {
        this.context = context;
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.layout_basic_choice, this);

            titleView = findViewById(R.id.shixiquestiontitle);
            choiceGroup =  findViewById(R.id.rg_basic_choice);
            tagLayout =  findViewById(R.id.id_flowlayout);
        }
    }

    /**
     * Reuses existing radio buttons by position and inflates only the extra ones, so repeated
     * calls don't pile up children. For example, with three buttons present and two options, the
     * first two are relabelled and the third is removed; with two present and four options, two
     * new buttons are added.
     */
    public void setOptions(int defaultIndex, String... options) {
        if (choiceGroup != null && options != null && options.length > 0 && options.length <= 4) {
            choiceGroup.setVisibility(VISIBLE);
            tagLayout.setVisibility(GONE);

            // Number of buttons before this call; the removal below relies on this count being
            // taken before any buttons are added.
            int rbCount = choiceGroup.getChildCount();
            for (int i = 0; i < options.length; i++) {

                if (i < rbCount) {
                    RadioButton tempButton = (RadioButton) choiceGroup.getChildAt(i);
                    tempButton.setText(options[i]);
                } else {

                    RadioButton radioButton;
                    if (MyApplication.getInstance().isArchimedesDevice()) {
                        ((Activity) context).getLayoutInflater();
                        radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.rb_basic_choice, choiceGroup, false);
                    } else {
                        ((Activity) context).getLayoutInflater();
                        radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.rb_basic_choice1, choiceGroup, false);
                    }
                    radioButton.setText(options[i]);
                    // A new button's id is its position, so for buttons added here the id the
                    // RadioGroup reports equals the option index.
                    radioButton.setId(i);
                    choiceGroup.addView(radioButton);
                }

            }
            if (rbCount > options.length) {
                choiceGroup.removeViews(options.length, rbCount - options.length);
            }


            // Checks the button whose id is 0, which is the first option when that button was
            // added by this method.
            choiceGroup.check(0);
        } else if (options.length > 4) {
            choiceGroup.setVisibility(GONE);
            tagLayout.setVisibility(VISIBLE);


            // Limits the tag layout to one selected tag so it behaves like the radio group.
            tagLayout.setMaxSelectCount(1);
            List<String> array = Arrays.asList(options);

            // Each tag is inflated fresh from a layout chosen by isArchimedesDevice, in the same
            // way as the radio buttons above.
            tagAdapter = new TagAdapter<String>(array)
             {

                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    TextView tv;
                    if (MyApplication.getInstance().isArchimedesDevice()) {
                        ((Activity) context).getLayoutInflater();
                        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_basic_choice, tagLayout, false);
                        tv.setText(o);
                    } else {
                        ((Activity) context).getLayoutInflater();
                        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tv_basic_choice1, tagLayout, false);
                        tv.setText(o);
                    }
                    return tv;
                }
            };
            // Preselects the first tag before the adapter is attached, matching check(0) in the
            // radio branch.
            tagAdapter.setSelectedList(0);
            tagLayout.setAdapter(tagAdapter);
        }
    }

    /**
     * Both containers are dereferenced here, so this must run on a view built outside edit mode.
     * The RadioGroup reports the checked id, while the tag layout reports the clicked position.
     */
    public void setRGChange(final ChoiceChangeListener listener) {
        choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                listener.onChoiceSelected(i);
            }
        });
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
             @Override
             public boolean onTagClick(View view, int position, FlowLayout parent) {


                 // Clicking the already selected tag keeps it checked instead of toggling it off
                 if (view instanceof TagView) {
                     if (selectedIndex == (position)) {
                         ((TagView) view).setChecked(true);
                     } else {
                         // A different tag replaces the selection list, leaving only this position
                         // checked.
                         tagAdapter.setSelectedList(position);
                     }
                 }
                 // Recorded after the comparison above, so the next click is compared against this
                 // one.
                 selectedIndex = position;
                 listener.onChoiceSelected(position);
                 return false;
             }

         }

        );
    }



    public void setRvChange(final RvChangeListener listener) {

    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public interface ChoiceChangeListener {

        public void onChoiceSelected(int index);
    }

    public interface RvChangeListener {
    }
}
