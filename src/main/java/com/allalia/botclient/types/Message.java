package com.allalia.botclient.types;

import com.allalia.botclient.chat.Chat;

/**
 * A message received from a chat. Besides id, sender, date and chat it holds at most one of
 * text, new participant, left participant, new title, deleted photo or group created.
 */
public class Message {

    private int message_id;
    private User from;
    private int date;
    private Chat chat;
    private String text;
    private User newChatPartecipant;
    private User leftChatPartecipant;
    private String newChatTitle;
    private boolean deleteChatPhoto;
    private boolean groupChatCreated;

    public Message(int message_id, User from, int date, Chat chat) {
        this.message_id = message_id;
        this.from = from;
        this.date = date;
        this.chat = chat;
    }

    public int getMessage_id() {
        return message_id;
    }

    public User getFrom() {
        return from;
    }

    public int getDate() {
        return date;
    }

    public Chat getChat() {
        return chat;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public User getNewChatPartecipant() {
        return newChatPartecipant;
    }

    public void setNewChatPartecipant(User newChatPartecipant) {
        this.newChatPartecipant = newChatPartecipant;
    }

    public User getLeftChatPartecipant() {
        return leftChatPartecipant;
    }

    public void setLeftChatPartecipant(User leftChatPartecipant) {
        this.leftChatPartecipant = leftChatPartecipant;
    }

    public String getNewChatTitle() {
        return newChatTitle;
    }

    public void setNewChatTitle(String newChatTitle) {
        this.newChatTitle = newChatTitle;
    }

    public boolean getDeleteChatPhoto() {
        return deleteChatPhoto;
    }

    public void setDeleteChatPhoto(boolean deleteChatPhoto) {
        this.deleteChatPhoto = deleteChatPhoto;
    }

    public boolean getGroupChatCreated() {
        return groupChatCreated;
    }

    public void setGroupChatCreated(boolean groupChatCreated) {
        this.groupChatCreated = groupChatCreated;
    }
}
