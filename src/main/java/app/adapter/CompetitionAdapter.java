/*
 * Renders a RecyclerView list of competitions in three card layouts, chosen from each item's
 * weixin_status: 1 and 2 use the scheduled card, 3 the pass card, and any other value the ended
 * card. getItemViewType and onCreateViewHolder pick the layout, and onBindViewHolder sends each
 * holder to one bind method per card. Those methods fill text, status styling and button
 * visibility from the CompetitionInfoBean and its getBtnText() data. Each click forwards ids or
 * URLs to a listener the host registers through a setter, and is dropped when that listener is
 * null; a few clicks open CompetitionUrlActivity or a CompetitionTipDialog directly.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taobao.accs.ACCSManager;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompetitionUrlActivity;
import com.brivetro.student1.entity.CompetitionInfoBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.RoundedCornersTransformation;
import com.brivetro.student1.view.CompetitionTipDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list, kept by reference from the caller; the bind methods and the click handlers
     * they create index into it by position.
     */
    private List<CompetitionInfoBean> competitions;
    private LayoutInflater inflater;
    /**
     * Listener fields start null and are filled through the setters below; every call site checks
     * for null, so an unset listener makes that click do nothing.
     */
    private OnTestPaperClickListener testPaperListener;
    private OnSignUpClickListener signUpListener;
    private OnDetailClickListener detailListener;
    private OnJoinClickListener joinListener;
    private OnStartClickListener startListener;
    private OnScoreClickListener scoreListener;
    /**
     * Replaced by a new CompetitionTipDialog each time a pass card's beginCom button is clicked
     * for a competition whose need_video is "1".
     */
    private CompetitionTipDialog dialog;
    private OnVideoClickListener videoListener;
    private OnEditTeacherClickListener editTeacherListener;
    private OnPasswordStartClickListener passwordStartListener;

    /**
     * Keeps the list by reference and builds the inflater once, from the same context later used
     * for Glide and for launching CompetitionUrlActivity.
     */
    public CompetitionAdapter(Context context, List<CompetitionInfoBean> competitions) {
        this.context = context;
        this.competitions = competitions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Drops the seconds by parsing with a minute-precision pattern: parse(String) stops where the
     * pattern ends and ignores the trailing text, and format writes back only up to the minute.
     * Input that fails to parse is logged and yields an empty string, so the card shows a blank
     * time.
     */
    private String formatDate(String inputDate) {
        String outputDate = "";
        //例子：原日期格式：2020-09-07 19:01:52，输出日期格式：2020-09-07 19:01
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            outputDate = sdf.format(sdf.parse(inputDate));
        } catch (ParseException e) {
            Log.e("info", "日期转换异常");
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * 加载比赛logo
     * @param url 比赛logo缩略图地址
     * @param ivLogo 控件
     */
    private void loadLogo(String url, ImageView ivLogo) {
        // With a URL, Glide loads it into the image view with source data cached on disk, corners
        // rounded by 5 and the default logo as placeholder; with an empty or null URL the default
        // logo is set as the view's background rather than its image.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transform(new RoundedCornersTransformation(ACCSManager.mContext, 5))
                    .placeholder(R.drawable.professional_item_default_logo)
                    .into(ivLogo);
        } else {
            ivLogo.setBackgroundResource(R.drawable.professional_item_default_logo);
        }
    }

    /**
     * Binds a scheduled card, used for weixin_status 1 and 2. Status 2 is the only case that can
     * enable the action button and show the sign-up count; status 1 gets the scheduled style, a
     * hidden count and a disabled button. The click handlers below capture this position's bean,
     * so a click reports the competition that was bound.
     */
    public void bindScheduledHolder(ScheduledViewHolder holder, int position) {
        CompetitionInfoBean competition = competitions.get(position);
        loadLogo(competition.getLogo(), holder.logoView);
        holder.nameView.setText(competition.getName());
        holder.typeView.setText(competition.getType_name());
        holder.startTimeView.setText(formatDate(competition.getStart_time()));
        holder.endTimeView.setText(formatDate(competition.getEnd_time()));
        holder.statusView.setText(competition.getStatus_name());

        if(competition.getWeixin_status() == 2){
            holder.statusView.setBackgroundResource(R.drawable.competition_list_state_activity_shape);
            // The icon is drawn to the left of the status text at its own intrinsic size.
            Drawable drawable = context.getResources().getDrawable(R.drawable.competitionlist_signup_time);
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            // Either condition is enough to disable: is_join 1 with any btnType disables, and so
            // does btnType "disabled" with is_join 0.
            if(competition.getBtnText().getIs_join() == 1 || "disabled".equals(competition.getBtnText().getBtnType())){
                holder.actionButton.setEnabled(false);
            }else {
                holder.actionButton.setEnabled(true);
            }
            // The count is the number followed by a fixed suffix, so show_join_num 12 starts the
            // text with "12".
            holder.joinNumView.setText(competition.getShow_join_num() +"人已报名");
            holder.joinNumView.setVisibility(View.VISIBLE);
        }else {
            holder.actionButton.setEnabled(false);
            holder.statusView.setBackgroundResource(R.drawable.competition_list_state_scheduled_shape);
            holder.joinNumView.setVisibility(View.GONE);
        }

        holder.actionButton.setText(competition.getBtnText().getBtn_text());
        // The test paper button is only ever made visible here, never hidden, so a card without a
        // test_paper keeps the visibility its layout gives that button.
        if (!TextUtils.isEmpty(competition.getTest_paper())) {
            //试卷地址不为空
            holder.testPaperButton.setVisibility(View.VISIBLE);
        }
        // Card taps go through DebouncedClickListener; onValidClick forwards detail_url, and the
        // empty onRapidClick means taps classed as rapid do nothing.
        holder.itemLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (detailListener != null) {
                    detailListener.onDetailClick(competition.getDetail_url());
                }
            }

            @Override
            protected void onRapidClick() {}
        });
        holder.testPaperButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (testPaperListener != null) {
                    // An empty or null sid is sent as "0", and the int id becomes a string by
                    // concatenation, so id 37 is sent as "37".
                    String sid = competition.getBtnText().getSid();
                    if (TextUtils.isEmpty(sid)) sid = "0";
                    testPaperListener.onTestPaperClick(sid, competition.getId()+"", competition.getTest_paper(), competition.getName());
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        holder.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (signUpListener != null) {
                    // Sign-up sends the id and weixin_status as strings built from ints, free_join
                    // unchanged, and the whole bean.
                    signUpListener.onSignUpClick(competition.getId()+"", competition.getFree_join(), competition.getWeixin_status()+"", competition);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
    /**
     * Binds the card for any weixin_status other than 1, 2 or 3. The action button is disabled on
     * every path here, and its text still comes from btn_text. When if_lineoff is "1" the whole
     * button row is hidden; otherwise the test paper, score-check and action buttons are shown or
     * hidden one by one and the row collapses when all three end up gone.
     */
    public void bindEndedHolder(EndedViewHolder holder, int position) {
        CompetitionInfoBean competition = competitions.get(position);
        loadLogo(competition.getLogo(), holder.logoView);
        holder.nameView.setText(competition.getName());
        holder.typeView.setText(competition.getType_name());
        holder.joinNumView.setText(competition.getShow_join_num() + "人");
        holder.startTimeView.setText(formatDate(competition.getStart_time()));
        holder.endTimeView.setText(formatDate(competition.getEnd_time()));
        holder.statusView.setText(competition.getStatus_name());
        holder.statusView.setBackgroundResource(R.drawable.competition_list_state_ended_shape);
        holder.actionButton.setText(competition.getBtnText().getBtn_text());
        holder.actionButton.setEnabled(false);
        // The teacher row needs both a non-null teacher_name and need_teacher equal to "1"; any
        // other combination hides it.
        if(competition.getTeacher_name()!=null&&competition.getNeed_teacher()!=null&&competition.getNeed_teacher().equals("1")){
            holder.teacherView.setText(competition.getTeacher_name());
            holder.teacherLayout.setVisibility(View.VISIBLE);
        }else {
            holder.teacherLayout.setVisibility(View.GONE);
        }
        //if_lineoff为1时不显示操作区
        if(TextUtils.isEmpty(competition.getIf_lineoff())||!"1".equals(competition.getIf_lineoff())){

            if (!TextUtils.isEmpty(competition.getTest_paper())) {
                //试卷地址不为空
                holder.testPaperButton.setVisibility(View.VISIBLE);
            }
            // Only "checkScore" hides the action button; "disabled" repeats the disable set above,
            // and any other type leaves it visible but still disabled.
            if("disabled".equals(competition.getBtnText().getBtnType())){
                holder.actionButton.setEnabled(false);
            }else if("checkScore".equals(competition.getBtnText().getBtnType())){
                holder.actionButton.setVisibility(View.GONE);

            }
            // is_join 1 is the only case that reveals the score-check view; otherwise its
            // visibility is whatever the layout gives it.
            if(competition.getBtnText().getIs_join() == 1){

                holder.checkScoreView.setVisibility(View.VISIBLE);
            }
            // Checked after the three updates above so their visibilities are final; if none of
            // the buttons is visible, the empty row is removed as well.
            if(holder.testPaperButton.getVisibility()==View.GONE&&holder.actionButton.getVisibility()==View.GONE
                    &&holder.checkScoreView.getVisibility()==View.GONE){
                holder.lineOffLayout.setVisibility(View.GONE);
            }
        }else {
            //已截止无操作
            holder.lineOffLayout.setVisibility(View.GONE);
        }

        holder.itemLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (detailListener != null) {
                    detailListener.onDetailClick(competition.getDetail_url());
                }
            }

            @Override
            protected void onRapidClick() {}
        });
        holder.testPaperButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (testPaperListener != null) {
                    String sid = competition.getBtnText().getSid();
                    if (TextUtils.isEmpty(sid)) sid = "0";
                    testPaperListener.onTestPaperClick(sid, competition.getId()+"", competition.getTest_paper(), competition.getName());
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        holder.checkScoreView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // A non-empty urlMobile with a button type other than "disabled" opens that URL in
                // CompetitionUrlActivity; otherwise, including every "disabled" case, the id
                // string goes to the join listener.
                if(!TextUtils.isEmpty(competition.getUrlMobile())&&!competition.getBtnText().getBtnType().equals("disabled")){
                    CompetitionUrlActivity.launch(context, competition.getUrlMobile());
                }else if (joinListener != null) {

                    joinListener.onJoinClick(competition.getId()+"");
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // need_video "1" shows the video entry and "0" hides it; an empty value or any other
        // string leaves its visibility as the layout set it.
        if(!TextUtils.isEmpty(competitions.get(position).getNeed_video())){
            if(competitions.get(position).getNeed_video().equals("1")){
                holder.videoView.setVisibility(View.VISIBLE);
            }else if(competitions.get(position).getNeed_video().equals("0")){
                holder.videoView.setVisibility(View.GONE);
            }

        }
        holder.videoView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (videoListener != null) {
                    // The int id is sent as its decimal string, e.g. 37 becomes "37".
                    int id=competition.getId();
                    videoListener.onVideoClick( String.valueOf(id));
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
    /**
     * Binds the card for weixin_status 3. Unlike the ended card, the teacher row needs only a
     * non-null teacher_name, and the action button can be enabled, with its click chosen by
     * btnType. A pass-state label, remaining-times text and enroll, details and video entries are
     * set from the bean, and the button row and remaining-times text collapse together when no
     * button is visible.
     */
    public void bindPassHolder(PassViewHolder holder, int position) {
        CompetitionInfoBean competition = competitions.get(position);
        loadLogo(competition.getLogo(), holder.logoView);
        if(competition.getTeacher_name()!=null){

            holder.teacherView.setText(competition.getTeacher_name());
            holder.teacherLayout.setVisibility(View.VISIBLE);
        }else {
            holder.teacherLayout.setVisibility(View.GONE);
        }
        // A tap on the teacher row of a running competition lets the user change the teacher name.
        holder.teacherLayout.setOnClickListener(v -> {
            if (editTeacherListener != null) {
                editTeacherListener.onEditTeacherClick(competition.getId() + "");
            }
        });

        // The text is set on every bind, but the view is made visible only by the remained_times
        // check further down.
        holder.remainTimesView.setText("比赛剩余次数："+competition.getBtnText().getRemained_times());
        holder.statusView.setText(competition.getStatus_name());
        holder.statusView.setBackgroundResource(R.drawable.competition_list_state_passed_shape);
        // ifPass picks one of two label styles, each with its own text, color and background; any
        // other value, including null, hides the label. Calling equals on the literal keeps a null
        // ifPass from throwing.
        if("isPass".equals(competition.getBtnText().getIfPass())){
            holder.passStateView.setText("已"+"\u664B"+"\u7EA7");
            holder.passStateView.setVisibility(View.VISIBLE);
            holder.passStateView.setTextColor(Color.parseColor("#4EB48D"));
            holder.passStateView.setBackgroundResource(R.drawable.competition_list_item_red_pass_able);
        }else if("noPass".equals(competition.getBtnText().getIfPass())){
            holder.passStateView.setText("未"+"\u664B"+"\u7EA7");
            holder.passStateView.setVisibility(View.VISIBLE);
            holder.passStateView.setTextColor(Color.parseColor("#999999"));
            holder.passStateView.setBackgroundResource(R.drawable.competition_list_item_red_pass_unable);
        }else {
            holder.passStateView.setVisibility(View.GONE);
        }

        holder.nameView.setText(competition.getName());
        holder.typeView.setText(competition.getType_name());
        holder.joinNumView.setText(competition.getShow_join_num() + "人");
        holder.startTimeView.setText(formatDate(competition.getStart_time()));
        holder.endTimeView.setText(formatDate(competition.getEnd_time()));
        holder.actionButton.setText(competition.getBtnText().getBtn_text());

        // Example: remained_times "2" shows the view, while "-1" or an empty value leaves its
        // visibility as the layout set it.
        if(!TextUtils.isEmpty(competition.getBtnText().getRemained_times())
                &&!"-1".equals(competition.getBtnText().getRemained_times())){
            holder.remainTimesView.setVisibility(View.VISIBLE);
        }

        // Unlike the ended card, any type other than "disabled" or "checkScore" enables the
        // button, so its click can reach the btnType branches below.
        if("disabled".equals(competition.getBtnText().getBtnType())){
            holder.actionButton.setEnabled(false);
        }else if("checkScore".equals(competition.getBtnText().getBtnType())){
            holder.actionButton.setVisibility(View.GONE);
        }else {
            holder.actionButton.setEnabled(true);
        }
        if (!TextUtils.isEmpty(competition.getTest_paper())) {
            //试卷地址不为空
            holder.testPaperButton.setVisibility(View.VISIBLE);
        }
        // is_join 1 is the only case that reveals the enroll button here.
        if(competition.getBtnText().getIs_join() == 1){
            //已经报名
            holder.enrollButton.setVisibility(View.VISIBLE);
        }

        // Checked after all three button updates; hiding the row also hides remainTimesView even
        // if the check above made it visible, so remaining times are not shown on a card without
        // buttons.
        if(holder.testPaperButton.getVisibility()==View.GONE&&holder.actionButton.getVisibility()==View.GONE
                &&holder.enrollButton.getVisibility()==View.GONE){
            holder.buttonsLayout.setVisibility(View.GONE);
            holder.remainTimesView.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (detailListener != null) {
                    detailListener.onDetailClick(competition.getDetail_url());
                }
            }

            @Override
            protected void onRapidClick() {}
        });
        holder.testPaperButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (testPaperListener != null) {
                    // An empty or null sid is sent as "0"; otherwise the sid is passed as is,
                    // along with the id string, test_paper and name.
                    if(TextUtils.isEmpty(competition.getBtnText().getSid())){
                        testPaperListener.onTestPaperClick("0", competition.getId() + "",
                                competition.getTest_paper(), competition.getName());
                    }else {
                        testPaperListener.onTestPaperClick(competition.getBtnText().getSid(), competition.getId()+"",
                                competition.getTest_paper(), competition.getName());
                    }

                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        holder.enrollButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Same rule as the ended card's score-check view: a usable urlMobile opens
                // CompetitionUrlActivity, and otherwise the id string goes to the join listener.
                if(!TextUtils.isEmpty(competition.getUrlMobile())&&!competition.getBtnText().getBtnType().equals("disabled")){
                    CompetitionUrlActivity.launch(context, competition.getUrlMobile());
                }else {
                    if (joinListener != null) {
                        joinListener.onJoinClick(competition.getId()+"");
                    }
                }

            }

            @Override
            protected void onRapidClick() {

            }
        });
        holder.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Only "addCom" and "beginCom" act; with any other btnType the enabled button
                // ignores the click.
                if("addCom".equals(competition.getBtnText().getBtnType())){
                    if (signUpListener != null) {
                        signUpListener.onSignUpClick(competition.getId()+"", competition.getFree_join(), competition.getWeixin_status()+"", competition);
                    }
                }else if("beginCom".equals(competition.getBtnText().getBtnType())){
                    // need_video "1" routes the start through a new CompetitionTipDialog shown for
                    // status 3 and handed startListener and the bean, instead of starting at once.
                    if(competitions !=null&& !TextUtils.isEmpty(competitions.get(position).getNeed_video())
                            &&competitions.get(position).getNeed_video().equals("1")){
                        dialog=new CompetitionTipDialog(context);
                        dialog.showForStatus(dialog,3,competition,startListener);
                    }else {
                        startCompetition();
                    }
                }

            }
            // Without urlMobile the start listener gets the sid (empty becomes "0"), the id string
            // and the name; with urlMobile the URL opens in CompetitionUrlActivity and the
            // listener is not called. Declared inside the anonymous listener, so only this
            // listener's onValidClick reaches it.
            public void startCompetition(){
                if(TextUtils.isEmpty(competition.getUrlMobile())){
                    if (startListener != null) {
                        String sid = competition.getBtnText().getSid();
                        if (TextUtils.isEmpty(sid)) sid = "0";
                        startListener.onStartClick(sid, competition.getId()+"", competition.getName());
                    }
                }else {
                    CompetitionUrlActivity.launch(context, competition.getUrlMobile());
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        holder.detailsButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onValidClick() {
                // The details button sends only the id string; no btnType or status check gates
                // it.
                if (scoreListener != null) {
                    int id=competition.getId();
                    scoreListener.onScoreClick(id+"");
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        // need_video "1" shows the video entry and "0" hides it; any other value keeps the
        // layout's visibility.
        if(!TextUtils.isEmpty(competitions.get(position).getNeed_video())){
            if(competitions.get(position).getNeed_video().equals("1")){
                holder.videoView.setVisibility(View.VISIBLE);
            }else if(competitions.get(position).getNeed_video().equals("0")){
                holder.videoView.setVisibility(View.GONE);
            }

        }

        holder.videoView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (videoListener != null) {
                    int id=competition.getId();
                    videoListener.onVideoClick(String.valueOf(id));
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * Swaps the list reference only; nothing is redrawn until the caller notifies the adapter.
     */
    public void setCompetitions(List<CompetitionInfoBean> competitions) {
        this.competitions = competitions;
    }

    /**
     * Each setter replaces the stored listener; passing null turns that click off, since every
     * call site checks for null first.
     */
    public void setTestPaperListener(OnTestPaperClickListener listener) {
        this.testPaperListener = listener;
    }

    public void setSignUpListener(OnSignUpClickListener signUpListener) {
        this.signUpListener = signUpListener;
    }

    public void setDetailListener(OnDetailClickListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setJoinListener(OnJoinClickListener joinListener) {
        this.joinListener = joinListener;
    }

    public void setStartListener(OnStartClickListener startListener) {
        this.startListener = startListener;
    }
    public void setScoreListener(OnScoreClickListener scoreListener) {
        this.scoreListener = scoreListener;
    }
    public void setVideoListener(OnVideoClickListener videoListener) {
        this.videoListener = videoListener;
    }
    public void setEditTeacherListener(OnEditTeacherClickListener editTeacherListener) {
        this.editTeacherListener = editTeacherListener;
    }
    public void setPasswordStartListener(OnPasswordStartClickListener passwordStartListener) {
        this.passwordStartListener = passwordStartListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here; the other methods index into the list without this
        // check.
        return competitions == null ? 0 : competitions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps weixin_status 1, 2 and 3 to the same view type and sends every other value, e.g. 0
        // or 5, to type 4, so only types 1 to 4 ever reach onCreateViewHolder.
        int weixin_status = competitions.get(position).getWeixin_status();
        int view_type;
        switch (weixin_status) {
            case 1:
                view_type = 1;
                break;
            case 2:
                view_type = 2;
                break;
            case 3:
                view_type = 3;
                break;
            default:
                view_type = 4;
                break;
        }
        return view_type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //禁止复用
        holder.setIsRecyclable(false);
        // Types 1 and 2 share the scheduled binder, and each cast matches the holder class
        // onCreateViewHolder builds for that type; the position used for both the type and the
        // bind comes from the holder rather than the position argument.
        int itemViewType = holder.getAdapterPosition();      //获取当前条目的位置
        switch (getItemViewType(itemViewType)) {
            case 1:
            case 2:
                bindScheduledHolder((ScheduledViewHolder) holder, itemViewType);
                break;
            case 3:
                bindPassHolder((PassViewHolder) holder,itemViewType);
                break;
            case 4:
                bindEndedHolder((EndedViewHolder) holder, itemViewType);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 inflate the same scheduled layout. Inflating with the parent but
        // attachToRoot false gives the root the RecyclerView's layout params without adding it to
        // the parent.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
            case 2:
                View scheduledView = inflater.inflate(R.layout.competition_list_item_scheduled, parent, false);
                viewHolder = new ScheduledViewHolder(scheduledView);
                break;
            case 3:
                View passView = inflater.inflate(R.layout.competition_list_item_pass, parent, false);
                viewHolder = new PassViewHolder(passView);
                break;
            case 4:
                View endedView = inflater.inflate(R.layout.competition_list_item_ended, parent, false);
                viewHolder = new EndedViewHolder(endedView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Looks up the scheduled card's views once per holder; the "button" fields are TextViews that
     * the bind method enables, disables and labels.
     */
    class ScheduledViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView logoView;
        TextView statusView, nameView, typeView, startTimeView, endTimeView, testPaperButton, actionButton,joinNumView;

        public ScheduledViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_scheduled_item);
            logoView = itemView.findViewById(R.id.iv_scheduled_logo);
            statusView = itemView.findViewById(R.id.tv_scheduled_status);
            joinNumView = itemView.findViewById(R.id.tv_scheduled_muses);
            nameView = itemView.findViewById(R.id.tv_scheduled_name);
            typeView = itemView.findViewById(R.id.tv_scheduled_type);
            startTimeView = itemView.findViewById(R.id.tv_scheduled_starttime);
            endTimeView = itemView.findViewById(R.id.tv_scheduled_endtime);
            testPaperButton = itemView.findViewById(R.id.tv_scheduled_paper);
            actionButton = itemView.findViewById(R.id.tv_scheduled_button);
        }
    }

    /**
     * Views for the ended card; lineOffLayout is the button row bindEndedHolder hides, and the
     * teacher and video ids are the same ones the pass card uses.
     */
    class EndedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView logoView;
        TextView statusView, nameView, typeView, startTimeView, endTimeView, testPaperButton,
                actionButton,teacherView,joinNumView,videoView,checkScoreView;
        LinearLayout lineOffLayout;//非线下才会显示
        LinearLayout teacherLayout;

        public EndedViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_ended_item);
            logoView = itemView.findViewById(R.id.iv_ended_logo);
            statusView = itemView.findViewById(R.id.tv_ended_status);
            nameView = itemView.findViewById(R.id.tv_ended_name);
            typeView = itemView.findViewById(R.id.tv_ended_type);
            joinNumView = itemView.findViewById(R.id.tv_ended_muses);
            startTimeView = itemView.findViewById(R.id.tv_ended_starttime);
            endTimeView = itemView.findViewById(R.id.tv_ended_endtime);
            lineOffLayout=itemView.findViewById(R.id.layout_ended_buttons);
            testPaperButton = itemView.findViewById(R.id.tv_ended_paper);
            checkScoreView=itemView.findViewById(R.id.tv_checkScore);
            actionButton = itemView.findViewById(R.id.tv_ended_button);
            TextView ed_muses = itemView.findViewById(R.id.ed_muses);
            teacherView=itemView.findViewById(R.id.teacher_name);
            teacherLayout = itemView.findViewById(R.id.teacher_layout);
            videoView = itemView.findViewById(R.id.tv_video);
        }
    }

    /**
     * Views for the pass card; buttonsLayout is the row bindPassHolder collapses when none of its
     * buttons is visible.
     */
    class PassViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView logoView;
        TextView statusView, nameView, typeView, startTimeView, endTimeView, testPaperButton,
                actionButton,teacherView,remainTimesView,detailsButton,videoView
                ,passStateView,joinNumView,enrollButton;
        LinearLayout buttonsLayout;
        LinearLayout teacherLayout;

        public PassViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.layout_pass_item);
            logoView = itemView.findViewById(R.id.iv_pass_logo);
            statusView = itemView.findViewById(R.id.tv_pass_status);
            remainTimesView=itemView.findViewById(R.id.tv_remaintime);
            passStateView=itemView.findViewById(R.id.tv_passState);
            nameView = itemView.findViewById(R.id.tv_pass_name);
            typeView = itemView.findViewById(R.id.tv_pass_type);
            joinNumView = itemView.findViewById(R.id.tv_pass_muses);
            startTimeView = itemView.findViewById(R.id.tv_pass_starttime);
            endTimeView = itemView.findViewById(R.id.tv_pass_endtime);
            buttonsLayout=itemView.findViewById(R.id.layout_pass_buttons);
            testPaperButton = itemView.findViewById(R.id.tv_pass_paper);
            enrollButton=itemView.findViewById(R.id.tv_enroll);
            actionButton = itemView.findViewById(R.id.tv_pass_button);
            teacherView=itemView.findViewById(R.id.teacher_name);
            teacherLayout = itemView.findViewById(R.id.teacher_layout);
            detailsButton = itemView.findViewById(R.id.tv_details);
            videoView = itemView.findViewById(R.id.tv_video);
        }
    }

    /**
     * Receives the competition id as a string from the ended card's score-check view and the pass
     * card's enroll button, when no URL is opened instead.
     */
    public interface OnJoinClickListener {
        void onJoinClick(String id);
    }

    /**
     * Receives the bean's detail_url when any card body is tapped.
     */
    public interface OnDetailClickListener {
        void onDetailClick(String url);
    }

    /**
     * id and weixin_status arrive as strings built from ints; is_free carries getFree_join
     * unchanged.
     */
    public interface OnSignUpClickListener {
        void onSignUpClick(String id, String is_free, String weixin_status, CompetitionInfoBean competition);
    }

    /**
     * sid is never empty when called from this adapter, because every call site replaces an empty
     * sid with "0".
     */
    public interface OnTestPaperClickListener {
        void onTestPaperClick(String sid, String id, String test_paper, String name);
    }
    public interface OnStartClickListener {
        /**
         *
         * @param sid 竞赛记录id，为空传0
         * @param id 竞赛场次id
         * @param name 竞赛名称
         */
        void onStartClick(String sid,String id,String name);
    }
    public interface OnVideoClickListener {
        /**
         * @param id 竞赛场次id
         */
        void onVideoClick(String id);
    }
    /**
     * Receives the id string from the pass card's details button.
     */
    public interface OnScoreClickListener{
        void onScoreClick(String id);
    }
    /**
     * Receives the id string from the pass card's teacher row.
     */
    public interface OnEditTeacherClickListener {
        void onEditTeacherClick(String id);
    }
    public interface OnPasswordStartClickListener {
        void onPasswordStartClick(String id, String userName, String password, String name);
    }
}
