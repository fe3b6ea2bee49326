/*
 * Backs a RecyclerView of questions and answers with three row kinds: TokenCredentials become
 * reply rows, VerifiedCredentials become question rows with a review status, and any other item
 * becomes a tip row read as EmptyCredentials. Tapping the translate icon on a question or reply
 * sends its text, with [em_N] markers removed, to a TranslationManager along with the position.
 * onMessage stores the result in the question's title or the reply's token and rebinds only that
 * row. A non-empty stored value both shows the translation and blocks further requests for that
 * row.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.animation.TranslationManager;
import com.daldatia.callback.OnMessageListener;
import com.daldatia.model.Credentials;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMessageListener {

    /**
     * 问答列表
     **/
    private List<Credentials> items = new ArrayList<>();

    /**
     * 在线翻译管理
     **/
    private TranslationManager translator;

    private Context context;

    public QuestionAdapter(Context context, List<Credentials> values) {
        this.context = context;
        this.items.clear();
        this.items.addAll(values);
        // The translator is created and given this adapter as its listener before any row can be
        // bound, so every translate tap reports back to onMessage.
        translator = new TranslationManager();
        translator.setListener(this);
    }

    /**
     * 用新数据替换列表内容
     */
    public void updateItems(List<Credentials> list) {
        // Replaces the whole content and redraws every row.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onMessage(int position, String result) {
        if (items.size() > position) {
            final Credentials credentials = items.get(position);
            if (credentials instanceof Credentials.VerifiedCredentials) {
                ((Credentials.VerifiedCredentials) items.get(position)).setTitle(result);
                notifyItemChanged(position);
            } else if (credentials instanceof Credentials.TokenCredentials) {
                ((Credentials.TokenCredentials) items.get(position)).setToken(result);
                notifyItemChanged(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TokenCredentials is tested first, so an item that matches both checks gets the reply
        // layout. The values 1 to 3 must match the branches in onCreateViewHolder.
        if (items.get(position) instanceof Credentials.TokenCredentials) {
            return 3;
        } else if (items.get(position) instanceof Credentials.VerifiedCredentials) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 1) {
            // Passing parent with attach set to false gives the row the parent's layout parameters
            // but leaves adding the view to the RecyclerView.
            view = inflater.inflate(R.layout.item_question_tip, parent, false);
            viewHolder = new QuestionTipViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_question_1, parent, false);
            viewHolder = new QuestionViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_question_reply, parent, false);
            viewHolder = new ReplyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof QuestionTipViewHolder) {
            QuestionTipViewHolder tipHolder = (QuestionTipViewHolder) holder;
            Credentials.EmptyCredentials credentials = (Credentials.EmptyCredentials) items.get(position);
            tipHolder.timeText.setText(credentials.getAvatar());
            // Builds question_you, the quoted name, then question_this, for example
            // "<question_you>\"Ana\"<question_this>".
            tipHolder.contentText.setText(String.format("%s\"%s\"%s", context.getString(R.string.question_you),
                    credentials.getName(), context.getString(R.string.question_this)));
        } else if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
            final Credentials.VerifiedCredentials credentials = (Credentials.VerifiedCredentials) items.get(position);
            // Header is the avatar value and the url, joined by " · ".
            questionHolder.timeText.setText(String.format("%s · %s", credentials.getAvatar(), credentials.getUrl()));
            questionHolder.contentText.setText(credentials.getName());
            // Verified questions show the pass text on a blue background; all others show To_audit
            // on a yellow one.
            if (credentials.isVerified()) {
                questionHolder.statusText.setText(context.getString(R.string.pass));
                questionHolder.statusText.setBackgroundResource(R.drawable.question_blue_db);
            } else {
                questionHolder.statusText.setText(context.getString(R.string.To_audit));
                questionHolder.statusText.setBackgroundResource(R.drawable.question_yellow_db);
            }
            // The title holds the translation: when it is non-empty the translation box is shown
            // with it, and otherwise the box is hidden.
            if (!TextUtils.isEmpty(credentials.getTitle())) {
                questionHolder.transContainer.setVisibility(View.VISIBLE);
                questionHolder.transText.setText(credentials.getTitle());
            } else {
                questionHolder.transContainer.setVisibility(View.GONE);
            }
            questionHolder.transImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored once a translation is stored. Otherwise the question's name
                    // is sent with its single-digit emoji markers removed, so "hi [em_3]" is sent
                    // as "hi ".
                    if (!TextUtils.isEmpty(credentials.getTitle())) {
                        return;
                    }
                    //去除字符串中的[em_\d]格式字符
                    translator.translate(position, credentials.getName().replaceAll("(\\[em_)\\d{1}(\\])", ""));
                }
            });
        } else {
            ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
            final Credentials.TokenCredentials credentials = (Credentials.TokenCredentials) items.get(position);
            // For a reply, the avatar and title make the header, the url is the reply body, and
            // the name is shown after the question label. The translation lives in the token.
            replyHolder.timeText.setText(String.format("%s · %s", credentials.getAvatar(), credentials.getTitle()));
            replyHolder.contentText.setText(credentials.getUrl());
            replyHolder.replyText.setText(String.format("%s:%s", context.getString(R.string.question), credentials.getName()));
            if (!TextUtils.isEmpty(credentials.getToken())) {
                replyHolder.transContainer.setVisibility(View.VISIBLE);
                replyHolder.transText.setText(credentials.getToken());
            } else {
                replyHolder.transContainer.setVisibility(View.GONE);
            }
            replyHolder.transImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply body, which is the url, is what gets translated, and only while no
                    // token is stored.
                    if (!TextUtils.isEmpty(credentials.getToken())) {
                        return;
                    }
                    //去除字符串中的[em_\d]格式字符
                    translator.translate(position, credentials.getUrl().replaceAll("(\\[em_)\\d{1}(\\])", ""));
                }
            });
        }

    }

    /**
     * Each holder looks up its views once when it is created; the question and reply layouts use
     * the same ids for their translate controls.
     */
    class QuestionTipViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView contentText;

        public QuestionTipViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_question_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_question_content);
        }
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView contentText;
        private ImageView transImage;
        private FrameLayout transContainer;
        private TextView transText;
        private TextView statusText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_question_name_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_question_1_content);
            transImage = (ImageView) itemView.findViewById(R.id.ys_qus_trans);
            transContainer = (FrameLayout) itemView.findViewById(R.id.ys_ques_trans);
            transText = (TextView) itemView.findViewById(R.id.ys_tv_ques_translater_content);
            statusText = (TextView) itemView.findViewById(R.id.tv_statu);
        }
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView contentText;
        private TextView replyText;
        private ImageView transImage;
        private FrameLayout transContainer;
        private TextView transText;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_question_reply_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_question_reply_content);
            replyText = (TextView) itemView.findViewById(R.id.tv_question_reply_1);
            transImage = (ImageView) itemView.findViewById(R.id.ys_qus_trans);
            transContainer = (FrameLayout) itemView.findViewById(R.id.ys_ques_trans);
            transText = (TextView) itemView.findViewById(R.id.ys_tv_ques_translater_content);
        }
    }

}
