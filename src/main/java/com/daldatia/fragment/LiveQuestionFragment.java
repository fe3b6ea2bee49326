/*
 * Shows the list of asked questions, backed by ChatRole.questions, under an input field that can't
 * take focus. Tapping the field opens a QuestionInputPopup. The popup reports back through
 * QuestionInputListener: onAfterTextChanged copies the popup's text into the visible field, and
 * onSend reloads the list from ChatRole.questions and scrolls to the newest entry. The host calls
 * closePanel and hideQuestionView, and both do nothing before initViews has created the views.
 */
package com.daldatia.fragment;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.adapter.QuestionAdapter;
import com.daldatia.base.BaseFragment;
import com.daldatia.manage.ChatRole;
import com.daldatia.manage.RecyclerLinearManager;
import com.daldatia.popup.QuestionInputPopup;

public class LiveQuestionFragment extends BaseFragment implements QuestionInputPopup.QuestionInputListener {
    private RecyclerView recyclerView;
    private QuestionAdapter adapter;
    private RecyclerLinearManager layoutManager;
    private EditText questionInput;
    /**
     * Created once in initViews, with this fragment as its listener; typing happens in this popup,
     * not in questionInput.
     */
    private QuestionInputPopup questionPanel;
    private View questionView;

    public LiveQuestionFragment() {
        // Required empty public constructor
    }

    public static LiveQuestionFragment newInstance() {
        return new LiveQuestionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_page;
    }

    /**
     * Hides the soft keyboard before dismissing, so the keyboard is not left open with no popup
     * above it; this does nothing if the popup is not showing.
     */
    public void closePanel() {
        if (questionPanel != null && questionPanel.isShowing()) {
            questionPanel.hideKeyboard();
            questionPanel.dismiss();
        }
    }


    /**
     * Only moves the view from VISIBLE to GONE; it never makes the view visible again.
     */
    public void hideQuestionView() {
        if (questionView != null) {
            if (questionView.getVisibility() == View.VISIBLE) {
                questionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAfterTextChanged(Editable text) {
        if (questionInput != null) {
            // Copies the popup's text so the tappable field shows the draft being typed in the
            // popup.
            questionInput.setText(text);
        }
    }


    @Override
    public void onSend() {
        // 刷新提问列表并滚动到最后一条
        if (adapter != null) {
            // The popup adds the new question to ChatRole.questions, which is why the adapter is
            // re-fed from that shared list here.
            adapter.updateItems(ChatRole.questions);
            // Scrolls to the last index so the question just sent is on screen.
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
        }
    }

    @Override
    public void initViews(View view) {
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.question_recycler);
        questionInput = (EditText) fragmentView.findViewById(R.id.ed_question_input);
        questionView = fragmentView.findViewById(R.id.view_question);
        layoutManager = new RecyclerLinearManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionAdapter(getActivity(), ChatRole.questions);
        recyclerView.setAdapter(adapter);
        questionPanel = new QuestionInputPopup(getActivity());
        questionPanel.setListener(this);
        // With focus turned off, a tap fires the click listener below and does not open a keyboard
        // on this field.
        questionInput.setFocusable(false);
        questionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionPanel != null) {
                    // The popup was created earlier in this method, so this check only matters if
                    // the field is tapped after the field has been cleared.
                    questionPanel.show(questionInput, 1);
                }
            }
        });
    }
}
