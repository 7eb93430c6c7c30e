package com.allalia.botclient;

import static org.junit.Assert.*;

import com.allalia.botclient.chat.Channel;
import com.allalia.botclient.chat.ChatType;
import com.allalia.botclient.chat.GroupChat;
import com.allalia.botclient.chat.PrivateChat;
import com.allalia.botclient.chat.SupergroupChat;
import com.allalia.botclient.types.Document;
import com.allalia.botclient.types.Message;
import com.allalia.botclient.types.PhotoSize;
import com.allalia.botclient.types.TelegramFile;
import com.allalia.botclient.types.User;

import org.junit.Test;

import us.monoid.json.JSONObject;

public class DecoderTest {

	private static final String FROM = "\"from\":{\"id\":7,\"is_bot\":false,\"first_name\":\"Ann\",\"last_name\":\"Lee\",\"username\":\"ann\",\"language_code\":\"it\"}";

	private static Message message(String rest) throws Exception {
		return Decoder.getMessage(new JSONObject("{\"message_id\":3," + FROM + ",\"date\":100,"
				+ "\"chat\":{\"id\":-5,\"type\":\"group\",\"title\":\"G\",\"all_members_are_administrators\":true}" + rest + "}"));
	}

	@Test
	public void decodesATextMessageWithItsUserAndChat() throws Exception {
		Message m = message(",\"text\":\"hi\"");
		assertEquals(3, m.getMessage_id());
		assertEquals(100, m.getDate());
		assertEquals("hi", m.getText());
		User from = m.getFrom();
		assertEquals(7, from.getId());
		assertEquals("Ann", from.getFirstName());
		assertEquals("Lee", from.getLastName());
		assertEquals("ann", from.getUsername());
		assertEquals("it", from.getLanguage());
		GroupChat chat = (GroupChat) m.getChat();
		assertEquals(ChatType.Group, chat.getChatType());
		assertEquals(-5, chat.getId());
		assertEquals("G", chat.getTitle());
		assertTrue(chat.getAllAdmins());
	}

	@Test
	public void decodesEachChatType() throws Exception {
		PrivateChat p = (PrivateChat) Decoder.getChat(new JSONObject("{\"id\":7,\"type\":\"private\",\"first_name\":\"Ann\"}"));
		assertEquals(ChatType.Private, p.getChatType());
		assertEquals(7, p.getId());
		assertEquals("Ann", p.getFirstName());
		SupergroupChat s = (SupergroupChat) Decoder.getChat(new JSONObject("{\"id\":-100,\"type\":\"supergroup\",\"title\":\"S\",\"username\":\"sg\"}"));
		assertEquals(ChatType.SuperGroup, s.getChatType());
		assertEquals(-100, s.getId());
		assertEquals("S", s.getTitle());
		assertEquals("sg", s.getUsername());
		Channel c = (Channel) Decoder.getChat(new JSONObject("{\"id\":-200,\"type\":\"channel\",\"title\":\"C\",\"username\":\"ch\"}"));
		assertEquals(ChatType.Channel, c.getChatType());
		assertEquals(-200, c.getId());
		assertEquals("C", c.getTitle());
		assertEquals("ch", c.getUsername());
	}

	@Test
	public void decodesTheOtherMessageKinds() throws Exception {
		assertEquals("Bob", message(",\"new_chat_participant\":{\"id\":8,\"first_name\":\"Bob\"}").getNewChatPartecipant().getFirstName());
		Message left = message(",\"left_chat_participant\":{\"id\":9,\"first_name\":\"Cy\"}");
		assertEquals("Cy", left.getLeftChatPartecipant().getFirstName());
		assertNull(left.getNewChatPartecipant());
		assertEquals("T2", message(",\"new_chat_title\":\"T2\"").getNewChatTitle());
		assertTrue(message(",\"delete_chat_photo\":true").getDeleteChatPhoto());
		assertTrue(message(",\"group_chat_created\":true").getGroupChatCreated());
	}

	@Test
	public void decodesDocumentsAndFiles() throws Exception {
		Document d = Decoder.getDocument(new JSONObject("{\"file_id\":\"D\",\"file_name\":\"a.txt\",\"mime_type\":\"text/plain\",\"file_size\":12,"
				+ "\"thumb\":{\"file_id\":\"T\",\"width\":90,\"height\":60,\"file_size\":5}}"));
		assertEquals("D", d.getFileId());
		assertEquals("a.txt", d.getFileName());
		assertEquals("text/plain", d.getMimeType());
		assertEquals(Integer.valueOf(12), d.getFileSize());
		assertEquals("T", d.getThumb().getFileId());
		assertEquals(90, d.getThumb().getWidth());
		assertEquals(60, d.getThumb().getHeight());
		assertEquals(Integer.valueOf(5), d.getThumb().getFileSize());
		PhotoSize unsized = Decoder.getPhotoSize(new JSONObject("{\"file_id\":\"P\",\"width\":1,\"height\":2}"));
		assertEquals(2, unsized.getHeight());
		assertNull(unsized.getFileSize());
		TelegramFile f = Decoder.getTelegramFile(new JSONObject("{\"file_id\":\"F\",\"file_size\":3,\"file_path\":\"docs/f.txt\"}"));
		assertEquals("F", f.getFileId());
		assertEquals(Integer.valueOf(3), f.getFileSize());
		assertEquals("docs/f.txt", f.getFilePath());
	}

	@Test
	public void missingRequiredFieldsGiveNullAndAnUnknownChatTypeThrows() throws Exception {
		assertNull(Decoder.getMessage(new JSONObject("{\"message_id\":3,\"date\":1,\"chat\":{\"id\":7,\"type\":\"private\",\"first_name\":\"A\"}}")));
		assertNull(Decoder.getUser(new JSONObject("{\"id\":7}")));
		assertNull(Decoder.getChat(new JSONObject("{\"id\":-5,\"type\":\"group\",\"title\":\"G\"}")));
		assertNull(Decoder.getDocument(new JSONObject("{\"file_name\":\"a\"}")));
		assertNull(Decoder.getTelegramFile(new JSONObject("{\"file_path\":\"p\"}")));
		try {
			Decoder.getChat(new JSONObject("{\"id\":1,\"type\":\"forum\"}"));
			fail();
		} catch (RuntimeException e) {
			assertEquals("Unable to find chat type", e.getMessage());
		}
	}
}
