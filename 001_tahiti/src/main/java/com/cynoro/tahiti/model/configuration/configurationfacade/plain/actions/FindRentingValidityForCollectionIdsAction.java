/*
 * Selects a renting validity period for a set of asset collection ids from all stored renting
 * validities. It returns the validity of the first entry that either has no collection or belongs
 * to one of the given collections.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Collection;

public class FindRentingValidityForCollectionIdsAction implements
		NonTransactionalPlainAction<Long> {
	private Collection<String> assetCollectionIds;
	

	public FindRentingValidityForCollectionIdsAction(
			Collection<String> assetCollectionIds) {
		super();
		this.assetCollectionIds = assetCollectionIds;
	}

	/**
	 * Entries are checked in the order findAll returns them. For example, with [(collection "x",
	 * 5), (no collection, 7)], ids {"x"} give 5 and ids {"y"} give 7. A collection-less entry
	 * placed before a matching one wins over it.
	 */
	public Long execute(DataConnection dataConnection)
			throws InternalErrorException {
		SQLRentingValidityDAO sqlRentingValidityDAO = SQLRentingValidityDAOFactory
				.getDAO();
		Collection<RentingValidityTO> validityCollection = sqlRentingValidityDAO
				.findAll(dataConnection.getConnection());
		// The first validity without a collection, or matching one of the given collections, applies
		for (RentingValidityTO tmpRentingValidityTO : validityCollection) {
			if (tmpRentingValidityTO.getAssetCollectionId() == null) {
				return tmpRentingValidityTO.getValidity();
			}
			if (assetCollectionIds.contains(tmpRentingValidityTO
					.getAssetCollectionId())) {
				return tmpRentingValidityTO.getValidity();
			}
		}
		// The method returns null when no entry matches, including when findAll returns no rows.
		return null;
	}
}
