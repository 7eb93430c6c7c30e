/*
 * Wraps a bot token with one Reciver and one Sender built from it, plus direct lookups that call
 * the Bot API with a fresh Resty per request. isValid, getMe and queryFilePath each fetch a URL
 * from BotMethods, check the response's ok flag, and decode its result through Decoder. Any IO or
 * JSON error, or an ok of false, yields false or null rather than an exception.
 */
package com.allalia.botclient;

import com.allalia.botclient.types.TelegramFile;
import com.allalia.botclient.types.User;

import java.io.IOException;

import us.monoid.json.JSONException;
import us.monoid.json.JSONObject;
import us.monoid.web.JSONResource;
import us.monoid.web.Resty;

public class BotClient {
	
	private String token;
	private Reciver reciver;
	private Sender sender;
	
	/**
	 * The one-argument form uses polling mode, so getReciver().startPolling() can be called
	 * without switching type first.
	 */
	public BotClient(String token) {
		this.token = token;
		this.reciver = new Reciver(token,Reciver.ReciverType.POLLING);
		this.sender = new Sender(token);
	}
	
	public BotClient(String token,Reciver.ReciverType updateType) {
		this.token = token;
		this.reciver = new Reciver(token,updateType);
		this.sender = new Sender(token);
	}
	
	public boolean isValid(){
		
		Resty rest = new Resty();
		
		try {
			JSONObject data = rest.json(BotMethods.GET_ME.getUrl(token)).object();
			
			return data.getBoolean("ok");
		} catch (IOException e) {
			
			return false;
		} catch (JSONException e) {
			
			return false;
		}
	}
	public String getToken(){
		return this.token;
		
	}
	public Reciver getReciver() {
		return reciver;
	}

	public Sender getSender() {
		return sender;
	}
	
	public String queryFilePath(TelegramFile telegramFile){
		return queryFilePath(telegramFile.getFileId());
	}
	
	/**
	 * Null means a network or JSON error, an ok of false, or a result with no file_id; fileId is
	 * appended to the query without URL encoding.
	 */
	public String queryFilePath(String fileId){
		Resty rest = new Resty();
		
		try{
		
			JSONResource query = rest.json(BotMethods.GET_FILE.getUrl(token) + "?file_id="+fileId);
			JSONObject response = query.toObject();
			
			if(!response.getBoolean("ok"))
				return null;
			
			TelegramFile file = Decoder.getTelegramFile(response.getJSONObject("result"));
			
			if(file == null)
				return null;
			else
				return file.getFilePath();
		}catch(IOException e){
			return null;
		}catch(JSONException e){
			return null;
		}
	}
	
	public User getMe(){
		Resty rest = new Resty();
		
		try {
			JSONResource query = rest.json(BotMethods.GET_ME.getUrl(token));
			
			JSONObject response = query.toObject();

			if(!response.getBoolean("ok"))
				return null;

			JSONObject userJson = response.getJSONObject("result");
			
			return Decoder.getUser(userJson);
			
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		} 
	}
	
}
