package org.exolab.castor.builder.binding;

/**
 * XML binding of the parental rating of an account.
 */
public class ParentalRating {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
