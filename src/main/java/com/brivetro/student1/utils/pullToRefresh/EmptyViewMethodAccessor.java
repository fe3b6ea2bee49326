package com.brivetro.student1.utils.pullToRefresh;

import android.view.View;

/**
 * Implementations keep setEmptyViewInternal separate so that storing the view never calls back
 * into setEmptyView, which avoids recursion.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * 调用{@link AdapterView#setEmptyView(View)}，这样我们可以监听到空视图
	 * 
	 * @param newEmptyView 空视图
	 */
	public void setEmptyView(View newEmptyView);

	/**
	 * 调用{@link AdapterView#setEmptyView(View)}内部私有方法保存空视图对象
	 * <p />
	 * 方法不会传播事件回{@link #setEmptyView(View)}
	 * 
	 * @param newEmptyView 要设置的新空视图
	 */
	public void setEmptyViewInternal(View newEmptyView);
}
