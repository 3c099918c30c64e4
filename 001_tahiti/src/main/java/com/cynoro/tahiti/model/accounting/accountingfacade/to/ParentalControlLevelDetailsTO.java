/*
 * Maps a parental control level to and from XML through JAXB field access. The root element is
 * parentalControlLevel, and the main rating is written as parentalRating. Time keeps its field
 * name as an element. The protected ratings sit as parentalRating elements inside a
 * protectedParentalRatings wrapper.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.to;

import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlRootElement(name = "parentalControlLevel")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParentalControlLevelDetailsTO {

  @XmlElement(name = "parentalRating")
  private ParentalRatingTO parentalRatingTO;

  /**
   * Integer rather than int, so a missing time element leaves it null.
   */
  private Integer time;

  /**
   * An empty collection is written as an empty wrapper element, while a null collection leaves the
   * wrapper out.
   */
  @XmlElementWrapper(name = "protectedParentalRatings")
  @XmlElement(name = "parentalRating")
  private Collection<ParentalRatingTO> protectedParentalRatingTOs;

  /**
   * JAXB needs this no-argument constructor to create instances while reading XML.
   */
  public ParentalControlLevelDetailsTO() {
  }

  public ParentalControlLevelDetailsTO(ParentalRatingTO parentalRatingTO, Integer time,  Collection<ParentalRatingTO> protectedParentalRatingTOs) {
    this.parentalRatingTO = parentalRatingTO;
    this.time = time;
    this.protectedParentalRatingTOs = protectedParentalRatingTOs;
  }

  public ParentalRatingTO getParentalRatingTO() {
    return parentalRatingTO;
  }

  public Integer getTime() {
    return time;
  }

  public Collection<ParentalRatingTO> getProtectedParentalRatingTOs() {
    return protectedParentalRatingTOs;
  }

  @Override
    public boolean equals( Object o ) {
        if ( o == this ) return true;
        if ( !(o instanceof ParentalControlLevelDetailsTO) ) return false;

        final ParentalControlLevelDetailsTO castOther = (ParentalControlLevelDetailsTO) o;
        // The collection is compared with its own equals, so for lists the order of protected
        // ratings matters, while for sets it does not.
        return new EqualsBuilder().append( this.parentalRatingTO, castOther.parentalRatingTO  )
                                                .append( this.time, castOther.time )
                                                .append( this.protectedParentalRatingTOs, castOther.protectedParentalRatingTOs )
                                                .isEquals();
    }


  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares.
    return new HashCodeBuilder().append( this.parentalRatingTO )
                                .append( this.time )
                                .append( this.protectedParentalRatingTOs )
                                .toHashCode();
  }
}
