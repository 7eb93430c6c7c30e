package com.allalia.botclient.chat;

/**
 * Type of chat. Can either be Private, Group, Super Group or Channel
 */
public enum ChatType {
    Private, Group, SuperGroup, Channel;

    @Override
    public String toString() {
        // Lower-cases the constant name, so SuperGroup prints as "supergroup".
        return name().toLowerCase();
    }
}
