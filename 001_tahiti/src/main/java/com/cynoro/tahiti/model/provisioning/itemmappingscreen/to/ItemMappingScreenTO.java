/*
 * Holds one item's mapping data (its id, the id of its playlist mapping, position, asset id,
 * channel id and run time) as a serializable value object. Fields are set only by the constructor
 * and read through getters; there are no setters.
 */
package com.cynoro.tahiti.model.provisioning.itemmappingscreen.to;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ItemMappingScreenTO implements Serializable {

    /**
     * Value -1 for an item with no valid position; the constructor stores whatever int it is
     * given, so checking for this value is up to callers.
     */
    public static int INVALID_POSITION = -1;

    private Long    itemMappingScreenId;
    private Long    playListMappingScreenId;
    private int     position;
    private String  assetId;
    private String  vodkatvChannelId;
    private Long    runTime;  
    
        
    public ItemMappingScreenTO(Long itemMappingScreenId, Long playListMappingScreenId,
	    int position, String assetId, String vodkatvChannelId,
	    Long runTime) {
	super();
	this.itemMappingScreenId = itemMappingScreenId;
	this.playListMappingScreenId = playListMappingScreenId;
	this.position = position;
	this.assetId = assetId;
	this.vodkatvChannelId = vodkatvChannelId;
	this.runTime = runTime;
    }
    
    public Long getItemMappingScreenId() {
        return itemMappingScreenId;
    }
    
    public Long getPlayListMappingScreenId() {
        return playListMappingScreenId;
    }   
    
    public int getPosition() {
        return position;
    }     
    
    public String getAssetId() {
        return assetId;
    }       
    
    public String getVodkatvChannelId() {
        return vodkatvChannelId;
    }     
    
    public Long getRunTime() {
        return runTime;
    }       
    
   
    /**
     * Joins every field as "name = value" separated by " | ", and null fields print as the text
     * null; for example, id 5, playlist 2 and position 0 give "ItemMappingScreenId = 5 |
     * playListMappingScreenId = 2 | position = 0 | assetId = null | ...".
     */
    public String toString() {
        return new String((new StringBuilder()).append("ItemMappingScreenId = ").append(itemMappingScreenId).append(" | ")         	                
        	        .append("playListMappingScreenId = ").append(playListMappingScreenId).append(" | ")
            		.append("position = ").append(position).append(" | ") 
            		.append("assetId = ").append(assetId).append(" | ")             		
            		.append("vodkatvChannelId = ").append(vodkatvChannelId).append(" | ")
            		.append("runTime = ").append(runTime));
    }    
    
    private static final long serialVersionUID = 1L;
}
