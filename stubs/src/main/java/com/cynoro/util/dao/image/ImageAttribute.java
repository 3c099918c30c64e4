/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in TAHITi.
 * An image of a transfer object: its file name (kept in the owner's ImageColumn), its bytes when
 * uploaded, and the path under which it is served once the DAO has set it. Two images are equal
 * when their file names and bytes are: the path is derived from the file name by the reading DAO.
 */
package com.cynoro.util.dao.image;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class ImageAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private byte[] data;
    private String path;

    public ImageAttribute() {
    }

    public ImageAttribute(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageAttribute)) {
            return false;
        }
        ImageAttribute castOther = (ImageAttribute) other;
        return new EqualsBuilder().append(fileName, castOther.fileName).append(data, castOther.data)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(fileName).append(data).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("fileName", fileName).append("path", path).toString();
    }
}
