/*
 * Turns a BaseResponseEntity from an RxJava stream into the subclass's typed result. onNext has
 * JsonParseHelper check the status and decode the payload, then normalises empty tests arrays. It
 * then hands the text to onSuccess, or parses it with Gson into the type argument; parse and
 * stream errors go to onFailure.
 */
package com.brivetro.student1.data.remote.base;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseResponseEntity> {

 
    
	protected   Context mContext;
	 

	public void closeProgressDialog() {
	}

	public void showProgressDialog() {
	}
	
	public BaseObserver() {
		// 无参构造方法
	}

	public BaseObserver(Context mContext) {
		this.mContext = mContext;
	}
	
    protected abstract void onMySubscribe(Disposable d);
    
	protected void onRequestStart() {
		showProgressDialog();
	}

	protected void onRequestEnd() {
		closeProgressDialog();
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onNext(BaseResponseEntity entity) {
		JsonParseHelper<T> jsonParseHelper = new JsonParseHelper<>();
		String json = jsonParseHelper.parseJson(entity);
		if (json == null) {
			String errorMessage = jsonParseHelper.getErrorMessage();
			onFailure(errorMessage);
			return;
		}
		// Reads T from the direct superclass, so subclasses must name a concrete type, as in an
		// anonymous new BaseObserver<Foo>(){}.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		
		// 空的tests数组统一改成对象形式
		if((json.contains("\"tests\":[]"))&&!(json.contains("\"tests\":{\"tests\":[]}")))
		{
			if (json.contains("\"tests\":[]")){
				json = json.replace("\"tests\":[]", "\"tests\":{\"tests\":[]}");
			} 
		}
		
		if (type == String.class) {
			onSuccess((T) json);
		} else {
			try {
				T bean = new Gson().fromJson(json, type);
				onSuccess(bean);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(ObservableManager.ERROR_0x0107);
			}
		
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
		onMySubscribe(d);
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		onRequestEnd();

		try {
			// Connection, timeout, network and unknown-host errors report ERROR_0x0102; any other
			// throwable reports ERROR_0x0103.
			if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
				onFailure(ObservableManager.ERROR_0x0102);
			} else {
				onFailure(ObservableManager.ERROR_0x0103);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	protected abstract void onSuccess(T t);

	protected abstract void onFailure(String msg);
}
