/*
 * Shows three practice cards (word dictation, sentence dictation and word reciting) for the unit
 * whose ids are stored in preferences, each with an item count and proficiency taken from
 * BasicPartUtils. Tapping a card sets testposition, highlights the card, relabels the four
 * BasicChoiceViews and zeroes the option fields. The choice listeners write the selected positions
 * into those fields. The start button reads testposition to pick a branch: the dictation branches
 * wait for CheckResource to report the needed files before opening ListenWriteActivity, while the
 * reciting branch opens its activity at once.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.activity.Basis_reicte_words_Activity;
import com.brivetro.student1.activity.ListenWriteActivity;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.utils.BasicPartUtils;
import com.brivetro.student1.utils.CheckResource;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student1.view.BasicChoiceView;
import com.brivetro.student1.R;

/**
 * 描述: 基础 词汇 fragment
 */
public class FragmentVocabulary extends Fragment {

	private LinearLayout ll1;
	private TextView chtx;// 词汇
	private TextView line1;// 分割线
	private TextView sum1;// 总个数
	private TextView level1;// 熟练度

	private LinearLayout ll2;
	private TextView jztx;// 句子
	private TextView line2;
	private TextView sum2;
	private TextView level2;

	private LinearLayout ll3;
	private TextView bdc;// 背单词
	private TextView line3;
	private TextView sum3;
	private TextView level3;
	
	//被选中的练习
	private int testposition;
	
	/**
	 * These five fields hold the positions reported by the choice listeners, not seconds or
	 * counts. initValues sets all of them to 0, the same first argument each setOptions call
	 * receives.
	 */
	private int testMode;//练习模式
	private int playTimes;//播放次数
	private int waitTime;//等待时间
	private int mp3Style;//音频模式
	private int testStyle;//练习题型：中译英 英译中 看音标写单词

	private CheckResource checkResource;
	
	/**
	 * All three arrays are replaced on every refresh. Element 1 is only shown as a percentage;
	 * element 0 decides whether the start button opens a practice or shows a toast.
	 */
	private int[] chs;// 词汇：[总体数，总熟练度]
	private int[] jzs;// 句子：[总体数，总熟练度]
	private int[] bdcs;// 背单词：[总体数，总熟练度]
	
	/**
	 * These ids are read only in initData, which runs from onCreateView, so a refresh in onResume
	 * still queries the unit that was stored when the view was created.
	 */
	private String versionId;
	private String gradeId;
	private String unitId;
	private BasicPartUtils basicUtils;
	
	/**
	 * The meaning of choices2 depends on testposition: it sets playTimes on cards 0 and 1 and
	 * testStyle on card 2.
	 */
	public BasicChoiceView choices1;
	public BasicChoiceView choices2;
	public BasicChoiceView choices3;
	public BasicChoiceView choices4;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the root means the container's layout params are not applied to the
		// inflated view.
		View view = inflater.inflate(R.layout.fragment_vocabulary, null);
		// The order matters: refresh writes to the views found by initView and uses basicUtils and
		// the ids set by initData, so both must run first.
		initView(view);
		initData();
		
