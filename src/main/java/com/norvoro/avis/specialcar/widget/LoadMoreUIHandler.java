/*
 * Declares the callbacks a load-more footer implements to show each LoadMoreContainer state:
 * waiting, loading, failed with a code and message, or finished.
 */
package com.norvoro.avis.specialcar.widget;

import in.srain.cube.views.loadmore.LoadMoreContainer;

/**
 * 加载更多的接口，主要用来更新加载更多的UI
 *			onWaitToLoadMore 
 *			onLoading
 *			onLoadError
 *			onLoadFinish
 */
public interface LoadMoreUIHandler {
	public void onWaitToLoadMore(LoadMoreContainer container);
	public void onLoading(LoadMoreContainer container);
	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
	public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);
}
