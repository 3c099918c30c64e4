/*
 * Pairs a RentTO with a VisualizationTO as a serializable value whose equality and hash code come
 * only from those two objects.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class RentVisualizationTO implements Serializable {

  private static final long serialVersionUID = -6505449149628452443L;

  private RentTO rentTO;
  private VisualizationTO visualizationTO;

  public RentVisualizationTO(RentTO rentTO, VisualizationTO visualizationTO) {
    this.rentTO = rentTO;
    this.visualizationTO = visualizationTO;
  }

  public RentTO getRentTO() {
    return rentTO;
  }

  public VisualizationTO getVisualizationTO() {
    return visualizationTO;
  }

  @Override
  public String toString() {
    // Joins both parts with " | ", each printed through its own toString.
    return new String(new StringBuilder("RentTO = ").append(rentTO).append(" | ")
                                                    .append("visualizationTO = ").append(visualizationTO));
  }

  @Override
  public boolean equals(Object other) {
    if ( !(other instanceof RentVisualizationTO) ) return false;
    RentVisualizationTO castOther = (RentVisualizationTO) other;
    // Reads the other side through its getters while this side uses fields. Both give the same
    // references here, and null fields on both sides count as equal.
    return new EqualsBuilder().append(rentTO, castOther.getRentTO())
                              .append(visualizationTO, castOther.getVisualizationTO())
                              .isEquals();
  }

  @Override
  public int hashCode() {
    // Hashes the same two references that equals compares, so equal pairs hash alike.
    return new HashCodeBuilder().append(rentTO)
                                .append(visualizationTO)
                                .toHashCode();
  }

}
