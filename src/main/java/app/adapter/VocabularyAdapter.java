/*
 * Binds a RecyclerView of related words: each row shows a numbered word, its meaning, a chunk with
 * the word highlighted, five stars, nested synonym and antonym lists, and practice and lecture
 * buttons. ItemClickListener ignores taps within one second of the previous one, then plays a
 * micro-lecture found by the word's file id or fetches practice tests. The test path runs
 * loadPracticeTests, handleTests, ResourceDownloader.downloadPractice, then TestActivity. The
 * one-argument constructor leaves the list null, so that adapter reports no items.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.params.PracticeRequestParams;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.CompositionHtml;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;

import app.net.callback.SimpleCallback;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VocabularyAdapter extends RecyclerView.Adapter<VocabularyAdapter.VocabularyViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Downloads a test set's resources before TestActivity opens; both constructors create it, and
     * handleTests recreates it if null.
     */
    private ResourceDownloader practiceManager;
    /**
     * Shows the expiry prompt when a test response's auth status is not 1.
     */
    private ExpiryPromptHelper authManager;

    /**
     * Static, so one tap timestamp is shared by every instance of this adapter.
     */
    private static long lastClickTime;

    /**
     * Null when built with the single-context constructor; getItemCount treats that as empty.
     */
    private List<ExpandedVocabularyBean.RelatedDTO> relatedWords;

    public VocabularyAdapter(Context baseContext) {
        context = baseContext;
        practiceManager = new ResourceDownloader(context);
        CompositionHtml htmlConverter = new CompositionHtml(context);
        authManager = new ExpiryPromptHelper(context);
    }

    /**
     * Returns true when at least 1000 ms passed since the previous call, and records the current
     * time on every call, rejected ones included. For example, taps at t, t+600 and t+1700 give
     * true, false, true: the second resets the timer, so the third lands 1100 ms after it. The
     * first tap after startup passes, as lastClickTime starts at 0.
     */
    private static boolean isFastClickAllowed() {
        long now = System.currentTimeMillis();
        boolean allowClick = now - lastClickTime >= 1000L;
        lastClickTime = now;
        return allowClick;
    }

    /**
     * Colors every non-overlapping, case-insensitive occurrence of keyword in text. Both strings
     * are lowercased for matching and the keyword is quoted so characters such as '.' match
     * literally; spans then go on the original text at the match offsets. For example, text "Take
     * Off" with keyword "off" colors offsets 5 to 8. Neither argument may be null.
     */
    public static SpannableString highlightKeyword(String text, String keyword) {
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        Pattern pattern = Pattern.compile(Pattern.quote(lowerKeyword));
        Matcher matcher = pattern.matcher(lowerText);
        SpannableString spannableString = new SpannableString(text);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public VocabularyAdapter(Context context, List<ExpandedVocabularyBean.RelatedDTO> relatedWords) {
        this.context = context;
        this.relatedWords = relatedWords;
        inflater = LayoutInflater.from(context);
        practiceManager = new ResourceDownloader(context);
        // 初始化 CompositionHtml
        CompositionHtml htmlConverter = new CompositionHtml(context);
        // 初始化鉴权管理器
        authManager = new ExpiryPromptHelper(context);
    }

    @Override
    public VocabularyAdapter.VocabularyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_vocabulary layout; viewType is ignored.
        View itemView = inflater.inflate(R.layout.item_vocabulary, parent, false);
        return new VocabularyAdapter.VocabularyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VocabularyAdapter.VocabularyViewHolder holder, int position) {
        ExpandedVocabularyBean.RelatedDTO item = relatedWords.get(position);
        holder.indexView.setText((position + 1) + ".");
        holder.wordView.setText(item.getWord());
        holder.meaningView.setText(item.getMeaning());
        // Recycled holders keep their previous text, so an empty or null chunk must clear the view
        // explicitly.
        if (item.getChunk() != null && !TextUtils.isEmpty(item.getChunk())) {
            holder.chunkView.setText(highlightKeyword(item.getChunk(), item.getWord()));
        } else {
            holder.chunkView.setText("");
        }
        // The drawable goes on 5 minus starNum stars, starting from star1. For example, starNum 2
        // sets star1 to star3. starNum 5 changes nothing. Any value outside 1 to 5 sets all five
        // stars and a white background. Stars and background are first restored to their inflated
        // state.
        holder.starsLayout.setBackground(holder.starsBackground == null ? null : holder.starsBackground.newDrawable());
        holder.star1.setImageDrawable(holder.starsOff[0]);
        holder.star2.setImageDrawable(holder.starsOff[1]);
        holder.star3.setImageDrawable(holder.starsOff[2]);
        holder.star4.setImageDrawable(holder.starsOff[3]);
        holder.star5.setImageDrawable(holder.starsOff[4]);
        if (item.getStarNum() != 5) {
            if (item.getStarNum() == 4) {
                holder.star1.setImageResource(R.drawable.recite_star_drawable);
            } else if (item.getStarNum() == 3) {
                holder.star1.setImageResource(R.drawable.recite_star_drawable);
                holder.star2.setImageResource(R.drawable.recite_star_drawable);
            } else if (item.getStarNum() == 2) {
                holder.star1.setImageResource(R.drawable.recite_star_drawable);
                holder.star2.setImageResource(R.drawable.recite_star_drawable);
                holder.star3.setImageResource(R.drawable.recite_star_drawable);
            } else if (item.getStarNum() == 1) {
                holder.star1.setImageResource(R.drawable.recite_star_drawable);
                holder.star2.setImageResource(R.drawable.recite_star_drawable);
                holder.star3.setImageResource(R.drawable.recite_star_drawable);
                holder.star4.setImageResource(R.drawable.recite_star_drawable);
            } else {
                holder.starsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.star1.setImageResource(R.drawable.recite_star_drawable);
                holder.star2.setImageResource(R.drawable.recite_star_drawable);
                holder.star3.setImageResource(R.drawable.recite_star_drawable);
                holder.star4.setImageResource(R.drawable.recite_star_drawable);
                holder.star5.setImageResource(R.drawable.recite_star_drawable);
            }
        }
        // The practice button shows only when isPractice is the string "1", and the lecture button
        // only when fileId is not 0, so playLecture is never reached from a row whose fileId is 0.
        if ("1".equals(item.getIsPractice())) {
            holder.practiceButton.setVisibility(View.VISIBLE);
        } else {
            holder.practiceButton.setVisibility(View.GONE);
        }
        if (item.getFileId() == 0) {
            holder.lectureButton.setVisibility(View.GONE);
        } else {
            holder.lectureButton.setVisibility(View.VISIBLE);
        }
        // getSame and getAgainst must return non-null lists. A non-empty list gets a new
        // LinearLayoutManager and a new nested adapter on every bind; an empty one hides both the
        // section layout and its RecyclerView.
        if (item.getSame().size() > 0) {
            holder.sameLayout.setVisibility(View.VISIBLE);
            holder.sameRecycler.setVisibility(View.VISIBLE);
            holder.sameRecycler.setLayoutManager(new LinearLayoutManager(context));
            // 同义词展示
            WordListAdapter sameItemAdapter = new WordListAdapter(context, item.getSame());
            holder.sameRecycler.setAdapter(sameItemAdapter);
        } else {
            holder.sameLayout.setVisibility(View.GONE);
            holder.sameRecycler.setVisibility(View.GONE);
        }

        if (item.getAgainst().size() > 0) {
            holder.againstLayout.setVisibility(View.VISIBLE);
            holder.againstRecycler.setVisibility(View.VISIBLE);
            holder.againstRecycler.setLayoutManager(new LinearLayoutManager(context));
            // 反义词展示
            AntonymAdapter againstItemAdapter = new AntonymAdapter(context, item.getAgainst());
            holder.againstRecycler.setAdapter(againstItemAdapter);
        } else {
            holder.againstLayout.setVisibility(View.GONE);
            holder.againstRecycler.setVisibility(View.GONE);
        }

        // Each bind attaches a new listener holding this position; both buttons share the class
        // and onClick tells them apart by view id.
        holder.practiceButton.setOnClickListener(new ItemClickListener(position));
        holder.lectureButton.setOnClickListener(new ItemClickListener(position));
    }

    /**
     * Click handler for one row's two buttons; the position is fixed when the row is bound and
     * indexes relatedWords as it stood then.
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (isFastClickAllowed()) {
                int viewId = view.getId();
                // The ids match practiceButton and lectureButton in VocabularyViewHolder; a tap on
                // any other view does nothing.
                if (viewId == R.id.practice_text) {
                    openPracticeForWord(this.position);
                } else if (viewId == R.id.lecture_text) {
                    playLecture(this.position);
                }
            }
        }
    }

    /**
     * Looks up the file frequencies stored for the word's fileId through ReciteWordsSql, converts
     * them with MicroLectureHelper.convertMaps and plays only the first entry, so the converted
     * list must hold at least one item.
     */
    private void playLecture(int position) {
        ReciteWordsSql reciteWordsSql = new ReciteWordsSql(context);
        MicroLectureHelper microLectureHelper = new MicroLectureHelper(context);
        List<MicroLectureStudyData> list = microLectureHelper.convertMaps(reciteWordsSql.getFileFrequencies(String.valueOf(relatedWords.get(position).getFileId())), true);
        microLectureHelper.playCourse(context, list.get(0));

    }

    /**
     * Requests practice tests with the fixed tbid "154", the word's id as nid, rootFormat "0",
     * page 2 and pattern 3.
     */
    private void openPracticeForWord(int position) {
        loadPracticeTests("154", relatedWords.get(position).getWordId() + "", "0", 2, 3);

    }

    /**
     * An auth status other than 1 calls handleExpiryCheck(0) and stops. Otherwise the response
     * must carry a non-empty testParentList: its resources are downloaded, and on completion
     * TestActivity starts only while ActivityManager.isActive is false. A download failure shows
     * its message as a toast, and an empty or missing list shows a toast saying there are no
     * matching tests.
     */
    public void handleTests(PracticeTestsBean data) {
        if (data.getInfo().getAuth().getStatus() != 1) {
            authManager.handleExpiryCheck(0);
            return;
        }
        if (data.getInfo() != null && data.getInfo().getTests() != null && data.getInfo().getTests().getTestParentList() != null && data.getInfo().getTests().getTestParentList().size() > 0) {
            if (practiceManager == null) {
                practiceManager = new ResourceDownloader(context);
            }
            practiceManager.downloadPractice(data, new SimpleCallback() {
                @Override
                public void onComplete() {
                    if (!ActivityManager.isActive) {
                        TestActivity.startActivityForZHL(context, 0, data);
                    }
                }

                @Override
                public void onFail(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null body shows a toast saying the current point has no tests, a non-null one goes to
     * handleTests, and a request failure toasts its message. The subscription is registered with
     * RxDisposableManagerImpl under the fixed key getPracticeTests.
     */
    public void loadPracticeTests(String tbid, String nid, String rootFormat, int pageNo, Integer pattern) {
        PracticeRequestParams practiceRequestParams = new PracticeRequestParams();
        RetrofitHandler.init().getPracticeTests(practiceRequestParams.getTestParams(tbid, nid, rootFormat, pattern))
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean data) {
                        if (data != null) {
                            handleTests(data);
                        } else {
                            Toast.makeText(context, "当前考察点没有对应试题", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable d) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", d);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return relatedWords == null ? 0 : relatedWords.size();
    }

    /**
     * Finds every child view once per inflated row and snapshots the star images and stars
     * background as inflated; onBindViewHolder uses them to reset a recycled row before applying
     * starNum.
     */
    class VocabularyViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;
        TextView wordView;
        TextView meaningView;
        RecyclerView sameRecycler;
        RecyclerView againstRecycler;

        RelativeLayout sameLayout;
        RelativeLayout againstLayout;
        TextView practiceButton;
        TextView lectureButton;

        ImageView star5;
        ImageView star4;
        ImageView star3;
        ImageView star2;
        ImageView star1;

        TextView chunkView;

        RelativeLayout starsLayout;
        Drawable[] starsOff;
        Drawable.ConstantState starsBackground;

        public VocabularyViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.index_text);
            wordView = (TextView) itemView.findViewById(R.id.word_text);
            meaningView = (TextView) itemView.findViewById(R.id.meaning_text);
            sameRecycler = (RecyclerView) itemView.findViewById(R.id.same_words_recycler);
            againstRecycler = (RecyclerView) itemView.findViewById(R.id.against_words_recycler);
            sameLayout = (RelativeLayout) itemView.findViewById(R.id.same_layout);
            againstLayout = (RelativeLayout) itemView.findViewById(R.id.against_layout);
            practiceButton = (TextView) itemView.findViewById(R.id.practice_text);
            lectureButton = (TextView) itemView.findViewById(R.id.lecture_text);
            star5 = (ImageView) itemView.findViewById(R.id.star5);
            star4 = (ImageView) itemView.findViewById(R.id.star4);
            star3 = (ImageView) itemView.findViewById(R.id.star3);
            star2 = (ImageView) itemView.findViewById(R.id.star2);
            star1 = (ImageView) itemView.findViewById(R.id.star1);
            starsLayout = (RelativeLayout) itemView.findViewById(R.id.layout_stars);
            chunkView = (TextView) itemView.findViewById(R.id.chunk_textview);
            // Order star1 to star5 matches indices 0 to 4 used in onBindViewHolder.
            starsOff = new Drawable[]{star1.getDrawable(), star2.getDrawable(), star3.getDrawable(),
                    star4.getDrawable(), star5.getDrawable()};
            // A ConstantState is kept instead of the drawable so each bind can create its own
            // copy; a layout with no background stores null, and binds then clear the background.
            starsBackground = starsLayout.getBackground() == null ? null : starsLayout.getBackground().getConstantState();
        }
    }
}
