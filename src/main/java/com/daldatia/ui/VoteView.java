/*
 * Shows a vote as an overlay view. show() parses the vote JSON into parallel lists of option texts
 * and counts and fills the header. It then builds check boxes for "multi", radio buttons for
 * "radio", or, in read-only mode, one result bar per option. Selection listeners record the chosen
 * option indexes in selectedIndexes, and the submit button turns them into a "voteCommit" message
 * published through CHRoomInterface before the view removes itself. Each show() call resets all
 * parsed and selected state, so one instance can be reused for the next vote; show() only
 * remembers the container, and dismiss() removes this view from it.
 */
package com.daldatia.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.view.barview.TitleBar;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.util.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteView extends FrameLayout {

    private Context context;
    /**
     * When true the button only closes the view and results are shown instead of inputs; it is set
     * again on every show().
     */
    private boolean readOnly=false;
    /**
     * Read from the vote JSON and passed twice to pubMsg on submit, in both id positions of the
     * commit message.
     */
    private String voteId="";
    /**
     * Set true once show() has parsed the options, and false again in dismiss().
     */
    private boolean showing;
    private FrameLayout container;
    private LinearLayout rootLayout, optionContainer;
    private Button submitButton;
    private TextView titleText,stateText,descText,typeText;
    /**
     * optionTexts and optionCounts are parallel lists filled in option order by show(). Index i in
     * either list refers to the same option, and selectedIndexes holds these same indexes.
     */
    private ArrayList<String> optionTexts = new ArrayList<>();
    private ArrayList<Integer> optionCounts = new ArrayList<>();
    /**
     * Stays empty unless at least one option is marked right; it is shown in the footer under the
     * results.
     */
    private String rightAnswer = "";
    /**
     * Option indexes in the order the user picked them, with no duplicates; submission walks them
     * in this order.
     */
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Sum of every option count, used as the maximum of each result progress bar.
     */
    private int totalVotes=0;
    public TitleBar titleBar;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews must run first, because setupTitleBar and bindListeners use titleBar and
        // submitButton, which are null until the layout is inflated.
        initViews();

        setupTitleBar();
        bindListeners();
    }

    public boolean isShowing() {
        return showing;
    }

    private void dismiss() {
        showing = false;
        container.removeView(this);
    }

    /**
     * Rebuilds the option area for multi-choice votes, with one check box per option followed by a
     * thin separator line.
     */
    private void addCheckBoxes() {
        optionContainer.removeAllViews();
        for (int i = 0; i < optionTexts.size(); i++) {
            // Captured per iteration so that each listener reports its own option index.
            final int itemIndex = i;
            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_vote_checkbox_item, null);
            CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_vote_cb_item);
            checkBox.setText(optionTexts.get(i));
            // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
            optionContainer.addView(checkBox, -1, -2);
            View separator = new View(context);
            separator.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            optionContainer.addView(separator);
            // The params are read back after addView because the LinearLayout has already given
            // the separator LinearLayout params. They are then resized to a full-width line of
            // dp_1 height, indented by dp_30.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) separator.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = (int) getResources().getDimension(R.dimen.dp_1);
            params.leftMargin = (int) getResources().getDimension(R.dimen.dp_30);
            separator.setLayoutParams(params);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The contains check keeps the list free of duplicates if the checked
                        // state is reported twice.
                        if (!selectedIndexes.contains(itemIndex)) {
                            selectedIndexes.add(itemIndex);
                        }
                    } else if (selectedIndexes.contains(itemIndex)) {
                        // Integer.valueOf forces remove(Object). remove(int) would drop by
                        // position instead: unchecking option 0 when the list is [2, 0] would
                        // remove the 2 at position 0.
                        selectedIndexes.remove(Integer.valueOf(itemIndex));
                    }
                }
            });
        }
    }

    /**
     * Styles the title bar with the vote title, colours and back icon; the back click is wired in
     * bindListeners.
     */
    private void setupTitleBar(){
        titleBar.setTitle(context.getResources().getString(R.string.vote));
        titleBar.setBackgroundColor(getResources().getColor(R.color.pages_bg_color));
        titleBar.setImmersive(false);
        titleBar.setTitleColor(getResources().getColor(R.color.pub_grey));
        titleBar.setLeftImageResource(R.mipmap.icon_activity_back);
    }

    private void bindListeners(){
        // The empty listener makes the root clickable, so taps on the overlay are consumed instead
        // of reaching views underneath.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In read-only mode the button was relabelled as a way back, so here it only
                // closes the view.
                if (readOnly) {
                    dismiss();
                } else {
                    JSONObject actions = new JSONObject();
                    JSONArray options = new JSONArray();
                    try {
                        for (int i = 0; i < selectedIndexes.size(); i++) {
                            Integer index = selectedIndexes.get(i);
                            // Indexes outside the option list are skipped.
                            if (optionTexts.size() > index) {
                                // actions maps each chosen option text to 1, and options lists the
                                // same texts in selection order. Two options with identical text
                                // share one key in actions.
                                actions.put(optionTexts.get(index), 1);
                                options.put(optionTexts.get(index));
                            }
                        }

                        JSONObject voteInfo = new JSONObject();
                        // The user id and nickname are added only when the local user is known;
                        // the commit is still sent without them.
                        RoomUser users = CHRoomInterface.getInstance().getMySelf();
                        if (users != null) {
                            voteInfo.put("userid", users.peerId);
                            voteInfo.put("nickname", users.nickName);
                        }
                        voteInfo.put("selectOpts", options);

                        JSONObject writeMsgBody = new JSONObject();
                        writeMsgBody.put("actions", actions);
                        writeMsgBody.put("type", "count");
                        writeMsgBody.put("modify", 0);
                        writeMsgBody.put("write2DB", true);
                        // Publishes the commit with the voter details as the data string, and
                        // writeMsgBody carrying the actions map with type "count".
                        CHRoomInterface.getInstance().pubMsg("voteCommit", voteId, BroadcastTarget.__none.name(), voteInfo.toString(), false, voteId, null, writeMsgBody.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSONException, so the view always closes once the vote
                    // button is pressed.
                    dismiss();
                }
            }
        });
    }


    /**
     * Single-choice variant: all options go into one vertical RadioGroup, so only one can be
     * checked at a time.
     */
    private void addRadioButtons() {
        optionContainer.removeAllViews();
        RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        optionContainer.addView(radioGroup);
        radioGroup.removeAllViews();
        for (int i = 0; i < optionTexts.size(); i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_vote_radio_item, null);
            // Using the option index as the view id makes checkedId in the listener equal to the
            // option index that submission looks up in optionTexts.
            button.setId(i);
            button.setText(optionTexts.get(i));
            radioGroup.addView(button, -1, -2);
            View separator = new View(context);
            separator.setBackgroundColor(context.getResources().getColor(R.color.line_color));
            // Separators sit inside the RadioGroup between the buttons; they are plain views, so
            // they take no part in the checked state.
            radioGroup.addView(separator);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) separator.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = (int) getResources().getDimension(R.dimen.dp_1);
            params.leftMargin = (int) getResources().getDimension(R.dimen.dp_30);
            separator.setLayoutParams(params);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing first keeps selectedIndexes at exactly one entry, the currently checked
                // index.
                selectedIndexes.clear();
                selectedIndexes.add(checkedId);
            }
        });
    }


    /**
     * Read-only layout with one result row per option, each followed by a dp_20 spacer, and a
     * footer showing rightAnswer at the end.
     */
    private void showResults() {
        optionContainer.removeAllViews();
        for (int i = 0; i < optionTexts.size(); i++) {
            View resultView = LayoutInflater.from(context).inflate(R.layout.layout_vote_result_item, null);
            ProgressBar progressBar = (ProgressBar) resultView.findViewById(R.id.pb_vote_result_progressbar);
            TextView optionTextView = (TextView) resultView.findViewById(R.id.tv_vote_result_title);
            TextView voteCountView = (TextView) resultView.findViewById(R.id.tv_vote_result_num);
            optionContainer.addView(resultView);
            TextView spacer = new TextView(context);
            optionContainer.addView(spacer, LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_20));
            optionTextView.setText(optionTexts.get(i));
            // With the maximum set to totalVotes, each bar shows its option's share: counts 2 and
            // 6 give bars at 2/8 and 6/8. With no votes, both max and progress are 0.
            progressBar.setMax(totalVotes);
            progressBar.setProgress(optionCounts.get(i));
            voteCountView.setText(String.format(getResources().getString(R.string.vote_num), optionCounts.get(i) + ""));

            // White text marks an option holding every vote, so counts 0, 5, 0 highlight only the
            // second. The totalVotes check stops every option from matching when all counts are 0.
            if (totalVotes!=0&&totalVotes == optionCounts.get(i)) {
                voteCountView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                voteCountView.setTextColor(context.getResources().getColor(R.color.chat_item_color));
            }
        }
        View resultsUpdate = LayoutInflater.from(context).inflate(R.layout.layout_vote_result_update, null);
        TextView answerView = (TextView) resultsUpdate.findViewById(R.id.tv_vote_right_anwser);
        answerView.setText(rightAnswer);
        optionContainer.addView(resultsUpdate);
    }


    /**
     * Inflates the vote layout, keeps references to its parts and adds it so it fills this
     * FrameLayout.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vote, null, false);
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_vote_root);
        titleBar = (TitleBar) view.findViewById(R.id.action_bar);
        titleText=(TextView)view.findViewById(R.id.tv_vote_title);
        stateText=(TextView)view.findViewById(R.id.tv_vote_state);
        descText=(TextView)view.findViewById(R.id.tv_vote_desc);
        typeText=(TextView)view.findViewById(R.id.tv_vote_type);
        optionContainer = (LinearLayout) view.findViewById(R.id.ll_vote_container);
        submitButton = (Button) view.findViewById(R.id.bt_vote_btn);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    public void show(FrameLayout frameLayout, String jsonData, long createTime, boolean readOnly) {
        this.container = frameLayout;
        this.readOnly=readOnly;
        // All per-vote state is reset before parsing, so a failed parse leaves empty lists rather
        // than the previous vote's data.
        optionTexts.clear();
        totalVotes=0;
        optionCounts.clear();
        rightAnswer = "";
        selectedIndexes.clear();
        try {
            JSONObject data = new JSONObject(jsonData);
            voteId=CommonUtils.optStringSafe(data,"voteId");
            String pattern = CommonUtils.optStringSafe(data,"pattern");
            String creatTime=CommonUtils.formatFullDateTime(createTime);
            String sendVoteUserName=CommonUtils.optStringSafe(data,"sendVoteUserName");
            String subject=CommonUtils.optStringSafe(data,"subject");
            String desc=CommonUtils.optStringSafe(data,"desc");
            // getJSONArray throws when "options" is missing or not an array; the catch below then
            // skips all remaining setup.
            JSONArray options = data.getJSONArray("options");
            StringBuilder rightAnswerBuilder = new StringBuilder();
            for (int i = 0; i < options.length(); i++) {
                // Each option is an object with content, count and isRight. A missing count reads
                // as 0 and a missing isRight as false.
                JSONObject option = (JSONObject) options.get(i);
                String content = option.optString("content");
                int count = option.optInt("count");
                boolean isRight = option.optBoolean("isRight");
                optionTexts.add(content);
                totalVotes = totalVotes + count;
                optionCounts.add(count);
                if (isRight) {
                    rightAnswerBuilder.append(content);
                    rightAnswerBuilder.append(",");
                }
            }
            // Right options are joined with commas and the trailing comma is dropped. Right
            // options A and C build "A,C,", which ends up as the vote_right_answer text, a space,
            // then "A,C".
            if (rightAnswerBuilder.toString().endsWith(",")) {
                rightAnswer = getContext().getString(R.string.vote_right_answer) + " " + rightAnswerBuilder.substring(0, rightAnswerBuilder.length() - 1);
            }
            showing = true;
            String titleContent = String.format(getResources().getString(R.string.vote_title), sendVoteUserName, creatTime);
            SpannableString spannableTitle = new SpannableString(titleContent);
            // Colours the first sendVoteUserName.length() characters, which covers the sender's
            // name only when the vote_title format begins with it.
            spannableTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.vote_btn_color)), 0, sendVoteUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableTitle);
            descText.setText(desc);

            String patternText = "";
            if ("multi".equals(pattern)){
                patternText = context.getResources().getString(R.string.multi_choice);
            }else if ("radio".equals(pattern)){
                patternText = context.getResources().getString(R.string.single_choice);
            }
            String typeTextContent=subject+patternText;
            // The rounded span covers only the pattern label appended after the subject. A
            // 4-character subject plus a 2-character label gives a span from 4 to 6; an unknown
            // pattern gives an empty label and an empty span.
            ViewUtils.setRoundedSpan(typeText,typeTextContent, typeTextContent.length() - patternText.length(),  typeTextContent.length(),
                    context.getResources().getColor(R.color.chat_item_color),
                    context.getResources().getColor(R.color.vote_result_bg_color),
                    (int) context.getResources().getDimension(R.dimen.sp_12),
                    (int) context.getResources().getDimension(R.dimen.dp_12) );

            // Read-only mode shows results. Otherwise inputs are chosen by pattern, and a pattern
            // other than multi or radio builds no inputs.
            if (readOnly){
                submitButton.setText(getResources().getString(R.string.back_live));
                stateText.setBackgroundResource(R.drawable.vote_state_finish);
                stateText.setText(getResources().getString(R.string.voted));
                // Removes any compound drawables from the state label in the finished state.
                stateText.setCompoundDrawables(null, null, null, null);
                showResults();
            }else{
                submitButton.setText(getResources().getString(R.string.vote));
                stateText.setBackgroundResource(R.drawable.vote_state);
                stateText.setText(getResources().getString(R.string.voting));
                if ("multi".equals(pattern)) {
                    addCheckBoxes();
                } else if ("radio".equals(pattern)) {
                    addRadioButtons();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
