package com.allalia.botclient.chat;

/**
 * Channel. It contains the id, title and username.
 */
public class Channel extends GroupChat {

    private static final long serialVersionUID = 5830259372141785466L;

    private String username;

    public Channel(long id, String title, String username) {
        super(id, title, ChatType.Channel);
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
