/*
 * Shows word-building groups (prefixes, suffixes, roots, synonyms and antonyms) for the version,
 * grade and units saved in PreferenceStore, one kind at a time, picked by a radio group. Each kind
 * is loaded by ReciteWords_Assist as a list of string maps and copied into listItem, which the
 * SimpleAdapter holds by reference. The label in opentext is set together with the kind and later
 * read back to decide how a tapped row resolves to ids. A tapped row starts
 * Recite_LearnWordsActivity; its result opens Recite_Practice_RecordActivity, and that screen's
 * result reloads the prefix list.
 */
package com.brivetro.student1.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.Recite_LearnWordsActivity;
import com.brivetro.student1.activity.Recite_Practice_RecordActivity;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.utils.ClassicLevelDao;
import com.brivetro.student1.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReciteWordsFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Request codes that chain the learning screen to the record screen in onActivityResult.
     */
    private static final int REQUEST_CODE_CHALLENGE = 3;
    private static final int REQUEST_CODE_RECORD = 4;
    private TextView Recite_totalwords;
    private TextView opentext;
    private RadioGroup radiogroup;
    private ListView listview;
    private SimpleAdapter listItemAdapter;
    private Intent intent;
    private RadioButton radiobutton;
    private TextView intobt;
    private String wordsid;
    private int wordspe;
    private PreferenceStore preferenceStore;
    private ClassicLevelDao classicLevelDao;
    /**
     * Backing list of the SimpleAdapter; it is cleared and refilled in place, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<Map<String,Object>> listItem = new ArrayList<Map<String,Object>>();


    /**
     * Looks views up through the activity, so it can only run once the fragment's view is
     * attached; onActivityCreated calls it after onCreateView.
     */
    private void initViews() {
        Recite_totalwords=(TextView)getActivity().findViewById(R.id.Recite_totalwords);
        opentext=(TextView)getActivity().findViewById(R.id.opentext);
        radiogroup=(RadioGroup)getActivity().findViewById(R.id.radiogroup);
        listview=(ListView)getActivity().findViewById(R.id.recite_list);
        radiobutton=(RadioButton)getActivity().findViewById(R.id.radioButton5);
        intobt=(TextView)getActivity().findViewById(R.id.pre_btn_text);
        listItemAdapter = new SimpleAdapter(getActivity(),listItem,R.layout.recite_pre_and_suf_item,
                new String[] {"text", "count", "prac", "level"},
                new int[] {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4});
        listview.setAdapter(listItemAdapter);
        Recite_totalwords.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(this);
        listview.setOnItemClickListener(this);
        intobt.setOnClickListener(this);
    }

    /**
     * Maps each source row to adapter keys: "prs" to text, "num" to count, "count" to prac, and
     * "level" plus a percent sign to level. For example, {prs=un, num=12, count=3, level=40}
     * becomes a row showing un, 12, 3 and 40%.
     */
    private void showWords(List<Map<String, String>> list) {
        if(listItem.size()>0){
            listItem.clear();

        }
        for (int i = 0; i < list.size(); i++) {
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("text", list.get(i).get("prs"));
            map.put("count", list.get(i).get("num"));
            map.put("prac", list.get(i).get("count"));
            map.put("level", list.get(i).get("level")+"%");
            listItem.add(map);
        }
        listItemAdapter.notifyDataSetChanged();
        int am = listItem.size();
    }

    /**
     * Implemented by a host activity that wants to hear which mode the user picked.
     */
    public interface ReciteWordsListener {
        void onModeSelected(int modeId);
    }

    /**
     * Does nothing when the host activity does not implement ReciteWordsListener.
     */
    private void notifyModeSelected(int modeId) {
        if (getActivity() instanceof ReciteWordsListener) {
            ((ReciteWordsListener) getActivity()).onModeSelected(modeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate(R.layout.recite_master_word, container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferenceStore = new PreferenceStore(getActivity());
        initViews();
        // The first list shown is kind 1 (prefixes), the same kind that is reloaded after the
        // record screen returns.
        String versionId = preferenceStore.getString3("versionId");
        String gradeId = preferenceStore.getString3("THE_GRADE_SAVE_WRITE");
        List<String> units = new ReciteWords_Assist().StringToList(preferenceStore.getString3("THE_UNIT_SAVE_WRITE"));
        showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_btn_text:
                notifyModeSelected(1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Preferences are re-read on every tap, so the current version, grade and units are used.
        String versionId = preferenceStore.getString3("versionId");
        String gradeId = preferenceStore.getString3("THE_GRADE_SAVE_WRITE");
        List<String> units = new ReciteWords_Assist().StringToList(preferenceStore.getString3("THE_UNIT_SAVE_WRITE"));
        intent = new Intent();
        intent.putExtra("learn", "spe");
        // The label set in onCheckedChanged tells which kind the list holds. If it matches none of
        // the five texts, wordsid and wordspe keep their values from the previous tap, which are
        // null and 0 before the first.
        if (opentext.getText().toString().equals("前缀内容")) {
            wordsid = ReciteWords_Assist.getprefixid(listItem.get(position).get("text").toString(), getActivity());
            wordspe=1;
        } else if (opentext.getText().toString().equals("后缀内容")) {
            wordsid = ReciteWords_Assist.getsuffixid(listItem.get(position).get("text").toString(), getActivity());
            wordspe=2;
        } else if (opentext.getText().toString().equals("词根内容")) {
            wordsid = ReciteWords_Assist.getrootid(listItem.get(position).get("text").toString(), getActivity());
            wordspe=3;
        } else if (opentext.getText().toString().equals("近义词")) {
            wordsid = ReciteWords_Assist.getSameList(getActivity(), versionId,
                    gradeId, units, listItem.get(position).get("text").toString());
            wordspe=4;
        } else if (opentext.getText().toString().equals("反义词")) {
            wordsid = ReciteWords_Assist.getAgainstList(getActivity(), versionId,
                    gradeId, units, listItem.get(position).get("text").toString());
            wordspe=5;
        }

        intent.putExtra("speexercise", wordsid);
        intent.putExtra("spenum",wordspe);

        // Only prefixes, suffixes and roots have their practice count raised, so a row showing
        // prac 3 is stored as 4; the prac value must parse as an integer.
        if(wordspe==1||wordspe==2||wordspe==3){
            classicLevelDao = new ClassicLevelDao(getActivity());
            classicLevelDao.updatePracticeCount(wordsid,wordspe,Integer.parseInt((String)listItem.get(position).get("prac"))+1);

        }
        intent.setClass(getActivity(), Recite_LearnWordsActivity.class);
        // The learning screen's result, whatever its code, is handled in onActivityResult under
        // REQUEST_CODE_CHALLENGE.
        startActivityForResult(intent, REQUEST_CODE_CHALLENGE);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String versionId = preferenceStore.getString3("versionId");
        String gradeId = preferenceStore.getString3("THE_GRADE_SAVE_WRITE");
        List<String> units = new ReciteWords_Assist().StringToList(preferenceStore.getString3("THE_UNIT_SAVE_WRITE"));

        // Each button sets the label that onItemClick later reads and loads the matching kind, 1
        // to 5.
        switch (checkedId) {
            case R.id.radioButton5:
                opentext.setText("前缀内容");
                showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units, 1));
                break;
            case R.id.radioButton6:
                opentext.setText("后缀内容");
                showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units, 2));
                break;
            case R.id.radioButton7:
                opentext.setText("词根内容");
                showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units, 3));
                break;
            case R.id.radioButton8:
                opentext.setText("近义词");
                showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units, 4));
                break;
            case R.id.radioButton9:
                opentext.setText("反义词");
                showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units, 5));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are not checked, so even a cancelled learning screen leads on to the record
        // screen.
        if (requestCode == REQUEST_CODE_CHALLENGE) {
            intent = new Intent();
            intent.setClass(getActivity(), Recite_Practice_RecordActivity.class);
            startActivityForResult(intent, REQUEST_CODE_RECORD);
        } else if (requestCode == REQUEST_CODE_RECORD) {
            String versionId = preferenceStore.getString3("versionId");
            String gradeId = preferenceStore.getString3("THE_GRADE_SAVE_WRITE");
            List<String> units = new ReciteWords_Assist().StringToList(preferenceStore.getString3("THE_UNIT_SAVE_WRITE"));
            // After the record screen the prefix list is reloaded and its button is checked; if
            // another button was checked, this fires onCheckedChanged, which sets the prefix label
            // and loads the same list again.
            showWords(new ReciteWords_Assist().newgetRecitespe(getActivity(), versionId, gradeId, units,1));
            radiobutton.setChecked(true);

        }
    }

}
