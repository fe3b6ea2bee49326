package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.CompositionUploadImgBean;
import com.brivetro.student1.entity.EditAnswerCompositionBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HomeworkApi;
import com.brivetro.student1.utils.MicroLectureHelper2;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.MyWebView;
import com.ypy.eventbus.EventBus;
import app.net.callback.SimpleCallback;

import g.a.g_2;
import g.a.h_2;
import g.a.i_2;
import java.util.List;

public class ResultActivity extends ActivityManager implements View.OnClickListener {
	
	/**
	 * Keep these codes negative. indexChange sends page positions as the message what, so a
	 * non-negative code could not be told apart from a position.
	 */
	private static final int GETOCRIMAGEBYURL = -1400;
	private static final int GETEDITCOMPOSITIONRESULT = -1500;
	private static final int GETCOMPOSITIONUSERANSWER = -2100;
	private static final int GETCOMPSITIONEDITOCRTIMES = -2200;
	private static final int IMG_UPLOAD_FAIL = -1700;

	private int testMode;
	private String answerImgUrl;
	private int currentIndex = 0;
	private RelativeLayout centerLayout;
	private RelativeLayout expandLayout;
	private TextView prevPageButton;
	private TextView nextPageButton;
	private ImageView answerIcon;
	private TextView descText;
	private ImageView storeIcon;
	private int currentIndex2 = -1;
	private int pageType;
	private int subQuestionIndex;
	private ResourceDownloader personalTestHelper;
	private String qualityCompositionPid;
	private String practiceRecordId;
	private String practiceRecordLocalId;
	private String compositionPid;
	private String testRecordId;
	private ExamScorer testDataHelper;
	private PracticeRecordSubmitter reportHelper;
	private int homeworkType = 0;
	private HomeworkConfigReader audioHelper;
	private AdvertisementView adView;
	private boolean pageLoaded = false;//标识页面加载是否完成
	private HtmlCreator dataLoader;
	private HtmlQuestionBuilder answerHtmlHelper;
	private QualityCompositionBean qualityBean;
	private MicroLectureHelper2 microVideoController;
	private CompositionDialogHelper dialogHelper;
	private UserRoleManager boundStatusChecker;
	private ImageUploadHelper uploadHelper;
	private String audioPath;
	private MyWebView webView;
	private int totalCount;
	private List<TestInfo> testInfos;
	private int fromPage;
	private String pageTitle = "结果展示";
	private int countA = 0;
	private boolean compositionFlagA;
	private boolean compositionFlagB;
	private boolean compositionFlagC;
	private int compositionLimit;
	private boolean isNormalMode = true;
	private int canPracticeTimes = Integer.MAX_VALUE;
	private List<SmartTestInfo> smartTestInfos;//测试数据信息
	private AllAdvertisingInUseBean adBean;//广告数据信息
	private int hwModel;//已返回结果的请求个数
	private String childType = "";
	private String[] compositionData; //作文数据
	private int examType;
	private String subType;
	
