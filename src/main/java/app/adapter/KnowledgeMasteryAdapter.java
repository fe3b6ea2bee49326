/*
 * Binds a RecyclerView of knowledge points, showing each title beside a mastery percentage looked
 * up by id in a GetKnowledgesLevelsByKidstBean. titles and ids are parallel lists. The row count
 * comes from titles, while each row also reads ids at the same position, so ids must be at least
 * as long. Tapping a row reports its position, title, id and mastery string to the listener
 * registered with setOnItemSelectedListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ChildMasters;
import com.brivetro.student1.entity.GetKnowledgesLevelsByKidstBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeMasteryAdapter extends RecyclerView.Adapter<KnowledgeMasteryAdapter.MasteryViewHolder> {

    private Context context;
    private List<String> titles;
    private OnMasterySelectedListener listener;
    /**
     * Shared scratch value written by every bind and click; it does not track one selected row.
     */
    private String selectedMastery;
    /**
     * Queried on every bind; its getKlevels list holds the knowledgeId and level pairs matched
     * against ids.
     */
    private GetKnowledgesLevelsByKidstBean masteryData;
    private List<String> ids;

    public KnowledgeMasteryAdapter(Context context, List<String> titles, List<String> mIds, GetKnowledgesLevelsByKidstBean mastery) {
        this.context = context;
        this.titles = titles;
        this.ids = mIds;
        List<ChildMasters> list = new ArrayList<>();
        this.masteryData = mastery;
    }

    @Override
    public KnowledgeMasteryAdapter.MasteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mastery_item, parent, false);
        return new MasteryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KnowledgeMasteryAdapter.MasteryViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The id-to-level map is rebuilt from scratch on each bind by comparing every id with
        // every klevel, so the work per row grows with ids times klevels. When several klevels
        // share an id, the last one wins.
        Map<String, ChildMasters> hashMap = new HashMap<>();

        for (int i = 0; i < ids.size(); i++) {
            String idm = ids.get(i);
            for (int j = 0; j < masteryData.getKlevels().size(); j++) {
                List<GetKnowledgesLevelsByKidstBean.KlevelsBean> klevelsBeans = masteryData.getKlevels();
                // This local ids shadows the field only inside the inner loop body; the outer
                // loop's ids.size() still reads the field.
                String ids = klevelsBeans.get(j).getKnowledgeId();
                if (idm.equals(ids)) {
                    ChildMasters child = new ChildMasters();
                    child.setId(idm);
                    child.setMasters(klevelsBeans.get(j).getLevel());
                    hashMap.put(idm, child);
                }
            }
        }
        final List<ChildMasters> hashList = new ArrayList<>(hashMap.values());
        // With ids a and b and klevels holding only knowledgeId b at level 80, row 0 shows "0%"
        // and row 1 shows "80%".
        final ChildMasters current = hashMap.get(ids.get(position));

        // With no match for this row's id, the row shows "0%".
        if (current != null) {
            selectedMastery = current.getMasters();
            holder.masteryView.setText(selectedMastery + "%");
        } else {
            selectedMastery = "0";
            holder.masteryView.setText(selectedMastery + "%");
        }
        holder.titleView.setText(titles.get(position));


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is recomputed from the captured current, so the listener gets this
                // row's mastery even after later binds overwrote selectedMastery. No null check
                // guards listener, so it must be set before any row is tapped.
                selectedMastery = current != null ? current.getMasters() : "0";
                listener.onItemSelected(position, titles.get(position), ids.get(position), selectedMastery);
            }
        });
    }


    @Override
    public int getItemCount() {
        return titles.size();
    }

    public void setOnItemSelectedListener(OnMasterySelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up the title, percentage and clickable layout once per created view.
     */
    public class MasteryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView masteryView;
        private LinearLayout itemLayout;

        public MasteryViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.mastery_title_view);
            masteryView = (TextView) view.findViewById(R.id.mastery_item_master_view);
            itemLayout = (LinearLayout) view.findViewById(R.id.mastery_item_layout);
        }
    }


    /**
     * mastery is the level string without the % sign, or "0" when the row's id had no match.
     */
    public interface OnMasterySelectedListener {
        void onItemSelected(int position, String title, String id, String mastery);
    }
}
