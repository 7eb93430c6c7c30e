/*
 * Abstract serializable base for chats, holding a numeric id and a chat type; each constructor and
 * the type setter reject a null type, so any type set through them is non-null.
 */
package com.allalia.botclient.chat;

import java.io.Serializable;

/**
 * Superclass of the chats.
 */
public abstract class Chat implements Serializable {

    private static final long serialVersionUID = 8928785089531791921L;

    protected long id;
    protected ChatType chatType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    protected Chat(long id, ChatType chatType) {
        if (chatType == null) {
            throw new IllegalArgumentException("chatType can't be null");
        }
        this.id = id;
        this.chatType = chatType;
    }

    /**
     * Copy constructor: copies the id and type, checking the source's type again; a null cp fails
     * with a NullPointerException on the first field access.
     */
    protected Chat(Chat cp) {
        if (cp.chatType == null) {
            throw new IllegalArgumentException("chatType can't be null");
        }
        this.id = cp.id;
        this.chatType = cp.chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        if (chatType == null) {
            throw new IllegalArgumentException("chatType can't be null");
        }
        this.chatType = chatType;
    }
}
