/*
 * Serializable holder for one favorite: its identifier, the account and asset it links, and the
 * date it was made. There are no setters, so both create methods build a fresh instance to attach
 * the new identifier. toString prints all four fields separated by vertical bars.
 */
package com.cynoro.tahiti.model.media.favorite.to;

import java.io.Serializable;
import java.util.Calendar;

public class FavoriteTO implements Serializable
{
	private static final long serialVersionUID = -7523407590466087267L;

	private Long favoriteId;
	private Long accountId;
    private String assetId;
    private Calendar favoriteDate;

    /**
     * The Calendar reference is stored as given, so a caller that later changes that Calendar also
     * changes this object's date.
     */
    public FavoriteTO(Long favoriteId, Long accountId, String assetId, Calendar favoriteDate)
    {
    	this.favoriteId = favoriteId;
    	this.accountId = accountId;
    	this.assetId = assetId;
    	this.favoriteDate = favoriteDate;
    }

    public Long getAccountId()
    {
        return this.accountId;
    }

    public String getAssetId()
    {
        return this.assetId;
    }
    
    public Long getFavoriteId()
    {
        return this.favoriteId;
    }
    
    public Calendar getFavoriteDate()
    {
   		return this.favoriteDate;
    }

    public String toString() 
    {
        StringBuilder result =
            new StringBuilder("FavoriteId = ").append(favoriteId)
                    .append(" | ").append("accountId = ").append(accountId)
                    .append(" | ").append("assetId = ").append(assetId)
                    .append(" | ").append("favoriteDate = ").append(favoriteDate);

        return new String(result);
    }
}
