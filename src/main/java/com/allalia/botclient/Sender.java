/*
 * Sends Bot API calls that post text, forwarded messages, photos, audio and voice notes to a chat.
 * Each method checks its required arguments, throwing IllegalArgumentException on null, then
 * builds a query string appended to the method URL and sends it through one shared Resty. It
 * returns the response's ok flag, and any encoding, network or JSON error makes it return false
 * instead of throwing.
 */
package com.allalia.botclient;

import com.allalia.botclient.chat.Chat;
import com.allalia.botclient.types.Message;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import us.monoid.json.JSONException;
import us.monoid.json.JSONObject;
import us.monoid.web.Resty;

public class Sender {

	private String token;
	private Resty rest;
	
	public Sender(String token) {
		this.token = token;
		this.rest = new Resty();
	}
	
	/**
	 * reply is optional; when given, its message id is added so the text is sent as a reply to it.
	 */
	public boolean sendText(String text, Chat chat, Message reply){
		
		if(text == null)
			throw new IllegalArgumentException("text can't be null");
		
		if(chat == null)
			throw new IllegalArgumentException("chat can't be null");
		
		String args;
		try {
			// Text is URL-encoded as UTF-8: sending hi there to chat 42 builds
			// ?chat_id=42&text=hi+there, since URLEncoder turns spaces into plus signs.
			args = "?chat_id="+chat.getId()+"&text="+URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			return false;
		}
		
		if(reply != null)
			args+="&reply_to_message_id=" + reply.getMessage_id();
		
		try {
			JSONObject response = rest.json(BotMethods.SEND_MESSAGE.getUrl(token) + args).object();
			
			return response.getBoolean("ok");
			
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		}
	}
	
	public boolean forwardMessage(Chat chat, Chat from, Message original){
		
		if(chat == null)
			throw new IllegalArgumentException("chat can't be null");
		
		if(from == null)
			throw new IllegalArgumentException("from can't be null");
		
		if(original == null)
			throw new IllegalArgumentException("original message can't be null");
		
		String args;
		
		// Only the three ids go into the query, and none of them is URL-encoded.
		args = "?chat_id="+chat.getId() + "&from_chat_id=" + from.getId() + "&message_id=" + original.getMessage_id();
		
		try {
			JSONObject response = rest.json(BotMethods.FOREWARD_MESSAGE.getUrl(token) + args).object();
			
			return response.getBoolean("ok");
			
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		}
		
	}
	
	public boolean sendPhoto(Chat chat,String fileId, String caption, Message reply){
		
		if(chat == null)
			throw new IllegalArgumentException("chat can't be null");
		
		if(fileId == null)
			throw new IllegalArgumentException("fileId can't be null");
		
		// Arguments are collected in order with chat_id first, carrying the leading question mark,
		// so every later argument starts with an ampersand.
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append("?chat_id="+chat.getId());
		
		try {
			stringBuilder.append("&photo="+ URLEncoder.encode(fileId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		
		// A null or empty caption is left out of the query entirely rather than sent as an empty
		// value.
		if(caption != null && (caption.equals("") == false))
			try {
				stringBuilder.append("&caption="+URLEncoder.encode(caption, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		
		if(reply != null)
			stringBuilder.append("&reply_to_message_id="+reply.getMessage_id());
		
		try {
			JSONObject response = rest.json(BotMethods.SEND_PHOTO.getUrl(token) + stringBuilder.toString()).toObject();
			
			return response.getBoolean("ok");
			
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * Every optional argument may be null: caption is skipped when null or empty, duration when
	 * null or not above zero, and performer and title only when null, so an empty performer is
	 * still sent.
	 */
	public boolean sendAudio(Chat chat, String fileId, String caption, Integer duration, String performer, String title, Message reply){
		
		if(chat == null)
			throw new IllegalArgumentException("chat can't be null");
		
		if(fileId == null)
			throw new IllegalArgumentException("fileId can't be null");
		
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append("?chat_id="+chat.getId());
		
		try {
			stringBuilder.append("&audio="+ URLEncoder.encode(fileId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		
		if(caption != null && (caption.equals("") == false))
			try {
				stringBuilder.append("&caption="+URLEncoder.encode(caption, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		
		// Example: a duration of 0 or -5 is omitted, while 185 appends &duration=185.
		if(duration != null && duration > 0)
			stringBuilder.append("&duration="+duration);
		
		if(performer != null)
			try {
				stringBuilder.append("&performer="+URLEncoder.encode(performer, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		
		if(title != null)
			try {
				stringBuilder.append("&title="+URLEncoder.encode(title, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		
		if(reply != null)
			stringBuilder.append("&reply_to_message_id="+reply.getMessage_id());
		
		try {
			JSONObject response = rest.json(BotMethods.SEND_AUDIO.getUrl(token) + stringBuilder.toString()).toObject();
			
			return response.getBoolean("ok");
			
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * Follows the same pattern as sendAudio without performer and title; the file id is encoded
	 * because it is placed in the query string.
	 */
	public boolean sendVoice(Chat chat, String fileId, String caption, Integer duration, Message reply){
		
		if(chat == null)
			throw new IllegalArgumentException("chat can't be null");
		
		if(fileId == null)
			throw new IllegalArgumentException("fileId can't be null");
		
		StringBuilder stringBuilder = new StringBuilder();
		
		stringBuilder.append("?chat_id="+chat.getId());
		
		try {
			stringBuilder.append("&voice="+ URLEncoder.encode(fileId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		
		if(caption != null && (caption.equals("") == false))
			try {
				stringBuilder.append("&caption="+URLEncoder.encode(caption, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				return false;
			}
		
		if(duration != null && duration > 0)
			stringBuilder.append("&duration="+duration);
		
		if(reply != null)
			stringBuilder.append("&reply_to_message_id="+reply.getMessage_id());
		
		// A failed send and a call the API rejects both come back as false, so callers cannot tell
		// them apart from the return value.
		try {
			JSONObject response = rest.json(BotMethods.SEND_VOICE.getUrl(token) + stringBuilder.toString()).toObject();
			
			return response.getBoolean("ok");
			
		} catch (IOException e) {
			return false;
		} catch (JSONException e) {
			return false;
		}
	}

}
