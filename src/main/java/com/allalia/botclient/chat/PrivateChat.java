package com.allalia.botclient.chat;

import com.allalia.botclient.types.User;

/**
 * Private chat with a user; the chat id is the user's id, so the chat is the user too.
 */
public class PrivateChat extends Chat implements User {

    private static final long serialVersionUID = 3419372715283617503L;

    private String firstName;
    private String lastName;
    private String username;
    private String language;

    public PrivateChat(long id, String firstName, String lastName, String username, String language) {
        super(id, ChatType.Private);
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;
        this.language = language;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
    }
}
