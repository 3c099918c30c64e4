package com.cynoro.tahiti.model.util.facade;

/**
 * A <code>FacadeDataSource</code> provides the Data Source that must be used on
 * a particular operation of an EJB Facade.
 * 
 */
public interface FacadeDataSource {
}
