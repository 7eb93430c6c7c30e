package com.allalia.botclient;

import static org.junit.Assert.*;

import com.allalia.botclient.chat.Chat;
import com.allalia.botclient.chat.PrivateChat;
import com.allalia.botclient.types.Message;

import java.util.List;

import org.junit.Test;

import us.monoid.json.JSONObject;

public class SenderTest extends StandIn {

	private final Sender sender = new BotClient(TOKEN).getSender();

	private static JSONObject lastSentTo(long chatId) {
		List<JSONObject> sent = server.sentTo(chatId);
		return sent.get(sent.size() - 1);
	}

	@Test
	public void sendsATextAsAReply() {
		Message received = Decoder.getMessage(server.write(51, "Ann", "hi"));
		String text = "a b & c=d + è ✓";
		assertTrue(sender.sendText(text, received.getChat(), received));
		JSONObject sent = lastSentTo(51);
		assertEquals(text, sent.optString("text"));
		assertEquals(received.getMessage_id(), sent.optJSONObject("reply_to_message").optInt("message_id"));
		assertFalse(sender.sendText("hi", new PrivateChat(999, "Nobody", null, null, null), null));
		try {
			sender.sendText(null, received.getChat(), null);
			fail();
		} catch (IllegalArgumentException e) {}
	}

	@Test
	public void forwardsAMessage() {
		Message original = Decoder.getMessage(server.write(52, "Ann", "look"));
		Chat group = Decoder.getMessage(server.writeInGroup(53, "Bob", -200, "Team", "hello")).getChat();
		assertTrue(sender.forwardMessage(group, original.getChat(), original));
		JSONObject sent = lastSentTo(-200);
		assertEquals("look", sent.optString("text"));
		assertEquals(52, sent.optJSONObject("forward_from").optLong("id"));
		assertFalse(sender.forwardMessage(original.getChat(), group, original));
	}

	@Test
	public void sendsMediaByFileId() throws Exception {
		Message received = Decoder.getMessage(server.write(54, "Ann", "send me things"));
		Chat chat = received.getChat();
		String photo = server.putFile("p.jpg", new byte[] {1, 2});
		String audio = server.putFile("a.mp3", new byte[] {3});
		String voice = server.putFile("v.ogg", new byte[] {4});

		assertTrue(sender.sendPhoto(chat, photo, "a photo", null));
		JSONObject sent = lastSentTo(54);
		assertEquals(photo, sent.getJSONArray("photo").getJSONObject(0).getString("file_id"));
		assertEquals("a photo", sent.getString("caption"));
		assertFalse(sender.sendPhoto(chat, "nofile", null, null));

		assertTrue(sender.sendAudio(chat, audio, "a song", 180, "The Band", "Our Song", null));
		sent = lastSentTo(54);
		JSONObject media = sent.getJSONObject("audio");
		assertEquals(audio, media.getString("file_id"));
		assertEquals("a song", sent.getString("caption"));
		assertEquals(180, media.getInt("duration"));
		assertEquals("The Band", media.getString("performer"));
		assertEquals("Our Song", media.getString("title"));

		assertTrue(sender.sendVoice(chat, voice, "a note", 7, received));
		sent = lastSentTo(54);
		media = sent.getJSONObject("voice");
		assertEquals(voice, media.getString("file_id"));
		assertEquals("a note", sent.getString("caption"));
		assertEquals(7, media.getInt("duration"));
		assertEquals(received.getMessage_id(), sent.getJSONObject("reply_to_message").getInt("message_id"));
	}
}
