/*
 * Builds the parental control details for one account: its stored level (or a default level when
 * none is found), the rating that level points to plus the ratings listed from it onwards, and the
 * PIN session length in seconds. Unlike the DAO-based actions, it takes no connection and goes
 * through the accounting and configuration delegates for every lookup. A missing level and a null
 * session time are both filled from the configuration's generic properties.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountingfacade.to.ParentalControlLevelDetailsTO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This action obtains all data related to a parental control level. It obtains even
 * the parental rating entity.
 * 
 * It invokes business logic ({@link AccountingFacadeDelegate} and
 * {@link ConfigurationFacadeDelegate}) from a plain action.
**/
public class FindFinalParentalControlLevelDetailsByAccountIdAction 
    implements SimplePlainAction<ParentalControlLevelDetailsTO> 
{
    /**
     * The account whose level, ratings and session time are looked up; it is also the account id
     * of any default level built here.
     */
    private Long accountId;

    

    public FindFinalParentalControlLevelDetailsByAccountIdAction(Long accountId)
    {
        this.accountId=accountId;
    }



    public ParentalControlLevelDetailsTO execute()
	    throws InternalErrorException 
    {
        ConfigurationFacadeDelegate configurationFacadeDelegate=
            ConfigurationFacadeDelegateFactory.getDelegate();
        AccountingFacadeDelegate accountingFacadeDelegate=
            AccountingFacadeDelegateFactory.getDelegate();
                
        /* Obtains parental control levels, and create a default one if it does not
         * exists. */
        ParentalControlLevelTO parentalControlLevelTO=null;
        try
        {
             parentalControlLevelTO=
                 accountingFacadeDelegate.
                     findParentalControlLevelByAccountId(accountId);
        }
        catch (InstanceNotFoundException infe)
        {
            /* Obtaining defaults. */
            GenericPropertiesTO genericPropertiesTO=
                configurationFacadeDelegate.findPropertiesConfiguration().
                    getGenericPropertiesTO();
                
            // Only InstanceNotFoundException is caught; the default level pairs this account id
            // with the configured default parental control level.
            parentalControlLevelTO=new ParentalControlLevelTO(accountId,
                genericPropertiesTO.getDefaultParentalControlLevel());
        }

        /* Looking for the parental rating that matches the parental control level. */
        ParentalRatingTO parentalRatingTO=null;
        Collection<ParentalRatingTO> protectedParentalRatingTOs=
            new ArrayList<ParentalRatingTO>();

        // A level without a max rating id skips the scan, leaving the rating null and the
        // protected list empty.
        if (parentalControlLevelTO.getMaxParentalRatingId()!=null)
        {
            Collection<ParentalRatingTO> parentalRatingTOs=
                configurationFacadeDelegate.
                    findAllParentalRatings();
            // Once a rating matches the max rating id, it and every rating after it in the order
            // findAllParentalRatings returns are added; ratings before it are skipped. For
            // example, ratings [A, B, C, D] with the max id matching B give protected [B, C, D].
            // If nothing matches, the list stays empty and the rating stays null.
            for(ParentalRatingTO p: parentalRatingTOs)
            {
                if (parentalControlLevelTO.getMaxParentalRatingId().equals(p.getId()))
                {
                    parentalRatingTO=p;
                }
                
                if (parentalRatingTO!=null)
                {
                    protectedParentalRatingTOs.add(p);
                }
           }
        }
        
        /* Obtains time. */
        Integer time=
            accountingFacadeDelegate.findParentalControlSessionSeconds(accountId);
        // A null from the accounting delegate means no per-account time, so the configured PIN
        // session seconds are used instead; this reads the properties configuration again.
        if (time==null)
        {
            PropertiesConfigurationTO propertiesConfigurationTO=
                configurationFacadeDelegate.findPropertiesConfiguration();
            GenericPropertiesTO genericPropertiesTO=
                propertiesConfigurationTO.getGenericPropertiesTO();
            time=genericPropertiesTO.getSecondsParentalControlPINSession();
        }
        
        // The details may hold a null rating and an empty list, so callers must handle both.
        return new ParentalControlLevelDetailsTO(parentalRatingTO, time,
            protectedParentalRatingTOs);        
    }
    
}
