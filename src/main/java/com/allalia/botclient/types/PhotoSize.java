package com.allalia.botclient.types;

/**
 * One size of a photo or thumbnail.
 */
public class PhotoSize extends TelegramFile {

    private int width;
    private int height;

    public PhotoSize(String fileId, int width, int height) {
        super(fileId);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
