/*
 * Contract for a user: a long id plus names, username and language, each with a getter and setter.
 */
package com.allalia.botclient.types;

public interface User {

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getUsername();

    void setUsername(String username);

    long getId();

    void setId(long id);

    String getLanguage();

    void setLanguage(String language);
}