		refresh();
		return view;
	}

	private void initData() {
		checkResource = new CheckResource(getActivity());
		SharedPreferences mypref=new SharedPreferences(getActivity());
		versionId =mypref.Read_Data("versionId");
		gradeId = mypref.Read_Data("gradeId");
		unitId = mypref.Read_Data("unitId");
		basicUtils=new BasicPartUtils();
	}

	private void refresh() {
		testposition=0;
		chs = basicUtils.getChSumLevel(versionId, gradeId, unitId);
		jzs = basicUtils.getJzSumLevel(versionId, gradeId, unitId);
		bdcs = basicUtils.getBdcSumLevel(versionId, gradeId, unitId);

		// Example: if chs is {12, 40}, sum1 shows "共12个，" and level1 shows "总体熟练度：40%".
		sum1.setText("共" + chs[0] + "个，");
		level1.setText("总体熟练度：" + chs[1] + "%");

		sum2.setText("共" + jzs[0] + "个，");
		level2.setText("总体熟练度：" + jzs[1] + "%");

		sum3.setText("共" + bdcs[0] + "个，");
		level3.setText("总体熟练度：" + bdcs[1] + "%");

		// The refresh always falls back to card 0. initValues runs after setTestStyle so the
		// fields agree with the first options that were just set.
		setLLCheck(0);
		setTestStyle(0);
		
		initValues();
	}

	private void initView(View view) {
		ll1 = (LinearLayout) view.findViewById(R.id.basic_vocabulary_ll1);
		chtx = (TextView) view.findViewById(R.id.basic_vocabulary_chtx);
		line1 = (TextView) view.findViewById(R.id.basic_vocabulary_line1);
		sum1 = (TextView) view.findViewById(R.id.basic_vocabulary_sum1);
		level1 = (TextView) view.findViewById(R.id.basic_vocabulary_level1);

		ll2 = (LinearLayout) view.findViewById(R.id.basic_vocabulary_ll2);
		jztx = (TextView) view.findViewById(R.id.basic_vocabulary_jztx);
		line2 = (TextView) view.findViewById(R.id.basic_vocabulary_line2);
		sum2 = (TextView) view.findViewById(R.id.basic_vocabulary_sum2);
		level2 = (TextView) view.findViewById(R.id.basic_vocabulary_level2);

		ll3 = (LinearLayout) view.findViewById(R.id.basic_vocabulary_ll3);
		bdc = (TextView) view.findViewById(R.id.basic_vocabulary_bdc);
		line3 = (TextView) view.findViewById(R.id.basic_vocabulary_line3);
		sum3 = (TextView) view.findViewById(R.id.basic_vocabulary_sum3);
		level3 = (TextView) view.findViewById(R.id.basic_vocabulary_level3);
		
		choices1=(BasicChoiceView) view.findViewById(R.id.basic_spoken_choice1);
		choices2=(BasicChoiceView) view.findViewById(R.id.basic_spoken_choice2);
		choices3=(BasicChoiceView) view.findViewById(R.id.basic_spoken_choice3);
		choices4=(BasicChoiceView) view.findViewById(R.id.basic_spoken_choice4);
		
		Button start=(Button) view.findViewById(R.id.basic_spoken_start);

		// Each card listener runs the same four steps with its own index. testposition must be
		// updated because the choices2 listener and the start button both read it.
		ll1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				testposition=0;
				setLLCheck(0);
				setTestStyle(0);
				initValues();
			}
		});
		ll2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				testposition=1;
				setLLCheck(1);
				setTestStyle(1);
				initValues();
			}
		});
		ll3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				testposition=2;
				setLLCheck(2);
				setTestStyle(2);
				initValues();
			}
		});
		
		choices1.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
			@Override
			public void onChoiceSelected(int position) {
				testMode=position;
			}
		});
		choices2.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
			@Override
			public void onChoiceSelected(int position) {
				// If testposition is 2, picking "英译中" (position 1) sets testStyle to 1 and leaves
				// playTimes unchanged.
				if (testposition==0 || testposition==1) {
					playTimes=position;
				}else if(testposition==2){
					testStyle=position;
				}
			}
		});
		choices3.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
			@Override
			public void onChoiceSelected(int position) {
				// choices3 and choices4 are hidden on card 2, so waitTime and mp3Style stay at the
				// 0 set by initValues there, and the reciting intent does not send them.
				waitTime=position;
			}
		});
		choices4.setRGChange(new BasicChoiceView.ChoiceChangeListener() {
			@Override
			public void onChoiceSelected(int position) {
				mp3Style=position;
			}
		});
		
		start.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//判断是哪个练习
				switch (testposition) {
				case 0:
					// A zero count skips the resource check entirely and shows the toast instead.
					if(chs[0]>0){
							//检测Id资源是否下载
						checkResource.checkWordMP3(basicUtils.getChIds(versionId, gradeId, unitId)
								, new DownFileOK() {@Override
								public void downOk(boolean isOk) {	
									// The activity starts only when the callback reports true. On
									// false, nothing happens in this branch.
									if(isOk){					
										Intent iwrite = new Intent(getActivity(),ListenWriteActivity.class);
										// Only the word-dictation intent carries "which"; the
										// sentence intent omits it.
										iwrite.putExtra("which", 1);
										iwrite.putExtra("type", 0);//0:表示词汇听写 1：表示句子听写
										
										iwrite.putExtra("testMode", testMode);
										iwrite.putExtra("playTimes", playTimes);
										iwrite.putExtra("waitTime", waitTime);
										iwrite.putExtra("mp3Style", mp3Style);								
										
										System.out.println("词汇听写，练习模式:"+testMode+"---播放次数："+playTimes+"---等待时间："+waitTime+"---音频类型："+mp3Style);
										startActivity(iwrite);										
									}
									}
								});
					}else{
						Toast.makeText(getActivity(), "该单元没有资源，请重新选择单元！", 3000).show();
					}
					
					break;
				case 1:
					// Sentence dictation gets its ids from getJzIds and checks them with
					// checkTestID rather than checkWordMP3.
					if(jzs[0]>0){
						//检测Id资源是否下载
						checkResource.checkTestID(basicUtils.getJzIds(versionId, gradeId, unitId)
						, new DownFileOK() {@Override
						public void downOk(boolean isOk) {
							if(isOk){

								Intent iwrite1 = new Intent(getActivity(),ListenWriteActivity.class);
								iwrite1.putExtra("type", 1);//0:表示词汇听写 1：表示句子听写
								
								iwrite1.putExtra("testMode", testMode);
								iwrite1.putExtra("playTimes", playTimes);
								iwrite1.putExtra("waitTime", waitTime);
								iwrite1.putExtra("mp3Style", mp3Style);								
								
								System.out.println("句子听写，练习模式:"+testMode+"---播放次数："+playTimes+"---等待时间："+waitTime+"---音频类型："+mp3Style);
								startActivity(iwrite1);
							
							}
							}
						});
					
					}else{
						Toast.makeText(getActivity(), "该单元没有资源，请重新选择单元！", 3000).show();
					}
					break;
				case 2:
					if(bdcs[0]>0){
						// Reciting opens without any resource check and passes only testMode and
						// testStyle.
						Intent irecite = new Intent(getActivity(), Basis_reicte_words_Activity.class);
						irecite.putExtra("testMode", testMode);
						irecite.putExtra("testStyle", testStyle);
						System.out.println("背单词，练习模式:"+testMode+"---练习题型:"+testStyle);
						
						startActivity(irecite);
					}else{
						Toast.makeText(getActivity(), "该单元没有资源，请重新选择单元！", 3000).show();
					}
					
					break;
				default:
					break;
				}
			}});
	}
	
	/**
	 * This runs on every card switch and refresh, so a choice made on one card never carries over
	 * to another.
	 */
	private void initValues() {
		testMode=0;
		playTimes=0;
		waitTime=0;
		mp3Style=0;
		testStyle=0;
	}

	/**
	 * Each case restyles all three cards: a blue border and text for the selected one, a grey
	 * border and dark text for the others. The result does not depend on the previous selection,
	 * and a num outside 0 to 2 leaves the styling unchanged.
	 */
	private void setLLCheck(int num) {
		switch (num) {
		case 0:
			ll1.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_0fa2ff);
			chtx.setTextColor(Color.parseColor("#0fa2ff"));
			line1.setBackgroundColor(Color.parseColor("#0fa2ff"));
			sum1.setTextColor(Color.parseColor("#0fa2ff"));
			level1.setTextColor(Color.parseColor("#0fa2ff"));
			
			ll2.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_e5e5e5);
			jztx.setTextColor(Color.parseColor("#1a1a1a"));
			line2.setBackgroundColor(Color.parseColor("#e5e5e5"));
			sum2.setTextColor(Color.parseColor("#1a1a1a"));
			level2.setTextColor(Color.parseColor("#1a1a1a"));
			
			ll3.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_e5e5e5);
			bdc.setTextColor(Color.parseColor("#1a1a1a"));
			line3.setBackgroundColor(Color.parseColor("#e5e5e5"));
			sum3.setTextColor(Color.parseColor("#1a1a1a"));
			level3.setTextColor(Color.parseColor("#1a1a1a"));
			break;
		case 1:
			ll1.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_e5e5e5);
			chtx.setTextColor(Color.parseColor("#1a1a1a"));
			line1.setBackgroundColor(Color.parseColor("#e5e5e5"));
			sum1.setTextColor(Color.parseColor("#1a1a1a"));
			level1.setTextColor(Color.parseColor("#1a1a1a"));
			
			ll2.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_0fa2ff);
			jztx.setTextColor(Color.parseColor("#0fa2ff"));
			line2.setBackgroundColor(Color.parseColor("#0fa2ff"));
			sum2.setTextColor(Color.parseColor("#0fa2ff"));
			level2.setTextColor(Color.parseColor("#0fa2ff"));
			
			ll3.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_e5e5e5);
			bdc.setTextColor(Color.parseColor("#1a1a1a"));
			line3.setBackgroundColor(Color.parseColor("#e5e5e5"));
			sum3.setTextColor(Color.parseColor("#1a1a1a"));
			level3.setTextColor(Color.parseColor("#1a1a1a"));
			break;
		case 2:
			ll1.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_e5e5e5);
			chtx.setTextColor(Color.parseColor("#1a1a1a"));
			line1.setBackgroundColor(Color.parseColor("#e5e5e5"));
			sum1.setTextColor(Color.parseColor("#1a1a1a"));
			level1.setTextColor(Color.parseColor("#1a1a1a"));
			
			ll2.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_e5e5e5);
			jztx.setTextColor(Color.parseColor("#1a1a1a"));
			line2.setBackgroundColor(Color.parseColor("#e5e5e5"));
			sum2.setTextColor(Color.parseColor("#1a1a1a"));
			level2.setTextColor(Color.parseColor("#1a1a1a"));
			
			ll3.setBackgroundResource(R.drawable.shape_yuanhu10px_width2px_0fa2ff);
			bdc.setTextColor(Color.parseColor("#0fa2ff"));
			line3.setBackgroundColor(Color.parseColor("#0fa2ff"));
			sum3.setTextColor(Color.parseColor("#0fa2ff"));
			level3.setTextColor(Color.parseColor("#0fa2ff"));
			break;

		default:
			break;
		}
	}

	/**
	 * Cases 0 and 1 differ only in whether the titles end with a colon. Both must set choices3 and
	 * choices4 back to VISIBLE because case 2 hides them, and switching from card 2 to another
	 * card would otherwise leave them hidden.
	 */
	private void setTestStyle(int num) {
		switch (num) {
		case 0:
			choices3.setVisibility(View.VISIBLE);
			choices4.setVisibility(View.VISIBLE);
			choices1.setTitle("选择练习模式：");
			choices1.setOptions(0, "自动", "手动");
			choices2.setTitle("选择播放次数：");
			choices2.setOptions(0, "1次", "2次", "3次");
			choices3.setTitle("选择等待时间：");
			choices3.setOptions(0, "10S", "15S", "20S");
			choices4.setTitle("选择音频类型：");
			choices4.setOptions(0, "中文", "英文","随机");
			break;
		case 1:
			choices3.setVisibility(View.VISIBLE);
			choices4.setVisibility(View.VISIBLE);
			choices1.setTitle("选择练习模式");
			choices1.setOptions(0, "自动", "手动");
			choices2.setTitle("选择播放次数");
			choices2.setOptions(0, "1次", "2次", "3次");	
			choices3.setTitle("选择等待时间");
			choices3.setOptions(0, "10S", "15S", "20S");
			choices4.setTitle("选择音频类型");
			choices4.setOptions(0, "中文", "英文","随机");
			break;
		case 2:
			choices3.setVisibility(View.GONE);
			choices4.setVisibility(View.GONE);
			choices1.setTitle("选择练习模式");
			choices1.setOptions(0, "自动", "手动");
			choices2.setTitle("选择练习题型");
			choices2.setOptions(0, "中译英", "英译中","看音标写单词");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Recomputes the counts and proficiency each time the fragment resumes, for example after
	 * returning from a practice activity. It also returns the selection to card 0 with all options
	 * reset.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
}
