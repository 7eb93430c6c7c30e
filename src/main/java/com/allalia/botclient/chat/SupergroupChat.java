/*
 * Supergroup chat that adds an optional username to the group chat; both constructors go through
 * the protected group constructor, fixing the type to SuperGroup and leaving the all-admins flag
 * null.
 */
package com.allalia.botclient.chat;

/**
 * Super group chat. It contains the id, title and username.
 */
public class SupergroupChat extends GroupChat {

    private static final long serialVersionUID = -4626697636322310046L;

    private String username;

    @Deprecated
    public SupergroupChat(long id, String title) {
        super(id, title, ChatType.SuperGroup);
        this.username = null;
    }

    public SupergroupChat(long id, String title, String username) {
        super(id, title, ChatType.SuperGroup);
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
