/*
 * Turns Bot API JSON objects into the library's chat, user, message and file types. Each method
 * reads its required keys and returns null when one is missing or unreadable, while optional keys
 * are read separately and skipped when absent. getMessage builds on getUser and getChat, getChat
 * picks one of four chat decoders by the type key, and getDocument uses getPhotoSize for its
 * thumbnail.
 */
package com.allalia.botclient;

import com.allalia.botclient.chat.Channel;
import com.allalia.botclient.chat.Chat;
import com.allalia.botclient.chat.GroupChat;
import com.allalia.botclient.chat.PrivateChat;
import com.allalia.botclient.chat.SupergroupChat;
import com.allalia.botclient.types.Document;
import com.allalia.botclient.types.Message;
import com.allalia.botclient.types.PhotoSize;
import com.allalia.botclient.types.TelegramFile;
import com.allalia.botclient.types.User;

import us.monoid.json.JSONException;
import us.monoid.json.JSONObject;

public class Decoder {
	
	/**
	 * A user is decoded with the private-chat reader, so the returned object is a PrivateChat and
	 * needs both id and first_name.
	 */
	public static User getUser(JSONObject userJson){
		return getPrivateChat(userJson);
	}
	
	public static PrivateChat getPrivateChat(JSONObject privateChatJson){
		try {
			long id = privateChatJson.getLong("id");
			String firstName = privateChatJson.getString("first_name");
			String lastName = null;
			String username = null;
			String language = null;

			// last_name, username and language_code stay null when their keys are absent.
			if(privateChatJson.has("last_name"))
				lastName = privateChatJson.getString("last_name");
			if(privateChatJson.has("username"))
				username = privateChatJson.getString("username");
			if(privateChatJson.has("language_code"))
				language = privateChatJson.getString("language_code");
			
			return new PrivateChat(id, firstName, lastName, username, language);
		}catch(JSONException e){
			return null;
		}
	} 
	
	public static GroupChat getGroupChat(JSONObject groupChatJson){
		
		try{
			long id = groupChatJson.getLong("id");
			String title = groupChatJson.getString("title");
			// all_members_are_administrators is required here: a group object without it decodes
			// to null.
			boolean allAdmins = groupChatJson.getBoolean("all_members_are_administrators");
			
			return new GroupChat(id, allAdmins, title);
		}catch(JSONException e){
			return null;
		}
	}
	
	public static SupergroupChat getSupergroupChat(JSONObject supergroupChatJson){
		
		try{
			long id = supergroupChatJson.getLong("id");
			String title = supergroupChatJson.getString("title");
			
			String username = null;
			if(supergroupChatJson.has("username"))
				username = supergroupChatJson.getString("username");
			
			return new SupergroupChat(id, title, username);
		}catch(JSONException e){
			return null;
		}
		
	}
	
	public static Channel getChannel(JSONObject channelJson){
		try{
			long id = channelJson.getLong("id");
			String title = channelJson.getString("title");
			
			String username = null;
			if(channelJson.has("username"))
				username = channelJson.getString("username");
			
			return new Channel(id, title, username);
		}catch(JSONException e){
			return null;
		}
		
	}
	
	public static Chat getChat(JSONObject chatJson){
		try {
		
			String type = chatJson.getString("type");
			
			// An unknown type throws an unchecked RuntimeException that neither this method nor
			// getMessage catches, so it reaches the caller; a known type whose decoder fails gives
			// null instead.
			switch(type){
			case "private":
				return getPrivateChat(chatJson);
			case "group":
				return getGroupChat(chatJson);
			case "supergroup":
				return getSupergroupChat(chatJson);
			case "channel":
				return getChannel(chatJson);
			default:
				//Not CHECKED exception
				throw new RuntimeException("Unable to find chat type");
			}
		}catch(JSONException e){
			return null;
		}
	}
	
