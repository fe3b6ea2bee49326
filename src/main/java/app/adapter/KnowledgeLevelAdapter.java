/*
 * Shows knowledge points as RecyclerView rows, each built from a map with keys such as Content,
 * TextContent, level, knowledgeId and isShow. bindItem fills in the text and maps the level to a
 * star image. It shows a lecture button when TeachTargetLoader finds related version maps. For
 * expanded rows it also fetches a class level to draw a histogram and starts LoadLecturesTask to
 * fill a horizontal list of micro-lectures. Taps on the text and on the test button go to
 * ItemActionListener with a type code and the position, and all views are set through
 * CompositionViewHolder's id-based setters.
 */
package app.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.TeachTargetLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeLevelAdapter extends RecyclerView.Adapter<CompositionViewHolder> {

    private Map<String, Object> levelArgs;
    private Activity activity;
    private List<Map<String, Object>> items;
    private ItemActionListener listener;
    private ReciteWordsSql helper;
    private String courseKey;
    private String typeKey;
    private List<Map<String, Integer>> relatedItems;
    private int mode;
    private TeachTargetLoader knowledgeService;
    private String scopeKey;
    private StatusChecker accessChecker;

    /**
     * mode and templateNo are kept for later binds. Only mode 0 lets the lecture button show, and
     * templateNo is passed as the scope to every loadVersionMaps call.
     */
    public KnowledgeLevelAdapter(Activity activity, List<Map<String, Object>> items, ItemActionListener listener,
                                 String courseNo, String tabType, int mode, String templateNo) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        if (helper == null) {
            helper = new ReciteWordsSql();
        }
        if (relatedItems == null) {
            relatedItems = new ArrayList<Map<String, Integer>>();
        }
        if (knowledgeService == null) {
            knowledgeService = new TeachTargetLoader(activity);
        }

        if (!"".equals(courseNo)) {
            this.courseKey = courseNo;
        }
        this.typeKey = tabType;
        accessChecker = new StatusChecker(activity);
        this.mode = mode;
        this.scopeKey = templateNo;
    }

    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.knowledge_level_item, parent, false);
        return new CompositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompositionViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Runs on the main thread for every bind and calls loadVersionMaps synchronously each time.
     * For expanded rows it also starts a class-level fetch and a background lecture load.
     */
    private void bindItem(final CompositionViewHolder holder, final int position) {
        // A new map on each bind; the class-level callback fills it from this row's item and
        // passes it to setHistogram.
        levelArgs = new HashMap<>();
        holder.setOnClick(R.id.knowledge_text_layout, new ActionClickListener(0, position));
        // Content must be present, because toString is called on it directly.
        holder.setTextValue(R.id.know_text, items.get(position).get("Content").toString());
        if (items.get(position).get("TextContent") != null) {
            String textContent = String.valueOf(items.get(position).get("TextContent"));
            holder.setVisible(R.id.level_text, View.VISIBLE);
            holder.setTextValue(R.id.level_text, textContent);
        } else {
            holder.setVisible(R.id.level_text, View.GONE);
        }

        // level must be stored as an Integer for this unboxing cast. The bands are: 80–100 gives
        // ic_full_star_1, 60–79 star_2, 40–59 star_3, 20–39 star_4, 1–19 ic_low_five_star, and
        // exactly 0 gives ic_star_none. For example, 65 falls in 60–79 and gets ic_full_star_2.
        // Values above 100 or below 0 match no branch and keep the default ic_low_five_star.
        int level = (int) items.get(position).get("level");
        int imgRes = R.drawable.ic_low_five_star;
        if (80 <= level && level <= 100) {
            imgRes = R.drawable.ic_full_star_1;
        } else if (60 <= level && level < 80) {
            imgRes = R.drawable.ic_full_star_2;
        } else if (40 <= level && level < 60) {
            imgRes = R.drawable.ic_full_star_3;
        } else if (20 <= level && level < 40) {
            imgRes = R.drawable.ic_full_star_4;
        } else if (0 < level && level < 20) {
            imgRes = R.drawable.ic_low_five_star;
        } else if (level == 0) {
            imgRes = R.drawable.ic_star_none;
        }
        holder.setImageRes(R.id.level_image, imgRes);
        holder.setBackgroundRes(R.id.testPaper,R.drawable.selector_btn_filled);
        holder.setOnClick(R.id.testPaper, new ActionClickListener(1, position));

        // The lecture button shows only when related maps exist and mode is 0.
        this.relatedItems = this.knowledgeService.loadVersionMaps(
                items.get(position).get("knowledgeId").toString(), courseKey, typeKey, scopeKey);
        if (relatedItems.size() > 0 && mode == 0) {
            holder.setVisible(R.id.lecture, View.VISIBLE);
        } else {
            holder.setVisible(R.id.lecture, View.GONE);
        }

        // Boolean.parseBoolean expands the row only for a case-insensitive "true"; any other text
        // collapses it.
        boolean isShow = Boolean.parseBoolean(items.get(position).get("isShow").toString());
        if (isShow) {
            holder.setVisible(R.id.compression_report, View.VISIBLE);
            holder.setImageRes(R.id.arrow_image, R.drawable.orange_down_arrow);
            final String knowledgeId = items.get(position).get("knowledgeId").toString();
            // The histogram combines three values from the item with the class level returned by
            // the loader, and it is drawn only when this callback fires.
            knowledgeService.fetchClassLevel(knowledgeId, new TeachTargetLoader.ClassLevelCallback() {
                @Override
                public void onLevelLoaded(String ComPositionLevel) {
                    levelArgs.put("tlevel", items.get(position).get("level"));
                    levelArgs.put("qsNumSize", items.get(position).get("qsNumSize"));
                    levelArgs.put("qsKnow", items.get(position).get("qsKnow"));
                    levelArgs.put("classLevel", ComPositionLevel);
                    holder.setHistogram(R.id.compositionRecyclerView, levelArgs);
                }
            });

            // A new task starts each time an expanded row is bound, including when the same row is
            // bound again.
            new LoadLecturesTask(activity, position, holder).execute();
        } else {
            holder.setVisible(R.id.compression_report, View.GONE);
            holder.setImageRes(R.id.arrow_image, R.drawable.blue_down_arrow);
        }
    }

    public interface ItemActionListener {
        void onItemAction(int type, int position);
    }

    /**
     * Forwards the type code and the bound position to the adapter's listener, which must be
     * non-null when a tap happens.
     */
    class ActionClickListener implements View.OnClickListener {
        private int position;
        private int type;//0 点击条目文字 1 点击测验按钮

        public ActionClickListener(int type, int position) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            listener.onItemAction(type, position);
        }

    }

    /**
     * Loads the micro-lectures for one item off the main thread. It holds the Activity only
     * weakly, so a pending task does not keep it alive. It captures the item map itself so
     * onPostExecute can check by identity that the holder still shows that item.
     */
    private class LoadLecturesTask extends AsyncTask<Void, Integer, List<MicroLectureStudyData>> {

        private WeakReference<Activity> activityRef;
        private Map<String, Object> item;
        private CompositionViewHolder holder;

        public LoadLecturesTask(Activity context, int position, CompositionViewHolder holder) {
            this.activityRef = new WeakReference<Activity>(context);
            this.item = items.get(position);
            this.holder = holder;

        }

        @Override
        protected List<MicroLectureStudyData> doInBackground(Void... params) {
            List<MicroLectureStudyData> data = new ArrayList<>();
            // Repeats the version-map lookup in the background and converts it to micro-lectures
            // only when it is non-empty. An empty lookup yields an empty list, which hides the
            // lecture layout.
            relatedItems = knowledgeService.loadVersionMaps(item.get("knowledgeId").toString(), courseKey, typeKey, scopeKey);
            if (relatedItems.size() > 0) {
                data = knowledgeService.toMicroLectures(relatedItems);
            }
            return data;
        }

        @Override
        protected void onPostExecute(List<MicroLectureStudyData> result) {
            super.onPostExecute(result);
            Activity context = activityRef.get();
            // Results are dropped when the Activity is gone or finishing, or when the holder now
            // shows another item.
            int boundPosition = holder.getAdapterPosition();
            if (context != null && !context.isFinishing() && boundPosition != RecyclerView.NO_POSITION
                    && boundPosition < items.size() && items.get(boundPosition) == item) {
                // The list shows only when lectures exist and accessChecker.checkModeOne(0)
                // returns false; lectureCount then shows how many lectures there are.
                if (result.size() > 0 && !accessChecker.checkModeOne(0)) {
                    holder.setVisible(R.id.lectureLayout, View.VISIBLE);
                    KnowledgeMicroLectureAdapter microLectureAdapter = new KnowledgeMicroLectureAdapter(activity, result, R.layout.item_micro_lecture2);
                    holder.setHorizontalList(R.id.microLecture, microLectureAdapter, activity);
                    holder.setTextValue(R.id.lectureCount, "" + result.size());
                } else {
                    holder.setVisible(R.id.lectureLayout, View.GONE);
                }
            }
        }
    }

}
