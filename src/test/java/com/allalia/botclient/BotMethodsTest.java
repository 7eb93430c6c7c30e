package com.allalia.botclient;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class BotMethodsTest {

	@After
	public void clearAddress() {
		System.clearProperty("botclient.api");
	}

	@Test
	public void buildsMethodAndFileUrlsOnTheConfiguredAddress() {
		System.clearProperty("botclient.api");
		assertEquals("https://api.telegram.org/bot1:A/forwardMessage", BotMethods.FOREWARD_MESSAGE.getUrl("1:A"));
		assertEquals("https://api.telegram.org/file/bot1:A/photos/p.jpg", BotMethods.SEND_VOICE.fileUrl("1:A", "photos/p.jpg"));
		System.setProperty("botclient.api", "http://127.0.0.1:9");
		assertEquals("http://127.0.0.1:9/bot1:A/getMe", BotMethods.GET_ME.getUrl("1:A"));
		assertEquals("http://127.0.0.1:9/file/bot1:A/p", BotMethods.GET_FILE.fileUrl("1:A", "p"));
	}
}