	/**
	 * message_id, from, date and the chat object are required and give null when missing; chat
	 * itself can still be null when its decoder rejects it, and the message is built anyway.
	 */
	public static Message getMessage(JSONObject messageJson){
		int message_id = 0;
		User from = null;
		int date = 0;
		Chat chat = null;
		
		try{ 
			message_id = messageJson.getInt("message_id");
			
			JSONObject userJson = messageJson.getJSONObject("from");
			from = getUser(userJson);
			
			date = messageJson.getInt("date");
			
			JSONObject chatJson = messageJson.getJSONObject("chat");
			
			chat = getChat(chatJson);
			
			
		}catch(JSONException e){
			return null;
		}
		
		Message message = new Message(message_id, from, date, chat);
		
		// The nested tries stop at the first key found, in the order text, new_chat_participant,
		// left_chat_participant, new_chat_title, delete_chat_photo, group_chat_created. For
		// example, a message carrying both text and new_chat_title only gets its text set, and one
		// with none of them keeps just the four core fields.
		try{
			String text = messageJson.getString("text");
			message.setText(text);
		}catch(JSONException e){
			try{
				JSONObject newPartecipant = messageJson.getJSONObject("new_chat_participant");
				User newUser = getUser(newPartecipant);
				message.setNewChatPartecipant(newUser);
			}catch(JSONException e1){
				try{
					JSONObject leftPartecipant = messageJson.getJSONObject("left_chat_participant");
					User leftUser = getUser(leftPartecipant);
					message.setLeftChatPartecipant(leftUser);
				}catch(JSONException e2){
					try{
						String newTitle = messageJson.getString("new_chat_title");
						message.setNewChatTitle(newTitle);
					}catch(JSONException e3){
						try{
							boolean deleteChatPhoto = messageJson.getBoolean("delete_chat_photo");
							message.setDeleteChatPhoto(deleteChatPhoto);
						}catch(JSONException e4){
							try{
								boolean chatCreated = messageJson.getBoolean("group_chat_created");
								message.setGroupChatCreated(chatCreated);
							}catch(JSONException e5){
							}
						}
					}
				}
			}
		}
		
		return message;
	}
	
	public static PhotoSize getPhotoSize(JSONObject photoSizeJson){
		try{
			
			String fileId = photoSizeJson.getString("file_id");
			int width = photoSizeJson.getInt("width");
			int height = photoSizeJson.getInt("height");
			
			PhotoSize size = new PhotoSize(fileId,width,height);
			
			// file_size is optional: a size without it keeps a null size.
			try{
				int fileSize = photoSizeJson.getInt("file_size");
				
				size.setFileSize(fileSize);
			}catch(JSONException sizeExcetion){
				
			}
			
			return size;
		}catch(JSONException e){
			return null;
		}
	}
	
	/**
	 * Only file_id is required; thumb, file_name, mime_type and file_size are each read in their
	 * own try, so a missing one leaves its setter uncalled without discarding the others.
	 */
	public static Document getDocument(JSONObject documentJson){
		try{
			
			String fileId = documentJson.getString("file_id");
			
			Document document = new Document(fileId);
			
			try{
				JSONObject thumbJson = documentJson.getJSONObject("thumb");
				
				// A thumb object that getPhotoSize rejects is still passed on, so the document's
				// thumb becomes null.
				PhotoSize thumb = getPhotoSize(thumbJson);
				
				document.setThumb(thumb);
			}catch(JSONException e){}
			
			try{
				String fileName = documentJson.getString("file_name");
				
				document.setFileName(fileName);
			}catch(JSONException e){}
			
			try{
				String mimeType = documentJson.getString("mime_type");
				
				document.setMimeType(mimeType);
			}catch(JSONException e){}
			
			try{
				int fileSize = documentJson.getInt("file_size");
				
				document.setFileSize(fileSize);
			}catch(JSONException e){}
			
			return document;
		}catch(JSONException e){
			return null;
		}
		
	}

	/**
	 * Used by BotClient.queryFilePath; file_size and file_path are optional, and each missing one
	 * just leaves its setter uncalled.
	 */
	public static TelegramFile getTelegramFile(JSONObject telegramFileJson){
		try{
			String fileId = telegramFileJson.getString("file_id");
			TelegramFile file = new TelegramFile(fileId);
			
			try{
				int fileSize = telegramFileJson.getInt("file_size");
				file.setFileSize(fileSize);
			} catch (JSONException sizeException){
				
			}
			
			try{
				String filePath = telegramFileJson.getString("file_path");
				file.setFilePath(filePath);
			} catch (JSONException pathexception){
				
			}
			
			return file;
		} catch (JSONException e){
			return null;
		}
		
	}
}
