/*
 * Applies a property-management-system state to a rent. When the state is CONFIRMED, the rent's
 * finish time is recomputed from now plus a validity period configured for the asset's
 * collections. When it is CANCELED, the rent's finish time is set to its start, which leaves a
 * zero-length window. For any other state, only the stored state is changed through a dedicated
 * DAO call. A not-found result from the rent lookup or update ends the action quietly with no
 * result.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.AssetTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class UpdatePMSRentStatusAction implements TransactionalPlainAction {

    private Long rentId;
    private PMSRentStateEnum pmsState;

    public UpdatePMSRentStatusAction(Long rentId, PMSRentStateEnum pmsState) {
        this.rentId = rentId;
        this.pmsState = pmsState;
    }

    @Override
    public Object execute(DataConnection connection) throws InternalErrorException {
        MediaVoDFacadeDelegate mediaVoDFacadeDelegate = MediaVoDFacadeDelegateFactory.getDelegate();
        SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();

        try {
            // Constant-first equals means a null state falls through to the final branch.
            if (PMSRentStateEnum.CONFIRMED.equals(pmsState)) {
                RentTO rentTO = sqlRentDAO.findByIdWithAnyState(connection.getConnection(), rentId);
                Calendar finishTime = null;
                try {
                    Calendar now = CalendarUtils.getCalendar();
                    // The null second argument is passed as is to the asset lookup.
                    AssetTO assetTO = mediaVoDFacadeDelegate.findAssetByAssetId(rentTO.getAssetId(), null);
                    // For example, a configured validity of 86400 gives a finish time exactly one
                    // day after now.
                    finishTime = getFinishDay(now, assetTO.getAssetCollectionIds());
                } catch (InstanceNotFoundException infe) {
                    // If the asset can't be found, the rent keeps the finish time it already had.
                    finishTime = rentTO.getFinishTime();
                }
                rentTO.setPmsState(pmsState);
                // If no validity is configured, getFinishDay returns null and the finish time
                // becomes null.
                rentTO.setFinishTime(finishTime);
                sqlRentDAO.update(connection.getConnection(), rentTO);
            } else if (PMSRentStateEnum.CANCELED.equals(pmsState)) {
                RentTO rentTO = sqlRentDAO.findByIdWithAnyState(connection.getConnection(), rentId);
                rentTO.setPmsState(pmsState);
                // Setting finish equal to start makes the rent's active period empty.
                rentTO.setFinishTime(rentTO.getStartTime());
                sqlRentDAO.update(connection.getConnection(), rentTO);
            } else {
                // No rent is loaded here; the DAO changes only the state column, keyed by id.
                sqlRentDAO.updatePMSRentState(connection.getConnection(), rentId, pmsState);
            }
            return null;
        } catch (InstanceNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns null when the configuration has no validity for these collections; otherwise it
     * returns startDay plus that many seconds.
     */
    private Calendar getFinishDay(Calendar startDay, Collection<String> assetCollectionIds) throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory.getDelegate();
        Long rentValidTime = configurationFacadeDelegate.findRentingValidityForCollectionIds(assetCollectionIds);
        if (rentValidTime != null) {
            Calendar finishDay = CalendarUtils.getCalendar();
            // Copies startDay's fields from year through second into a fresh calendar, so startDay
            // itself is not changed by the add below.
            finishDay.set(startDay.get(Calendar.YEAR), startDay.get(Calendar.MONTH), startDay.get(Calendar.DAY_OF_MONTH), startDay.get(Calendar.HOUR_OF_DAY), startDay.get(Calendar.MINUTE), startDay.get(Calendar.SECOND));
            // The Long validity is narrowed to int seconds before it is added.
            finishDay.add(Calendar.SECOND, rentValidTime.intValue());
            return finishDay;
        }
        return null;
    }
}
