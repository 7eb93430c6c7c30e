/*
 * File type that adds an optional file name, MIME type and thumbnail to the file base, passing the
 * id and size up and null as the base's third argument. The three constructors take all fields,
 * the id plus a name, or the id alone, and set every field they do not take to null.
 */
package com.allalia.botclient.types;

public class Document extends TelegramFile {

    private String fileName;
    private String mimeType;
    private PhotoSize thumb;

    /**
     * fileSize is a boxed Integer, so it may be null here as well.
     */
    public Document(String fileId, Integer fileSize, String fileName, String mimeType, PhotoSize thumb) {
        super(fileId, fileSize, null);
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.thumb = thumb;
    }

    public Document(String fileId, String fileName) {
        super(fileId, null, null);
        this.fileName = fileName;
        this.mimeType = null;
        this.thumb = null;
    }

    public Document(String fileId) {
        super(fileId, null, null);
        this.fileName = null;
        this.mimeType = null;
        this.thumb = null;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public PhotoSize getThumb() {
        return thumb;
    }

    public void setThumb(PhotoSize thumb) {
        this.thumb = thumb;
    }
}
