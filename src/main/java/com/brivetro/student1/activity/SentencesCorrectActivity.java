/*
 * Shows the sentence-level corrections for a graded composition passed in by start, and lets the
 * user resubmit the essay or open a WeChat customer-service chat. buildCorrectionList splits the
 * normalized essay into paragraphs on blank lines, pairs each paragraph with the details entry at
 * the same index, and turns every sentence that has questions into one SentencesCorrectBean for
 * the adapter. After a resubmission, the dialog's callback fetches fresh details for recordId and
 * rebuilds the list. onCreate runs bindViews before initData because building the list needs
 * correctionList.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.SentencesCorrectBean;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.EvaluateDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyListView;

import app.adapter.SentencesCorrectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SentencesCorrectActivity extends ActivityManager implements View.OnClickListener {
    private MyListView correctionList;//作文句段修改列表
    private SentencesCorrectAdapter correctionAdapter;

    private List<SentencesCorrectBean> correctBeans;
    /**
     * Scratch reference reused for each bean while the list is built.
     */
    private SentencesCorrectBean currentBean;
    private Button resubmitButton;//重新批改作文按钮
    private Button resubmitAltButton;//提交修改作文按钮
    private Button shareButton;
    private EvaluateDialog guideDialog;//重发作文引导输入框
    private SharedPrefsHelper settings;
    private CompositionDetailBean compositionDetail;
    /**
     * Test record id from the launching intent, used to fetch updated details after a
     * resubmission.
     */
    private String recordId;

    private TextView shareWechatText;

    /**
     * 生成所有句段列表
     */
    private void buildCorrectionList(){
        // A new list and adapter are made on each call, so a rebuild after resubmission replaces
        // all old rows.
        correctBeans = new ArrayList<>();
        // The paragraph index is also used as an index into getDetails(), so details need at least
        // one entry per blank-line-separated paragraph; "A.\n\nB." gives two paragraphs and reads
        // details 0 and 1.
        String[] paragraphs = compositionDetail.getEssay_normalized().split("\n\n");
        for (int p_num = 0; p_num < paragraphs.length; p_num++) {
            List<CompositionDetailBean.DetailsBean.SentencesBean> sentences =
                    compositionDetail.getDetails().get(p_num).getSentences();
            //收集存在问题的句子
            if(sentences != null && sentences.size() > 0){
                for (int s_num = 0; s_num < sentences.size(); s_num++) {
                    List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> questions =
                            sentences.get(s_num).getQuestions();
                    // Sentences without questions get no bean, so the rows are only the sentences
                    // with problems, in paragraph and then sentence order.
                    if(questions != null && questions.size()>0){
                        currentBean = new SentencesCorrectBean();
                        currentBean.setPid(compositionDetail.getDetails().get(p_num).getPid());
                        currentBean.setList(questions);
                        currentBean.setSentenceBean(sentences.get(s_num).getSentence());
                        correctBeans.add(currentBean);
                    }
                }
            }
        }
        // Besides the beans, the adapter also receives the full normalized essay text.
        correctionAdapter = new SentencesCorrectAdapter(this,correctBeans,compositionDetail.getEssay_normalized());
        correctionList.setAdapter(correctionAdapter);
    }


    private ImageView backButton;
    private void bindViews(){
        backButton = (ImageView) findViewById(R.id.back_button);
        correctionList = (MyListView) findViewById(R.id.correction_list);
        resubmitButton = (Button)findViewById(R.id.resubmit_correction);
        resubmitAltButton = (Button)findViewById(R.id.resubmit_correction_alter);
        shareButton = (Button)findViewById(R.id.correction_share_prize);
        RelativeLayout shareBottom = (RelativeLayout)findViewById(R.id.ll_bottom);
        shareWechatText = (TextView)findViewById(R.id.open_wechat_service) ;

    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        resubmitButton.setOnClickListener(this);
        resubmitAltButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareWechatText.setOnClickListener(this);

    }


    //重新批改按钮，弹出重新输入框
    private void resubmitCorrection(){
        // Creates a new dialog seeded with the current details on each call; when it reports the
        // evaluation done, the button is restyled and the details are fetched again.
        guideDialog = new EvaluateDialog(SentencesCorrectActivity.this,compositionDetail);
        guideDialog.showDialog();
        //修改提交完反馈弹框  点击事件
        guideDialog.setOnEvaluatedListener(new EvaluateDialog.OnEvaluatedListener() {
            @Override
            public void onEvaluated() {
                resubmitButton.setBackgroundResource(R.drawable.common_button_lighten);
                //重新获取作文评价
                new StuHttpManager(SentencesCorrectActivity.this).getCompositionScoreDetail(recordId,3,new StuHttpManager.CompositionDetailCallback() {
                    @Override
                    public void onDetail(CompositionDetailBean compositionDetailBean) {
                        if(compositionDetailBean != null){
                            compositionDetail = compositionDetailBean;
                            if(compositionDetail.getEssay_normalized().length() > 0){
                                buildCorrectionList();
                            }
                        }
                    }
                    @Override
                    public void onError(String s) {
                        Toast.makeText(SentencesCorrectActivity.this,s,Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }
    /**
     * The details go in as a Serializable extra under data, so CompositionDetailBean must be
     * Serializable; the record id goes under test_record_id.
     */
    public static void start(Context mContext, CompositionDetailBean detailBean,String recordId) {
        Intent intent = new Intent(mContext, SentencesCorrectActivity.class);
        intent.putExtra("data",detailBean);
        intent.putExtra("test_record_id",recordId);
        mContext.startActivity(intent);//启动Activity
    }


    private void initData(){
        Intent intent=getIntent();
        settings = new SharedPrefsHelper(this);
        if(intent.getSerializableExtra("data") != null){
            compositionDetail = (CompositionDetailBean) intent.getSerializableExtra("data");
        }
        recordId = intent.getStringExtra("test_record_id");
        // The list is built only when the essay text is non-empty.
        if(compositionDetail.getEssay_normalized().length() > 0){
            buildCorrectionList();
        }
        settings.getBoolean("isSelfCorrect",false);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentences_correct);
        bindViews();
        initData();
        bindListeners();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.resubmit_correction:
            // Both resubmit buttons lead to the same dialog flow.
            case R.id.resubmit_correction_alter:
                resubmitCorrection();
                break;
            case R.id.open_wechat_service:{
                ShareHelper share = new ShareHelper(this);
                // The chat opens only when WeChat is installed and reports an API level of at
                // least the constant below, and nothing happens for a lower level. Without an
                // install, a one-button message dialog is shown instead.
                if (share.isWeChatInstalled()){
                    final IWXAPI api = WXAPIFactory.createWXAPI(this,getString(R.string.wx_app_id));
                    //企业Id
                    String userId="YOUR_CORP_ID";
                    //企业客服路径
                    String kfUrl="https://work.weixin.qq.com/kfid/YOUR_KF_ID";

                    //微信版本需支持打开企业客服
                    if(api.getWXAppSupportAPI()>= 570425345){
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = userId;// 企业Id
                        req.url=kfUrl;//企业客服路径
                        api.sendReq(req);
                    }
                }else{
                    final MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(SentencesCorrectActivity.this);
                    dialogBuilder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    dialogBuilder.setSecondText("确认");
                    // The confirm button only dismisses the dialog.
                    dialogBuilder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            dialogBuilder.dismiss();
                        }
                    });
                    dialogBuilder.build();
                    dialogBuilder.show();
                }
                break;}
        }
    }
}
