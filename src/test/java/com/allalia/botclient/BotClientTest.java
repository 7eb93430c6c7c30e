package com.allalia.botclient;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.allalia.botclient.Reciver.ReciverType;
import com.allalia.botclient.chat.PrivateChat;
import com.allalia.botclient.types.Message;
import com.allalia.botclient.types.TelegramFile;
import com.allalia.botclient.types.User;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;

import us.monoid.web.Resty;

public class BotClientTest extends StandIn {

	@Test
	public void checksTheToken() {
		assertTrue(new BotClient(TOKEN).isValid());
		assertFalse(new BotClient("123456:WRONG").isValid());
	}

	@Test
	public void getsTheBotsOwnUser() {
		User me = new BotClient(TOKEN).getMe();
		assertTrue(me instanceof PrivateChat);
		assertEquals(123456, me.getId());
		assertEquals("Echo", me.getFirstName());
		assertEquals("echo_bot", me.getUsername());
		assertNull(new BotClient("123456:WRONG").getMe());
	}

	@Test
	public void findsAFileAndDownloadsIt() throws Exception {
		BotClient bot = new BotClient(TOKEN);
		String fileId = server.putFile("notes.txt", "some notes".getBytes("UTF-8"));
		String path = bot.queryFilePath(fileId);
		assertTrue(path.endsWith("notes.txt"));
		assertEquals(path, bot.queryFilePath(new TelegramFile(fileId)));
		assertEquals("some notes", new Resty().text(BotMethods.GET_FILE.fileUrl(TOKEN, path)).toString());
		assertNull(bot.queryFilePath("nofile"));
	}

	@Test
	public void choosesHowUpdatesCome() throws Exception {
		Reciver reciver = new BotClient(TOKEN, ReciverType.WEB_HOOK).getReciver();
		assertEquals(ReciverType.WEB_HOOK, reciver.getType());
		try {
			reciver.startPolling();
			fail();
		} catch (IllegalAccessError e) {}
		reciver.setUpdateType(ReciverType.POLLING);
		assertEquals(ReciverType.POLLING, reciver.getType());
		server.write(31, "Cy", "polled");
		reciver.startPolling();
		assertEquals("polled", ((BlockingQueue<Message>) reciver.getIncomingQueue()).poll(10, SECONDS).getText());
		reciver.setUpdateType(ReciverType.WEB_HOOK);
		assertEquals(ReciverType.WEB_HOOK, reciver.getType());
		try {
			reciver.stopPolling();
			fail();
		} catch (IllegalAccessError e) {}
	}
}
