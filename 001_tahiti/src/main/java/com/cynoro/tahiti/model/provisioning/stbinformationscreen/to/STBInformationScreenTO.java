package com.cynoro.tahiti.model.provisioning.stbinformationscreen.to;

import java.io.Serializable;
import java.util.Calendar;

/**
 *  These value objects are used to show the information displayed in the Information screen.
 */
public class STBInformationScreenTO implements Serializable {

    /**
     * stbId has no setter, so it is fixed once the object is built. It is the key every DAO
     * statement uses in its WHERE clause.
     */
    private Long stbId;
    private Calendar firstRequest;
    private Calendar lastRequest;
    private Calendar lastRequestForceUpdate;
    /**
     * forceUpdate and isPlaying are primitives. They are never null when written, and they come
     * back as false when the column holds NULL.
     */
    private boolean forceUpdate;
    private boolean isPlaying;
    private String lastCode;

    /**
     * Constructor initializing all attributes.
     */
    public STBInformationScreenTO (Long stbId, Calendar firstRequest, Calendar lastRequest, Calendar lastRequestForceUpdate,
                                   boolean forceUpdate, boolean isPlaying, String lastCode) {

        // Calendar arguments are kept as given, not copied. Later changes a caller makes to the
        // same Calendar show here and in the next DAO write.
        this.stbId = stbId;
        this.firstRequest = firstRequest;
        this.lastRequest = lastRequest;
        this.lastRequestForceUpdate = lastRequestForceUpdate;
        this.forceUpdate = forceUpdate;
        this.isPlaying = isPlaying;
        this.lastCode = lastCode;

    }

    public Long getStbId() {
        return stbId;
    }

    /**
     * Getter of the "firstRequest" attribute.
     *
     * @return STB "firstRequest" attribute.
     */

    public Calendar getFirstRequest() {
        return firstRequest;
    }

    /**
     * Setter of the STB "firstRequest" attribute.
     *
     * @param firstRequest STB "firstRequest" attribute.
     */
    public void setFirstRequest(Calendar firstRequest) {
        this.firstRequest = firstRequest;
    }

    /**
     * Getter of the "lastRequest" attribute.
     *
     * @return STB "lastRequest" attribute.
     */
    public Calendar getLastRequest() {
        return lastRequest;
    }

    /**
     * Setter of the STB "lastRequest" attribute.
     *
     * @param lastRequest STB "lastRequest" attribute.
     */
    public void setLastRequest(Calendar lastRequest) {
        this.lastRequest = lastRequest;
    }

    /**
     * Getter of the "lastRequestForceUpdate" attribute.
     *
     * @return STB "lastRequestForceUpdate" attribute.
     */
    public Calendar getLastRequestForceUpdate() {
        return lastRequestForceUpdate;
    }

    /**
     * Setter of the STB "lastRequestForceUpdate" attribute.
     *
     * @param lastRequestForceUpdate STB "lastRequestForceUpdate" attribute.
     */
    public void setLastRequestForceUpdate(Calendar lastRequestForceUpdate) {
        this.lastRequestForceUpdate = lastRequestForceUpdate;
    }

    /**
     * Getter of the "forceUpdate" attribute.
     *
     * @return STB "forceUpdate" attribute.
     */
    public boolean getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Setter of the STB "forceUpdate" attribute.
     *
     * @param forceUpdate STB "forceUpdate" attribute.
     */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Getter of the "isPlaying" attribute.
     *
     * @return STB "isPlaying" attribute.
     */
    public boolean getIsPlaying() {
        return isPlaying;
    }

    /**
     * Setter of the STB "isPlaying" attribute.
     *
     * @param isPlaying STB "isPlaying" attribute.
     */
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Getter of the "lastCode" attribute.
     *
     * @return STB "lastCode" attribute.
     */
    public String getLastCode() {
        return lastCode;
    }

    /**
     * Setter of the STB "lastCode" attribute.
     *
     * @param lastCode STB "lastCode" attribute.
     */
    public void setLastCode(String lastCode) {
        this.lastCode = lastCode;
    }

    /**
     * Show the Value Object configuration as a String.
     *
     * @return String representing the Value Object.
     */
    @Override
    public String toString() {

        // Calendar fields print through Calendar.toString, which lists its internal fields rather
        // than a formatted date. Null fields print as "null".
        return new String("StbId = " + stbId + " | " + "firstRequest = " + firstRequest + " | " + "lastRequest = " + lastRequest + " | " +"lastRequestForceUpdate = " + lastRequestForceUpdate + " | "
                + "forceUpdate = " + forceUpdate + " | " + "isPlaying = " + isPlaying + " | " + "lastCode = " + lastCode);

    }

}
