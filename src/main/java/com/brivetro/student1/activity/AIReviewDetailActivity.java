/*
 * Shows the AI review of one composition as a single scrolling page: part-of-speech and
 * function-word counts, transition, stop and foreign words, sentence-type lists, bars of counts
 * per school grade, pie charts for word length, sentence length and sentence type, related
 * vocabulary and an optional composition image. Callers open it through startReview, which packs
 * the composition detail and expanded vocabulary as serializable extras. onCreate binds views,
 * then initData unpacks the extras and loadContent fills each section from
 * composition.getStatistics(), and setListeners wires clicks last. A row of tabs, built from which
 * sections exist, scrolls the page to a section by summing the heights of the sections above it.
 * Most word clicks open CompositionWordsDetailActivity with a comma-joined word list, using the
 * currentWordList field and the counts loaded earlier, so loading must finish before any handler
 * runs.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.DetailTopTypeBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.IncomeDetailsBean;
import com.brivetro.student1.entity.PieData;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.RoundedCornersTransformation;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.CountPieChart;
import com.brivetro.student1.view.LabeledValue;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.PieChartItem;
import com.brivetro.student1.view.PieView;
import com.brivetro.student1.view.SpaceItemDecoration;

import app.adapter.CompoundComplexSentenceAdapter;
import app.adapter.IncomeBarAdapter;
import app.adapter.NumberedListAdapter;
import app.adapter.ComplexSentenceAdapter;
import app.adapter.CompoundSentenceAdapter;
import app.adapter.PartOfSpeechAdapter;
import app.adapter.TopTypeAdapter;
import app.adapter.VocabularyAdapter;
import app.adapter.WordTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the back button, image, video entry and the three
 * special-word rows share one onClick dispatch by view id; the two word grids and the top tabs get
 * their own listeners in setListeners.
 */
public class AIReviewDetailActivity extends ActivityManager implements View.OnClickListener {

    /**
     * Page scroller; tab clicks scroll it to absolute y offsets, and its scroll changes slide
     * topBarLayout out or back in.
     */
    private NestedScrollView scrollView;
    private ImageView backButton;
    /**
     * Slid up by its own height and set GONE when scrolling down, slid back to 0 and made VISIBLE
     * when scrolling up.
     */
    private RelativeLayout topBarLayout;

    private RelativeLayout wordsLayout;
    private RecyclerView topTypeRecycler;
    private LinearLayout wordTypeLayout;
    private TextView wordTotalText;
    private MyGridView wordTypeGrid;
    private TextView functionWordTotalText;
    private MyGridView functionWordGrid;
    private LinearLayout conjunctionLayout;
    private TextView conjunctionCountText;
    private LinearLayout stopwordsLayout;
    private TextView stopwordsCountText;
    private LinearLayout foreignLayout;
    private TextView foreignCountText;

    private RelativeLayout sentenceLayout;
    private LinearLayout sentenceTypeLayout;
    private TextView simpleSentenceCountText;
    private MyListView simpleSentenceListView;
    private LinearLayout compoundSentenceLayout;
    private TextView compoundSentenceCountText;
    private MyListView compoundSentenceListView;
    private LinearLayout complexSentenceLayout;
    private TextView complexSentenceCountText;
    private MyListView complexSentenceListView;
    private LinearLayout compoundComplexLayout;
    private TextView compoundComplexCountText;
    private MyListView compoundComplexListView;

    private RecyclerView incomeRecycler;
    private RelativeLayout incomeLayout;
    private LinearLayout topTypeLayout;
    private TextView studentCountText;
    private LinearLayout conjunctionRowLayout;
    private TextView longWordTotalText;
    private LinearLayout stopwordsRowLayout;
    private TextView sentenceLengthTotalText;
    private LinearLayout foreignRowLayout;
    private TextView sentenceTypeTotalText;
    private CountPieChart longWordPieChart;
    private CountPieChart sentenceLengthPieChart;
    private PieView sentenceTypePieView;
    private LinearLayout wordSection;
    private LinearLayout sentenceSection;
    private LinearLayout tipsSection;
    private LinearLayout relatedSection;
    private LinearLayout imageSection;
    private LinearLayout imageLayout;
    private RecyclerView relatedRecycler;
    private ImageView relatedIcon;
    private ImageView compositionImageView;
    private RelativeLayout compositionRelativeLayout;
    private RelativeLayout tipsLayout;
    private RelativeLayout videoEntryLayout;

    private TextView fileNameText;
    /**
     * Composition detail from the "data" extra; the loaders dereference it and its statistics
     * without null checks, so the page needs it to be present.
     */
    private CompositionDetailBean composition;
    /**
     * From the "expandedVocabularyBean" extra; setupRelatedList reads it unconditionally.
     */
    private ExpandedVocabularyBean expandedVocabulary;
    private int wordTotal = 0;
    /**
     * Part-of-speech counts as strings in the order noun, pronoun, adjective, adverb, verb,
     * numeral; grid position p maps to the same order in getWordCount, getWordTypeList and
     * getWordTypeName.
     */
    private List<String> wordTypeCounts;
    private int functionWordTotal = 0;
    // 功能词数量
    private List<String> functionWordCounts;
    // 过渡词数量
    private int conjunctionCount = 0;
    // 停止词数量
    private int stopwordsCount = 0;
    // 外来词数量
    private int foreignCount = 0;
    // 简单句数量
    private int simpleSentenceCount = 0;
    // 并列句数量
    private int compoundSentenceCount = 0;
    // 复合句数量
    private int complexSentenceCount = 0;
    // 并列复合句数量
    private int compoundComplexCount = 0;
    // 按年级统计的总数
    private int studentTotal = 0;
    // 长单词总和
    private int longWordTotal = 0;
    // 句子长度总和
    private int sentenceLengthTotal = 0;
    // 句型总和
    private int sentenceTypeTotal = 0;
    // 长单词扇形数据
    private List<LabeledValue> longWordSlices = new ArrayList<>();
    // 句子长度扇形数据
    private List<LabeledValue> sentenceLengthSlices = new ArrayList<>();
    /**
     * Sentence lists taken directly from the statistics; each one feeds its list view only when it
     * is non-empty.
     */
    private List<String> simpleSentences;
    private List<String> compoundSentences;
    private List<String> complexSentences;
    private List<String> compoundComplexSentences;
    /**
     * Scratch result shared by getWordTypeList, getFunctionWordList and getSpecialWordList;
     * getWordList returns this field after calling one of them, so the most recent lookup decides
     * what it holds.
     */
    private List<String> currentWordList;
    /**
     * Copy of the related vocabulary built in setupRelatedList; buildTopTypes and the tab click
     * handler branch on whether it is empty, so it must be filled before setupTopTypes runs.
     */
    List<ExpandedVocabularyBean.RelatedDTO> relatedWords;
    /**
     * Five long-word bucket counts from the 16more bucket down to 4less, index-aligned with the
     * colors in setupLongWordChart and the labels from getLongWordLabel.
     */
    private List<Float> longWordValues;
    /**
     * Nine sentence-length bucket counts from 51more down to 1to5, index-aligned with the colors
     * in setupSentenceLengthChart and getSentenceLengthLabel.
     */
    private List<Float> sentenceLengthValues;

