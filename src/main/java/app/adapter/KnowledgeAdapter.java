package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.entity.KnowledgeByKDTJBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.TeachTargetLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for knowledge points. mode controls the lecture badge, and type controls
 * the meaning line and the expand control.
 */
public class KnowledgeAdapter extends RecyclerView.Adapter<CompositionViewHolder> {
    private Context context;
    private List<KnowledgeByKDTJBean.KnowledgesBean> knowledges;
    private OnKnowledgeActionListener listener;
    private KnowledgeByKDTJBean.KnowledgesBean currentKnowledge;
    private int mode;
    private int type;
    private TeachTargetLoader dataHelper;
    private StatusChecker accessHelper;

    public KnowledgeAdapter(Context context, List<KnowledgeByKDTJBean.KnowledgesBean> knowledges, OnKnowledgeActionListener listener, int mode, int type) {
        this.context = context;
        this.listener = listener;
        this.knowledges = knowledges;
        // The fields are still null at this point, so both helpers are always created.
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
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<MicroLectureStudyData>>() {
            public void subscribe(io.reactivex.ObservableEmitter<List<MicroLectureStudyData>> emitter) throws Exception {
                List<MicroLectureStudyData> lectures = new ArrayList<>();
                // This reads the currentKnowledge field when it runs, not the knowledgeId
                // argument. The lectures therefore come from the item bound most recently before
                // then.
                List<KnowledgeByKDTJBean.KnowledgesBean.WeikesBean> weikesBeans = currentKnowledge.getWeikes();
                if (weikesBeans != null && weikesBeans.size() > 0) {
                    for (int i = 0; i < weikesBeans.size(); i++) {
                        MicroLectureStudyData lecture = new MicroLectureStudyData();
                        KnowledgeByKDTJBean.KnowledgesBean.WeikesBean weikeBean = weikesBeans.get(i);
                        lecture.setTags(weikeBean.getTags());
                        // id, core, difficult, freeWeike and wordFrequency must all be numeric
                        // strings. A non-numeric one throws inside the emitter.
                        lecture.setId(Integer.parseInt(weikeBean.getId()));
                        lecture.setMd5(weikeBean.getMd5());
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
                // Exactly one list is emitted. It is empty when the point has no lectures.
                emitter.onNext(lectures);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<List<MicroLectureStudyData>>() {
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            }

            public void onNext(List<MicroLectureStudyData> lectures) {
                // 8 and 0 are GONE and VISIBLE. The lecture section is hidden when there are no
                // lectures or when checkModeOne(0) returns true.
                if (lectures.size() <= 0 || accessHelper.checkModeOne(0)) {
                    holder.setVisible(2131298119, 8);
                } else {
                    holder.setVisible(2131298119, 0);
                    FreeMicroLectureAdapter adapter = new FreeMicroLectureAdapter(context, lectures, 2131493425);
                    holder.setHorizontalList(2131298416, adapter, context);
                    holder.setTextValue(2131298417, "" + lectures.size());
                }
            }

            public void onError(Throwable throwable) {
                // 0 is LENGTH_SHORT.
                Toast.makeText(context, throwable.getMessage(), 0).show();
            }

            public void onComplete() {
            }
        });
    }

    @Override
    public void onBindViewHolder(final CompositionViewHolder holder, int position) {
        // currentKnowledge is overwritten on every bind. Callbacks that need this row's data
        // capture level and holder instead of reading the field later.
        currentKnowledge = knowledges.get(position);
        holder.setTextValue(2131300397, currentKnowledge.getText());
        // The meaning line is shown only for knowledge type 1 when the adapter type is 0.
        // getKnowledgeType() is unboxed here.
        if (currentKnowledge.getKnowledgeType().intValue() == 1 && this.type == 0) {
            holder.setVisible(2131300398, 0);
            holder.setTextValue(2131300398, currentKnowledge.getCategory() + currentKnowledge.getMeaning());
        } else {
            holder.setVisible(2131300398, 8);
        }

        // Pick the level icon by mastery level range
        final int level = Integer.parseInt(currentKnowledge.getLevel());
        int levelIcon;
        if (level >= 80 && level <= 100) {
            levelIcon = 2131233244;
        } else if (level >= 60 && level < 80) {
            levelIcon = 2131233245;
        } else if (level >= 40 && level < 60) {
            levelIcon = 2131233249;
        } else if (level >= 20 && level < 40) {
            levelIcon = 2131233250;
        } else if (level <= 0 || level >= 20) {
            levelIcon = level == 0 ? 2131233246 : 2131233247;
        } else {
            levelIcon = 2131233247;
        }

        holder.setImageRes(2131297657, levelIcon);
        holder.setBackgroundRes(2131296713, 2131233135);
        // Action 1 is the button. Action 0, wired below, is the row itself.
        holder.setOnClick(2131296713, new KnowledgeActionClickListener(1, position));

        // The lecture badge appears only when the point has at least one lecture and mode is 0.
        if (currentKnowledge.getWeikes().size() <= 0 || this.mode != 0) {
            holder.setVisible(2131297656, 8);
        } else {
            holder.setVisible(2131297656, 0);
        }

        // The row click listener for action 0 is attached only when type is 0.
        if (this.type != 0) {
            holder.setVisible(2131297653, 8);
        } else {
            holder.setOnClick(2131299218, new KnowledgeActionClickListener(0, position));
        }

        // Expanded rows fetch the class level and rebuild the lecture list on every bind.
        if (currentKnowledge.isShow()) {
            holder.setVisible(2131298104, 0);
            holder.setImageRes(2131297653, 2131231796);

            TeachTargetLoader dataHelper = new TeachTargetLoader(context);
            dataHelper.fetchClassLevel(this.currentKnowledge.getId(), new TeachTargetLoader.ClassLevelCallback() {
                public void onLevelLoaded(String classLevel) {
                    // The histogram receives this row's captured level and the fetched class
                    // level. qsNumSize and qsKnow are always 0 here.
                    Map<String, Object> levelData = new HashMap<>();
                    levelData.put("tlevel", level);
                    levelData.put("qsNumSize", 0);
                    levelData.put("qsKnow", 0);
                    levelData.put("classLevel", classLevel);
                    holder.setHistogram(2131297266, levelData);
                }
            });
            loadMicroLectures(currentKnowledge.getId(), holder);
        } else {
            holder.setVisible(2131298104, 8);
            holder.setImageRes(2131297653, 2131231797);
        }
    }

    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493424, parent, false);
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

        public void onClick(View view) {
            // Reports the action and the position captured when the row was bound.
            listener.onItemAction(this.action, this.position);
        }
    }

    public interface OnKnowledgeActionListener {
        void onItemAction(int action, int position);
    }
}
