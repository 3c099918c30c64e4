package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification.SpecificationFactory;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAO;
import com.cynoro.tahiti.model.pricesrules.rule.dao.SQLRuleDAOFactory;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Collection;

/**
 * Acción plana para realizar un update de regla
 * 
 */
public class UpdateRuleAction implements TransactionalPlainAction {

	/**
	 * Regla
	 */
	private RuleTO ruleTO;

	/**
	 * Id de regla
	 */
	private Long ruleId;

	/**
	 * Nombre de la regla
	 */
	private String ruleName;

	/**
	 * Id de categoría
	 */
	private String categoryId;

	/**
	 * Id de género
	 */
	private String genreId;
	
	/**
	 * Coleccion de colecciones de la regla
	 */
	private Collection<CollectionRuleTO> collectionRuleTOs;

	/**
	 * Id de habitación
	 */
	private String roomId;

	/**
	 * Id de decodificador
	 */
	private Long stbId;

	/**
	 * Factor de precio Bahamas
	 */
	private float factorBahamasPrice;

	/**
	 * Precio de evento
	 */
	private float price;

	/**
	 * Nombre de la colección a la que pertenece la regla
	 */
	private String rulesCollectionName;

	/**
	 * Construye una acción plana para actualizar una regla
	 * @param ruleTO Regla
	 */
	public UpdateRuleAction(RuleTO ruleTO) {
		// With a ready RuleTO the loose fields stay unused, and execute writes this object as
		// given.
		this.ruleTO = ruleTO;
		this.ruleId = null;
		this.ruleName = null;
		this.categoryId = null;
		this.genreId = null;
		this.collectionRuleTOs = null;
		this.roomId = null;
		this.stbId = null;
		this.factorBahamasPrice = 0;
		this.price = 0;
		this.rulesCollectionName = null;
	}
	
	/**
	 * Construye una acción plana para actualizar una regla
	 * @param ruleId Regla
	 * @param ruleName Nombre de la regla
	 * @param categoryId Identificador de categoría que dispara la regla
	 * @param genreId Identificador de género que dispara la regla
	 * @param collectionRuleTOs Colección de colecciones que disparan la regla
	 * @param roomId Identificador de habitación que dispara la regla
	 * @param stbId Identificador de decodificador que dispara la regla
	 * @param factorBahamasPrice Factor Bahamas aplicado al precio
	 * @param price Precio que aplica sin Bahamas
	 * @param rulesCollectionName Conjunto de reglas al que pertenece
	 */
	public UpdateRuleAction(Long ruleId, String ruleName,
			String categoryId, String genreId,
			Collection<CollectionRuleTO> collectionRuleTOs, 
			String roomId, Long stbId, float factorBahamasPrice, float price,
			String rulesCollectionName) {
		// With loose values, the rule is loaded by id when execute runs and these values overwrite
		// it.
		this.ruleTO = null;
		this.ruleId = ruleId;
		this.ruleName = ruleName;
		this.categoryId = categoryId;
		this.genreId = genreId;
		this.collectionRuleTOs = collectionRuleTOs;
		this.roomId = roomId;
		this.stbId = stbId;
		this.factorBahamasPrice = factorBahamasPrice;
		this.price = price;
		this.rulesCollectionName = rulesCollectionName;
	}

	/**
	 * Once the rule is loaded, ruleTO is no longer null. Running execute again on the same
	 * instance writes that same object without reading the database again.
	 */
	@Override
	public Object execute(DataConnection dataConnection)
			throws InstanceNotFoundException, DuplicateInstanceException,
			InternalErrorException {
		SQLRuleDAO sqlRuleDAO = SQLRuleDAOFactory.getDAO();

		// Arreglar la regla si sólo construyo con parámetros
		if (ruleTO == null) {
			// Buscar la regla
			ruleTO = sqlRuleDAO.findById(dataConnection.getConnection(),
					ruleId);
			
			// Every listed field is replaced, including with nulls. Position and periodicity keep
			// their stored values even when rulesCollectionName moves the rule to another
			// collection.
			ruleTO.setRuleName(ruleName);
			ruleTO.setCategoryId(categoryId);
			ruleTO.setGenreId(genreId);
			ruleTO.setCollectionRuleTOs(collectionRuleTOs);
			ruleTO.setRoomId(roomId);
			ruleTO.setStbId(stbId);
			ruleTO.setFactorBahamasPrice(factorBahamasPrice);
			ruleTO.setPrice(price);
			ruleTO.setRulesCollectionName(rulesCollectionName);
		}

		// Actualizar en la base de datos
		sqlRuleDAO.update(dataConnection.getConnection(), ruleTO);
		// The specification is refreshed only after the update returns. If the update throws, the
		// specification is left as it was.
		SpecificationFactory.updateSpecification(ruleTO);

		return null;
	}
}
