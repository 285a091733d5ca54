/*
 * Turns connectivity-change broadcasts into one of three states (none 0, mobile 1, wifi 2) and
 * pushes each change to every registered OnNetWorkChange listener. Each listener gets the three
 * constants, the previous state and the new one. A lazily created shared instance holds the
 * listener list and oldState, so listeners only hear events if that same object is the one
 * registered with the system. oldState starts at none and is updated only after all listeners have
 * run.
 */
package com.drarito.IdReader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.util.ArrayList;
import java.util.List;

public class NetWorkChangReceiver extends BroadcastReceiver {
	
	private static NetWorkChangReceiver networkChange;
	/**
	 * Returns the same instance on every call after the first; a receiver built with new instead
	 * keeps its own listener list and oldState.
	 */
	public static NetWorkChangReceiver getInstance(){
		if(networkChange == null){
			networkChange = new NetWorkChangReceiver();
		}
		return networkChange;
	}
	
	private final String TAG = "NetWorkChangReceiver";
	
	public final int wifi = 2;
	public final int mobile = 1;
	public final int none = 0;
	public int oldState = none;
	
	public interface OnNetWorkChange{
		/**
		 * 网络改变后调用此回调
		 * @param wifi
		 * @param mobile
		 * @param none
		 * @param oldState
		 * @param newState
		 */
		void onChange(int wifi,int mobile,int none,int oldState,int newState);
	}
	
	public List<OnNetWorkChange> onNetWorkChange = new ArrayList<NetWorkChangReceiver.OnNetWorkChange>();
	
	/**
	 * 添加一个网络改变后回调的方法
	 * @param onNetWorkChange
	 */
	public void setOnNetWorkChange(OnNetWorkChange onNetWorkChange){
		// Duplicates, judged by equals, are ignored, so each listener is notified at most once per
		// change.
		if (this.onNetWorkChange.contains(onNetWorkChange)) {
			return;
		}
		this.onNetWorkChange.add(onNetWorkChange);
	}
	
	/**
	 * 移除一个网络改变后回调的方法
	 * @param onNetWorkChange
	 */
	public void delOnNetWorkChange(OnNetWorkChange onNetWorkChange){
		if (this.onNetWorkChange.contains(onNetWorkChange)) {
			this.onNetWorkChange.remove(onNetWorkChange);
		}
	}
	
	/**
	 * Listeners see oldState before it is overwritten; e.g. going from wifi to none calls
	 * onChange(2, 1, 0, 2, 0), and then oldState becomes 0.
	 */
	private void setChange(int newState) {
		for (OnNetWorkChange onNetWorkChange : this.onNetWorkChange) {
			onNetWorkChange.onChange(wifi, mobile, none, oldState, newState);
		}
		oldState = newState;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if (onNetWorkChange == null) {
			return;
		}
		// 网络连接改变广播
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// 获取网络状态信息
			NetworkInfo mNetworkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// Only CONNECTED and DISCONNECTED are acted on; intermediate states and connected
			// types other than mobile or wifi notify nobody and leave oldState unchanged.
			if (mNetworkInfo != null) {
				//获取当前网络状态
				State state = mNetworkInfo.getState();
				// 判断网络是否已经连接
				if (State.CONNECTED == state) {
					// 返回当前连接类型
					int type = mNetworkInfo.getType();

					if (type == ConnectivityManager.TYPE_MOBILE) {
						//流量
						setChange(mobile);
					} else if (type == ConnectivityManager.TYPE_WIFI) {
						//wifi
						setChange(wifi);
					}
				} else if (State.DISCONNECTED == state) {
					//网络断开
					setChange(none);
				}
			}
		}
	}
	
	/**
	 * 获取网络连接类型
	 * @param type
	 * @return
	 */
	private String getConnectionType(int type) { 
		// Types other than mobile and wifi yield the empty string.
		String connType = ""; 
		if (type == ConnectivityManager.TYPE_MOBILE) { 
			connType = "3G网络数据"; 
		} else if (type == ConnectivityManager.TYPE_WIFI) { 
			connType = "WIFI网络"; 
		} 
		return connType; 
	} 
		
}
