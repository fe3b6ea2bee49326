/*
 * Implements a word lookup screen whose text box drives a list: with an empty box the list shows
 * saved search history, and while typing it shows dictionary matches from WordDao. Running a
 * search shows the word's details and lets the user play its audio. onCreate must call bindViews,
 * then initData, then bindListeners, because initData and the listeners use the views, and the
 * listeners use the MediaPlayer, DAO and preferences that initData creates. searchHistory is the
 * single list shared by the adapter, the history loader and the search code, so each path clears
 * or refills it and then notifies the adapter. History is kept as one JSON string under
 * wordHistory in the Sp_1 preferences, parsed by loadHistory and rewritten after each successful
 * search.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.WordDetail;
import com.brivetro.student1.entity.WordSearch;
import com.brivetro.student1.utils.SharedPrefsHelper;

import app.data.dao.WordDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWordActivity extends ActivityManager implements View.OnClickListener {
    /**
     * Backs the list view and holds either parsed history entries (newest first) or DAO matches
     * for the current input; the adapter reads it directly by position.
     */
    private List<WordSearch> searchHistory;
    /**
     * Detail rows for the last searched word, one per category and meaning; both play buttons read
     * the audio file name from element 0.
     */
    private List<WordDetail> wordDetails;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable speakerAnimation;//喇叭动画

    /**
     * Set right after playAudio returns, and the asynchronous prepare finishes later, so
     * onPrepared already sees which button's background to animate.
     */
    private int playingSource=0;//0为初始，1为playButton播放，2为playTtsButton播放
    private HistoryAdapter historyAdapter;
    /**
     * Header row holding the clear-history button; it is attached only while non-empty saved
     * history is shown and detached while DAO matches are shown.
     */
    private View historyHeaderView;
    private WordDao wordQuery;
    private SharedPrefsHelper prefs;

    /**
     * Clearing first matters because loadHistory appends to searchHistory rather than replacing
     * it.
     */
    private void reloadHistory(){
        searchHistory.clear();
        loadHistory(prefs.getString("wordHistory"));
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);

        playButton.setOnClickListener(this);
        playTtsButton.setOnClickListener(this);
        //可获取焦点
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    searchInput.requestFocus();
                }else {
                    searchInput.clearFocus();
                }
            }
        });


        //历史词条点击监听
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WordSearch word = new WordSearch();
                // With no header, list positions map straight onto searchHistory; with the header,
                // position 0 is the header itself and is ignored, and position n maps to entry
                // n-1.
                if(historyList.getHeaderViewsCount() == 0){
                     word = searchHistory.get(position);
                }else{//列表存在头部布局
                    if(position == 0){
                        return ;
                    }else{
                        word = searchHistory.get(position-1);
                    }
                }
                // setText also fires the text watcher, which refills the list with matches before
                // search runs; the selection puts the cursor after the last character.
                searchInput.setText(word.getWord());
                searchInput.setSelection(word.getWord().length());
                search(word.getWord());
            }
        });

        //输入框内容变化监听
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input shows the clear button, hides any shown result and swaps the
                // list to DAO matches for the text, dropping the history header because matches
                // are not history.
                if(!TextUtils.isEmpty(searchInput.getText().toString())){
                    if(clearInputButton.getVisibility() == View.GONE)
                        clearInputButton.setVisibility(View.VISIBLE);
                    if(resultScroll.getVisibility()==View.VISIBLE){
                        meaningText.setText("");
                        resultScroll.setVisibility(View.GONE);
                    }
                    //查询符合搜索条件的单词记录
                    searchHistory.clear();
                    searchHistory.addAll(wordQuery.searchWords(searchInput.getText().toString()));
                    if(historyAdapter != null){
                        historyList.removeHeaderView(historyHeaderView);
                        historyAdapter.notifyDataSetChanged();
                    }
                }else{
                    // Empty input hides the clear button and the result and returns to saved
                    // history; the header is re-added and then removed again if nothing is saved,
                    // so it only shows above real history.
                    if(clearInputButton.getVisibility() == View.VISIBLE)
                        clearInputButton.setVisibility(View.GONE);
                    if(resultScroll.getVisibility()==View.VISIBLE){
                        meaningText.setText("");
                        resultScroll.setVisibility(View.GONE);
                    }
                    reloadHistory();
                    if(historyList.getHeaderViewsCount() == 0){
                        historyList.addHeaderView(historyHeaderView);
                    }
                    if(historyAdapter != null){
                        if(TextUtils.isEmpty(prefs.getString("wordHistory"))){
                            historyList.removeHeaderView(historyHeaderView);
                        }
                        historyAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // 音频加载完播放
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only here, once the asynchronous prepare started in playAudio
                // has completed.
                mediaPlayer.start();

                //语音播放播放动画
                if(playingSource == 1){
                    // The button background is cast to AnimationDrawable, so both play buttons
                    // need an animation drawable as background; it is kept in speakerAnimation so
                    // onCompletion can stop it.
                    speakerAnimation=(AnimationDrawable)playButton.getBackground();
                    speakerAnimation.start();
                }else if(playingSource == 2){
                    speakerAnimation=(AnimationDrawable)playTtsButton.getBackground();
                    speakerAnimation.start();
                }
            }
        });
        //音频播放完毕,关闭动画
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Still null if no playback has started an animation yet.
                if(speakerAnimation != null){
                    speakerAnimation.stop();
                }
            }
        });

    }

    /**
     * Opens the screen with an initial word, which initData puts in the search box.
     */
    public static void start(Context mContext,String word) {
        Intent intent = new Intent(mContext, SearchWordActivity.class);
        intent.putExtra("word",word);
        mContext.startActivity(intent);//启动Activity
    }

    /**
     * Needs the views from bindViews, and must run before bindListeners, which registers callbacks
     * on mediaPlayer.
     */
    private void initData(){
        mediaPlayer = new MediaPlayer();
        wordQuery = new WordDao(SearchWordActivity.this);
        prefs = new SharedPrefsHelper(this,"Sp_1");
        searchHistory = new ArrayList<>();
        wordDetails = new ArrayList<>();

        historyAdapter = new HistoryAdapter(SearchWordActivity.this);

        String word = prefs.getString("wordHistory");
        // Inflated once, then attached to or detached from the list as needed.
        historyHeaderView =  LayoutInflater.from(this).inflate(R.layout.header_word_history, null);
        ImageView clearHistoryButton = (ImageView)historyHeaderView.findViewById(R.id.clear_word_history);
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除历史记录
                SharedPreferences settings = getApplicationContext().getSharedPreferences("Sp_1", Context.MODE_PRIVATE);
                // Erases saved history from the same Sp_1 file that prefs wraps, with commit
                // writing it synchronously, then empties both in-memory lists so the list and the
                // next search start fresh.
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("wordHistory");
                editor.commit();
                historyList.removeHeaderView(historyHeaderView);
                searchHistory.clear();
                wordDetails.clear();
                historyAdapter.notifyDataSetChanged();

            }
        });
        // Added before setAdapter, then removed right away if no history string is saved, so the
        // header only appears above existing history.
        historyList.addHeaderView(historyHeaderView);
        historyList.setAdapter(historyAdapter);
        if(TextUtils.isEmpty(word)){
            historyList.removeHeaderView(historyHeaderView);
        }

        // Fills searchHistory from the saved JSON; an empty or missing string leaves the list
        // empty.
        loadHistory(word);
        historyAdapter.notifyDataSetChanged();

        //加载传过来的单词,显示匹配的单词列表
        Intent intent=getIntent();
        String searchWord = intent.getStringExtra("word");
        // Listeners are not bound yet, so this setText does not fire the text watcher; the block
        // below repeats its non-empty branch by hand.
        searchInput.setText(searchWord);
        if(!TextUtils.isEmpty(searchInput.getText().toString())){
            if(clearInputButton.getVisibility() == View.GONE)
                clearInputButton.setVisibility(View.VISIBLE);
            if(resultScroll.getVisibility()==View.VISIBLE){
                meaningText.setText("");
                resultScroll.setVisibility(View.GONE);
            }
            //查询符合搜索条件的单词记录
            searchHistory.clear();
            searchHistory.addAll(wordQuery.searchWords(searchInput.getText().toString()));
            if(historyAdapter != null){
                historyList.removeHeaderView(historyHeaderView);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches all detail rows for the text, fills the result views, moves the word to the front of
     * the in-memory history and returns whether any row was found; saving the history is left to
     * search.
     */
    private boolean queryWord(String searchWord) {

        boolean exist = false;
        wordDetails = wordQuery.getWordDetailsByText(searchWord);
        if (wordDetails.size() > 0) {
            if(resultScroll.getVisibility()==View.GONE)
                resultScroll.setVisibility(View.VISIBLE);
            exist = true;
            // Hides the soft keyboard so the shown result is not covered.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            String meaningStr = "";
            String meaningStr1 = "";
            boolean hasMp3 = false;
            // Each row overwrites the word, reading and sample views, so the last row's values
            // stay. Meanings of all rows are joined with newlines for display and with spaces for
            // the history entry; rows (n., book) and (v., reserve) give "n. book\nv. reserve" and
            // "n. book v. reserve ".
            for (int i = 0; i < wordDetails.size(); i++) {
                wordText.setText(wordDetails.get(i).getWord());
                readText.setText(wordDetails.get(i).getRead());
                meaningStr += (wordDetails.get(i).getCategory()+" "+wordDetails.get(i).getMeaning());
                if (i < (wordDetails.size() - 1)) {
                    meaningStr += "\n";
                }
                meaningStr1 +=(wordDetails.get(i).getCategory()+" "+ wordDetails.get(i).getMeaning())+" ";
                sampleEnText.setText(wordDetails.get(i).getSampleEn());
                sampleChText.setText(wordDetails.get(i).getSampleCh());
                if(!TextUtils.isEmpty(wordDetails.get(i).getWordUrl())){
                    hasMp3 = true;
                }
            }
            // The native audio button is made INVISIBLE, keeping its space, unless at least one
            // row has an audio file name.
            if(!hasMp3){
                if(playButton.getVisibility() == View.VISIBLE)
                playButton.setVisibility(View.INVISIBLE);
            }else{
                if(playButton.getVisibility() == View.INVISIBLE)
                    playButton.setVisibility(View.VISIBLE);
            }
            meaningText.setText(meaningStr);
            // The list may hold DAO matches at this point, so it is rebuilt from saved history
            // before the new entry goes in; with nothing saved it starts empty.
            if(!TextUtils.isEmpty(prefs.getString("wordHistory"))){
                reloadHistory();
            }else{
                searchHistory.clear();
            }
            WordSearch wordSearch = new WordSearch();
            wordSearch.setWord(wordDetails.get(0).getWord());
            wordSearch.setMeaning(meaningStr1);
            // If the word is already in history, its old entry is removed and the new one put
            // first, so each word appears once; the early return skips the append below.
            for(int i=0;i<searchHistory.size();i++){
                if(wordDetails.get(0).getWord().equals(searchHistory.get(i).getWord())){
                    searchHistory.remove(searchHistory.get(i));
                    searchHistory.add(0,wordSearch);
                    historyAdapter.notifyDataSetChanged();
                    return exist;
                }
            }
            searchHistory.add(0,wordSearch);
            historyAdapter.notifyDataSetChanged();
        }

        return exist;
    }

    /**
     * Saved history is rewritten only on success, so a failed search leaves it as it was.
     */
    private void search(String searchWord) {

        boolean exist = queryWord(searchWord);
        if (!exist) {
            Toast.makeText(SearchWordActivity.this,"未查询到搜索结果!",Toast.LENGTH_SHORT).show();
        } else if (exist) {
            String wordJSON = historyToJson(searchHistory);

            prefs.putString("wordHistory",wordJSON);
        }
    }

    private ImageView backButton;
    private EditText searchInput;
    private ImageView searchButton;
    private ListView historyList;
    private ImageView clearInputButton;
    //
    private View resultView;
    private TextView wordText;
    private TextView readText;
    private TextView meaningText;

    private TextView sampleEnText;
    private TextView sampleChText;
    private ImageView playButton;
    private ImageView playTtsButton;
    private ScrollView resultScroll;

    /**
     * The word, reading and meaning views are looked up inside the details container, while the
     * samples and play buttons are looked up in the whole layout.
     */
    private void bindViews(){
        backButton = (ImageView) findViewById(R.id.back_button);
        searchInput = (EditText)findViewById(R.id.search_word_input);

        searchButton = (ImageView)findViewById(R.id.search_word_search);
        historyList = (ListView)findViewById(R.id.word_history_list);
        clearInputButton = (ImageView)findViewById(R.id.clear_word_input);

        resultView = findViewById(R.id.word_details);
        resultScroll = (ScrollView)findViewById(R.id.word_details_scroll);
        wordText = (TextView)resultView.findViewById(R.id.word_text);
        readText = (TextView)resultView.findViewById(R.id.read_text);
        meaningText = (TextView)resultView.findViewById(R.id.meaning_text);
        sampleEnText = (TextView)findViewById(R.id.word_sample_text_en);
        sampleChText = (TextView)findViewById(R.id.word_sample_text_ch);
        playButton = (ImageView)findViewById(R.id.word_play_audio);
        playTtsButton = (ImageView)findViewById(R.id.word_play_tts);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_word);
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops and frees the player's native resources when the screen goes away.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }

    /**
     * json字符串转换成历史单词列表
     *
     */
    private List<WordSearch> loadHistory(String strr) {
        // Expects {"wordHistory":{"data":[{"word":..,"meaning":..}]}}; entries are appended in
        // array order, and a parse error partway keeps the entries already appended.
        if(TextUtils.isEmpty(strr)) return searchHistory;
        try {
            JSONObject result = new JSONObject(strr);
            JSONObject wordHistory = (JSONObject) result.get("wordHistory");
            JSONArray array = wordHistory.getJSONArray("data");

            for(int i=0;i<array.length();i++){
                WordSearch wordSearch = new WordSearch();
                JSONObject WordMeaning = (JSONObject)array.get(i);
                wordSearch.setWord(WordMeaning.getString("word"));
                wordSearch.setMeaning(WordMeaning.getString("meaning"));
                searchHistory.add(wordSearch);
            }
        } catch (JSONException e) {
            Log.e("info","json解析异常:"+e);
        }
        return searchHistory;
    }

    /**
     * 历史单词转换成json
     *
     */
    private String  historyToJson(List<WordSearch> history) {
        JSONObject top= null;
        try {
            top = new JSONObject();
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            // Writes the same shape loadHistory reads, one object per entry in list order, so the
            // newest entry, at index 0, is saved first.
            for(int i=0;i<history.size();i++){
                JSONObject WordMeaning=new JSONObject();
                String word=history.get(i).getWord();
                String meaning=history.get(i).getMeaning()+" ";
                WordMeaning.put("word",word);
                WordMeaning.put("meaning",meaning);
                array.put(WordMeaning);
            }
            result.put("data",array);
            top.put("wordHistory",result);
        } catch (JSONException e) {
            Log.e("info","listToJson异常:"+e);
        }
        return top.toString();
    }




    //播放音频文件
    private void playAudio(String url) {
        try {
            // reset returns the player to its idle state, which setDataSource requires after any
            // earlier playback; playback itself begins in onPrepared.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            Log.i("info", "已接收路径" + url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("info", "单词播放异常：" + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.search_word_search:
                // Input is trimmed here, while a history click searches the stored word unchanged.
                search(searchInput.getText().toString().trim());
                break;
            case R.id.clear_word_input:
                // Clearing the text fires the watcher's empty branch, which brings back saved
                // history.
                wordDetails.clear();
                searchInput.setText("");
                if(resultScroll.getVisibility()==View.VISIBLE){
                    meaningText.setText("");
                    resultScroll.setVisibility(View.GONE);
                }
                break;
            case R.id.word_play_audio:
                // Both play cases take the audio file name from the first detail row, so they
                // depend on a successful search having filled wordDetails.
                playAudio("http://static.wordbook.example/book/mp3/" + wordDetails.get(0).getWordUrl());
                playingSource=1;
                break;

            case R.id.word_play_tts:
                playAudio("http://static.wordbook.example/book/jztx/" + MyApplication.getInstance().getPaidVersionIds() + "/mp3/" + wordDetails.get(0).getWordUrl());
                playingSource=2;
                break;
        }
    }

    /**
     * Reads searchHistory directly, so every change to that list is followed by
     * notifyDataSetChanged; positions here exclude the header, which ListView offsets itself.
     */
    class HistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        class ViewHolder {
            TextView wordView;
            TextView meaningView;
        }

        public HistoryAdapter(Context context){
            this.mInflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return searchHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return searchHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View v;
            ViewHolder holder;
            WordSearch word = searchHistory.get(position);
            // A row is inflated only when no recycled view is passed in, and its two text views
            // are cached in a ViewHolder tag so recycled rows skip findViewById.
            if(view == null){
                holder = new ViewHolder();
                v = mInflater.inflate(R.layout.word_history_item,null);
                holder.wordView = (TextView)v.findViewById(R.id.word_text);
                holder.meaningView = (TextView)v.findViewById(R.id.item_meaning);
                v.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
                v = view;
            }
            holder.wordView.setText(word.getWord());
            holder.meaningView.setText(word.getMeaning());

            return v;
        }
    }

}
