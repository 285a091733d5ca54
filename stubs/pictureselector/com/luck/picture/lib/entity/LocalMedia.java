/*
 * Stand-in for PictureSelector 3.x (com.luck.picture.lib): one picked media file.
 */
package com.luck.picture.lib.entity;

/**
 * A plain holder whose values come only from its setters; original and originalPath have no setter
 * here, so they stay false and null.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private boolean compressed;
    private String sandboxPath;
    private boolean original;
    private String originalPath;
    private String realPath;
    private String mimeType;
    private String fileName;
    private long size;
    private long dateAddedTime;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    /**
     * Gives compressPath when the item is compressed and that path is set, otherwise sandboxPath,
     * otherwise path; unlike the library, it never picks a cut or original path.
     */
    public String getAvailablePath() {
        if (compressed && compressPath != null) return compressPath;
        return sandboxPath != null ? sandboxPath : path;
    }

    public String getCompressPath() { return compressPath; }

    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }

    public boolean isCompressed() { return compressed; }

    public void setCompressed(boolean compressed) { this.compressed = compressed; }

    public String getSandboxPath() { return sandboxPath; }

    public void setSandboxPath(String sandboxPath) { this.sandboxPath = sandboxPath; }

    public boolean isOriginal() { return original; }

    public String getOriginalPath() { return originalPath; }

    public String getRealPath() { return realPath; }

    public void setRealPath(String realPath) { this.realPath = realPath; }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public long getDateAddedTime() { return dateAddedTime; }

    public void setDateAddedTime(long dateAddedTime) { this.dateAddedTime = dateAddedTime; }
}
