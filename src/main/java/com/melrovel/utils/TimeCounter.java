/*
 * Reports whether more than sixty seconds have passed since start(); an unstarted counter, with
 * start time zero, reports true.
 */
package com.melrovel.utils;

public class TimeCounter {
	private long startTime = 0;
	private long sec = 60*1000;
	
	//开始计时
	public void start(){
		startTime = System.currentTimeMillis();
	}
	
	//是否超过60秒
	public boolean is60s(){
		if(System.currentTimeMillis() - startTime > sec){
			if(startTime == 0){
				start();
			}else{
				startTime = 0;
			}
			return true;
		}else{
			return false;
		}
	}
}
