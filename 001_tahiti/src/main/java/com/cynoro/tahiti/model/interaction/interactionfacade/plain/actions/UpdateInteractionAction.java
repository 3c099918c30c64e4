/*
 * Adds a points value to the interaction between one asset and one account inside a transactional
 * action. If the row is found it is updated; if it is not found it is created holding just that
 * value.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.plain.actions;

import com.cynoro.tahiti.model.interaction.interaction.dao.SQLInteractionDAO;
import com.cynoro.tahiti.model.interaction.interaction.dao.SQLInteractionDAOFactory;
import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

public class UpdateInteractionAction implements TransactionalPlainAction {

  private String assetId;
  private Long accountId;
  /**
   * Signed amount added to the stored total: for example 5 stored and points -2 leaves 3, while a
   * missing row with points 4 is created with 4.
   */
  private int points;
  
  public UpdateInteractionAction(String assetId, Long accountId, int points) {
    this.assetId = assetId;
    this.accountId = accountId;
    this.points = points;
  }
  
  @Override
  public Object execute(DataConnection connection) throws InternalErrorException {
    SQLInteractionDAO sqlInteractionDAO = SQLInteractionDAOFactory.getDAO();
    try {
      // Buscamos la interaccion asociado al usuario y al contenido.
      InteractionTO interactionTO = sqlInteractionDAO.findById(connection.getConnection(), assetId, accountId);
      // Read-modify-write on the row just read, so stored 5 plus points 3 is saved as 8.
      interactionTO.setPoints(interactionTO.getPoints() + points);
      // Actualizamos la interaccion.
      sqlInteractionDAO.update(connection.getConnection(), interactionTO);
    } catch (InstanceNotFoundException infe) {
      // No se ha encontrado ninguna interaccion asociado al usuario y al asset.
      InteractionTO interactionTO = new InteractionTO(assetId, accountId, points);
      try {
        // Creamos la interaccion.
        sqlInteractionDAO.create(connection.getConnection(), interactionTO);
      } catch (DuplicateInstanceException dio) {
        // Si la interaccion ya existe se suman los puntos sobre ella.
        try {
          // Reached when create reports a duplicate, meaning a row for this asset and account now
          // exists although the first lookup missed it. The row is read again and the points are
          // added to it, so the value is not dropped.
          InteractionTO existingTO = sqlInteractionDAO.findById(connection.getConnection(), assetId, accountId);
          existingTO.setPoints(existingTO.getPoints() + points);
          sqlInteractionDAO.update(connection.getConnection(), existingTO);
        } catch (InstanceNotFoundException notFound) {
          // A row that create reports as a duplicate but that cannot then be found is raised as an
          // unchecked exception, not as InternalErrorException.
          throw new IllegalStateException(notFound);
        }
      }
    }
    // The action produces no result, so callers always get null.
    return null;
  }

}
