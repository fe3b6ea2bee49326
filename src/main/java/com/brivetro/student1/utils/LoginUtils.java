/*
 * Runs a login and then a chain of follow-up steps: a data sync, a profile check, user and course
 * sync with grade loading, a test-data rebuild, a practice-record upload, course-history storage
 * and a database update check, ending in listener.onSuccess. Steps are linked by message codes on
 * a Handler bound to the main looper. Each step, including those that finish on worker threads or
 * in async callbacks, ends by sending the next code. Every send first checks that handler is
 * non-null, so closeLoginUtils, which clears it, halts the chain. The chain pauses when the
 * profile step finds selected items and resumes on a step-four message.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GradeInfo;
import com.brivetro.student1.entity.UserCourseBean;
import com.brivetro.student1.entity.UserLoginBean;

import app.data.dao.AvatarDao;
import app.data.dao.GradeUnitDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginUtils implements StuHttpManager.HttpErrorVoidCallback{
	/**
	 * Log tag shared by the progress messages of every step.
	 */
	private static final String TAG = "d3";
    private Context context;
    private StuHttpManager loginRepository;
    /**
     * Receives the chain's outcome. It may be null, and every call site checks it, so results
     * arriving without a listener are dropped.
     */
    private LoginListener listener;
    /**
     * Filled from the login response and passed to onSkipToPerfectInfo when the profile has to be
     * completed.
     */
    private String username;
    private LoginUtils(Context context) {
        this.context = context;
        if (loginRepository == null) {
            loginRepository = new StuHttpManager(context);
        }
        // Bound to the main looper, so every step starts on the main thread whichever thread sent
        // its message.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 登录后的各个步骤通过消息依次衔接
                switch (msg.what) {
          		// First link, sent by both login methods. The full order of codes is 43521, 43526,
          		// 43536, 43524, then 43523 after fetchSetDataRunnable, then 43522, 43525, 43688
          		// and finally 43690.
          		case 43521:
          			// Each case first drops any further queued copies of its own code, so a
          			// duplicated send does not run the same step again later.
          			if (handler != null) {
          				handler.removeMessages(43521);
          			}
          			if (handler != null) {
          				handler.sendEmptyMessage(43526);
          			}
          			break;
          		case 43522:
          			if (handler != null) {
          				handler.removeMessages(43522);
          			}
          			upLoadPracticeRecord();
          			break;
          		case 43523:
          			if (handler != null) {
          				handler.removeMessages(43523);
          			}
          			setDataBaseForTest();
          			break;
          		case 43524:
          			if (handler != null) {
          				handler.removeMessages(43524);
          			}
          			setDataAboutSn();
          			break;
          		case 43525:
          			if (handler != null) {
          				handler.removeMessages(43525);
          			}
          			setCourseHistoryData();
          			break;
          		case 43526:
          			if (handler != null) {
          				handler.removeMessages(43526);
          			}
          			updataVersionAlias();
          			break;
          		case 43536:
          			if (handler != null) {
          				handler.removeMessages(43536);
          			}
          			skipToPerfectInfo();
          			break;
          		case 43688:
          			if (handler != null) {
          				handler.removeMessages(43688);
          			}
          			getSQLiteDataBaseRemote();
          			break;
          		case 43690:
          			if (handler != null) {
          				handler.removeMessages(43690);
          			}
          			// Last link: no further message is sent and the listener learns that the whole
          			// chain finished.
          			Log.i(TAG, "getSQLiteDataBaseRemote: LoginUtils---第九步开始");
          			if (listener != null) {
          				listener.onSuccess();
                      }
          			break;
          		default:
          			break;
          		}
          	}
        };
    }

    /**
     * Step three. A non-empty selected-items array in MyApplication, which the login methods fill
     * from base_steps, means the profile must be completed. In that case the chain stops and the
     * listener takes over; otherwise step four starts at once.
     */
    private void skipToPerfectInfo() {
    	Log.i(TAG, "skipToPerfectInfo: LoginUtils---第三步开始");
    	String[] selectedItems = MyApplication.getInstance().getSelectedItems();
  		if (selectedItems != null && selectedItems.length > 0) {
  			Log.i(TAG, "skipToPerfectInfo: LoginUtils---第三步---跳转补全信息");
  			if (listener != null) {
  				listener.onSkipToPerfectInfo(username);
          }
    	}else {
  			Log.i(TAG, "skipToPerfectInfo: LoginUtils---第三步---更新数据---->updateData");
  			if (handler != null) {
				handler.sendEmptyMessage(43524);
			}
  		}
    }
    /**
     * Step six. A failed upload does not stop the login, since both outcomes move on to step
     * seven. Only success also saves the current avatar id as a user value.
     */
    private void upLoadPracticeRecord() {
    	Log.i(TAG, "upLoadPracticeRecord: LoginUtils---第六步开始");
    	PracticeRecordSubmitter recordSubmitter = new PracticeRecordSubmitter(context);
  		recordSubmitter.startSync(new PracticeRecordSubmitter.SubmitCallback() {
			
			@Override
			public void onSuccess(String result) {
				AvatarDao dao = new AvatarDao();
		  		int currentAvatarId = dao.getCurrentAvatarId();
		  		dao.saveUserValue(context, currentAvatarId);
				Log.i(TAG, "upLoadPracticeRecord: LoginUtils---第六步成功");
				if (handler != null) {
					handler.sendEmptyMessage(43525);
				}
			}
			
			@Override
			public void onFail(String failMessage) {
				Log.i(TAG, "upLoadPracticeRecord: LoginUtils---第六步失败");
				if (handler != null) {
					handler.sendEmptyMessage(43525);
				}
			}
		});
    }
    
    /**
     * Step two runs the sync on a new worker thread. Success and failure both advance to the
     * profile step, so a failed sync shows only in the log.
     */
    private void updataVersionAlias() {
    	Log.i(TAG, "updataVersionAlias: LoginUtils---第二步开始");
    	Thread updataVersionAliasThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					SyncDataHelper syncDataHelper = new SyncDataHelper();
      		   	syncDataHelper.sync(context, new SyncDataHelper.SyncCallback() {
					
						@Override
						public void onSuccess() {
							Log.i(TAG, "updataVersionAlias: LoginUtils---第二步成功");
							if (handler != null) {
        						handler.sendEmptyMessage(43536);
        					}
						}
						
						@Override
						public void onFailure(int code, String message) {
							Log.i(TAG, "updataVersionAlias: LoginUtils---第二步失败"+message);
							if (handler != null) {
        						handler.sendEmptyMessage(43536);
        					}
						}
					});
				}
			});
        	updataVersionAliasThread.start();
	}
    
    /**
     * Each call builds a separate instance with its own handler and chain state.
     */
    public static LoginUtils newInstance(Context mContext) {
        return new LoginUtils(mContext);
    }

    /**
     * Second half of step four, posted to the main-thread handler once the user-info sync
     * completes. A failed course sync ends the login with error code 7. Otherwise grade info for
     * the stored versionId is loaded into MyApplication before step five is sent.
     */
    Runnable fetchSetDataRunnable = new Runnable() {
        @Override
        public void run() {
            ReciteWordsSql dbHelper = new ReciteWordsSql(context);
            boolean success = dbHelper.syncUserCourses(false);
            if (!success) {
                if (listener != null) {
                    listener.onError(7, "登录失败,套餐数据异常");
                }
                return;
            }
            SharedPrefsHelper prefsHelper = new SharedPrefsHelper(context);
            String versionId = prefsHelper.getString("versionId");
            List<GradeInfo> gradeInfos = new GradeUnitDao(context).getGradeInfos(versionId);
            MyApplication.getInstance().setGradeInfos(gradeInfos);

            Log.i(TAG, "setDataAboutSn: LoginUtils---第四步结束");
            if (handler != null) {
                handler.sendEmptyMessage(43523);
            }
        }
    };
    /**
     * Step seven. Unlike the earlier steps, a null course result (code 0) or an HTTP error ends
     * the login instead of continuing.
     */
    private void setCourseHistoryData() {
    	Log.i(TAG, "setCourseHistoryData: LoginUtils---第七步开始");
    	SnCourseApi.requestUserCourseInfo(context, new SnCourseApi.OnUserCourseListener() {
			
			@Override
			public void onUserCourseLoaded(UserCourseBean courseData) {
				if (courseData != null) {
					// History is written before step eight is requested, so the rows are already
					// stored when the chain moves on.
					saveCourseHistory(courseData);
					Log.i(TAG, "setCourseHistoryData: LoginUtils---第七步成功");
					if (handler != null) {
						handler.sendEmptyMessage(43688);
					}
				} else {
					Log.i(TAG, "setCourseHistoryData: LoginUtils---第七步失败");
					if (listener != null) {
						listener.onError(0, "登录失败,课程数据异常");
					}
				}
			}
			
			@Override
			public void OnHttpError(String msg) {
				Log.i(TAG, "setCourseHistoryData: LoginUtils---第七步失败");
				if (listener != null) {
					listener.onError(0, msg);
                }
			}
		});
    }
    /**
     * First half of step four. The chain continues only through onComplete, which has no failure
     * variant, by handing off to fetchSetDataRunnable.
     */
    private void setDataAboutSn() {
    	Log.i(TAG, "setDataAboutSn: LoginUtils---第四步开始");
        UserInfoSync syncHelper = new UserInfoSync(context);
        syncHelper.startSync(new UserInfoSync.SyncCallback() {
            @Override
            public void onComplete() {
                if (handler != null) {
                    handler.post(fetchSetDataRunnable);
                }
            }
        });
    }
    /**
     * Step five rebuilds the test data on a worker thread. Success and error both continue to step
     * six.
     */
    private void setDataBaseForTest() {
    	Log.i(TAG, "setDataBaseForTest: LoginUtils---第五步开始");
    	Thread setDataBaseForTestThread = new Thread(new Runnable() {

    		@Override
    		public void run() {

    			TestUnitLevelLoader loader = new TestUnitLevelLoader(context);
    			loader.startRebuild(new TestUnitLevelLoader.RebuildCallback() {
    				@Override
    				public void onSuccess() {
    					Log.i(TAG, "setDataBaseForTest: LoginUtils---第五步成功");
    					if (handler != null) {
    						handler.sendEmptyMessage(43522);
    					}
    				}
    				@Override
    				public void onError(String errorMessage) {
    					Log.i(TAG, "setDataBaseForTest: LoginUtils---第五步失败");
    					if (handler != null) {
    						handler.sendEmptyMessage(43522);
    					}
    				}
    			});
    		}
    	});
    	setDataBaseForTestThread.start();
    }
    
    /**
     * Step eight checks for a database update on a worker thread. Either outcome reaches the final
     * message, so a failed check still ends in listener.onSuccess.
     */
    private void getSQLiteDataBaseRemote() {
    	Log.i(TAG, "getSQLiteDataBaseRemote: LoginUtils---第八步开始");
    	Thread sqliteThread = new Thread(new Runnable() {

    			@Override
    			public void run() {
    				DatabaseUpdater updater = new DatabaseUpdater(context);
    				updater.checkUpdates(new DatabaseUpdater.DownloadCallback() {
    					@Override
    					public void onSuccess() {
    						Log.i(TAG, "getSQLiteDataBaseRemote: LoginUtils---第八步成功");
    						if (handler != null) {
    							handler.sendEmptyMessage(43690);
    						}
    					}

    					@Override
    					public void onFail(String msg) {
    						Log.i(TAG, "getSQLiteDataBaseRemote: LoginUtils---第八步失败");
    						if (handler != null) {
    							handler.sendEmptyMessage(43690);
    						}
    					}
    				});
    			}
    	});
    	sqliteThread.start();
    }
    
    
    /**
     * Upserts the response's course history inside one transaction, and returns before opening it
     * when the history list is null or empty. Each entry takes the alias of the first user course
     * with the same course_id, or a fixed default when none matches or the alias is empty. Any
     * exception skips setTransactionSuccessful, so endTransaction rolls back every row of the
     * batch.
     */
    private void saveCourseHistory(UserCourseBean data) {
        if (data == null) return;

        List<UserCourseBean.courseHistoryBean> courseHistoryList = data.getCourseHistory();
        List<UserCourseBean.userCourseBean> userCourse = data.getUserCourse();

        if (courseHistoryList == null || courseHistoryList.size() <= 0) return;

        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        db.beginTransaction();

            try {
            // 先查询当前用户已有的记录 id，用于区分更新和插入
            List<Integer> existingIds = new ArrayList<>();
            // The existing ids for the current user decide between update and insert. An exception
            // while reading is printed and swallowed, which keeps only the ids read so far.
            Cursor cursor = db.rawQuery("SELECT id FROM ts_course_history WHERE user_id= " + MyApplication.getUserId(), null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        existingIds.add(cursor.getInt(cursor.getColumnIndex("id")));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
            }
            for (int i = 0; i < courseHistoryList.size(); i++) {
                UserCourseBean.courseHistoryBean courseHistory = courseHistoryList.get(i);
                if (userCourse != null && userCourse.size() > 0) {
                    for (int j = 0; j < userCourse.size(); j++) {
                        UserCourseBean.userCourseBean mUserCourse = userCourse.get(j);
                        if (mUserCourse.getCourse_id() == courseHistory.getCourse_id()) {
                            courseHistory.setAlias(mUserCourse.getCourse_alias());
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(courseHistory.getAlias())) {
                    courseHistory.setAlias("免费学生套餐");
                }
                // Example: with existing ids [10] and entries with ids 10, 11 and 11, entry 10 is
                // updated, the first 11 is inserted, and the second 11 is updated because the
                // insert branch added its id to the list.
                if (existingIds.contains((courseHistory.getId()))) {
                    db.execSQL("update ts_course_history SET course_id=? ,course_type=? ,end_time=? ,id=? ,pay_status=? ,sn_id=? ,start_time=? ,status=? ,user_id=? ,course_city_id=? ,alias=? where id=? ",
                            new Object[]{
                                    courseHistory.getCourse_id()
                                    , courseHistory.getCourse_type()
                                    , courseHistory.getEnd_time()
                                    , courseHistory.getId()
                                    , courseHistory.getPay_status()
                                    , courseHistory.getSn_id()
                                    , courseHistory.getStart_time()
                                    , courseHistory.getStatus()
                                    , courseHistory.getUser_id()
                                    , courseHistory.getCourse_city_id()
                                    , courseHistory.getAlias()
                                    , courseHistory.getId()
                            });
                } else {
                    db.execSQL("insert into ts_course_history (course_id, course_type, end_time, id, pay_status, sn_id, start_time, status,user_id,course_city_id,alias) values (?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{
                                    courseHistory.getCourse_id()
                                    , courseHistory.getCourse_type()
                                    , courseHistory.getEnd_time()
                                    , courseHistory.getId()
                                    , courseHistory.getPay_status()
                                    , courseHistory.getSn_id()
                                    , courseHistory.getStart_time()
                                    , courseHistory.getStatus()
                                    , courseHistory.getUser_id()
                                    , courseHistory.getCourse_city_id()
                                    , courseHistory.getAlias()
                            });
                    existingIds.add(courseHistory.getId());
                }
            }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

    }

    /**
     * Casts context, so this instance must have been created with an ActivityManager context or
     * the cast throws ClassCastException.
     */
    public void initEyeProtection() {
        ((ActivityManager) context).initProtectEye();
        // the profile step is done (or skipped): the login goes on with the data steps
        if (handler != null) {
            handler.sendEmptyMessage(43524);
        }
    }
    /**
     * Drops every queued step and then the handler itself. Callbacks still running on worker
     * threads then see a null handler and send nothing more.
     */
    public void closeLoginUtils() {
    	Log.i(TAG, "closeLoginUtils: LoginUtils---1");
    	if (handler != null) {
    		Log.i(TAG, "closeLoginUtils: LoginUtils---2");
    		handler.removeCallbacksAndMessages(null);
    		handler = null;
    	}
    }

    /**
     * Step one for code login. The response JSON gives uid, username, schoolType and base_steps in
     * that order, and parsing stops at the first exception. For example, a non-numeric schoolType
     * keeps the default 2 and leaves selected items unset, while uid and username have already
     * been read.
     */
    public void dynamicLogin(String phone, String captcha) {
    	Log.i(TAG, "dynamicLogin: LoginUtils---第一步开始");
        AccountRequests helper = new AccountRequests();
        helper.dynamicLogin(
                context,
                phone,
                captcha,
                new AccountRequests.DynamicLoginCallback() {
                    @Override
                    public void onSuccess(String msg, String token) {
						String myUid = "";
						int schoolType = 2;
						try {
							JSONObject userJson = new JSONObject(msg);
							myUid = userJson.optString("uid");
							myUid = myUid.trim();
							username = userJson.optString("username");
							String schoolTypeString = userJson.optString("schoolType");
							schoolType = Integer.parseInt(schoolTypeString.trim());
							UserLoginBean userInfo = new Gson().fromJson(
							msg.trim(), UserLoginBean.class);
							if (userInfo != null) {
								MyApplication.getInstance().setSelectedItems(userInfo.getBase_steps());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
                        SharedPrefsHelper sp = new SharedPrefsHelper(context, "data");
                        sp.putString("username", username);
                        sp.putString("myUid", myUid);
                        // Code login keeps no password, so an empty value replaces any stored one,
                        // and dynamicLoginId holds the uid.
                        sp.putString("password", "");
                        sp.putString("dynamicLoginId", myUid);

                        saveUserId(myUid);
                        MyApplication.getInstance().setToken(token);
                        if (handler != null) {
        					Message message = handler.obtainMessage(43521);
        					message.arg1 = schoolType;
        					handler.sendMessage(message);
        				}

                    }
                    @Override
                    public void onError(int code, String msg) {
                        // Code -101 shows a long toast and is reported as a rejection. Every other
                        // code goes to onError unchanged.
                        if (code == -101) {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                listener.onLoginRejected();
                            }
                        } else if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }
                }
        );
    }
    /**
     * Step one for password or visitor login. The username parameter shadows the field, so the
     * field is set through LoginUtils.this, while the prefs store the typed name trimmed. Visitors
     * skip saving credentials but still get the user id, the token and the PushBindingHelper calls
     * before the chain starts.
     */
    public void passwordLogin(String username, String pwd, boolean isVisitor) {
    	Log.i(TAG, "passwordLogin: LoginUtils---第一步开始");
        StuHttpManager.login(context, username, pwd, isVisitor, new StuHttpManager.ErrorPairSuccessCallback() {
			@Override
			public void onSuccess(String msg, String token) {
				String myUid = "";
				int schoolType = 2;
				try {
					JSONObject userJson = new JSONObject(msg);
					myUid = userJson.optString("uid");
					myUid = myUid.trim();
					LoginUtils.this.username = userJson.optString("username");
					String schoolTypeString = userJson.optString("schoolType");
					schoolType = Integer.parseInt(schoolTypeString.trim());
					UserLoginBean userInfo = new Gson().fromJson(
							msg.trim(), UserLoginBean.class);
					if (userInfo != null) {
						MyApplication.getInstance().setSelectedItems(userInfo.getBase_steps());
					}
					// A non-empty use_mobile_login_tip is stored as the app channel. An empty or
					// missing value leaves the current channel as it is.
					String isindicateString = userJson.optString("use_mobile_login_tip");
					if (!TextUtils.isEmpty(isindicateString)) {
						MyApplication.getInstance().setAppChannel(isindicateString);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isVisitor) {
					SharedPrefsHelper sp = new SharedPrefsHelper(context, "data");
					sp.putString("username", username.trim());
					sp.putString("password", pwd);
					// After a password login dynamicLoginId is "1", whereas code login stores the
					// uid there.
					sp.putString("dynamicLoginId", "1");
					sp.putString("myUid", myUid);
				}
				saveUserId(myUid);
				MyApplication.getInstance().setToken(token);
				PushBindingHelper bindHelper = new PushBindingHelper(context);
				bindHelper.bindUserAccount();
				bindHelper.bindClassAlias();
				if (handler != null) {
					Message message = handler.obtainMessage(43521);
					message.arg1 = schoolType;
					handler.sendMessage(message);
				}
			}
			@Override
			public void onError(int code, String msg) {
				if (code == -101) {
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					if (listener != null) {
						listener.onLoginRejected();
					}
				} else if (listener != null) {
					listener.onError(code, msg);
				}
			}
		});
    }



    /**
     * Results that arrive while no listener is set are dropped, because every call to it checks
     * for null first.
     */
    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }


    /**
     * Success of this callback resumes the chain at step four, the same entry used when the
     * profile step finds nothing to complete.
     */
    @Override
    public void onSuccess() {
    	Log.i(TAG, "skipToPerfectInfo: LoginUtils---第三步---更新数据---->updateData成功");
    	if (handler != null) {
			handler.sendEmptyMessage(43524);
		}
    }
    
    /**
     * A failure here ends the login with error code 5 instead of continuing.
     */
    @Override
    public void OnHttpError(String msg) {
    	Log.i(TAG, "skipToPerfectInfo: LoginUtils---第三步---更新数据---->updateData失败");
    	if (listener != null) {
    		listener.onError(5, msg);
        }
    }
    /**
     * Assigned in the constructor and set to null only by closeLoginUtils. All step code reads it
     * behind null checks.
     */
    private Handler handler;

    /**
     * onSkipToPerfectInfo pauses the chain, onLoginRejected follows code -101, and onError carries
     * step codes 0, 5 and 7 or the server's own code. onSuccess marks the end of the final step.
     */
    public interface LoginListener {
        void onSkipToPerfectInfo(String username);
        void onLoginRejected();
        void onError(int code, String message);
        void onSuccess();
    }

    /**
     * Stores the uid in MyApplication. Both login paths call it before sending the first chain
     * message.
     */
    protected void saveUserId(String userId) {
        MyApplication.getInstance().setUserId(userId);
    }
}
