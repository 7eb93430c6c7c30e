/*
 * Maps each supported Bot API method to its name and builds request URLs from a token. The base
 * address comes from the botclient.api system property, with the public Telegram endpoint as the
 * default, so setting that property redirects every request.
 */
package com.allalia.botclient;

public enum BotMethods {
	ANSWER_CALLBACK_QUERY("answerCallbackQuery"),
	FOREWARD_MESSAGE("forwardMessage"),
	GET_CHAT("getChat"),
	GET_CHAT_ADMINISTRATORS("getChatAdministrators"),
	GET_CHAT_MEMBER("getChatMember"),
	GET_CHAT_MEMBERS_COUNT("getChatMembersCount"),
	GET_FILE("getFile"),
	GET_ME("getMe"),
	GET_UPDATES("getUpdates"),
	GET_USER_PROFILE_PHOTOS("getUserProfilePhotos"),
	KICK_CHAT_MEMBER("kickChatMember"),
	LEAVE_CHAT("leaveChat"),
	SEND_AUDIO("sendAudio"),
	SEND_CHAT_ACTION("sendChatAction"),
	SEND_CONTACT("sendContact"),
	SEND_DOCUMENT("sendDocument"),
	SEND_LOCATION("sendLocation"),
	SEND_MESSAGE("sendMessage"),
	SEND_PHOTO("sendPhoto"),
	SEND_STIKER("sendSticker"),
	SEND_VENUE("sendVenue"),
	SEND_VIDEO("sendVideo"),
	SEND_VOICE("sendVoice"),
	UNBAN_CHAT_MEMBER("unbanChatMember");

	private final String method;
	
	BotMethods(String method){
		this.method = method;
	}
	
	/**
	 * Example: token abc on SEND_MESSAGE gives the base address followed by /botabc/sendMessage.
	 */
	public String getUrl(String token){
		return System.getProperty("botclient.api", "https://api.telegram.org")+"/bot"+token+"/"+method;
	}
	
	/**
	 * Downloads use the /file/bot prefix and append filePath as given; the constant this is called
	 * on plays no part in the result.
	 */
	public String fileUrl(String token, String filePath){
		return System.getProperty("botclient.api", "https://api.telegram.org")+"/file/bot"+token+"/"+filePath;
	}
	

}
