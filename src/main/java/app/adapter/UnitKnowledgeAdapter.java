/*
 * Binds knowledge points into RecyclerView rows. Each row shows the text, a meaning for types 1 to
 * 3, a mastery icon chosen from the level, and a micro-lecture block. Rows whose isShow flag is
 * set are expanded. For them, TeachTargetLoader fetches a class level that feeds the holder's
 * histogram. A LoadWeikesTask also converts the item's weikes into MicroLectureStudyData off the
 * main thread, and on completion fills a horizontal list unless StatusChecker.checkModeOne(0)
 * returns true. Taps on the more button and on the row body go to KnowledgeActionListener as
 * action type 0 or 1 with the position. The caller reacts by changing the data and rebinding.
 */
package app.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.KnowledgeByUnitBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.TeachTargetLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitKnowledgeAdapter extends RecyclerView.Adapter<CompositionViewHolder> {

    private List<KnowledgeByUnitBean.KnowledgesBean> knowledges;
    private List<Map<String, Integer>> levelMaps;
    private Activity activity;

    private KnowledgeActionListener actionListener;
    private ReciteWordsSql reciteWordsSql;
    private TeachTargetLoader knowledgeLoader;
    private StatusChecker accessChecker;

    public interface KnowledgeActionListener {
        void onItemAction(int actionType, int position);
    }

    /**
     * Only 0 lets the micro-lecture block appear. Any other value hides knowledge_rl for every
     * row.
     */
    private int viewMode = 0;

    public UnitKnowledgeAdapter(Activity activity, List<KnowledgeByUnitBean.KnowledgesBean> list,
                             KnowledgeActionListener actionListener, int viewMode) {
        this.activity = activity;
        knowledges = list;
        this.actionListener = actionListener;
        if(reciteWordsSql == null) {
            reciteWordsSql = new ReciteWordsSql();
        }
        if(levelMaps == null) {
            levelMaps = new ArrayList<>();
        }
        if(knowledgeLoader == null) {
            knowledgeLoader = new TeachTargetLoader(activity);
        }
        // The helpers are built once from the Activity and reused for every row and task.
        accessChecker = new StatusChecker(activity);
        this.viewMode = viewMode;
    }

    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_study2, parent, false);
        return new CompositionViewHolder(view);
    }

    /**
     * Shared across binds and overwritten by each onBindViewHolder call. The async callback below
     * therefore captures the item in a final local instead of reading this field later.
     */
    private KnowledgeByUnitBean.KnowledgesBean knowledge;

    @Override
    public void onBindViewHolder(final CompositionViewHolder holder, int position) {
        // A new map is made per bind and filled only when the class level arrives. The histogram
        // is drawn from it at that point.
        final Map<String, Object> map = new HashMap<>();
        // Action type 0 is the more button. Type 1, set further down, is the row body.
        holder.setOnClick(R.id.knowledge_more, new KnowledgeClickListener(0, position));
        knowledge = knowledges.get(position);
        holder.setTextValue(R.id.knowledge_middle_tv, knowledge.getText());
        if(knowledge.getKnowledgeType() == 1 || knowledge.getKnowledgeType() == 3 ||
                knowledge.getKnowledgeType() == 2) {
            if(knowledge.getMeaning() != null){
                String meaning = knowledge.getMeaning();
                holder.setVisible(R.id.knowledge_middle_tips_text, View.VISIBLE);
                holder.setTextValue(R.id.knowledge_middle_tips_text, meaning);
            } else {
                holder.setVisible(R.id.knowledge_middle_tips_text, View.GONE);
            }
        } else {
            holder.setVisible(R.id.knowledge_middle_tips_text, View.GONE);
        }
        // The level string is parsed as an integer. For example, 75 gives the reinforced icon, 100
        // gives mastered, 10 gives liangjihong and 0 gives unlearned. Values above 100 or below 0
        // keep the liangjihong default, and a non-numeric level throws NumberFormatException.
        Integer level = Integer.parseInt(knowledge.getLevel());
        int imageRes = R.drawable.liangjihong;
        if (level >= 80 && level <= 100) {
            imageRes = R.drawable.mastered_icon;
        } else if (level >= 60 && level < 80) {
            imageRes = R.drawable.reinforced_icon;
        } else if (level >= 40 && level < 60) {
            imageRes = R.drawable.ybz;
        } else if (level >= 20 && level < 40) {
            imageRes = R.drawable.jing_tong;
        } else if (level > 0 && level< 20) {
            imageRes = R.drawable.liangjihong;
        } else if (level == 0) {
            imageRes = R.drawable.unlearned_icon;
        }

        holder.setImageRes(R.id.knowledge_middle_iv_left, imageRes);
        holder.setBackgroundRes(R.id.knowledge_middle_ln, R.drawable.unit_background_static);
        holder.setOnClick(R.id.knowledge_middle_ln, new KnowledgeClickListener(1, position));
        // The block shows only when the item has at least one weike and viewMode is 0. Otherwise
        // it is set to GONE, which also clears a recycled row.
        if(knowledge.getWeikes()!= null && knowledge.getWeikes().size()>0 && viewMode == 0) {
            holder.setVisible(R.id.knowledge_rl, View.VISIBLE);
        } else {
            holder.setVisible(R.id.knowledge_rl, View.GONE);
        }
        // An expanded item shows the example section with the spread icon, requests the class
        // level and starts the weike task. A collapsed item hides the section and shows the shrink
        // icon, and loads nothing.
        if(knowledge.isShow()){
            holder.setVisible(R.id.knowledge_example_ln, View.VISIBLE);
            holder.setImageRes(R.id.knowledge_more_iv, R.drawable.icon_spread);
            String knowledgeId = knowledge.getKnowledgeId();
            final KnowledgeByUnitBean.KnowledgesBean item = knowledge;
            knowledgeLoader.fetchClassLevel(knowledgeId, new TeachTargetLoader.ClassLevelCallback() {
                @Override
                public void onLevelLoaded(String level) {
                    map.put("tlevel", Integer.parseInt(item.getLevel()));
                    map.put("qsNumSize", item.getCount());
                    map.put("qsKnow", 0);
                    map.put("classLevel", level);
                    holder.setHistogram(R.id.tvPlayPercent, map);
                }
            });

            // Every bind of an expanded row starts a new task, so rebinding the same row loads its
            // weikes again.
            new LoadWeikesTask(activity, position, holder).execute();
        }else{
            holder.setVisible(R.id.knowledge_example_ln, View.GONE);
            holder.setImageRes(R.id.knowledge_more_iv, R.drawable.icon_shrink);
        }
    }

    class KnowledgeClickListener implements View.OnClickListener {
        private int type;
        private int position;

        public KnowledgeClickListener(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The actionListener passed to the constructor is called without a null check, so the
            // adapter needs one for taps to work.
            actionListener.onItemAction(type, position);
        }
    }

    @Override
    public int getItemCount() {
        return knowledges.size();
    }

    @Override
    public long getItemId(int getItemId){
        // Item ids are just the positions.
        return getItemId;
    }

    private class LoadWeikesTask extends AsyncTask<Void, Integer, List<MicroLectureStudyData>> {
        private WeakReference<Activity> activityRef;
        private List<KnowledgeByUnitBean.KnowledgesBean.WeikesBean> weikes;
        private KnowledgeByUnitBean.KnowledgesBean knowledge;
        private CompositionViewHolder holder;
        private int position;

        /**
         * Runs on the main thread at bind time and takes the item and its weikes from the current
         * list. weikes stays null when the item has none, and doInBackground then returns an empty
         * list.
         */
        public LoadWeikesTask(Activity activity, int position, CompositionViewHolder holder) {
            activityRef = new WeakReference<>(activity);
            knowledge = knowledges.get(position);
            if(knowledges.get(position).getWeikes() != null && knowledges.get(position).getWeikes().size()>0) {
                weikes = knowledges.get(position).getWeikes();
            }
            this.holder = holder;
            this.position = position;
        }

        @Override
        protected List<MicroLectureStudyData> doInBackground(Void... params) {
            List<MicroLectureStudyData> weikeDatas = new ArrayList<>();
            // Only tags, id, md5, difficulty flags, introduction and word count come from each
            // bean. The title is the knowledge text, and image, image URL and number are fixed
            // placeholders. id, core, difficult, freeWeike and wordFrequency must parse as
            // integers.
            if(weikes != null && weikes.size()>0){
                for(int i=0; i< weikes.size(); i++) {
                    MicroLectureStudyData data = new MicroLectureStudyData();
                    KnowledgeByUnitBean.KnowledgesBean.WeikesBean bean = weikes.get(i);
                    data.setTags(bean.getTags()); //标签
                    data.setId(Integer.parseInt(bean.getId())); //id
                    data.setMd5(bean.getMd5()); //md5
                    data.setTitle(knowledge.getText()); //标题
                    data.setCore(Integer.parseInt(bean.getCore())); //是否是重点微课
                    data.setDifficult(Integer.parseInt(bean.getDifficult())); //是否是难点微课
                    data.setFreeWeike(Integer.parseInt(bean.getFreeWeike())); //是否免费微课
                    data.setImage(0);
                    data.setImageUrl("");
                    data.setIntroduction(bean.getIntroduction()); //微课介绍
                    data.setNumber(null);
                    data.setWordFrequency(Integer.parseInt(bean.getWordFrequency())); //微课词量
                    weikeDatas.add(data);
                }
            }
            return weikeDatas;
        }

        @Override
        protected void onPostExecute(List<MicroLectureStudyData> list) {
            super.onPostExecute(list);
            Activity activity = activityRef.get();
            // Nothing is touched once the Activity is gone or finishing, or once the holder shows
            // another position, so rows are not updated on a dead screen or with another item.
            if (activity == null || activity.isFinishing() || holder.getAdapterPosition() != position) {
                return;
            } else {
                // The micro-lecture list and its count are shown only when at least one weike was
                // built and checkModeOne(0) returns false. In every other case
                // knowledge_study_toast_rl is hidden.
                if (list.size()>0) {
                    if(!accessChecker.checkModeOne(0)) {
                        holder.setVisible(R.id.knowledge_study_toast_rl, View.VISIBLE);
                        KnowledgeMicroLectureAdapter adapter = new KnowledgeMicroLectureAdapter(UnitKnowledgeAdapter.this.activity, list, R.layout.item_micro_lecture_horizontal2);
                        holder.setHorizontalList(R.id.recyclerView, adapter, UnitKnowledgeAdapter.this.activity);
                        holder.setTextValue(R.id.tv_total_num, list.size()+"");
                    } else {
                        holder.setVisible(R.id.knowledge_study_toast_rl, View.GONE);
                    }
                } else {
                    holder.setVisible(R.id.knowledge_study_toast_rl, View.GONE);
                }
            }
        }
    }

}
