package com.cynoro.tahiti.model.interaction.interactionfacade.delegate;

import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Points per asset and account. The cache actions call the two find methods on a wrapped instance
 * of this interface, so their signatures must stay in step with those actions.
 */
public interface InteractionFacadeDelegate {
  
  /**
   * Actualiza en las interacciones el numero de puntos teniendo en cuenta
   * el valor indicado.
   * @param assetId Identificador del asset que se puntua.
   * @param accountId Identificador del usuario que hace la valoracion.
   * @param value valor que se suma o resta a las interacciones.
   */
  public void updateInteraction(String assetId, Long accountId, int value) throws InternalErrorException;
  
  /**
   * Obtencion de todas las interacciones que ha tenido un usuario concreto ordenadas
   * por el numero de puntos que ha ido dando a los asset que ha valorado.
   * @param accountId del usuario que queremos conocer.
   * @return The Collection of InteractionTO ordered by points.
   */
  public Collection<InteractionTO> findInteractionsByAccountIdOrderByPoints(Long accountId) throws InternalErrorException;
  
  /**
   * Obtencion de las interacciones que han tenido los usuarios sobre un asset
   * ordenadas por el numero de puntos. Se obtienen todas las interacciones
   * que se hayan dado ordenadas por sus puntos.
   * @param assetId Asset que queremos conocer entre todos los usuarios
   * que lo hayan valorado.
   * @return The Collection of InteractionTO ordered by points.
   */
  public Collection<InteractionTO> findInteractionsByAssetIdOrderByPoints(String assetId) throws InternalErrorException;
  
}
