package com.allalia.botclient;

import com.allalia.botclient.types.Message;

import java.io.IOException;
import java.util.Queue;

import us.monoid.json.JSONArray;
import us.monoid.json.JSONException;
import us.monoid.json.JSONObject;
import us.monoid.web.Resty;

/**
 * Background thread that long-polls getUpdates and pushes decoded messages into a shared queue;
 * one instance runs once, so restarting needs a new object.
 */
public class BotPolling extends Thread {

	private String token;
	private boolean running;
	private int timeout;
	private long offset;
	private Queue<Message> incomingQueue;
	
	/**
	 * Create a polling thread with default timeout and offset
	 * @param token the bot token
	 * @param incomingQueue the queue to use for incoming messages
	 */
	public BotPolling(String token, Queue<Message> incomingQueue) {
		
		// Only this constructor names the thread; the other one keeps the default name.
		this.setName("Telegram Poller");
		
		if (token == null)
			throw new IllegalArgumentException("token can't be null");		
		this.token = token;
		
		// Zero means "not set": neither parameter is sent, so the server uses its defaults.
		this.offset = 0;
		this.timeout = 0;
		
		if (incomingQueue == null)
			throw new IllegalArgumentException("Incoming queue can't be null");
			
		this.incomingQueue = incomingQueue;
	}
	
	/**
	 * Create a polling thread with timeout and offset
	 * @param token the bot token
	 * @param timeout the polling timeout in seconds
	 * @param offset the default update offset
	 * @param incomingQueue the queue to use for incoming messages
	 */
	public BotPolling(String token, int timeout, long offset, Queue<Message> incomingQueue) {
		
		if (token == null)
			throw new IllegalArgumentException("token can't be null");		
		this.token = token;
		
		if (timeout < 0)
			throw new IllegalArgumentException("Timeout can't be less than 0");
		
		this.timeout = timeout;
		
		if(offset < 0)
			throw new IllegalArgumentException("Offset can't be less than 0");
		
		this.offset = offset;
		
		if (incomingQueue == null)
			throw new IllegalArgumentException("Incoming queue can't be null");
			
		this.incomingQueue = incomingQueue;
	}

	@Override
	public void run() {
		running = true;
		
		while(running){
			
			// Adds only non-zero parameters, e.g. timeout=30 and offset=101 gives
			// "?timeout=30&offset=101", offset alone gives "?offset=101".
			String url = BotMethods.GET_UPDATES.getUrl(token)
					+(timeout > 0 || offset > 0? "?" : "")
					+(timeout > 0 ? "timeout="+timeout:"")
					+(offset > 0 ? (timeout > 0? "&":"") + "offset="+offset : "");
			try {
				
				JSONObject recivedData = new Resty().json(url).toObject();
				
				if(recivedData.has("ok") && recivedData.getBoolean("ok")){
					JSONArray dataArray = recivedData.getJSONArray("result");
					
					for(int i = 0; i < dataArray.length(); i++){
						try{
							JSONObject currentUpdate =  dataArray.getJSONObject(i);
							
							// Advancing past each seen update_id acknowledges it, so it is not
							// fetched again, even if the message part below fails to decode.
							offset = currentUpdate.getLong("update_id")+1;
							
							// Updates without a "message" object throw here and are skipped, and so
							// is a message Decoder cannot read.
							JSONObject currentMessage = currentUpdate.getJSONObject("message");
							
							Message message = Decoder.getMessage(currentMessage);
							
							if(message != null)
								incomingQueue.add(message);
							
						}catch (JSONException e) {}
					}
				}
			} catch (IOException e) {
			} catch (JSONException e) {
			}
			
			// One-second pause between requests; an interrupt here is the only way the loop ends.
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				running = false;
			}
			
		}
		
	}
	
	public boolean isRunning(){
		return running;
	}
	public int getTimeout() {
		return timeout;
	}

	public long getOffset() {
		return offset;
	}
}
