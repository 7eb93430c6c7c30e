/*
 * Group chat that adds a required title and an optional all-admins flag to the base chat. The
 * public constructor fixes the type to Group, while the protected one lets subclasses pass their
 * own type and sets the flag to null.
 */
package com.allalia.botclient.chat;

/**
 * Group chat. It contains the id and the title.
 */
public class GroupChat extends Chat {

    private static final long serialVersionUID = -7059899828606514393L;

    protected String title;
    /**
     * Boxed Boolean, so it may be null; the setter accepts null.
     */
    protected Boolean allAdmins;

    public GroupChat(long id, Boolean allAdmins, String title) {
        super(id, ChatType.Group);
        this.allAdmins = allAdmins;
        // The title is checked only after the base constructor runs, so a null type is reported
        // before a null title.
        if (title == null) {
            throw new IllegalArgumentException("Title can't be null");
        }
        this.title = title;
    }

    protected GroupChat(long id, String title, ChatType chatType) {
        super(id, chatType);
        this.allAdmins = null;
        if (title == null) {
            throw new IllegalArgumentException("Title can't be null");
        }
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title == null) {
            throw new IllegalArgumentException("Title can't be null");
        }
        this.title = title;
    }

    public Boolean getAllAdmins() {
        return allAdmins;
    }

    public void setAllAdmins(Boolean allAdmins) {
        this.allAdmins = allAdmins;
    }
}