    /**
     * Counts in the order simple, complex, compound, compound-complex to match
     * getSentenceTypeName; the sentence list views use simple, compound, complex order instead.
     */
    private List<Float> sentenceTypeValues;
    private List<IncomeDetailsBean> incomeDetailsList;
    private IncomeBarAdapter incomeAdapter;
    /**
     * Tab items; the builder marks index 0 as current and the tab click handler moves the mark to
     * the clicked one.
     */
    private List<DetailTopTypeBean> topTypes;
    private DetailTopTypeBean topTypeItem;
    private VocabularyAdapter relatedAdapter;
    private TopTypeAdapter topTypeAdapter;
    /**
     * Reassigned by setupIncomeList and then setupTopTypes; each recycler keeps the manager it was
     * given at that point.
     */
    private LinearLayoutManager layoutManager;
    private PartOfSpeechAdapter wordTypeAdapter;
    private WordTypeAdapter functionWordAdapter;
    private NumberedListAdapter simpleSentenceAdapter;
    private ComplexSentenceAdapter complexSentenceAdapter;
    private CompoundComplexSentenceAdapter compoundComplexAdapter;
    private CompoundSentenceAdapter compoundSentenceAdapter;

    /**
     * Resolves the view fields from the layout; it must run after setContentView and before
     * initData, which writes fileNameText and then calls the loaders that fill the other views.
     */
    private void bindViews() {
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.backButton);
        topBarLayout = findViewById(R.id.topBarLayout);
        wordsLayout = findViewById(R.id.wordsLayout);
        topTypeRecycler = findViewById(R.id.topTypeRecycler);
        wordTypeLayout = findViewById(R.id.wordTypeLayout);
        wordTotalText = findViewById(R.id.wordTotalText);
        wordTypeGrid = findViewById(R.id.wordTypeGrid);
        functionWordTotalText = findViewById(R.id.functionWordTotalText);
        functionWordGrid = findViewById(R.id.functionWordGrid);
        conjunctionLayout = findViewById(R.id.conjunctionLayout);
        conjunctionCountText = findViewById(R.id.conjunctionCountText);
        stopwordsLayout = findViewById(R.id.stopwordsLayout);
        stopwordsCountText = findViewById(R.id.stopwordsCountText);
        foreignLayout = findViewById(R.id.foreignLayout);
        foreignCountText = findViewById(R.id.foreignCountText);
        sentenceLayout = findViewById(R.id.sentenceLayout);
        sentenceTypeLayout = findViewById(R.id.sentenceTypeLayout);
        simpleSentenceCountText = findViewById(R.id.simpleSentenceCountText);
        simpleSentenceListView = findViewById(R.id.simpleSentenceListView);
        compoundSentenceLayout = findViewById(R.id.compoundSentenceLayout);
        compoundSentenceCountText = findViewById(R.id.compoundSentenceCountText);
        compoundSentenceListView = findViewById(R.id.compoundSentenceListView);
        complexSentenceLayout = findViewById(R.id.complexSentenceLayout);
        complexSentenceCountText = findViewById(R.id.complexSentenceCountText);
        complexSentenceListView = findViewById(R.id.complexSentenceListView);
        compoundComplexLayout = findViewById(R.id.compoundComplexLayout);
        compoundComplexCountText = findViewById(R.id.compoundComplexCountText);
        compoundComplexListView = findViewById(R.id.compoundComplexListView);
        incomeRecycler = findViewById(R.id.incomeRecycler);
        incomeLayout = findViewById(R.id.incomeLayout);
        topTypeLayout = findViewById(R.id.topTypeLayout);
        studentCountText = findViewById(R.id.studentCountText);
        conjunctionRowLayout = findViewById(R.id.conjunctionRowLayout);
        longWordTotalText = findViewById(R.id.longWordTotalText);
        stopwordsRowLayout = findViewById(R.id.stopwordsRowLayout);
        sentenceLengthTotalText = findViewById(R.id.sentenceLengthTotalText);
        foreignRowLayout = findViewById(R.id.foreignRowLayout);
        sentenceTypeTotalText = findViewById(R.id.sentenceTypeTotalText);
        longWordPieChart = findViewById(R.id.longWordPieChart);
        sentenceLengthPieChart = findViewById(R.id.sentenceLengthPieChart);
        sentenceTypePieView = findViewById(R.id.sentenceTypePieView);
        wordSection = findViewById(R.id.wordSection);
        sentenceSection = findViewById(R.id.sentenceSection);
        tipsSection = findViewById(R.id.tipsSection);
        relatedSection = findViewById(R.id.relatedSection);
        imageSection = findViewById(R.id.imageSection);
        imageLayout = findViewById(R.id.imageLayout);
        relatedRecycler = findViewById(R.id.relatedRecycler);
        relatedIcon = findViewById(R.id.relatedIcon);
        compositionImageView = findViewById(R.id.compositionImageView);
        compositionRelativeLayout = findViewById(R.id.compositionRelativeLayout);
        tipsLayout = findViewById(R.id.tipsLayout);
        videoEntryLayout = findViewById(R.id.videoEntryLayout);
        fileNameText = findViewById(R.id.fileNameText);
    }

    /**
     * Both beans go in as Serializable extras under the keys initData reads back ("data" and
     * "expandedVocabularyBean"); the two record ids are added as string extras.
     */
    public static void startReview(Context context, ExpandedVocabularyBean expandedVocabularyBean, CompositionDetailBean data, String practiceRecordId, String testRecordId) {
        Intent intent = new Intent(context, AIReviewDetailActivity.class);
        intent.putExtra("expandedVocabularyBean", expandedVocabularyBean);
        intent.putExtra("data", data);
        intent.putExtra("practice_record_id", practiceRecordId);
        intent.putExtra("test_record_id", testRecordId);
        context.startActivity(intent);
    }

    /**
     * Casts the serializable extras back to their bean types; a missing extra leaves the field
     * null, but loadContent at the end still dereferences composition and expandedVocabulary, so
     * both extras are required.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra("data") != null) {
            composition = (CompositionDetailBean) intent.getSerializableExtra("data");
            fileNameText.setText(composition.getFileName() + "");
        }
        if (intent.getSerializableExtra("expandedVocabularyBean") != null) {
            expandedVocabulary = (ExpandedVocabularyBean) intent.getSerializableExtra("expandedVocabularyBean");
        }
        new CompositionRepository(this);
        new SharedPrefsHelper(this);
        loadContent();
    }

    /**
     * Sums the six part-of-speech counts for the header and stores each as a string for the grid;
     * e.g. nouns 40, pronouns 10, adjectives 12, adverbs 6, verbs 30 and numerals 2 show a total
     * of 100.
     */
    private void loadWordTypeStats() {
        wordTotal = (composition.getStatistics().getNoun_count() + composition.getStatistics().getPron_count() + composition.getStatistics().getAdj_count() + composition.getStatistics().getAdv_count() + composition.getStatistics().getVerb_count() + composition.getStatistics().getNum_count());
        wordTotalText.setText(wordTotal + "");
        wordTypeCounts = new ArrayList<>();
        wordTypeCounts.clear();
        wordTypeCounts.add(composition.getStatistics().getNoun_count() + "");
        wordTypeCounts.add(composition.getStatistics().getPron_count() + "");
        wordTypeCounts.add(composition.getStatistics().getAdj_count() + "");
        wordTypeCounts.add(composition.getStatistics().getAdv_count() + "");
        wordTypeCounts.add(composition.getStatistics().getVerb_count() + "");
        wordTypeCounts.add(composition.getStatistics().getNum_count() + "");
        // The grid click handler later parses wordTypeCounts.get(position), so this list must keep
        // the noun-to-numeral order of getWordCount.
        wordTypeAdapter = new PartOfSpeechAdapter(this, wordTypeCounts);
        wordTypeGrid.setAdapter(wordTypeAdapter);
    }

    /**
     * Same pattern for four function-word counts in article, preposition, conjunction,
     * interjection order; e.g. 8 + 9 + 5 + 0 shows 22 in the header.
     */
    private void loadFunctionWordCounts() {
        functionWordTotal = (composition.getStatistics().getArt_count() + composition.getStatistics().getPrep_count() + composition.getStatistics().getConj_count() + composition.getStatistics().getInterj_count());
        functionWordTotalText.setText(functionWordTotal + "");
        functionWordCounts = new ArrayList<>();
        functionWordCounts.clear();
        functionWordCounts.add(composition.getStatistics().getArt_count() + "");
        functionWordCounts.add(composition.getStatistics().getPrep_count() + "");
        functionWordCounts.add(composition.getStatistics().getConj_count() + "");
        functionWordCounts.add(composition.getStatistics().getInterj_count() + "");

        functionWordAdapter = new WordTypeAdapter(this, functionWordCounts);
        functionWordGrid.setAdapter(functionWordAdapter);
    }

    /**
     * Builds five bar items from the lower_7 bucket through higher_9, each labelled by
     * getGradeName, with both income and ratio set to the raw grade count, then shows the sum of
     * all five as the student total.
     */
    private void setupIncomeList() {
        incomeDetailsList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IncomeDetailsBean item = new IncomeDetailsBean();
            item.setData(getGradeName(i));
            item.setIncome(getGradeCount(i));
            item.setRatio(getGradeCount(i));
            incomeDetailsList.add(item);
        }
        // Horizontal list with item spacing 20 passed to SpaceItemDecoration.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        incomeRecycler.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20, this);
        incomeRecycler.addItemDecoration(itemDecoration);
        incomeAdapter = new IncomeBarAdapter(this, incomeDetailsList);
        incomeRecycler.setAdapter(incomeAdapter);

        // For grade counts 3, 10, 25, 8 and 4 the text shows 50.
        studentTotal = (composition.getStatistics().getLower_7_count() + composition.getStatistics().getGrade_7_count() + composition.getStatistics().getGrade_8_count() + composition.getStatistics().getGrade_9_count() + composition.getStatistics().getHigher_9_count());
        studentCountText.setText(studentTotal + "");
    }

    /**
     * Loads the four sentence-type counts, pairs each with its name as PieData and adds it into
     * sentenceTypeTotal; e.g. 12 simple, 6 complex, 4 compound and 2 compound-complex show 24.
     */
    private void setupSentenceTypeChart() {
        loadSentenceTypeStats();
        List<PieData> sliceList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PieData slice = new PieData();
            slice.setName(getSentenceTypeName(i));
            slice.setValue(sentenceTypeValues.get(i));
            // Compound assignment converts the float sum back to the int field.
            sentenceTypeTotal += sentenceTypeValues.get(i);
            sliceList.add(slice);
        }
        sentenceTypePieView.setData(sliceList);
        sentenceTypeTotalText.setText(sentenceTypeTotal + "");
    }

    /**
     * Rebuilds the list as floats for PieData, with the complex count placed before the compound
     * count.
     */
    private void loadSentenceTypeStats() {
        sentenceTypeValues = new ArrayList<>();
        sentenceTypeValues.clear();
        sentenceTypeValues.add((float) composition.getStatistics().getSentence_simple_count());
        sentenceTypeValues.add((float) composition.getStatistics().getSentence_complex_count());
        sentenceTypeValues.add((float) composition.getStatistics().getSentence_compound_count());
        sentenceTypeValues.add((float) composition.getStatistics().getSentence_compound_complex_count());
    }

    /**
     * Loads the five buckets, then builds one PieChartItem per bucket from its value, color, label
     * and the shared longWordTotal, and hands the list to the chart with animation and labels on.
     */
    private void setupLongWordChart() {
        loadLongWordStats();
        // Colors run from darkest to lightest, index-aligned with the buckets from the longest
        // words to the shortest.
        String[] colors = new String[]{"#1F9FF8", "#7CC4F7", "#A1D3F7", "#C6E3F7", "#EBF2F7"};
        for (int i = 0; i < 5; i++) {
            PieChartItem item = new PieChartItem(longWordValues.get(i), colors[i], getLongWordLabel(i), longWordTotal);
            longWordSlices.add(item);
        }
        longWordPieChart.setData(longWordSlices);
        longWordPieChart.setAnimEnable(true);
        longWordPieChart.setShowLabels(true);
        longWordPieChart.setTitleText("");
        longWordPieChart.setMode(0);
        longWordTotalText.setText(longWordTotal + "");
    }

    /**
     * Reads the buckets from 16more down to 4less and sums them for the chart total; e.g. 1 + 4 +
     * 20 + 45 + 30 gives 100.
     */
    private void loadLongWordStats() {
        longWordValues = new ArrayList<>();
        longWordValues.clear();
        longWordValues.add((float) composition.getStatistics().getLong_word_16more());
        longWordValues.add((float) composition.getStatistics().getLong_word_11to15());
        longWordValues.add((float) composition.getStatistics().getLong_word_7to10());
        longWordValues.add((float) composition.getStatistics().getLong_word_4to6());
        longWordValues.add((float) composition.getStatistics().getLong_word_4less());
        longWordTotal = (composition.getStatistics().getLong_word_16more() + composition.getStatistics().getLong_word_11to15() + composition.getStatistics().getLong_word_7to10() + composition.getStatistics().getLong_word_4to6() + composition.getStatistics().getLong_word_4less());
    }

    /**
     * The transition-word count is the size of the conjunction_word_count list, while stop and
     * foreign words come from plain counts; showWordsDetail later returns early when the matching
     * count is 0.
     */
    private void loadConjunctionStats() {
        conjunctionCount = composition.getStatistics().getConjunction_word_count().size();
        conjunctionCountText.setText(conjunctionCount + "");
        stopwordsCount = composition.getStatistics().getStopwords_count();
        stopwordsCountText.setText(stopwordsCount + "");
        foreignCount = composition.getStatistics().getForeign_count();
        foreignCountText.setText(foreignCount + "");
    }

    /**
     * Nine buckets, each with its own color from deepest to palest blue and a label from
     * getSentenceLengthLabel, all sharing sentenceLengthTotal; this chart is set to mode 1 where
     * the long-word chart uses mode 0.
     */
    private void setupSentenceLengthChart() {
        loadSentenceLengthStats();
        String[] colors = new String[]{"#0004AF", "#0047D8", "#006CDB", "#008AEA", "#1F9FF8", "#7CC4F7", "#A1D3F7", "#C6E3F7", "#EBF2F7"};
        for (int i = 0; i < 9; i++) {
            PieChartItem item = new PieChartItem(sentenceLengthValues.get(i), colors[i], getSentenceLengthLabel(i), sentenceLengthTotal);
            sentenceLengthSlices.add(item);
        }
        sentenceLengthPieChart.setData(sentenceLengthSlices);
        sentenceLengthPieChart.setAnimEnable(true);
        sentenceLengthPieChart.setShowLabels(true);
        sentenceLengthPieChart.setTitleText("");
        sentenceLengthPieChart.setMode(1);
        sentenceLengthTotalText.setText(sentenceLengthTotal + "");
    }

    /**
     * Reads the nine buckets from 51more down to 1to5 and sums them; e.g. 0, 1, 2, 3, 5, 8, 10, 6,
     * 1 gives 36 sentences.
     */
    private void loadSentenceLengthStats() {
        sentenceLengthValues = new ArrayList<>();
        sentenceLengthValues.clear();
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_51more());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_41to50());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_31to40());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_26to30());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_21to25());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_16to20());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_11to15());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_6to10());
        sentenceLengthValues.add((float) composition.getStatistics().getSentence_word_1to5());
        sentenceLengthTotal = (composition.getStatistics().getSentence_word_51more() + composition.getStatistics().getSentence_word_41to50() + composition.getStatistics().getSentence_word_31to40() + composition.getStatistics().getSentence_word_26to30() + composition.getStatistics().getSentence_word_21to25() + composition.getStatistics().getSentence_word_16to20() + composition.getStatistics().getSentence_word_11to15() + composition.getStatistics().getSentence_word_6to10() + composition.getStatistics().getSentence_word_1to5());
    }

    /**
     * Fills the grade bars and the three charts, each from composition statistics.
     */
    private void loadAllStats() {
        setupIncomeList();
        setupLongWordChart();
        setupSentenceLengthChart();
        setupSentenceTypeChart();
    }

    /**
     * Shows the four sentence-type counts and attaches an adapter to a list view only when its
     * list is non-empty, so an empty type keeps no adapter; the lists are used directly and must
     * not be null.
     */
    private void loadSentenceStats() {
        simpleSentenceCount = composition.getStatistics().getSentence_simple_count();
        compoundSentenceCount = composition.getStatistics().getSentence_compound_count();
        complexSentenceCount = composition.getStatistics().getSentence_complex_count();
        compoundComplexCount = composition.getStatistics().getSentence_compound_complex_count();
        simpleSentenceCountText.setText(simpleSentenceCount + "");
        compoundSentenceCountText.setText(compoundSentenceCount + "");
        complexSentenceCountText.setText(complexSentenceCount + "");
        compoundComplexCountText.setText(compoundComplexCount + "");

        simpleSentences = new ArrayList<>();
        compoundSentences = new ArrayList<>();
        complexSentences = new ArrayList<>();
        compoundComplexSentences = new ArrayList<>();
        simpleSentences = composition.getStatistics().getSentence_simple_list();
        compoundSentences = composition.getStatistics().getSentence_compound_list();
        complexSentences = composition.getStatistics().getSentence_complex_list();
        compoundComplexSentences = composition.getStatistics().getSentence_compound_complex_list();
        if (simpleSentences.size() > 0) {
            simpleSentenceAdapter = new NumberedListAdapter(this, simpleSentences);
            simpleSentenceListView.setAdapter(simpleSentenceAdapter);
        }
        if (compoundSentences.size() > 0) {
            compoundSentenceAdapter = new CompoundSentenceAdapter(this, compoundSentences);
            compoundSentenceListView.setAdapter(compoundSentenceAdapter);
        }
        if (complexSentences.size() > 0) {
            complexSentenceAdapter = new ComplexSentenceAdapter(this, complexSentences);
            complexSentenceListView.setAdapter(complexSentenceAdapter);
        }
        if (compoundComplexSentences.size() > 0) {
            compoundComplexAdapter = new CompoundComplexSentenceAdapter(this, compoundComplexSentences);
            compoundComplexListView.setAdapter(compoundComplexAdapter);
        }
    }

    /**
     * Builds the tab items, shows them in a horizontal list with spacing 10 and installs the
     * scroll listener that slides the top bar.
     */
    private void setupTopTypes() {
        buildTopTypes();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topTypeRecycler.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10, this);
        topTypeRecycler.addItemDecoration(itemDecoration);
        topTypeAdapter = new TopTypeAdapter(this, topTypes);
        topTypeRecycler.setAdapter(topTypeAdapter);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollView.getScrollY();
            }
        });
        // 向下滚动时隐藏顶部栏，向上滚动时重新显示
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the bar only when it is fully shown, and scrolling up
                // restores it only when it sits exactly at minus its height; during the 200 ms
                // slide the translation matches neither value, so further scroll events do not
                // restart the animation.
                if (scrollY > oldScrollY) {
                    if (topBarLayout.getTranslationY() == 0) {
                        topBarLayout.animate().translationY(-topBarLayout.getHeight()).setDuration(200).start();
                        topBarLayout.setVisibility(View.GONE);
                    }
                } else if (scrollY < oldScrollY) {
                    if (topBarLayout.getTranslationY() == -topBarLayout.getHeight()) {
                        topBarLayout.animate().translationY(0).setDuration(200).start();
                        topBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Chooses the tab set from two facts, whether relatedWords is empty and whether the
     * composition has an image URL; the tab count must match the scroll helper the click handler
     * picks for the same case.
     */
    private void buildTopTypes() {
        topTypes = new ArrayList<>();
        topTypes.clear();
        // Image but no related words: four tabs, vocabulary analysis, sentence analysis, chart
        // analysis and writing tips, with no extended-learning tab.
        if (relatedWords != null && relatedWords.size() == 0 && composition != null && !TextUtils.isEmpty(composition.getFileImgUrl())) {
            for (int i = 0; i < 4; i++) {
                topTypeItem = new DetailTopTypeBean();
                topTypeItem.setName(getImageTopTypeName(i));
                if (i == 0) {
                    topTypeItem.setCurrent(true);
                } else {
                    topTypeItem.setCurrent(false);
                }
                topTypes.add(topTypeItem);
            }
        } else if (relatedWords != null && relatedWords.size() == 0 && composition != null && TextUtils.isEmpty(composition.getFileImgUrl())) {
            for (int i = 0; i < 3; i++) {
                topTypeItem = new DetailTopTypeBean();
                topTypeItem.setName(getSmallTopTypeName(i));
                if (i == 0) {
                    topTypeItem.setCurrent(true);
                } else {
                    topTypeItem.setCurrent(false);
                }
                topTypes.add(topTypeItem);
            }
        } else if (relatedWords != null && relatedWords.size() > 0 && composition != null && TextUtils.isEmpty(composition.getFileImgUrl())) {
            for (int i = 0; i < 4; i++) {
                topTypeItem = new DetailTopTypeBean();
                topTypeItem.setName(getRelatedTopTypeName(i));
                if (i == 0) {
                    topTypeItem.setCurrent(true);
                } else {
                    topTypeItem.setCurrent(false);
                }
                topTypes.add(topTypeItem);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                topTypeItem = new DetailTopTypeBean();
                topTypeItem.setName(getFullTopTypeName(i));
                if (i == 0) {
                    topTypeItem.setCurrent(true);
                } else {
                    topTypeItem.setCurrent(false);
                }
                topTypes.add(topTypeItem);
            }
        }
    }

    /**
     * Copies any related vocabulary into a fresh list for the adapter; with none, the related icon
     * and section are set GONE, and the now-empty relatedWords steers buildTopTypes toward the
     * smaller tab sets.
     */
    private void setupRelatedList() {
        relatedRecycler.setLayoutManager(new LinearLayoutManager(this));
        relatedWords = new ArrayList<>();
        if (expandedVocabulary.getRelated() != null && expandedVocabulary.getRelated().size() > 0) {
            relatedWords.addAll(expandedVocabulary.getRelated());
        }
        relatedAdapter = new VocabularyAdapter(this, relatedWords);
        relatedRecycler.setAdapter(relatedAdapter);
        if (relatedWords.size() == 0) {
            relatedIcon.setVisibility(View.GONE);
            relatedSection.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the summed heights of the sections above the target in word, sentence, related,
     * tips order; with heights 900, 1400 and 600, index 3 scrolls to 2900. Heights are read at
     * click time, and an index outside 0 to 4 does nothing.
     */
    private void scrollToFullSection(int sectionIndex) {
        if (sectionIndex == 0) {
            scrollView.scrollTo(0, 0);
        } else if (sectionIndex == 1) {
            scrollView.scrollTo(0, wordSection.getHeight());
        } else if (sectionIndex == 2) {
            scrollView.scrollTo(0, wordSection.getHeight() + sentenceSection.getHeight());
        } else if (sectionIndex == 3) {
            scrollView.scrollTo(0, wordSection.getHeight() + sentenceSection.getHeight() + relatedSection.getHeight());
        } else if (sectionIndex == 4) {
            scrollView.scrollTo(0, wordSection.getHeight() + sentenceSection.getHeight() + relatedSection.getHeight() + tipsSection.getHeight());
        }
    }

    /**
     * Used when there is an image but no related words; relatedSection is left out of the sums, so
     * index 3 adds tipsSection to the word and sentence heights.
     */
    private void scrollToPartialSection(int sectionIndex) {
        if (sectionIndex == 0) {
            scrollView.scrollTo(0, 0);
        } else if (sectionIndex == 1) {
            scrollView.scrollTo(0, wordSection.getHeight());
        } else if (sectionIndex == 2) {
            scrollView.scrollTo(0, wordSection.getHeight() + sentenceSection.getHeight());
        } else if (sectionIndex == 3) {
            scrollView.scrollTo(0, wordSection.getHeight() + sentenceSection.getHeight() + tipsSection.getHeight());
        }
    }

    /**
     * Used with three tabs; index 2 scrolls past the word and sentence sections, and higher
     * indexes do nothing.
     */
    private void scrollToMinimalSection(int sectionIndex) {
        if (sectionIndex == 0) {
            scrollView.scrollTo(0, 0);
        } else if (sectionIndex == 1) {
            scrollView.scrollTo(0, wordSection.getHeight());
        } else if (sectionIndex == 2) {
            scrollView.scrollTo(0, wordSection.getHeight() + sentenceSection.getHeight());
        }
    }

    /**
     * Types 2, 3 and 4 are transition, stop and foreign words; a zero count for the chosen type
     * opens nothing.
     */
    private void showWordsDetail(int type) {
        if (type == 2) {
            if (conjunctionCount == 0) {
                return;
            }
        } else if (type == 3) {
            if (stopwordsCount == 0) {
                return;
            }
        } else if (type == 4) {
            if (foreignCount == 0) {
                return;
            }
        }

        List<String> list = getSpecialWordList(type);
        String words = "";
        // Joins with commas and no trailing comma; e.g. ["and", "but", "so"] becomes "and,but,so".
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                words = words + list.get(i) + ",";
            } else {
                words = words + list.get(i);
            }
        }
        // The count passed on is the size of the list being shown, not the stored count.
        CompositionWordsDetailActivity.start(this, getWordTypeName(type, 0), list.size() + "", words);
    }

    /**
     * setupRelatedList must run before setupTopTypes because buildTopTypes branches on
     * relatedWords, and the image section's visibility follows the same image-URL test the tabs
     * use.
     */
    private void loadContent() {
        loadWordTypeStats();
        loadFunctionWordCounts();
        loadConjunctionStats();
        loadSentenceStats();
        loadAllStats();
        setupRelatedList();
        if (composition != null && !TextUtils.isEmpty(composition.getFileImgUrl())) {
            imageSection.setVisibility(View.VISIBLE);
            // Loads the image with rounded corners of radius 5, showing the placeholder while
            // loading and the error drawable on failure.
            Glide.with(this).load(composition.getFileImgUrl()).transform(new RoundedCornersTransformation(this, 5)).placeholder(R.drawable.live_placeholher).error(R.drawable.video_pic).into(compositionImageView);
        } else {
            imageSection.setVisibility(View.GONE);
        }
        setupTopTypes();
    }

    /**
     * Must run after initData, because topTypeAdapter is only created by setupTopTypes inside
     * loadContent.
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        conjunctionLayout.setOnClickListener(this);
        stopwordsLayout.setOnClickListener(this);
        foreignLayout.setOnClickListener(this);
        compositionImageView.setOnClickListener(this);
        videoEntryLayout.setOnClickListener(this);
        wordTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The string count at this grid position must parse as an int; a count of 0 opens
                // nothing.
                if (Integer.parseInt(wordTypeCounts.get(position)) > 0) {
                    List<String> list = getWordList(0, position);
                    String words = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (i != list.size() - 1) {
                            words = words + list.get(i) + ",";
                        } else {
                            words = words + list.get(i);
                        }
                    }
                    // Here the count shown comes from getWordCount rather than from the list size.
                    CompositionWordsDetailActivity.start(AIReviewDetailActivity.this, getWordTypeName(0, position), getWordCount(0, position) + "", words);
                }
            }
        });
        functionWordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (Integer.parseInt(functionWordCounts.get(position)) > 0) {
                    List<String> list = getWordList(1, position);
                    String words = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (i != list.size() - 1) {
                            words = words + list.get(i) + ",";
                        } else {
                            words = words + list.get(i);
                        }
                    }
                    CompositionWordsDetailActivity.start(AIReviewDetailActivity.this, getWordTypeName(1, position), getWordCount(1, position) + "", words);
                }
            }
        });
        // Clears the current mark on all tabs, marks the clicked one and redraws, then scrolls
        // using the helper that fits the tab set built for the same case.
        topTypeAdapter.setListener(new TopTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                for (int i = 0; i < topTypes.size(); i++) {
                    topTypes.get(i).setCurrent(false);
                }
                topTypes.get(position).setCurrent(true);
                if (topTypeAdapter != null) {
                    topTypeAdapter.notifyDataSetChanged();
                }

                // These tests repeat the branches of buildTopTypes so that tab positions line up
                // with section offsets.
                if (relatedWords != null && relatedWords.size() == 0 && composition != null && !TextUtils.isEmpty(composition.getFileImgUrl())) {
                    scrollToPartialSection(position);
                } else if (relatedWords != null && relatedWords.size() == 0 && composition != null && TextUtils.isEmpty(composition.getFileImgUrl())) {
                    scrollToMinimalSection(position);
                } else if (relatedWords != null && relatedWords.size() > 0 && composition != null && TextUtils.isEmpty(composition.getFileImgUrl())) {
                    // Four tabs here use only indexes 0 to 3 of the five-tab offsets.
                    scrollToFullSection(position);
                } else {
                    scrollToFullSection(position);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout, then view lookup, then data loading, then listeners that need the
        // adapters created during loading.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_review_composition_detail);
        bindViews();
        initData();
        setListeners();
    }

    /**
     * Points currentWordList at the statistics list for article, preposition, conjunction or
     * interjection (indexes 0 to 3) and returns it; any other index returns an empty list.
     */
    private List<String> getFunctionWordList(int index) {
        currentWordList = new ArrayList<>();
        currentWordList.clear();
        if (index == 0) {
            currentWordList = composition.getStatistics().getArt_list();
        } else if (index == 1) {
            currentWordList = composition.getStatistics().getPrep_list();
        } else if (index == 2) {
            currentWordList = composition.getStatistics().getConj_list();
        } else if (index == 3) {
            currentWordList = composition.getStatistics().getInterj_list();
        }
        return currentWordList;
    }

    /**
     * Index selects the group (0 part of speech, 1 function words, 2 to 4 special words) and
     * position selects within the first two groups; e.g. (1, 2) returns the conjunction count.
     * Unmatched pairs return 0.
     */
    private int getWordCount(int index, int position) {
        if (index == 0) {
            if (position == 0) {
                return composition.getStatistics().getNoun_count();
            } else if (position == 1) {
                return composition.getStatistics().getPron_count();
            } else if (position == 2) {
                return composition.getStatistics().getAdj_count();
            } else if (position == 3) {
                return composition.getStatistics().getAdv_count();
            } else if (position == 4) {
                return composition.getStatistics().getVerb_count();
            } else if (position == 5) {
                return composition.getStatistics().getNum_count();
            }
        } else if (index == 1) {
            if (position == 0) {
                return composition.getStatistics().getArt_count();
            } else if (position == 1) {
                return composition.getStatistics().getPrep_count();
            } else if (position == 2) {
                return composition.getStatistics().getConj_count();
            } else if (position == 3) {
                return composition.getStatistics().getInterj_count();
            }
        } else if (index == 2) {
            return composition.getStatistics().getConjunction_word_count().size();
        } else if (index == 3) {
            return composition.getStatistics().getStopwords_count();
        } else if (index == 4) {
            return composition.getStatistics().getForeign_count();
        }
        return 0;
    }

    /**
     * Index 0 to 4 maps to the lower_7, grade 7, grade 8, grade 9 and higher_9 counts in the same
     * order as getGradeName; other indexes return 0.
     */
    private int getGradeCount(int index) {
        if (index == 0) {
            return composition.getStatistics().getLower_7_count();
        } else if (index == 1) {
            return composition.getStatistics().getGrade_7_count();
        } else if (index == 2) {
            return composition.getStatistics().getGrade_8_count();
        } else if (index == 3) {
            return composition.getStatistics().getGrade_9_count();
        } else if (index == 4) {
            return composition.getStatistics().getHigher_9_count();
        }
        return 0;
    }

    /**
     * Index 0 to 5 selects the noun through numeral list in the grid order; any other index
     * returns an empty list.
     */
    private List<String> getWordTypeList(int index) {
        currentWordList = new ArrayList<>();
        currentWordList.clear();
        if (index == 0) {
            currentWordList = composition.getStatistics().getNoun_list();
        } else if (index == 1) {
            currentWordList = composition.getStatistics().getPron_list();
        } else if (index == 2) {
            currentWordList = composition.getStatistics().getAdj_list();
        } else if (index == 3) {
            currentWordList = composition.getStatistics().getAdv_list();
        } else if (index == 4) {
            currentWordList = composition.getStatistics().getVerb_list();
        } else if (index == 5) {
            currentWordList = composition.getStatistics().getNum_list();
        }
        return currentWordList;
    }

    /**
     * Uses the same 2 to 4 type numbers as showWordsDetail and getWordCount rather than a 0-based
     * position.
     */
    private List<String> getSpecialWordList(int index) {
        currentWordList = new ArrayList<>();
        currentWordList.clear();
        if (index == 2) {
            currentWordList = composition.getStatistics().getConjunction_word_list();
        } else if (index == 3) {
            currentWordList = composition.getStatistics().getStopwords_list();
        } else if (index == 4) {
            currentWordList = composition.getStatistics().getForeign_list();
        }
        return currentWordList;
    }

    /**
     * Dispatches to one of the three lookups and returns the shared field they set; for groups
     * other than 0 and 1 the group number itself picks the special list and position is ignored.
     */
    private List<String> getWordList(int index, int position) {
        if (index == 0) {
            getWordTypeList(position);
        } else if (index == 1) {
            getFunctionWordList(position);
        } else {
            getSpecialWordList(index);
        }
        return currentWordList;
    }

    @Override
    public void onClick(View view) {
        // Image and video-entry clicks share one branch; the three word rows pass their type
        // number to showWordsDetail.
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.compositionImageView:
            case R.id.videoEntryLayout:
                // Checks the parent binding asynchronously through the callback; only a bound
                // parent gets the video, otherwise the bind dialog is shown.
                ParentWeChatHelper.getInstance().checkParentBound(this, new ParentWeChatHelper.BindResultListener() {
                    @Override
                    public void onResult(boolean isBound) {
                        if (isBound) {
                            // Integer.parseInt throws NumberFormatException if the file id is null
                            // or not a decimal integer.
                            MicroLectureVideoActivity.startOnline(AIReviewDetailActivity.this, composition.getMd5(), composition.getFileName(), Integer.parseInt(composition.getFileId()));
                        } else {
                            ParentWeChatHelper.getInstance().showBindDialog(AIReviewDetailActivity.this);
                        }
                    }
                });
                break;
            case R.id.conjunctionLayout:
                showWordsDetail(2);
                break;
            case R.id.stopwordsLayout:
                showWordsDetail(3);
                break;
            case R.id.foreignLayout:
                showWordsDetail(4);
                break;
            default:
                break;
        }
    }

    /**
     * Nine labels, from over 50 down to under 6, matching the order of the sentence-length
     * buckets.
     */
    private String getSentenceLengthLabel(int index) {
        if (index == 0) {
            return "＞50";
        } else if (index == 1) {
            return "41~50";
        } else if (index == 2) {
            return "31~40";
        } else if (index == 3) {
            return "26~30";
        } else if (index == 4) {
            return "21~25";
        } else if (index == 5) {
            return "16~20";
        } else if (index == 6) {
            return "11~15";
        } else if (index == 7) {
            return "6~10";
        } else if (index == 8) {
            return "＜6";
        }
        return "";
    }

    /**
     * Simple, complex, compound, compound-complex, in the same order as sentenceTypeValues.
     */
    private String getSentenceTypeName(int index) {
        if (index == 0) {
            return "简单句";
        } else if (index == 1) {
            return "复合句";
        } else if (index == 2) {
            return "并列句";
        } else if (index == 3) {
            return "并列复合句";
        }
        return "";
    }

    /**
     * Same index and position scheme as getWordCount, returning the Chinese name of the word type
     * used as the title on the detail page.
     */
    private String getWordTypeName(int index, int position) {
        if (index == 0) {
            if (position == 0) {
                return "名词";
            } else if (position == 1) {
                return "代词";
            } else if (position == 2) {
                return "形容词";
            } else if (position == 3) {
                return "副词";
            } else if (position == 4) {
                return "动词";
            } else if (position == 5) {
                return "数词";
            }
        } else if (index == 1) {
            if (position == 0) {
                return "冠词";
            } else if (position == 1) {
                return "介词";
            } else if (position == 2) {
                return "连词";
            } else if (position == 3) {
                return "感叹词";
            }
        } else if (index == 2) {
            return "过渡词";
        } else if (index == 3) {
            return "停止词";
        } else if (index == 4) {
            return "外来词";
        }
        return "";
    }

    /**
     * Five labels, from over 15 down to under 4, matching the order of the long-word buckets.
     */
    private String getLongWordLabel(int index) {
        if (index == 0) {
            return "＞15";
        } else if (index == 1) {
            return "11~15";
        } else if (index == 2) {
            return "7~10";
        } else if (index == 3) {
            return "4~6";
        } else if (index == 4) {
            return "＜4";
        }
        return "";
    }

    /**
     * Five tab names: vocabulary analysis, sentence analysis, extended learning, chart analysis
     * and writing tips.
     */
    private String getFullTopTypeName(int index) {
        if (index == 0) {
            return "词汇分析";
        } else if (index == 1) {
            return "句子分析";
        } else if (index == 2) {
            return "拓展学习";
        } else if (index == 3) {
            return "图表分析";
        } else if (index == 4) {
            return "作文技巧";
        }
        return "";
    }

    /**
     * Tab names for an image with no related words; extended learning is left out.
     */
    private String getImageTopTypeName(int index) {
        if (index == 0) {
            return "词汇分析";
        } else if (index == 1) {
            return "句子分析";
        } else if (index == 2) {
            return "图表分析";
        } else if (index == 3) {
            return "作文技巧";
        }
        return "";
    }

    /**
     * Tab names with neither an image nor related words.
     */
    private String getSmallTopTypeName(int index) {
        if (index == 0) {
            return "词汇分析";
        } else if (index == 1) {
            return "句子分析";
        } else if (index == 2) {
            return "图表分析";
        }
        return "";
    }

    /**
     * Tab names for related words with no image; writing tips is left out.
     */
    private String getRelatedTopTypeName(int index) {
        if (index == 0) {
            return "词汇分析";
        } else if (index == 1) {
            return "句子分析";
        } else if (index == 2) {
            return "拓展学习";
        } else if (index == 3) {
            return "图表分析";
        }
        return "";
    }

    /**
     * Grade labels, from primary school through grades seven to nine to higher grades, in the same
     * order as getGradeCount.
     */
    private String getGradeName(int index) {
        if (index == 0) {
            return "小学";
        } else if (index == 1) {
            return "七年级";
        } else if (index == 2) {
            return "八年级";
        } else if (index == 3) {
            return "九年级";
        } else if (index == 4) {
            return "高年级";
        }
        return "";
    }
}
