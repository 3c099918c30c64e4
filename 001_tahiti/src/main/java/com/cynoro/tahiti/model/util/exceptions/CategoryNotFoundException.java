/*
 * Signals a missing category by handing the looked-up category identifier and the category
 * transfer object's class name to the generic not-found exception.
 */
package com.cynoro.tahiti.model.util.exceptions;

import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

public class CategoryNotFoundException extends InstanceNotFoundException {

    public CategoryNotFoundException(String categoryId) {
        super(categoryId, CategoryTO.class.getName());
    }
}
