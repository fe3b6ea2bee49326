/*
 * Binds knowledge points into expandable rows showing a title, an optional category-and-meaning
 * line, a star icon picked from the mastery level, a test button, a micro-lecture marker and an
 * arrow. When a point's isShow flag is set, its row expands to a histogram and to a horizontal
 * list of micro lectures built from the point's weikes. The histogram is filled once
 * TeachTargetLoader returns the class level. Taps are forwarded to OnKnowledgeActionListener as an
 * action code and position. The field currentKnowledge holds the point being bound and is read by
 * loadMicroLectures, so that method must run right after the field is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.KnowledgeByKDTJBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.TeachTargetLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeAdapter extends RecyclerView.Adapter<CompositionViewHolder> {
    private Context context;
    private List<KnowledgeByKDTJBean.KnowledgesBean> knowledges;
    private OnKnowledgeActionListener listener;
    private KnowledgeByKDTJBean.KnowledgesBean currentKnowledge;
    /**
     * mode 0 allows the micro-lecture marker; type 0 enables the extra line, the row tap and the
     * arrow.
     */
    private int mode;
    private int type;
    private TeachTargetLoader dataHelper;
    private StatusChecker accessHelper;

    public KnowledgeAdapter(Context context, List<KnowledgeByKDTJBean.KnowledgesBean> knowledges, OnKnowledgeActionListener listener, int mode, int type) {
        this.context = context;
        this.listener = listener;
        this.knowledges = knowledges;
        if (this.dataHelper == null) {
            this.dataHelper = new TeachTargetLoader(context);
        }
        if (this.accessHelper == null) {
            this.accessHelper = new StatusChecker(context);
        }
        this.mode = mode;
        this.type = type;
    }

    // Builds the micro-lecture list of the current knowledge point and shows it on the main thread
    private void loadMicroLectures(String knowledgeId, final CompositionViewHolder holder) {
        // With no subscribeOn, the emitter body runs on the calling thread at subscribe time, so
        // it reads currentKnowledge as onBindViewHolder just set it; only delivery is moved to the
        // main thread.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<MicroLectureStudyData>>() {
            public void subscribe(io.reactivex.ObservableEmitter<List<MicroLectureStudyData>> emitter) throws Exception {
                List<MicroLectureStudyData> lectures = new ArrayList<>();
                List<KnowledgeByKDTJBean.KnowledgesBean.WeikesBean> weikesBeans = currentKnowledge.getWeikes();
                if (weikesBeans != null && weikesBeans.size() > 0) {
                    for (int i = 0; i < weikesBeans.size(); i++) {
                        MicroLectureStudyData lecture = new MicroLectureStudyData();
                        KnowledgeByKDTJBean.KnowledgesBean.WeikesBean weikeBean = weikesBeans.get(i);
                        lecture.setTags(weikeBean.getTags());
                        // id, core, difficult, freeWeike and wordFrequency are parsed from
                        // strings. A non-numeric value throws inside subscribe, and RxJava routes
                        // that exception to onError, which shows it in a toast.
                        lecture.setId(Integer.parseInt(weikeBean.getId()));
                        lecture.setMd5(weikeBean.getMd5());
                        // Every lecture takes the knowledge point's text as its title, and its
                        // image fields are reset.
                        lecture.setTitle(currentKnowledge.getText());
                        lecture.setCore(Integer.parseInt(weikeBean.getCore()));
                        lecture.setDifficult(Integer.parseInt(weikeBean.getDifficult()));
                        lecture.setFreeWeike(Integer.parseInt(weikeBean.getFreeWeike()));
                        lecture.setImage(0);
                        lecture.setImageUrl("");
                        lecture.setIntroduction(weikeBean.getIntroduction());
                        lecture.setNumber(null);
                        lecture.setWordFrequency(Integer.parseInt(weikeBean.getWordFrequency()));
                        lectures.add(lecture);
                    }
                }
                emitter.onNext(lectures);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<MicroLectureStudyData>>() {
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            public void onNext(List<MicroLectureStudyData> lectures) {
                // The section stays hidden when there are no lectures or when
                // accessHelper.checkModeOne(0) returns true. Otherwise it shows the list and its
                // size; for example, three weikes show the count 3.
                if (lectures.size() <= 0 || accessHelper.checkModeOne(0)) {
                    holder.setVisible(R.id.id_7f090747, View.GONE);
                } else {
                    holder.setVisible(R.id.id_7f090747, View.VISIBLE);
                    FreeMicroLectureAdapter adapter = new FreeMicroLectureAdapter(context, lectures, R.layout.knowledge_adapter_x);
                    holder.setHorizontalList(R.id.id_7f090870, adapter, context);
                    holder.setTextValue(R.id.id_7f090871, "" + lectures.size());
                }
            }

            public void onError(Throwable throwable) {
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            public void onComplete() {
            }
        });
    }

    @Override
    public void onBindViewHolder(final CompositionViewHolder holder, int position) {
        // Stored in the field because loadMicroLectures reads the point from it rather than from
        // its arguments.
        currentKnowledge = knowledges.get(position);
        holder.setTextValue(R.id.id_7f09102d, currentKnowledge.getText());
        // The extra line joins category and meaning, and it appears only for knowledgeType 1 when
        // type is 0.
        if (currentKnowledge.getKnowledgeType().intValue() == 1 && this.type == 0) {
            holder.setVisible(R.id.id_7f09102e, View.VISIBLE);
            holder.setTextValue(R.id.id_7f09102e, currentKnowledge.getCategory() + currentKnowledge.getMeaning());
        } else {
            holder.setVisible(R.id.id_7f09102e, View.GONE);
        }

        // Pick the level icon by mastery level range
        final int level = Integer.parseInt(currentKnowledge.getLevel());
        int levelIcon;
        // Levels 80–100 give five stars, 60–79 four, 40–59 three and 20–39 two. Exactly 0 gives no
        // stars; negative values, 1–19 and values above 100 give one star. For example, 150
        // matches level >= 20 in the later branch, and 10 falls through to the final else.
        if (level >= 80 && level <= 100) {
            levelIcon = R.drawable.starfive;
        } else if (level >= 60 && level < 80) {
            levelIcon = R.drawable.starfour;
        } else if (level >= 40 && level < 60) {
            levelIcon = R.drawable.starthree;
        } else if (level >= 20 && level < 40) {
            levelIcon = R.drawable.startwo;
        } else if (level <= 0 || level >= 20) {
            levelIcon = level == 0 ? R.drawable.starnone : R.drawable.starone;
        } else {
            levelIcon = R.drawable.starone;
        }

        holder.setImageRes(R.id.iv_knowledge_stars, levelIcon);
        holder.setBackgroundRes(R.id.btn_knowledge_test, R.drawable.shape_teach);
        // The test button always reports action 1 with this row's position.
        holder.setOnClick(R.id.btn_knowledge_test, new KnowledgeActionClickListener(1, position));

        // The marker shows only when there is at least one weike and mode is 0.
        if (currentKnowledge.getWeikes().size() <= 0 || this.mode != 0) {
            holder.setVisible(R.id.iv_knowledge_micro, View.GONE);
        } else {
            holder.setVisible(R.id.iv_knowledge_micro, View.VISIBLE);
        }

        // Row taps report action 0 only when type is 0; otherwise the arrow is hidden.
        if (this.type != 0) {
            holder.setVisible(R.id.iv_knowledge_arrow, View.GONE);
        } else {
            holder.setOnClick(R.id.id_7f090b92, new KnowledgeActionClickListener(0, position));
        }

        // Expanded rows show the detail section with a down arrow and start both loads; collapsed
        // rows hide the section and show an up arrow.
        if (currentKnowledge.isShow()) {
            holder.setVisible(R.id.id_7f090738, View.VISIBLE);
            holder.setImageRes(R.id.iv_knowledge_arrow, R.drawable.iv_knowledge_arrow_down);

            TeachTargetLoader dataHelper = new TeachTargetLoader(context);
            // The callback fills the histogram with this row's level as tlevel, the loaded class
            // level, and zero for both question counts. level is final so that the callback can
            // capture it.
            dataHelper.fetchClassLevel(this.currentKnowledge.getId(), new TeachTargetLoader.ClassLevelCallback() {
                public void onLevelLoaded(String classLevel) {
                    Map<String, Object> levelData = new HashMap<>();
                    levelData.put("tlevel", level);
                    levelData.put("qsNumSize", 0);
                    levelData.put("qsKnow", 0);
                    levelData.put("classLevel", classLevel);
                    holder.setHistogram(R.id.id_7f0903f2, levelData);
                }
            });
            loadMicroLectures(currentKnowledge.getId(), holder);
        } else {
            holder.setVisible(R.id.id_7f090738, View.GONE);
            holder.setImageRes(R.id.iv_knowledge_arrow, R.drawable.iv_knowledge_arrow_up);
        }
    }

    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.knowledge_adapter, parent, false);
        return new CompositionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return knowledges == null ? 0 : knowledges.size();
    }

    class KnowledgeActionClickListener implements View.OnClickListener {
        private int action;
        private int position;

        public KnowledgeActionClickListener(int action, int position) {
            this.action = action;
            this.position = position;
        }

        /**
         * listener is called without a null check, so the adapter must be built with a non-null
         * listener for taps to work.
         */
        public void onClick(View view) {
            listener.onItemAction(this.action, this.position);
        }
    }

    public interface OnKnowledgeActionListener {
        void onItemAction(int action, int position);
    }
}
