/*
 * Renders word homework results as list rows, each with the word, a striped background and an
 * expandable panel of up to twelve answer slots. Every row is a map holding "wordtext", an
 * "isshow" Boolean that decides whether the panel is open, and a "wordinfo" list of strings with
 * one entry per answer. When the panel is open, WordHolder picks how many layout sections to show
 * from the answer count. It then fills each slot with the answer text and a status icon, or clears
 * the slot. Row taps go to a WordClickListener along with the row position and action 1.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.TextFormatUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WordHomeworkAdapter extends BaseAdapter {
    private final String tag = "WordHomeworkResultAdapter.Adapter";
    private List<Map<String, Object>> items;
    private LayoutInflater inflater;
    /**
     * Shared across calls and reassigned on every getView, so it refers only to the row being
     * bound at that moment.
     */
    private WordHolder holder;
    private WordClickListener listener;

    public WordHomeworkAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Map<String, Object> item = items.get(position);
        holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.pt, null, false);
            holder = new WordHolder(view);
            // bindViews has to run once after the constructor. showWordInfo reads the two slot
            // lists that bindViews builds, and those lists are null until then.
            holder.bindViews();
            view.setTag(holder);
        } else {
            holder = (WordHolder) view.getTag();
        }

        String wordText = (String) item.get("wordtext");
        holder.wordText.setText(wordText);
        // Even positions are white and odd ones light gray; for example, rows 0, 2 and 4 are white
        // and rows 1 and 3 are gray.
        if (position % 2 == 0) {
            holder.row.setBackgroundColor(Color.WHITE);
        } else {
            holder.row.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        // "isshow" must be a non-null Boolean because of the unboxing cast. "wordinfo" is read
        // only when "isshow" is true, and it must then be a non-null list.
        if ((Boolean) item.get("isshow")) {
            holder.statusIcon.setImageResource(R.drawable.aky);
            holder.detailLayout.setVisibility(View.VISIBLE);
            List<String> wordInfo = (List<String>) item.get("wordinfo");
            holder.showWordInfo(wordInfo);

        } else {
            holder.statusIcon.setImageResource(R.drawable.akz);
            holder.detailLayout.setVisibility(View.GONE);
        }

        holder.row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    // position is the final parameter captured at bind time, and the action here
                    // is always 1.
                    listener.onWordClick(position, 1);
                }
            }
        });

        return view;
    }


    private class WordHolder {

        private RelativeLayout row;
        private TextView wordText;
        private TextView answerText1;
        private TextView answerText2;
        private TextView answerText3;
        private TextView answerText4;
        private TextView answerText5;
        private TextView answerText6;
        private TextView answerText7;
        private TextView answerText8;
        private TextView answerText9;
        private TextView answerText10;
        private TextView answerText11;
        private TextView answerText12;
        private ImageView statusIcon;

        private ImageView answerIcon1;
        private ImageView answerIcon2;
        private ImageView answerIcon3;
        private ImageView answerIcon4;
        private ImageView answerIcon5;
        private ImageView answerIcon6;
        private ImageView answerIcon7;
        private ImageView answerIcon8;
        private ImageView answerIcon9;
        private ImageView answerIcon10;
        private ImageView answerIcon11;
        private ImageView answerIcon12;

        //详情列表模块
        private LinearLayout detailLayout;
        private LinearLayout row1Layout;
        private LinearLayout row2Layout;
        private LinearLayout row3Layout;
        private LinearLayout scoreLayout;
        /**
         * Built by bindViews from the twelve separate fields in slot order, so index 0 is slot 1
         * and index 11 is slot 12.
         */
        private List<TextView> answerTexts;
        private List<ImageView> answerIcons;

        public WordHolder(View itemView) {
            row = (RelativeLayout) itemView.findViewById(R.id.w4);
            wordText = (TextView) itemView.findViewById(R.id.w9);
            answerText1 = (TextView) itemView.findViewById(R.id.w5);
            answerText2 = (TextView) itemView.findViewById(R.id.w_);
            answerText3 = (TextView) itemView.findViewById(R.id.aa0);
            answerText4 = (TextView) itemView.findViewById(R.id.aa1);
            answerText5 = (TextView) itemView.findViewById(R.id.aa2);
            answerText6 = (TextView) itemView.findViewById(R.id.aa3);
            answerText7 = (TextView) itemView.findViewById(R.id.aa4);
            answerText8 = (TextView) itemView.findViewById(R.id.aa5);
            answerText9 = (TextView) itemView.findViewById(R.id.aa6);
            answerText10 = (TextView) itemView.findViewById(R.id.w6);
            answerText11 = (TextView) itemView.findViewById(R.id.w7);
            answerText12 = (TextView) itemView.findViewById(R.id.w8);
            statusIcon = (ImageView) itemView.findViewById(R.id.w0);
            answerIcon1 = (ImageView) itemView.findViewById(R.id.vs);
            answerIcon2 = (ImageView) itemView.findViewById(R.id.vw);
            answerIcon3 = (ImageView) itemView.findViewById(R.id.vx);
            answerIcon4 = (ImageView) itemView.findViewById(R.id.vy);
            answerIcon5 = (ImageView) itemView.findViewById(R.id.vz);
            answerIcon6 = (ImageView) itemView.findViewById(R.id.w1);
            answerIcon7 = (ImageView) itemView.findViewById(R.id.w2);
            answerIcon8 = (ImageView) itemView.findViewById(R.id.w3);
            answerIcon9 = (ImageView) itemView.findViewById(R.id.aa7);
            answerIcon10 = (ImageView) itemView.findViewById(R.id.w_1);
            answerIcon11 = (ImageView) itemView.findViewById(R.id.w_0);
            answerIcon12 = (ImageView) itemView.findViewById(R.id.vr);
            scoreLayout = (LinearLayout) itemView.findViewById(R.id.w1_);
            row3Layout = (LinearLayout) itemView.findViewById(R.id.w0_);
            row2Layout = (LinearLayout) itemView.findViewById(R.id.vt);
            row1Layout = (LinearLayout) itemView.findViewById(R.id.vu);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.w3_);
        }

        private void bindViews() {
            answerTexts = Arrays.asList(answerText1, answerText2, answerText3, answerText4,
                    answerText5, answerText6, answerText7, answerText8, answerText9, answerText10,
                    answerText11, answerText12);
            answerIcons = Arrays.asList(answerIcon1, answerIcon2, answerIcon3, answerIcon4,
                    answerIcon5, answerIcon6, answerIcon7, answerIcon8, answerIcon9, answerIcon10,
                    answerIcon11, answerIcon12);
        }

        //列表数据处理
        private void showWordInfo(List<String> wordInfo) {
            // Picks a level from the answer count: more than 9 gives level 1, 7 to 9 gives level
            // 2, 4 to 6 gives level 3, and 3 or fewer gives level 4. For example, 8 answers give
            // level 2.
            if (wordInfo.size() > 9) {
                setLevelVisibility(1);
            } else if (wordInfo.size() > 6) {
                setLevelVisibility(2);
            } else if (wordInfo.size() > 3) {
                setLevelVisibility(3);
            } else {
                setLevelVisibility(4);
            }

            // All twelve slots are written on each call, so a recycled row keeps no answers from
            // an earlier word. With 8 answers, slots 9 to 12 receive null and are cleared.
            for (int count = 0; count < 12; count++) {
                String answerInfo = wordInfo.size() > count ? wordInfo.get(count) : null;
                setAnswerRow(answerInfo, answerTexts.get(count), answerIcons.get(count));
            }
        }

        private void setAnswerRow(String answerInfo, TextView textView, ImageView imageView) {
            if (answerInfo != null) {
                // Each entry must contain the "C1SFFS1C" marker. The part before it is the answer
                // text and the part after it is the type. Without the marker, split[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] split = answerInfo.split("C1SFFS1C");
                String answer = TextFormatUtils.formatText(split[0]);
                textView.setText(answer);
                String type = split[1];
                // Only a type of exactly "t" selects the an8 icon. Any other type, including "T",
                // selects an6.
                boolean isTrue = "t".equals(type);
                if (isTrue) {
                    imageView.setImageResource(R.drawable.an8);
                } else {
                    imageView.setImageResource(R.drawable.an6);
                }
            } else {
                textView.setText(null);
                // Resource id 0 clears the image, so an empty slot shows neither text nor icon.
                imageView.setImageResource(0);
            }
        }

        private void setLevelVisibility(int level) {
            // Every section is hidden first, so the result depends only on the new level and not
            // on what the row showed before.
            scoreLayout.setVisibility(View.GONE);
            row3Layout.setVisibility(View.GONE);
            row2Layout.setVisibility(View.GONE);
            row1Layout.setVisibility(View.GONE);

            // The cases have no break until case 4, so each level also turns on every section
            // below it. Level 1 shows all four sections; level 2 shows row2, row3 and the score
            // layout; level 3 shows row3 and score; level 4 shows only score. Any other level
            // value leaves all four hidden.
            switch (level) {
                case 1:
                    row1Layout.setVisibility(View.VISIBLE);
                case 2:
                    row2Layout.setVisibility(View.VISIBLE);
                case 3:
                    row3Layout.setVisibility(View.VISIBLE);
                case 4:
                    scoreLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    public interface WordClickListener {
        void onWordClick(int position, int action);
    }

}
