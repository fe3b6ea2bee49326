/*
 * Binds knowledge-point rows: the text, an optional meaning line, a level percentage, a video
 * marker and an expandable panel, with taps forwarded to a KnowledgeActionListener. When a
 * knowledge is marked as shown, binding expands the panel and starts two asynchronous loads. One
 * is a class-level fetch that feeds a chart; the other is a LoadWeikesTask that builds a
 * micro-lecture list. Holders can be recycled while these run, so boundBeans records which bean
 * each holder last showed, and a result is applied only if that holder still shows the same bean.
 */
package app.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.PracticeKnowledgesBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LearningTargetAdapter extends RecyclerView.Adapter<CompositionViewHolder> {
    private List<PracticeKnowledgesBean.KnowledgesBean> knowledges;
    private String type;
    private String targetId;
   
    private Activity activity;
    private  com.brivetro.student1.utils.StatusChecker accessChecker;
    private Map<String, Object> itemParams;
    private com.brivetro.student1.utils.TeachTargetLoader knowledgeLoader;


    private KnowledgeActionListener actionListener;
    private List<Map<String, Integer>> levelMaps;
    /**
     * Weak keys let discarded holders drop out of the map. The values are compared by identity in
     * the async callbacks so stale results can be dropped.
     */
    private final Map<CompositionViewHolder, PracticeKnowledgesBean.KnowledgesBean> boundBeans = new WeakHashMap<>();
    
    public LearningTargetAdapter(Activity activity, String type, String targetId, List<PracticeKnowledgesBean.KnowledgesBean> knowledges) {
        this.activity = activity;
        this.type = type;
        this.targetId = targetId;
        this.knowledges = knowledges;
        this.accessChecker = new com.brivetro.student1.utils.StatusChecker(activity);
        this.knowledgeLoader = new com.brivetro.student1.utils.TeachTargetLoader(activity);
        if (this.levelMaps == null) {
            levelMaps = new ArrayList<>();
        }
    }
    
    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_learning_target, parent, false);
        return new CompositionViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final CompositionViewHolder holder, final int position) {
        this.bindKnowledge(holder, position);
    }
    
    public void setKnowledges(List<PracticeKnowledgesBean.KnowledgesBean> knowledges) {
        this.knowledges = knowledges;
    }
    
    public void setOnActionListener(KnowledgeActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    /**
     * Both methods receive the position captured when the row was bound.
     */
    public static interface KnowledgeActionListener {
        public abstract void onItemClick(int position);
        public abstract void onActionClick(int position);
    }

    @Override
    public int getItemCount() {
        return this.knowledges.size();
    }
    
    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an id does not follow an item that moves.
        return position;
    }
    
    
    private void bindKnowledge(final CompositionViewHolder holder, final int position) {
        
        final PracticeKnowledgesBean.KnowledgesBean bean = this.knowledges.get(position);
        // Recorded before any async work starts, so the callbacks below can tell when the holder
        // has been rebound to another bean.
        boundBeans.put(holder, bean);

        holder.setTextValue(R.id.tv_knowledge_text, bean.getText());
        
        
        // When both are present, the category text is prefixed directly to the meaning, so n. and
        // apple give n.apple. With no meaning, the line is hidden even if a category exists.
        if (bean.getMeaning() != null && !TextUtils.isEmpty(bean.getMeaning())) {
            holder.setVisible(R.id.tv_knowledge_mean, View.VISIBLE);
            if (bean.getCategoryText() != null && !TextUtils.isEmpty(bean.getCategoryText())) {
                holder.setTextValue(R.id.tv_knowledge_mean, bean.getCategoryText() + bean.getMeaning());
            } else { 
                holder.setTextValue(R.id.tv_knowledge_mean, bean.getMeaning());
            }
        } else {
            holder.setVisible(R.id.tv_knowledge_mean, View.GONE);
        }

        if (null != bean.getWeikes() && bean.getWeikes().size() > 0) {
            holder.setVisible(R.id.mic_video, View.VISIBLE);

        } else {
            holder.setVisible(R.id.mic_video, View.GONE);

        }
        // A level of 85 shows as 85%; null clears the text so a recycled row shows nothing.
        if(bean.getLevel() != null){
            holder.setTextValue(R.id.tv_knowledge_mean1, bean.getLevel() +"%");
        } else {
            holder.setTextValue(R.id.tv_knowledge_mean1, "");
        }
        holder.setOnClick(R.id.root_layout, new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		if (actionListener != null) {
	                actionListener.onItemClick(position);
	            }
        	}
        });
        holder.setBackgroundRes(R.id.btn_knowledge_action_panel, R.drawable.icon_arrow_single);
        holder.setOnClick(R.id.btn_knowledge_action_panel, new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		if (actionListener != null) {
	                actionListener.onActionClick(position);
	            }
        	}
        });
        
        // A new map is made per bind. The callback keeps its own reference through params, so a
        // later bind that replaces itemParams does not affect the map this callback fills.
        this.itemParams = new HashMap<String, Object>();
        final Map<String, Object> params = this.itemParams;
        if (bean.isShow()) {
            holder.setVisible(R.id.mic_expand, View.VISIBLE);// 展开布局
            holder.setImageRes(R.id.icon_down_up, R.drawable.icon_arrow_top);

    
            // 请求接口
            this.knowledgeLoader.fetchClassLevel(bean.getId(), new com.brivetro.student1.utils.TeachTargetLoader.ClassLevelCallback() {
                @Override
                public void onLevelLoaded(String classLevel) {
                    // Drops the result if the holder now shows a different bean because the row
                    // was recycled while the request ran.
                    if (boundBeans.get(holder) != bean) {
                        return;
                    }
                    // The chart receives both the bean's own level under tlevel and the fetched
                    // class level under classLevel.
                    params.put("tlevel", bean.getLevel());
                    params.put("classLevel", classLevel);
                    holder.setHistogram(R.id.radar_chart, params);
                }
            });
            
            // 微课
            if (null != bean.getWeikes() && bean.getWeikes().size() > 0) {
                // Only started when the knowledge has at least one weike; the task reads the bean
                // at this position again in its constructor.
                new LoadWeikesTask(activity, position, holder).execute();
            }
            
        }else {
            // Collapsed rows hide the panel and show the down arrow, and start no loads.
            holder.setVisible(R.id.mic_expand, View.GONE);
            holder.setImageRes(R.id.icon_down_up, R.drawable.icon_arrow_down);
        }
    }

    /**
     * Builds a one-element list from the first weike of one knowledge in the background, then
     * fills the row's horizontal micro-lecture list on the main thread.
     */
    private class LoadWeikesTask extends AsyncTask<Void, Integer, List<MicroLectureStudyData>> {

        private PracticeKnowledgesBean.KnowledgesBean knowledge;
        private CompositionViewHolder holder;
        /**
         * Held weakly so a pending task does not keep the activity alive; onPostExecute skips its
         * work once the activity is gone or finishing.
         */
        private WeakReference<Activity> activityRef;
        public LoadWeikesTask(Activity activity, int index, CompositionViewHolder holder) {

            this.activityRef = new WeakReference<>(activity);
            // Read from knowledges at construction, so it is the same bean bindKnowledge just
            // recorded for this holder unless the list was replaced in between.
            this.knowledge = knowledges.get(index);
            this.holder = holder;
        }

        @Override
        protected List<MicroLectureStudyData> doInBackground(Void... params) {

            try {

                // 数据封装
                List<MicroLectureStudyData> items = new ArrayList<MicroLectureStudyData>();
                MicroLectureStudyData item = new MicroLectureStudyData();
                // Only the first weike is used, however many the knowledge has.
                PracticeKnowledgesBean.KnowledgesBean.WeikesBean weiKe = knowledge.getWeikes().get(0);

                // Numeric fields arrive as strings. A null or non-numeric value throws
                // NumberFormatException, which is caught below, and the whole result becomes null.
                item.setId(Integer.parseInt(weiKe.getId()));
                item.setIntroduction(weiKe.getIntroduction());
                item.setMd5(weiKe.getMd5());
                item.setTags(weiKe.getTags());
                item.setTitle(weiKe.getFileName());
                item.setCore(Integer.parseInt(weiKe.getCore()));
                item.setDifficult(Integer.parseInt(weiKe.getDifficult()));
                item.setFreeWeike(Integer.parseInt(weiKe.getFree_weike()));
                item.setWordFrequency(Integer.parseInt(weiKe.getWord_frequency()));

                items.add(item);


                return items;
            } catch (Exception e) {
                Log.e("AsyncTaskError", "Error in doInBackground", e);
                // A null result makes onPostExecute hide the list.
                return null;
            }
        }
        //List<MicroLectureStudyData> 接收doBackground返回的类型
        @Override
        protected void onPostExecute(List<MicroLectureStudyData> items) {
            super.onPostExecute(items);
            Activity activity = activityRef.get();
            // Same identity check as the class-level callback: results for a holder rebound to
            // another knowledge are discarded.
            if (activity != null && !activity.isFinishing() && boundBeans.get(holder) == knowledge) {
                // Even when there is data, the list stays hidden while accessChecker.checkModeOne(0)
                // is true.
                if (items != null && items.size() > 0) {
                    // 微课列表
                    if (!accessChecker.checkModeOne(0)) {
                        holder.setVisible(R.id.mic_down, View.VISIBLE);
                        KnowledgeMicroLectureAdapter adapter = new KnowledgeMicroLectureAdapter(LearningTargetAdapter.this.activity, items, R.layout.item_kget_micro_lecture);
                        holder.setHorizontalList(R.id.mic_list, adapter, LearningTargetAdapter.this.activity);

                        // The count shows the list size, which is 1 as built in doInBackground.
                        holder.setTextValue(R.id.mic_count, items.size() + "");
                    } else {
                        holder.setVisible(R.id.mic_down, View.GONE);
                    }
                } else {
                    holder.setVisible(R.id.mic_down, View.GONE);
                }
            }

        }
    }

}
