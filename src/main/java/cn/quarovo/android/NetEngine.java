/*
 * Keeps a table of NetThread workers keyed by an int handle and forwards each call to the worker
 * stored under that handle. initThread creates, registers and starts a worker, and the other
 * methods look it up again with threads.get. A key never passed to initThread therefore gives null
 * and a NullPointerException. waitThread and notifyThread use the worker object itself as the
 * monitor, so one caller can block until another notifies it. stopDestroyAllthreads ends every
 * worker and sets the map to null, after which every method here fails.
 */
package cn.quarovo.android;

import java.util.HashMap;

public class NetEngine {


	

	/**
	 * A plain HashMap with no locking. A second initThread with the same key replaces the map
	 * entry without stopping the earlier thread.
	 */
	private static  HashMap<Integer, NetThread> threads=new HashMap<Integer, NetThread>();
	
	
	
	/**
	 * The thread starts before the log lines are written, so it may already be running when they
	 * print.
	 */
	public static void initThread(int mapKey,String url,int timeout){
		NetThread nt=new NetThread(url,timeout);
		threads.put(mapKey, nt);
		nt.start();
		NativeUtil.XLOG("initThread->mapKey():" + mapKey);
		NativeUtil.XLOG("initThread->getName():" + nt.getName());
	}
	
	public static void startThread(int mapKey){
	}	
	
	public static void stopThread(int mapKey){
		NativeUtil.XLOG("stopThread:" +threads.get(mapKey).getName());
		// The status is set before the stopped flag.
		threads.get(mapKey).setNetSatus(2);
		threads.get(mapKey).setStopedFlag(true);
	}	
	
	public static void destroyThread(int mapKey){
	}

	public static void resumeThread(int mapKey){
		threads.get(mapKey).resume();
	}

	public static void notifyThread(int mapKey){
		// notify may only be called while holding the object's monitor, which is why the
		// synchronized block is needed. It wakes at most one waiting caller.
		synchronized (threads.get(mapKey)) {
		threads.get(mapKey).notify();
		}
	}
	
	public static boolean isRunning(int mapKey){
		return threads.get(mapKey).isRunning();
	}
	
	public static void setRunFlag(int mapKey,boolean flag){
		threads.get(mapKey).setRunFlag(flag);

	}

	public static void sleepThread(int mapKey,int sleepTime){
		threads.get(mapKey).theadSleep(sleepTime);
	}

	/**
	 * A time of zero or less waits with no limit, and a positive time is in milliseconds. An
	 * interruption is printed, and the method then returns.
	 */
	public static void waitThread(int mapKey,int time){
		try {
			synchronized (threads.get(mapKey)) {
			if (time<=0) {
				threads.get(mapKey).wait();
			}else {
				threads.get(mapKey).wait(time);
			}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * The same rule applies: zero or less joins with no time limit.
	 */
	public static void joinThread(int mapKey,int time){
		try {
			if (time<=0) {
				threads.get(mapKey).join();
			}else {
				threads.get(mapKey).join(time);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	/**
	 * Only calls getResultData on the worker and ignores what it returns.
	 */
	public static void saveFile(int mapKey){
		threads.get(mapKey).getResultData();
	}
	public static void setUrl(int mapKey, String url){
		threads.get(mapKey).setUrl(url);
	}
	public static void setMethods(int mapKey,String method){
		threads.get(mapKey).setMethods(method);
	}
	public static void setSaveFilename(int mapKey,String saveFilename){
		threads.get(mapKey).setSaveFilename(saveFilename);
	}

	public static void setNetTimeout(int mapKey,int netTimeout){
		threads.get(mapKey).setNetTimeout(netTimeout);
	}
	public static void setPostContents(int mapKey,String content){
		threads.get(mapKey).setPostContents(content);
	}
	public static Object getResultData(int mapKey) {
		return threads.get(mapKey).getResultData();
	}
	public static int getResultSize(int mapKey) {
		return threads.get(mapKey).getResultSize();
	}
	public static int getTotalContentsSize(int mapKey) {
		return threads.get(mapKey).getTotalContentsSize();
	}
	public static int getOverContentsSize(int mapKey) {
		return threads.get(mapKey).getOverContentsSize();
	}
	public static void setNetSatus(int mapKey, int netSatus) {
		threads.get(mapKey).setNetSatus(netSatus);
	}
	
	public static int getNetSatus(int mapKey) {
		return threads.get(mapKey).getNetSatus();
	}
	
	public static void stopDestroyAllthreads(){
		for (NetThread nt :threads.values()) {
			nt.stop();
			nt.destroy();
		}
		threads=null;
	}

}