	private boolean canRetry = true;
	private RelativeLayout boundStatusLayout;
	private RelativeLayout bottomLayout2;
	private g.a.t.b disposable;
	private g_2<String> resultObservable;
	@SuppressLint("CheckResult")
	private void upDataTestRecord() {
        hwModel=0;
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在获取数据！");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // If the dialog is still open after 20 s, the requests have not all answered. It is closed
        // here and the submitter's busy flag is cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // 清除忙碌标志位
                    if (reportHelper != null) {
                        reportHelper.clearBusy(0);
                    }
                }
            }
        }, 20000);
		// One marker is emitted per finished request: "-1" for the record sync and "-2" for the ad
		// fetch, on success or failure alike. So the counter below reaches 2 once both have
		// answered. The stream is kept in resultObservable so getCompositionReview can wait for
		// the "-1" marker.
		disposable = (resultObservable = g_2.d(new i_2<String>() {
			@Override
			public void a(final h_2<String> emitter) throws Exception {
				reportHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
					@Override
					public void onSuccess(String msg) {
						emitter.onNext("-1");
					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-1");
					}
				});
				adView.fetchAdvertisements("","0", new AdvertisementView.AdvertisementCallback() {
					@Override
					public void onSuccess(AllAdvertisingInUseBean bean) {
						adBean = bean;
						emitter.onNext("-2");
					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-2");
					}
				});
			}
		})
				.r(g.a.y.a.b()))//定义subscribeOn线程的类型（指定被观察者发送事件发生的线程）
				.j(g.a.s.b.a.a())//指定观察者接收事件的线程
                .n(new g.a.v.c_2<String>() {
                    @Override
                    public void a(String str) throws Exception {
                        // Only the first result of a run sees hwModel at 0, so the count event is
                        // posted once per run, and only for these test modes.
                        if (hwModel == 0) {
                            if (testMode == 19 || testMode == 18 || testMode == 6
                                    || testMode == 7 || testMode == 9 || testMode == 11) {
                                EventBus.getDefault().post(new CountEvent(0));
                            }
                        }
                        hwModel++;
                        // Two results means both requests have answered. The timeout above then
                        // finds the dialog closed and leaves the busy flag alone.
                        if (hwModel ==2) {
                            if (progressDialog !=null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        if ("-2".equals(str)) {
                            // Ads are applied only when the fetch returned at least one image. A
                            // failed fetch leaves adBean as it was.
                            if (adBean != null && adBean.getAdImages() != null && adBean.getAdImages().size() > 0) {
                                adView.setAdvertisements(adBean);
                            }
                        }
                         }
                });
    }

	/**
	 * 上传答题记录并更新广告位
	 */
	@SuppressLint("CheckResult")
	private void upDataTestRecord3() {
        hwModel=0;
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在获取数据！");
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (reportHelper != null) {
                        reportHelper.clearBusy(0);//清除忙碌标志位
                    }
                }
            }
        }, 20000);
		// Same flow as upDataTestRecord plus a third request, the quality composition sync, which
		// emits "-3". The dialog closes after three results.
		disposable = (resultObservable = g_2.d(new i_2<String>() {
			@Override
			public void a(final h_2<String> emitter) throws Exception {
				reportHelper.startSync(new PracticeRecordSubmitter.SubmitCallback() {
					@Override
					public void onSuccess(String msg) {
						emitter.onNext("-1");
					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-1");
					}
				});

				adView.syncQualityComposition("1",testRecordId, compositionPid, new AdvertisementView.QualityCompositionCallback() {
					@Override
					public void onSuccess(QualityCompositionBean bean) {
						qualityBean = bean;
						emitter.onNext("-3");
					}
					@Override
					public void onFail(String msg) {
						emitter.onNext("-3");
					}
				});
				adView.fetchAdvertisements("","0", new AdvertisementView.AdvertisementCallback() {
					@Override
					public void onSuccess(AllAdvertisingInUseBean bean) {
						adBean = bean;
						emitter.onNext("-2");

					}

					@Override
					public void onFail(String msg) {
						emitter.onNext("-2");
					}
				});
			}
		})
				.r(g.a.y.a.b()))//定义subscribeOn线程的类型（指定被观察者发送事件发生的线程）
				.j(g.a.s.b.a.a())//指定观察者接收事件的线程
                .n(new g.a.v.c_2<String>() {
                    @Override
                    public void a(String str) throws Exception {
                        if (hwModel == 0) {
                            if (testMode == 19 || testMode == 18 || testMode == 6
                                    || testMode == 7 || testMode == 9 || testMode == 11) {
                                EventBus.getDefault().post(new CountEvent(0));
                            }
                        }
                        hwModel++;
                        if (hwModel ==3) {
                            if (progressDialog !=null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        if ("-3".equals(str)) {
                            boolean isSyncToTc = audioHelper.isSyncToTcById(testRecordId);
                            // The quality composition is shown only for pid "1" and a record
                            // marked as synced. The null check comes first because pid may be
                            // null.
                            if (qualityCompositionPid != null && isSyncToTc && qualityCompositionPid.equals("1")) {
                                adView.showQualityComposition(qualityBean);
                            }
                        }
                        if ("-2".equals(str)) {
                            if (adBean != null && adBean.getAdImages() != null && adBean.getAdImages().size() > 0) {
                                adView.setAdvertisements(adBean);

                            }
                        }
                         }
                });
    }

	
	private void upDataWebView(int position){
	
			// currentIndex2 is set first. The page-type lookup, the fetch below and the JavaScript
			// callbacks all read it.
			currentIndex2 = position;
			testDataHelper.updatePageButtons(prevPageButton, nextPageButton, smartTestInfos.size(),
					testInfos.get(currentIndex2).getQuestionIndex()
							+ subQuestionIndex - 1, expandLayout);
			// 判断是否为第一题并且所有的小题的个数是一样的
			if (currentIndex2 == 0 && testDataHelper.isSameSubQuestionCount(testInfos.get(currentIndex2).getTypeId(),
					testInfos.get(currentIndex2).getSubType(),
					testInfos.get(currentIndex2).getQsNum())) {
				// On the first question, with equal sub-question counts, there is no previous
				// page. The button is whitened and the expand area stops taking clicks.
				prevPageButton.setTextColor(Color.parseColor("#ffffff"));
				expandLayout.setClickable(false);
			}

			if (currentIndex2 == testInfos.size() - 1 && testDataHelper.isSameSubQuestionCount(testInfos.get(currentIndex2).getTypeId(),
					testInfos.get(currentIndex2).getSubType(),
					testInfos.get(currentIndex2).getQsNum())) {
				// On the last question the next button becomes the finish button.
				nextPageButton.setText("结束");
			}
			testDataHelper.showStoreState(testInfos.get(currentIndex2).isStore(), storeIcon);
			// pageType must be set before the page finishes loading, because webviewFinish picks
			// the init script from it.
			pageType = testDataHelper.getPageType(testInfos.get(currentIndex2).getTypeId(),
					testInfos.get(currentIndex2).getSubType() + "",
					testInfos.get(currentIndex2).getQsContent());

			fromPage = testInfos.get(currentIndex2).getQuestionIndex();
			// Modes 1, 3 and 121 skip the per-question fetch. homeworkType 1 uses the paper
			// variant.
			if (testMode != 1 && testMode != 3 && testMode != 121) {
				if (homeworkType == 1) {
					getEachTestDataForPaper(currentIndex2);
				} else {
					getEachTestData(currentIndex2);
				}
			}

			setWebView(currentIndex2);
			descText.setText(audioPath);
			
			// Both clients are replaced on every page change, so onPageFinished always runs the
			// init for the current question.
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {					
					webviewFinish();

				}
			});
			webView.setWebChromeClient(new WebChromeClient(){
				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					 return super.onJsAlert(view, url, message, result); 	
				}				
			});
	
		
	}

	/**
	 * 页面加载完成后初始化页面内容
	 */
	private void webviewFinish() {
		// 按页面类型调用页面的初始化脚本
		switch (pageType) {
		// Types not listed run no init script, but the slider, sub-question and analysis steps
		// after the switch still run.
		case 5:
			webView.loadUrl("javascript:init()");
			break;
		case 1:
			webView.loadUrl("javascript:Listenloaded()");
			break;
		case 2:
			if (testDataHelper.isListenAnswerType(subType)) {
				webView.loadUrl("javascript:Speak_listen_answer_load()");
				webView.loadUrl("javascript:addquentionanswer(" + "1" + ")");
			} else {
				// subType must be non-null for page type 2, and for page type 3 with exam type
				// 2600, or equals throws.
				if (subType.equals("7101") || subType.equals("7102") || subType.equals("7103")
						|| subType.equals("7104") || subType.equals("7105") || subType.equals("7106")
						|| subType.equals("7107")) {
					webView.loadUrl("javascript:load('2')");
				} else {
					webView.loadUrl("javascript:spoken_load()");
				}
			}

			break;
		case 3:
			if(examType == 2900){
				webView.loadUrl("javascript:readunder_body()");
			}else if(examType == 2600){
				if (subType.equals("2606")) {
					webView.loadUrl("javascript:Text_Filling_load()");
				} else {
					webView.loadUrl("javascript:load()");
				}
			}else if(examType == 2300||"2102".equals(subType)){
				webView.loadUrl("javascript:Text_Filling_load()");
			}else if(examType == 3200){
				webView.loadUrl("javascript:Text_Interpert_load()");
			}
			break;
		case 4:
			webView.loadUrl("javascript:set02()");
			break;
		default:
			break;
		}
		// This is the height the page reported earlier through getSliderHeight. 0 means none was
		// reported yet, so nothing is restored.
		int sliderWidth = testInfos.get(currentIndex2).getSliderHeight();
		if (sliderWidth > 0) { 
			setSliderHeight(sliderWidth);
		}
		if (subQuestionIndex > 0){
			showXiaoti();// 添加小题
		}
		showAnalyze();// 解析
		webView.loadUrl("javascript:gettiaohao(" + subQuestionIndex + ")");
		
		// Set only after every init script has been queued.
		pageLoaded = true;
	}

	private void updateBoundStatus() {
		boundStatusChecker.checkParent(new UserRoleManager.RoleStateCallback() {
			@Override
			public void onResult(boolean isLogined) {
				// The layout is hidden only when the check reports true. A failure shows it along
				// with the error text.
				if (boundStatusLayout != null) {
					if (isLogined) {
						boundStatusLayout.setVisibility(View.GONE);
					} else {
						boundStatusLayout.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFail(String msg) {
				if (boundStatusLayout != null) {
					boundStatusLayout.setVisibility(View.VISIBLE);
					Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}

		});
	}
	
	/**
	 * 执行图片上传过程
	 *
	 * @param bm  待上传的图片
	 */
	private void uploadCompositionImg(Bitmap bm) {
		uploadHelper.uploadCompositionImg(bm, new ImageUploadHelper.ImgUploadCallback() {
			@Override
			public void onSuccess(CompositionUploadImgBean bean) {
				final String imgHttpServerUrl = bean.getUrl();
				final String fileHttpServerUrl = bean.getFile();
				// The flag is "0" for test modes 105 and 8 and for child type "8", and "1" in
				// every other case.
				String isVisible = (testMode == 105 || testMode == 8 || ("8".equals(childType)))?"0":"1";
				webView.loadUrl("javascript:EditShowImage(\""+imgHttpServerUrl+"\",\""+isVisible+"\")");
				webView.loadUrl("javascript:getEnglishOcrImageUrl(\""+fileHttpServerUrl+"\")");
			}

			@Override
			public void onError(String msg) {
				// Upload errors go to the handler as IMG_UPLOAD_FAIL, with the error text as obj.
				Message uploadFailMsg = handler.obtainMessage();
				uploadFailMsg.what = IMG_UPLOAD_FAIL;
				uploadFailMsg.obj = msg;
				uploadFailMsg.arg1 = 10;
				handler.sendMessage(uploadFailMsg);
			}
		});
	}

	@JavascriptInterface
	public void dgetsign(int sign,String index) {
		int qIndex= Integer.parseInt(index);
		SmartTestInfo smartTestInfo2=smartTestInfos.get(qIndex-1);
		if (sign==0) {
			smartTestInfo2.setSign(true);
			Toast.makeText(ResultActivity.this,"已标记为待确认题~", Toast.LENGTH_SHORT).show();
		}else if (sign==1) {
			smartTestInfo2.setSign(false);
			Toast.makeText(ResultActivity.this,"该题标记已取消~", Toast.LENGTH_SHORT).show();
		}
	}

	@JavascriptInterface
	public void getSliderHeight(int sliderHeight) {
		// Stored on the question now shown, so the page must report the height before the index
		// changes.
		testInfos.get(currentIndex2).setSliderHeight(sliderHeight);
	}

	@JavascriptInterface 
	public void indexChange(int pos){
		// The position itself becomes the message what, which is why the message codes above are
		// negative.
		handler.sendEmptyMessage(pos);
	}

	/**
	 * 设置网页高度
	 */
	@JavascriptInterface
	public void getHeightdz(){
		webView.setHeight(totalCount);
	}

	/***
	 * 设置网页高度
	 */
	@JavascriptInterface
	public void getHeight(){
		webView.setHeight(totalCount);
	}
	
	@JavascriptInterface
	public void getPopupMicroDZW(final int argPosition){
		Log.e("msg", "position dzw = " + argPosition);
		// JavaScript interface methods are not called on the UI thread, so view work is posted to
		// it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dataLoader.showMicroPopup(argPosition);
			}
		});

	}
	
	/**
	 * 作文批改
	 *
	 */
	@SuppressLint("CheckResult")
	@JavascriptInterface
	public void getCompositionReview(final int position) {
		// compositionData[0] holds "#!#"-separated parts, and only a three-part value yields text.
		// For example, "a#!#b#!#essay" gives "essay". "a#!#b#!#" splits into two parts because
		// split drops the trailing empty one, so it counts as empty, as does any other shape.
		String compositionContent = "";
		if (compositionData != null && compositionData.length > 0) {
			String[] answerContent = compositionData[0].split("#!#");
			if (answerContent.length == 3 || (answerContent.length == 2 && compositionData[0].endsWith("#!#"))) {
				if (answerContent.length == 3) {
					compositionContent = answerContent[2];
					if (TextUtils.isEmpty(compositionContent)) {
						compositionContent = "";
					}
				} else {
					compositionContent = "";
				}
			} else {
				compositionContent = "";
			}
		}
		if (TextUtils.isEmpty(compositionContent)) {
			Toast.makeText(this,"作文数据为空，无法查看批阅。", Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty id opens the review at once, with that empty id. Otherwise the review waits for
		// the record sync.
		final String id = reportHelper.findTestRecordId(testInfos.get(currentIndex2).getTestId(),practiceRecordLocalId);
		if (!TextUtils.isEmpty(id)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showProgressDialog();
				}
			});
			// resultObservable must already be set by upDataTestRecord or upDataTestRecord3. Only
			// the "-1" marker (sync finished) opens the review; other markers just close the
			// progress dialog.
			disposable = resultObservable
					.j(g.a.s.b.a.a())//指定观察者接收事件的线程
					.o(new g.a.v.c_2<String>() {
						@Override
						public void a(String str) throws Exception {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissProgressDialog();
								}
							});
							if (!TextUtils.isEmpty(str)) {
								if (str.equals("-1")) {
									CompositionReviewActivity.startHomeworkCorrectionByTest(ResultActivity.this, position,id,compositionFlagA,testMode+"",currentIndex,compositionFlagB,compositionFlagC,compositionLimit,canPracticeTimes,isNormalMode,testRecordId,practiceRecordLocalId);

								}
							}
						}
					}, new g.a.v.c_2<Throwable>() {
						@Override
						public void a(Throwable throwable) throws Exception {
							throwable.printStackTrace();
						}
					});

		} else {
			CompositionReviewActivity.startHomeworkCorrectionByTest(ResultActivity.this, position,id,compositionFlagA,testMode+"",currentIndex,compositionFlagB,compositionFlagC,compositionLimit,canPracticeTimes,isNormalMode,testRecordId,practiceRecordLocalId);
		}

	}


	/**
	 * 转发作文的输入文字和图片
	 *
	 * @param message  输入的文字
	 * @param editUrl  编辑的图片
	 */
	@JavascriptInterface
	public void getCompositionUserAnswer(String message,String editUrl) {
		EditAnswerCompositionBean editDSBean = new EditAnswerCompositionBean();
		editDSBean.setPractice_record_id(practiceRecordId);
		editDSBean.setAnswer_text(message);
		editDSBean.setAnswer_img(editUrl);
		// arg1 is 10 in every message this class sends to the handler.
		Message editMsg = handler.obtainMessage();
		editMsg.what = GETCOMPOSITIONUSERANSWER;
		editMsg.obj = editDSBean;
		editMsg.arg1 = 10;
		handler.sendMessage(editMsg);
	}

	/**
	 * 转发作文编辑的识别次数信息
	 *
	 * @param info
	 */
	@JavascriptInterface
	public void getCompsitionEditOcrTimes(String info) {
		Message editMsg = handler.obtainMessage();
		editMsg.what = GETCOMPSITIONEDITOCRTIMES;
		editMsg.obj = info;
		editMsg.arg1 = 10;
		handler.sendMessage(editMsg);
	}

	/**
	 * 转发待识别的图片链接地址
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void OCRImageByUrl(String url) {
		Message ocrImageMsg = handler.obtainMessage();
		ocrImageMsg.what = GETOCRIMAGEBYURL;
		ocrImageMsg.obj = url;
		ocrImageMsg.arg1 = 10;
		handler.sendMessage(ocrImageMsg);
	}

	/**
	 * 获取编辑内容
	 *
	 * @param message 输入的文字
	 */
	@JavascriptInterface
	public void compositionChangeInput(String message) {
		Message editMsg = handler.obtainMessage();
		editMsg.what = GETEDITCOMPOSITIONRESULT;
		editMsg.obj = message;
		editMsg.arg1 = 10;
		handler.sendMessage(editMsg);
	}

	/**
	 * bgAlpha is the window alpha, from 0 to 1. The dim flag is added on every call and is not
	 * cleared here.
	 */
	public void backgroundAlpha(float bgAlpha){
		WindowManager.LayoutParams ld = getWindow().getAttributes();
		ld.alpha = bgAlpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(ld);
	}
	
	/**
	 * 获取小微课参数
	 */
	@JavascriptInterface
	public void getMicroVideoInfo(final String pathVideo,final String idVideo,
								  final String titleVideo,final int statusVideo,final int srcVideo,final int typeVideo){
		// Only types 0 and 1 are handled, and both show srcVideo. Other types do nothing.
		if(typeVideo==0){
			runOnUiThread(new Runnable(){
				public void run(){
					microVideoController.showMicroVideo(srcVideo);
				}
			});
		}else if(typeVideo==1){
			runOnUiThread(new Runnable(){
				public void run(){
					microVideoController.showMicroVideo(srcVideo);
				}
			});
		}
	}
	
	@JavascriptInterface
	public void getPopupMicroXP(final int argPosition){
		Log.e("msg", "position xp = " + argPosition);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				answerHtmlHelper.showPracticePopup(argPosition);
			}
		});
		
	}

	public void getPracticeTests(final PracticeTestsBean bean, String flag) {
		ExpiryPromptHelper promptHelper = new ExpiryPromptHelper(this);
		// Any auth status other than 1 ends here with the expiry prompt, before the test list is
		// checked.
		int info = bean.getInfo().getAuth().getStatus();
			if (info != 1) {
				promptHelper.handleExpiryCheck(0);
				return;
			}
			if (bean.getInfo() != null && bean.getInfo().getTests() != null
					&& bean.getInfo().getTests().getTestParentList() != null
					&& bean.getInfo().getTests().getTestParentList().size() > 0) {
				personalTestHelper.downloadPractice(bean, new SimpleCallback() {
					@Override
					public void onComplete() {
						// When the popup flag is set, the download completes without opening the
						// test.
						if (ActivityManager.isShowpup) {
							return;
						} else {
							TestActivity.startActivityForZHL(ResultActivity.this, 0, bean);
						}
					}

					@Override
					public void onFail(String msg) {
						Toast.makeText(ResultActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			Toast.makeText(this, "没有对应试题", Toast.LENGTH_SHORT).show();

	}

	public void getMaintypeAndKnowledgeTests(String maintype,String knowledge,final String flag) {
		int mode;
		// Mode 1 only when answerImgUrl is "1", otherwise 3; a null value also gives 3.
		if(answerImgUrl!=null&&answerImgUrl.equals("1")){
			mode = 1;
		}else{
			mode = 3;
		}
		HomeworkApi api=new HomeworkApi(this);
		initProgressDialog();
		showProgressDialog();
		RetrofitHandler.init()
				.getMaintypeAndKnowledgeTests(api.buildResultParams(maintype,knowledge,mode))
				.c(RxTransformerHelper. <PracticeTestsBean>observableIO2Main(this))
				.a(new BaseObserver<PracticeTestsBean>() {
					@Override
					protected void onSuccess(PracticeTestsBean bean) {
						if(bean!=null) {
							getPracticeTests(bean, flag);
						} else {
							Toast.makeText(ResultActivity.this,"当前没有对应试题",Toast.LENGTH_SHORT).show();
						}
						dismissProgressDialog();
					}

					@Override
					protected void onFailure(String msg) {
						dismissProgressDialog();
						Toast.makeText(ResultActivity.this,msg,Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onMySubscribe(g.a.t.b disposable) {
						// Registered under this key so the request can be disposed of through the
						// manager.
						RxDisposableManagerImpl.getInstance().add("getMaintypeAndKnowledgeTests",disposable);
					}
					});
	}

}
