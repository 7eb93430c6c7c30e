package com.allalia.botclient;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BotMethodsTest {

	@Test
	public void buildsMethodAndFileUrls() {
		assertEquals("https://api.telegram.org/bot1:A/forwardMessage", BotMethods.FOREWARD_MESSAGE.getUrl("1:A"));
		assertEquals("https://api.telegram.org/bot1:A/getMe", BotMethods.GET_ME.getUrl("1:A"));
		assertEquals("https://api.telegram.org/file/bot1:A/photos/p.jpg", BotMethods.SEND_VOICE.fileUrl("1:A", "photos/p.jpg"));
	}
}
