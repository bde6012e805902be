/*
 * Keeps at most one state view (loading, empty, error or model) in a container that a subclass
 * supplies, and reports lifecycle points to the NBS instrumentation classes. A subclass overrides
 * getContainer and createViewOfState. showViewOfState then hides the other states through
 * hideViewOfState, which subclasses may override, and adds the new view. Permission results go to
 * PermissionGen, which calls the methods annotated for request code 100. The NBS session starts in
 * onStart and stops in onPause.
 */
package com.raltalia.common.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@NBSInstrumented
public abstract class BaseFragment extends Fragment  {

	public enum FragmentViewState {
		/**
		 * 加载中
		 */
		LOADING ,
		/**
		 * 空的状态
		 */
		EMPTY ,
		/**
		 * 错误状态
		 */
		ERROR ,
		/**
		 * 正常显示状态
		 */
		MODEL;
	}

	/**
	 * A state becomes a key only after its view is added to the container, and every other key is
	 * hidden first, so the map holds at most one entry.
	 */
	private HashMap<FragmentViewState, View> stateViewMap = new HashMap<FragmentViewState, View>();

	/**
	 * Whether the page is the one the user sees, as the pager last told setUserVisibleHint.
	 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
	}

	/**
	 * 子类重载，用于返回能承载当前类的某个Xxx_state的容器
	 */
	public ViewGroup getContainer() {
		return null;
	}

	@Override
	public void onStart(){
		// Starts the NBS fragment session, keyed by the runtime class name, before super.onStart;
		// onPause stops the session under the same key.
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 权限申请结果处理
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 100)
	public void doGrantSuccessThing(){
		// 申请权限成功之后的业务逻辑
	}

	@PermissionFail(requestCode = 100)
	public void doGrantFailThing(){
		// 申请权限失败的业务逻辑
	}

	/**
	 * 子类重载，用于返回后续流程使用的UI
	 */
	protected View createViewOfState(FragmentViewState state) {
		return null;
	};

	/**
	 * 用于显示某个状态的内容
	 */
	protected View showViewOfState(FragmentViewState state) {
		
		View stateView;
		
		// Example: with ERROR already showing, a second showViewOfState(ERROR) returns the same
		// view and neither hides nor recreates anything.
		if(stateViewMap.containsKey(state)){
			//说明当前状态已经在显示了
			Log.i("qwe", "=====basefragment======已经在显示了，直接返回,不必更新=====");
			stateView = stateViewMap.get(state);
		}
		else{
			//说明当前状态没显示，找到其它已经显示的并把它们隐藏了
			for (FragmentViewState tmpState : FragmentViewState.values()) {
				
				// Every other state is hidden before the new view is created.
				if(tmpState == state){
					//跳过当前状态
					Log.i("qwe", "=====basefragment======当前状态=====" + tmpState);
					continue;
				}
				
				//隐藏除当前状态之外的所有状态的视图
				hideViewOfState(tmpState);
			}
			
			stateView = createViewOfState(state);
			// If the view or the container is null, the view is still returned but not recorded,
			// so the next call for this state runs createViewOfState again.
			if(stateView != null && getContainer() != null){
				ViewGroup container = getContainer();
				container.addView(stateView);
				stateViewMap.put(state, stateView);
			}
		}
		
		return stateView;
		
	}

	/**
	 * 用于隐藏某个状态的内容
	 */
	protected void hideViewOfState(FragmentViewState state) {
		//判断当前状态是否已经存在
		if(stateViewMap.containsKey(state)){
			
			Log.i("qwe", "=====basefragment=====隐藏当前状态=====" + state);
			
			View stateView = stateViewMap.get(state);
			if(stateView != null && getContainer() != null){
				ViewGroup container = getContainer();
				container.removeView(stateView);
				
				Log.i("qwe", "=====basefragment=====隐藏当前状态======从容器中删除===" + state);
			}

			// The key is dropped even when the view could not be removed, for example when
			// getContainer returns null.
			stateViewMap.remove(state);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		NBSTraceEngine.startTracing(this.getClass().getName());
	}

	@Override
	public void onPause() {
		// isVisible() here is Fragment's own method, not the isVisible field set in
		// setUserVisibleHint.
		NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),isVisible());
		super.onPause();
	}
}
