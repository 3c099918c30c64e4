package com.cynoro.tahiti.model.media.category.to;

import java.io.Serializable;

/**
 * Java Transfer Object for Category.
 */
public class CategoryTO implements Serializable {
        
        /**
         * Change this whenever the serialized form changes incompatibly.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Fields are set only in the constructor and have no setters, so an instance does not
         * change after creation.
         */
        private String categoryId;
        /**
         * Null means the Category row holds no miliseconds value; StandardSQLCategoryDAO maps it
         * to and from SQL NULL.
         */
        private Long miliseconds;
        private boolean isPremiere;

        /**
         * Constructor with full column list of the table Category.
         * @param categoryId category id
         * @param miliseconds miliseconds value, may be null
         * @param isPremiere if is premiere or not
         */
        public CategoryTO(
                        String categoryId,
                        Long miliseconds,
                        boolean isPremiere) {

                this.categoryId = categoryId;
                this.miliseconds = miliseconds;
                this.isPremiere = isPremiere;
        }

        /**
         * Get category id
         * @return category id
         */
        public String getCategoryId() {
                return categoryId;
        }
        
        /**
         * Get miliseconds value
         * @return miliseconds value, may be null
         */
        public Long getMiliseconds() {
                return miliseconds;
        }
        
        /**
         * Get if it is premiere
         * @return if it is premiere
         */
        public boolean getIsPremiere() {
                return isPremiere;
        }
        
        /**
         * A null miliseconds is printed as the text "null".
         */
        public String toString() {
                return "CategoryId = " + categoryId + " | "
                        + "miliseconds = " + miliseconds + " | "
                        + "isPremiere = " + isPremiere;
        }

}
