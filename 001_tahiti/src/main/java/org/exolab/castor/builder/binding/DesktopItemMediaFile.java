/*
 * Adds to the common media item four text fields naming the file to play: its type, device, path
 * and file name. None is parsed or joined here; each is stored as given, null included.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of a media desktop item that plays a file of a device.
 */
public class DesktopItemMediaFile extends DesktopItemMedia {

    /**
     * Plain text, not checked against any list of types.
     */
    private String fileType;

    private String device;

    private String path;

    private String fileName;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
