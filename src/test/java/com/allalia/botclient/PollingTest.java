package com.allalia.botclient;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.allalia.botclient.chat.GroupChat;
import com.allalia.botclient.chat.PrivateChat;
import com.allalia.botclient.types.Message;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;

import us.monoid.json.JSONObject;

public class PollingTest extends StandIn {

	@Test
	public void receivesUsersMessagesInOrderOnce() throws Exception {
		Reciver reciver = new BotClient(TOKEN).getReciver();
		BlockingQueue<Message> queue = (BlockingQueue<Message>) reciver.getIncomingQueue();
		server.write(41, "Ann", "first");
		server.queueUpdate("message", new JSONObject("{\"message_id\":99,\"date\":1,\"chat\":{\"id\":41,\"type\":\"private\",\"first_name\":\"Ann\"}}"));
		server.writeInGroup(42, "Bob", -100, "Team", "second");
		int last = server.queueUpdate("edited_message", new JSONObject("{\"message_id\":1}"));
		reciver.startPolling();

		Message first = queue.poll(10, SECONDS);
		assertEquals("first", first.getText());
		assertEquals(41, ((PrivateChat) first.getChat()).getId());
		Message second = queue.poll(10, SECONDS);
		assertEquals("second", second.getText());
		assertEquals("Bob", second.getFrom().getFirstName());
		assertEquals("Team", ((GroupChat) second.getChat()).getTitle());
		reciver.stopPolling();
		for (int i = 0; i < 100 && reciver.isPollingRunning(); i++)
			Thread.sleep(50);
		assertFalse(reciver.isPollingRunning());
		assertEquals(last + 1, reciver.getOffset());
		assertTrue(queue.isEmpty());

		reciver.startPolling(last + 1);
		server.write(41, "Ann", "third");
		assertEquals("third", queue.poll(10, SECONDS).getText());
		reciver.stopPolling();
	}
}
