/*
 * Two-step contract for screens: one call builds the views, one loads the data.
 */
package com.data.datasdk.activity;

public interface BaseInterface {
	
	/**
	 * 初始化界面
	 */
	public void initUI();

	/**
	 * 初始化数据
	 */
	public void initData();

}
