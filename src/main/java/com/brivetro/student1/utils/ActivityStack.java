/*
 * Keeps a process-wide stack of activities that is created on the first push; callers push
 * activities and remove them by reference, read the count or the newest one, or finish every entry
 * or all but the last pushed.
 */
package com.brivetro.student1.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 功能：Activity堆栈管理
 */
public class ActivityStack {
	/** activity栈. */
	private static Stack<Activity> activityStack;

	/** 实例对象. */
	private static ActivityStack instance;

	/** 构造函数. */
	private ActivityStack() {
	}

	/** 得到当前栈中activity数量. */
	public static int getActivityCount(){
		// Reports 0 until the first push has created the stack.
		return activityStack == null ? 0 : activityStack.size();
	}

	/** 得到ActivityStack实例对象. */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/** 入栈. */
	public void push(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/** 出栈. */
	public void pop(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

    /**
     * @功能描述：关闭除当前栈顶Activity（堆栈中最后一个压入的）
     * 的其他所有Activity
     */
    public void finishAllButTop(){
        if (activityStack == null || activityStack.size() <= 0)
            return;
        int i =0;
        while(true){
            // The loop stops at the last index, so the most recently pushed activity keeps
            // running; the finished ones are not removed from the stack.
            if(i+1 == activityStack.size()) // if the last one, leave
                break;
            if(activityStack.get(i) != null)
                activityStack.get(i).finish();
            i++;
        }
    }


	/** 关闭所有Activity. */
	public void finishAll() {
		for (int i = 0; i < activityStack.size(); i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		// Clearing after the finish calls drops the references, so getActivityCount returns 0
		// afterwards.
		activityStack.clear();
	}

	/** 得到栈顶Activity. */
	public Activity getTopActivity() {
		Activity mBaseActivity = null;
		// lastElement throws on an empty stack, and the catch turns that into a null result.
		try {
			mBaseActivity = activityStack.lastElement();
		} catch (Exception e) {
		}
		return mBaseActivity;
	}

}
