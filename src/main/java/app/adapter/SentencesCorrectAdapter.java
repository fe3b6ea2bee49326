/*
 * Shows one row per SentencesCorrectBean, cutting each sentence out of the full article text by
 * its offset and length, then colouring every flagged issue inside it. Issue offsets are absolute
 * positions in articleContent, so each is shifted by the sentence's own offset to index into the
 * cut-out text. For a sentence with issues, buildQuestions turns them into
 * SentencesCorrectQuestionBean entries, and a new CorrectionAdapter over that list fills the row's
 * nested MyListView. Sentences without issues show plain text and hide the nested list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SentencesCorrectBean;
import com.brivetro.student1.entity.SentencesCorrectQuestionBean;
import com.brivetro.student1.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SentencesCorrectAdapter extends BaseAdapter {
    private List<SentencesCorrectBean> beans;
    private Context context;
    private String[] paragraphs;//文章段落

    private LayoutInflater inflater;

    /**
     * buildQuestions reassigns this field to a new list on each call, and the CorrectionAdapter
     * created right after it is handed that new list.
     */
    private List<SentencesCorrectQuestionBean> questions = new ArrayList<SentencesCorrectQuestionBean>();
    /**
     * Scratch field holding the most recently built question; it is overwritten on each loop
     * iteration.
     */
    private SentencesCorrectQuestionBean sentencesCorrectQuestionBean;
    /**
     * Starts over an empty list; getView replaces it for every row that has issues.
     */
    private CorrectionAdapter adapter;
    private String articleContent;

    /**
     * articleContent must be non-null, since it is split here and later sliced with substring.
     */
    public SentencesCorrectAdapter(Context context, List<SentencesCorrectBean> list,String articleContent) {
        this.context = context;
        this.beans = list;
        this.inflater = LayoutInflater.from(context);
        this.articleContent = articleContent;

        this.paragraphs = articleContent.split("\n\n");

        this.adapter = new CorrectionAdapter(context,questions);

    }


    @Override
    public int getCount() {
        // No null guard: the list passed to the constructor must be non-null.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SentencesCorrectBean sentencesCorrectBean = beans.get(position);
        SentenceViewHolder holder ;

        if (convertView == null) {
            holder = new SentenceViewHolder();
            convertView = inflater.inflate(R.layout.item_sentences_list, null);
            holder.textView  = convertView.findViewById(R.id.texty);
            holder.listView = convertView.findViewById(R.id.listview);
            convertView.setTag(holder);
        }else{
            holder=(SentenceViewHolder) convertView.getTag();
        }
        // Cuts chars [offset, offset + length) from the article; for example, offset 10 and length
        // 25 gives chars 10 to 34. Values outside the article throw
        // StringIndexOutOfBoundsException.
        String s_c = articleContent.substring(sentencesCorrectBean.getSentenceBean().getOffset(), sentencesCorrectBean.getSentenceBean().getOffset() + sentencesCorrectBean.getSentenceBean().getLength());
        if(sentencesCorrectBean.getList()!=null&&sentencesCorrectBean.getList().size()>0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(s_c);
            for (int i = 0; i < sentencesCorrectBean.getList().size(); i++) {
                // #EB5252 is the default colour. An issue type containing "加分" gets #3AC391, and
                // that check wins even if "扣分" is also present. #F69E1F needs both "扣分" and
                // "语法错误".
                String color = "#EB5252";
                if (sentencesCorrectBean.getList().get(i).getIssueType().contains("加分")) {
                    color = "#3AC391";
                } else if (sentencesCorrectBean.getList().get(i).getIssueType().contains("扣分") && sentencesCorrectBean.getList().get(i).getIssueType().contains("语法错误")) {
                    color = "#F69E1F";
                }
                // The span runs from issue offset − sentence offset for the issue's length. For
                // example, sentence offset 100 and issue offset 112 with length 5 colour chars 12
                // to 16 of the sentence. An issue reaching outside the sentence makes setSpan
                // throw.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)),sentencesCorrectBean.getList().get(i).getOffset()-sentencesCorrectBean.getSentenceBean().getOffset(),sentencesCorrectBean.getList().get(i).getOffset()+sentencesCorrectBean.getList().get(i).getLength()-sentencesCorrectBean.getSentenceBean().getOffset(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.textView.setText(builder);
            holder.listView.setVisibility(View.VISIBLE);
            // Questions and adapter are rebuilt on every bind, so a recycled row's nested list
            // always shows this sentence's issues.
            buildQuestions(s_c,sentencesCorrectBean);
            adapter = new CorrectionAdapter(context,questions);
            holder.listView.setAdapter(adapter);
        }else{
            holder.textView.setText(s_c);
            holder.listView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class SentenceViewHolder{
        TextView textView;
        MyListView listView;
    }


    /**
     * errorText uses the same shifted bounds as the colour span, so the listed text matches the
     * highlighted text exactly.
     */
    private void buildQuestions(String text,SentencesCorrectBean bean) {
        questions = new ArrayList<SentencesCorrectQuestionBean>();
        questions.clear();
        if(bean.getList()!=null&&bean.getList().size()>0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                sentencesCorrectQuestionBean = new SentencesCorrectQuestionBean();
                sentencesCorrectQuestionBean.setIssueType(bean.getList().get(i).getIssueType());
                sentencesCorrectQuestionBean.setErrorText(text.substring(bean.getList().get(i).getOffset()-bean.getSentenceBean().getOffset(), bean.getList().get(i).getOffset() + bean.getList().get(i).getLength()-bean.getSentenceBean().getOffset()));
                sentencesCorrectQuestionBean.setSuggestion(bean.getList().get(i).getMessage());
                sentencesCorrectQuestionBean.setGrammar(bean.getList().get(i).getGrammar());
                sentencesCorrectQuestionBean.setIsShowButton(bean.getList().get(i).getIsShowButton());
                questions.add(sentencesCorrectQuestionBean);
            }
        }
    }
}
