package com.allalia.botclient.types;

/**
 * A file held by the Bot API server. Only the fileId is required; size and path may be null.
 */
public class TelegramFile {

    private String fileId;
    private Integer fileSize;
    private String filePath;

    /**
     * Size and path stay null until set.
     */
    public TelegramFile(String fileId) {
        this(fileId, null, null);
    }

    public TelegramFile(String fileId, Integer fileSize, String filePath) {
        if (fileId == null) {
            throw new IllegalArgumentException("fileId can't be null");
        }
        this.fileId = fileId;
        this.fileSize = fileSize;
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
