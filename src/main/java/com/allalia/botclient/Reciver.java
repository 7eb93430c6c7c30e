/*
 * Owns the queue that received messages go into and, in polling mode, the BotPolling thread that
 * fills it. The mode is held only by whether polling is null, which getType reads back; the three
 * startPolling forms and stopPolling throw IllegalAccessError when it is null. Each start replaces
 * the thread with a new BotPolling sharing the same queue, so messages read earlier stay queued.
 */
package com.allalia.botclient;

import com.allalia.botclient.types.Message;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class Reciver {
	
	public static enum ReciverType {
		POLLING,
		WEB_HOOK
	};

	private BotPolling polling;
	private Queue<Message>incomingQueue;
	private String token;
	
	public Reciver(String token, ReciverType type) {
		
		if (token == null)
			throw new IllegalArgumentException("token can't be null");
		this.token = token;
		
		if (type == null)
			throw new IllegalArgumentException("type can't be null");
		
		// LinkedBlockingQueue is thread-safe, so the poller thread can add messages while callers
		// read through getIncomingQueue.
		incomingQueue = new LinkedBlockingQueue<Message>();
		
		if(type.equals(ReciverType.POLLING))
			polling = new BotPolling(token, incomingQueue);
	}
	
	public void setUpdateType(ReciverType type){
		
		if (type == null)
			throw new IllegalArgumentException("type can't be null");
		
		switch (type) {
		case POLLING:
			// The new poller is created but not started; startPolling must be called to run it.
			polling = new BotPolling(token, incomingQueue);
			break;
		case WEB_HOOK:
			if(polling != null && polling.isAlive())
				polling.interrupt();
			// Dropping the reference is what switches getType to WEB_HOOK.
			polling = null;
			break;
		}
	}
	
	public boolean isPollingRunning(){
		if(polling == null)
			return false;
		else 
			return polling.isAlive();
	}
	
	/**
	 * Throws IllegalAccessError when not in polling mode; otherwise stops a running poller and starts
	 * a fresh thread, since a Thread cannot be started twice.
	 */
	public void startPolling(){
		
		if (polling == null)
			throw new IllegalAccessError();
		
		// stopPolling only interrupts; it does not wait for the old thread to end before the new
		// one starts.
		stopPolling();
		
		polling = new BotPolling(token, incomingQueue);
		polling.start();
	}
	
	public void startPolling(long offset){
		
		if (polling == null)
			throw new IllegalAccessError();
		
		stopPolling();
		
		polling = new BotPolling(token, 0, offset, incomingQueue);
		polling.start();
	}
	
	public void startPolling(int timeout, long offset){
		
		if (polling == null)
			throw new IllegalAccessError();
		
		stopPolling();
		
		polling = new BotPolling(token, timeout, offset, incomingQueue);
		polling.start();
	}
	
	public ReciverType getType(){
		if(polling != null)
			return ReciverType.POLLING;
		else
			return ReciverType.WEB_HOOK;
	}
	
	public void stopPolling(){
		
		if (polling == null)
			throw new IllegalAccessError();
		
		if(polling.isAlive())
			polling.interrupt();
		
	}
	
	public Queue<Message> getIncomingQueue(){
		return incomingQueue;
	}
	
	public String getToken(){
		return token;
	}
	
	public long getOffset(){
		if(polling != null)
			return polling.getOffset();
		else
			return 0;
	}
	
}
