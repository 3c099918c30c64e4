package com.cynoro.tahiti.model.media.catalogfacade.delegate;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.I18NCatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtree.to.CatalogTreeTO;
import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;
import com.cynoro.tahiti.model.media.catalogfacade.to.I18NCatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.AssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnAssetsProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.CollectionReturnConditionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsOrderProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsPositionProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.NewAssetsSortByProperty;
import com.cynoro.tahiti.model.media.catalogfacade.util.ProtectedCategoryProperty;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Catalog tree operations. Most finders come in two forms: one without a client, and one that also
 * takes appInstanceId and deviceTypeId to restrict results to that client. Finder results follow
 * the order of languageCodes, and a node with no name at a given language position is left out of
 * that position. The video and audio variants are the same calls bound to a fixed catalog, and the
 * catalogName variants take the catalog explicitly. Some client overloads drop the recursive flag
 * that the plain versions take. The updateI18nCatalogTreeNode overloads replace every language
 * name of the node, so any language left out of the lists is removed. Position changes, deletes
 * and adds take collections of ids or names, so a single call can act on several nodes.
 */
public interface CatalogFacadeDelegate {

	/**
	 * Obtiene todos los nodos raizs del catalogo de video.
	 * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo 
	 * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
	 * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
	 * @param languageCodes secuencia de codigos de idioma
	 * @param statusCodes secuencia de codigos de estado
	 * @return El Collection de I18NCatalogTreeNodeTO
	 */
	public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromVideoCatalog(List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

	/**
   * Obtiene todos los nodos raizs del catalogo de video.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo 
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * 
   * @param appInstanceId identificador de la aplicacion
   * @param deviceTypeId id del dispositivo
   * @param languageCodes secuencia de codigos de idioma
	 * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
	public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromVideoCatalog(Long appInstanceId, Long deviceTypeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

	
	/**
   * Obtiene todos los nodos raizs del catalogo de audio.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo 
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromAudioCatalog(List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;


  /**
   * Obtiene todos los nodos raizs del catalogo de audio para un cliente concreto.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto.
   *
   * @param appInstanceId identificador de la aplicacion
   * @param deviceTypeId id del dispositivo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return Collection de I18NCatalogTreeNodeTO
   * @throws InternalErrorException en caso de error interno
   */
  public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromAudioCatalog(Long appInstanceId, Long deviceTypeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

  
  /**
   * Obtiene todos los nodos raizs correspondiente al catalogo con el nombre indicado.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo 
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param catalogName nombre del catalogo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromCatalog(String catalogName, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;
  
  /**
   * Obtiene todos los nodos raizs correspondiente al catalogo con el nombre indicado para un cliente concreto.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param privateCatalogName nombre del catalogo
   * @param appInstanceId identificador de la aplicaicon
   * @param deviceTypeId id del dispositivo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   * @throws InternalErrorException en caso de error interno
   */
  public Collection<I18NCatalogTreeNodeTO> findRootCollectionsFromCatalog(String privateCatalogName, Long appInstanceId, Long deviceTypeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

  
  /**
	 * Obtiene todas las colecciones del catalogo de video.
	 * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo 
	 * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
	 * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
	 * @param languageCodes secuencia de codigos de idioma
	 * @param recursive booleano para indicar si corresponde a recuperar la coleccion recursivamente
	 * @param statusCodes secuencia de codigos de estado
	 * @return El Collection de I18NCatalogTreeNodeTO
	 */
	public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromVideoCatalog(List<Locale> languageCodes, boolean recursive, Collection<String> statusCodes) throws InternalErrorException;

	/**
	 * Obtiene todas las colecciones del catalogo de video para un cliente concreto.
	 * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo 
	 * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
	 * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
	 * @param appInstanceId identificador de la aplicacion para la app instance
	 * @param deviceTypeId identificador del tipo de dispositivo
	 * @param languageCodes secuencia de codigos de idioma
	 * @param statusCodes secuencia de codigos de estado
	 * @return El Collection de I18NCatalogTreeNodeTO
	 */
	public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromVideoCatalog(Long appInstanceId, Long deviceTypeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

	/**
   * Obtiene todas las colecciones del catalogo de audio.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo 
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param languageCodes secuencia de codigos de idioma
   * @param recursive booleano para indicar si corresponde a recuperar la coleccion recursivamente
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromAudioCatalog(List<Locale> languageCodes, boolean recursive, Collection<String> statusCodes) throws InternalErrorException;

  /**
   * Obtiene todas las colecciones del catalogo de audio para un cliente concreto.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   *
   * @param appInstanceId identificador de la app instance
   * @param deviceTypeId id del tipo de dispositivo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromAudioCatalog(Long appInstanceId, Long deviceTypeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

  /** 
   * Obtiene todas las colecciones de un catalogo concreto.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo 
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param catalogName nombre del catalogo
   * @param languageCodes secuencia de codigos de idioma
   * @param recursive tipo boolean que especifica si corresponde o no a recuperar los datos recursivamente
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromCatalog(String catalogName, List<Locale> languageCodes, boolean recursive, Collection<String> statusCodes) throws InternalErrorException;

  /**
   * Obtiene todas las colecciones de un catalogo concreto para un cliente.
   * Si la secuencia de codigos de idioma es mayor que uno, la lista de nombres de nodos (para un nodo) se asocia en el mismo 
   * orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los
   * de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param catalogName nombre del catalogo
   * @param appInstanceId identificador para el cliente
   * @param deviceTypeId identificador del tipo de dispositivo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findAllCollectionsFromCatalog(String catalogName, Long appInstanceId, Long deviceTypeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

	/**
	 * Obtiene todas las colecciones asociadas al catalogo cuyo nombre es indicado
	 * @param catalogName nombre del catalogo
	 * @param locales lista de locales a convertir
	 * @return El Collection de I18NCatalogTreeNodeDetailsTO  
	 */
	public Collection<I18NCatalogTreeNodeDetailsTO> findAllCollectionByCatalogName(String catalogName, List<Locale> locales) throws InternalErrorException, InstanceNotFoundException;	
	
	
	/** 
	 * Obtiene la coleccion asociado al collectionNodeId
	 * @param collectionNodeId identificador de coleccion
	 * @param languageCodes identificadores de idioma
	 * @return Una instancia transferencia
	 * @throws com.cynoro.util.exceptions.InstanceNotFoundException si la coleccion no existe
	 */
	public I18NCatalogTreeNodeTO findCollectionNodeByCollectionNodeId(Long collectionNodeId, List<Locale> languageCodes) throws InstanceNotFoundException, InternalErrorException;
    
	
	/**
     * Obtiene la coleccion padre de la collectionNode
     *
     * @param collectionNode identificador de la coleccion
     * @param languageCodes identificadores de idioma
     * @return coleccion o null si no tiene padre
     * @throws InstanceNotFoundException si la coleccion no existe
     * @throws InternalErrorException algun error interno
     */	
	public I18NCatalogTreeNodeTO findParentCollectionFromCatalog(Long collectionNode, List<Locale> languageCodes) throws InstanceNotFoundException, InternalErrorException;
	
	/**
     * Obtiene las colecciones padres de la collectionNode
     *
     * @param collectionNode identificador de la coleccion
     * @param languageCodes identificadores de idioma
     * @return colecciones padre
     * @throws InternalErrorException algun error interno
     */	
    public Collection<I18NCatalogTreeNodeTO> findParentCollectionsFromCatalog(Long collectionNode, List<Locale> languageCodes) throws InternalErrorException;
		
	/**
	 * Obtiene todas las colecciones de video asociadas al catalogo relativo al nodo indicado, si languageCodes es mayor que uno, la lista de 
	 * nombre de nodos (para un nodo) se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su 
	 * visualizacion, primero los de una posicion, luego los de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma 
	 * no existe un nombre de nodo entonces este no es devuelto
	 * @param collectionNodeId identificador del nodo
	 * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
	 * @return El Collection de I18NCatalogTreeNodeTO
	 */
  public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromVideoCatalog(Long collectionNodeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

  /**
	 * Obtiene todas las colecciones de video asociadas al catalogo relativo al nodo indicado para un cliente concreto, si languageCodes es mayor que uno, la lista de 
	 * nombre de nodos (para un nodo) se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su 
	 * visualizacion, primero los de una posicion, luego los de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma 
	 * no existe un nombre de nodo entonces este no es devuelto
	 * @param appInstanceId identificador del cliente
	 * @param deviceTypeId identificador del tipo de dispositivo
   * @param collectionNodeId identificador del nodo
	 * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
	 * @return El Collection de I18NCatalogTreeNodeTO
	 */
	public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromVideoCatalog(Long appInstanceId, Long deviceTypeId, Long collectionNodeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

	/**
   * Obtiene todas las colecciones de audio asociadas al catalogo relativo al nodo indicado, si languageCodes es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param collectionNodeId identificador del nodo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromAudioCatalog(Long collectionNodeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;
	  
  /**
   * Obtiene todas las colecciones de audio asociadas al catalogo relativo al nodo indicado para un cliente concreto, si languageCodes es mayor que uno, la lista de nombre de nodos (para un nodo) se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una posicion, luego los de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces este no es devuelto
   * @param appInstanceId identificador del cliente
   * @param deviceTypeId identificador del tipo de dispositivo
   * @param collectionNodeId identificador del nodo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public  Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromAudioCatalog(Long appInstanceId, Long deviceTypeId, Long collectionNodeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

  /** 
   * Obtiene todas las colecciones de un catalogo concreto. Si languageCodes es mayor que uno, la lista de nombre de nodos (para un nodo) 
   * se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, primero los de una 
   * posicion, luego los de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre de nodo entonces 
   * este no es devuelto
	 * @param catalogName nombre del catalogo
	 * @param collectionNodeId identificador del nodo
	 * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
	 * @return El Collection de I18NCatalogTreeNodeTO
	 */
  public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromCatalog(String catalogName, Long collectionNodeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;

  /**
   * Obtiene todas las colecciones de un catalogo concreto para un cliente concreto. Si languageCodes es mayor que uno, la lista de nombre 
   * de nodos (para un nodo) se asocia en el mismo orden que la lista de codigos de idioma. El orden de idiomas se usa para su visualizacion, 
   * primero los de una posicion, luego los de la siguiente y asi sucesivamente. Si para una posicion de codigo de idioma no existe un nombre 
   * de nodo entonces este no es devuelto
   * @param catalogName nombre del catalogo
   * @param appInstanceId identificador de la app instance del cliente
   * @param deviceTypeId identificador del tipo de dispositivo para el cliente
   * @param collectionNodeId identificador del nodo
   * @param languageCodes secuencia de codigos de idioma
   * @param statusCodes secuencia de codigos de estado
   * @return El Collection de I18NCatalogTreeNodeTO
   */
  public Collection<I18NCatalogTreeNodeTO> findChildrenCollectionsFromCatalog(String catalogName, Long appInstanceId, Long deviceTypeId, Long collectionNodeId, List<Locale> languageCodes, Collection<String> statusCodes) throws InternalErrorException;


  /**
   * Agrega una coleccion al catalogo de video
   * @param parentNodeId identificador del nodo
   * @param collectionNames secuencia de nombres de colecciones
   */
  public void addCollectionToVideoCatalog(Collection<String> collectionNames, Long parentNodeId) throws InternalErrorException;

  /**
   * Agrega una coleccion al catalogo de audio 
   * @param parentNodeId identificador del nodo
   * @param collectionNames secuencia de nombres de colecciones
   */
  public void addCollectionToAudioCatalog(Collection<String> collectionNames, Long parentNodeId) throws InternalErrorException;  

  /**
   * Agrega una coleccion al catalogo indicado
   * @param catalogName nombre del catalogo
   * @param parentNodeId identificador del nodo
   * @param collectionNames secuencia de nombres de colecciones
   */
  public void addCollectionToCatalog(String catalogName, Collection<String> collectionNames, Long parentNodeId) throws InternalErrorException;

	/**
	 * Crea la coleccion
	 * @param node coleccion
	 * @throws InternalErrorException algun error interno
	 */
	public CatalogTreeNodeTO createNodeCollection(CatalogTreeNodeTO node) throws InternalErrorException;
	
	/**
	 * Sube la posicion de las colecciones
	 * @param collectionNodeIdList secuencia de id de colecciones
	 * @throws InternalErrorException algun error interno
	 */
	public void moveUpCollectionFromCatalog(Collection<Long> collectionNodeIdList) throws InternalErrorException;
	
	/**
	 * Baja la posicion de las colecciones
	 * @param collectionNodeIdList secuencia de id de colecciones
	 * @throws InternalErrorException algun error interno
	 */
	public void moveDownCollectionFromCatalog(Collection<Long> collectionNodeIdList) throws InternalErrorException;
	
	/**
	 * Borra la coleccion
	 * @param collectionNodeIdList secuencia de id de colecciones
	 * @throws InternalErrorException algun error interno
	 */
	public void deleteCollectionFromCatalog(Collection<Long> collectionNodeIdList) throws InternalErrorException;

	/**
	 * Actualiza la coleccion
	 * @param node coleccion
	 * @throws InstanceNotFoundException si la coleccion no existe
	 * @throws InternalErrorException algun error interno
	 */
  public void updateNodeCollection(CatalogTreeNodeTO node) throws InstanceNotFoundException, InternalErrorException;

  /**
   * Actualiza los detalles de varias colecciones
   * @param nodesDetails detalles de las colecciones
   * @param languageCode codigo de idioma
   * @throws InstanceNotFoundException si la instancia de la coleccion no existe
   * @throws InternalErrorException algun error interno
   */
  public void updateNodesDetailsCollectionAction(Collection<CatalogTreeNodeDetailsTO> nodesDetails, String languageCode) throws InternalErrorException, InstanceNotFoundException;
  
  /**
	 * Actualiza la coleccion mediante orden de visualizacion.
	 * @param collectionNodeId coleccion
	 * @param sortAssetsBy criterio de ordenacion de los assets.
	 * @param assetsOrder ordenacion de los assets.
	 * @param returnAssets devuelve los assets de la coleccion.
	 * @param returnCondition condicion para devolcuar los assets.
	 * @param protectedCategory nivel de proteccion de los assets.
	 * @param maxResults numero de assets a devolver.
	 * @throws InternalErrorException algun error interno
	 */
  public void updateCatalogTreeNode(Long collectionNodeId,
                                    AssetsSortByProperty sortAssetsBy,
                                    AssetsOrderProperty assetsOrder,
                                    CollectionReturnAssetsProperty returnAssets,
                                    CollectionReturnConditionProperty returnCondition,
                                    ProtectedCategoryProperty protectedCategory,
                                    Integer maxResults) throws InternalErrorException;

	/**
	 * Actualiza la coleccion mediante orden de visualizacion.
	 * @param collectionNodeId coleccion
	 * @param sortAssetsBy criterio de ordenacion de los assets.
	 * @param assetsOrder ordenacion de los assets.
	 * @param newAssetsPosition posicion de los nuevos assets en la coleccion.
	 * @param sortNewAssetsBy criterio de ordenacion de los assets nuevos.
	 * @param assetsNewOrder ordenacion de los assets nuevos.
	 * @param returnAssets devuelve los assets de la coleccion.
	 * @param returnCondition condicion para devolcuar los assets.
   * @param protectedCategory nivel de proteccion de los assets.
   * @param maxResults numero de assets a devolver.
	 * @throws InternalErrorException algun error interno
	 */
  public void updateCatalogTreeNode(Long collectionNodeId,
                                    AssetsSortByProperty sortAssetsBy,
                                    AssetsOrderProperty assetsOrder,
                                    NewAssetsPositionProperty newAssetsPosition,
                                    NewAssetsSortByProperty sortNewAssetsBy,
                                    NewAssetsOrderProperty assetsNewOrder,
                                    CollectionReturnAssetsProperty returnAssets,
                                    CollectionReturnConditionProperty returnCondition,
                                    ProtectedCategoryProperty protectedCategory,
                                    Integer maxResults) throws InternalErrorException;
	
	/**
	 * Actualiza la coleccion y a nivel de idioma. Se debe de indicar el nombre de todos los idiomas de la coleccion.
	 * Caso de no indicarlos seran eliminados sin distincion.
	 * @param collectionNodeId coleccion
	 * @param sortAssetsBy criterio de ordenacion de los assets.
	 * @param assetsOrder ordenacion de los assets.
	 * @param returnAssets devuelve los assets de la coleccion.
	 * @param returnCondition condicion para devolcuar los assets.
	 * @param protectedCategory nivel de proteccion de los assets.
	 * @param maxResults numero de assets a devolver.
	 * @param languagesCodeList secuencia de codigos en formato ISO 639 (2 caracteres) de idioma en la que esta el nombre
	 * @param nameCollectionList secuencia de nombre de la coleccion.
	 * @throws InternalErrorException algun error interno
	 */
  public void updateI18nCatalogTreeNode(Long collectionNodeId,
                                        AssetsSortByProperty sortAssetsBy,
                                        AssetsOrderProperty assetsOrder,
                                        CollectionReturnAssetsProperty returnAssets,
                                        CollectionReturnConditionProperty returnCondition,
                                        ProtectedCategoryProperty protectedCategory,
                                        Integer maxResults,
                                        Collection<String> languagesCodeList,
                                        Collection<CatalogTreeNodeNameTO> nameCollectionList) throws InternalErrorException;

	/**
   * Actualiza la coleccion y a nivel de idioma. Se debe de indicar el nombre de todos los idiomas de la coleccion.
   * Caso de no indicarlos seran eliminados sin distincion.
   * @param collectionNodeId coleccion
   * @param sortAssetsBy criterio de ordenacion de los assets.
   * @param assetsOrder ordenacion de los assets.
   * @param newAssetsPosition posicion de los assets nuevos.
   * @param sortNewAssetsBy criterio de ordenacion de los assets nuevos.
   * @param assetsNewOrder ordenacion de los assets nuevos.
   * @param returnAssets devuelve los assets de la coleccion.
   * @param returnCondition condicion para devolcuar los assets.
   * @param protectedCategory nivel de proteccion de los assets.
   * @param maxResults numero de assets a devolver.
   * @param languagesCodeList secuencia de codigos en formato ISO 639 (2 caracteres) de idioma en la que esta el nombre
   * @param nameCollectionList secuencia de nombre de la coleccion.
   * @throws InternalErrorException algun error interno
   */
  public void updateI18nCatalogTreeNode(Long collectionNodeId,
                                        AssetsSortByProperty sortAssetsBy,
                                        AssetsOrderProperty assetsOrder,
                                        NewAssetsPositionProperty newAssetsPosition,
                                        NewAssetsSortByProperty sortNewAssetsBy,
                                        NewAssetsOrderProperty assetsNewOrder,
                                        CollectionReturnAssetsProperty returnAssets,
                                        CollectionReturnConditionProperty returnCondition,
                                        ProtectedCategoryProperty protectedCategory,
                                        Integer maxResults,
                                        Collection<String> languagesCodeList,
                                        Collection<CatalogTreeNodeNameTO> nameCollectionList) throws InternalErrorException;

  /**
   * Actualiza el orden de las colecciones dentro de un catalogo
	 * @param parentNodeId identificador del padre
	 * @param collectionNamesList secuencia de nombre de la coleccion
	 * @throws InternalErrorException algun error interno
	 */
  public void updateCatalogTreeNodeOrder(Long parentNodeId, Collection<String> collectionNamesList) throws InternalErrorException;

	/**
	 * Crea un arbol de catalogo
	 * @param catalogName nombre del catalogo que se desea crear
	 * @throws DuplicateInstanceException si la instancia (catalog tree) existe
	 * @throws InternalErrorException algun error interno
	 */
	public void createCatalog(String catalogName) throws DuplicateInstanceException, InternalErrorException;
	
	/**
	 * Borra un arbol de catalogo
	 * @param catalogName nombre del catalogo que se desea borrar
	 * @throws InstanceNotFoundException si el catalogo no existe
	 * @throws InternalErrorException algun error interno
	 */
	public void deleteCatalog(String catalogName) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Crea un nombre para la coleccion y idioma indicado
	 * @param collectionName nombre de la coleccion
	 * @return el nombre creado
	 * @throws DuplicateInstanceException si el identificador del nombre ya existe
	 * @throws InstanceNotFoundException si la instancia de la coleccion no existe
	 * @throws InternalErrorException algun error interno
	 */
	public CatalogTreeNodeNameTO createNodeCollectionName(CatalogTreeNodeNameTO collectionName) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException;
	
	/** 
	 * Obtiene el nombre dependiente del idioma de la collection del catalogo
	 * @param catalogTreeNodeNameId identificador del nombre asignado 
	 * @return el nombre de la coleccion
	 * @throws com.cynoro.util.exceptions.InstanceNotFoundException si el nombre no existe
	 */
	public CatalogTreeNodeNameTO findCollectionNameByCollectionNameId(Long catalogTreeNodeNameId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Obtiene los nombres dependientes del idioma para la collectionNodeId indicada
	 * @param collectionNodeId identificador de coleccion
	 * @return nombres en los distintos idiomas de una coleccion determinada
	 * @throws InternalErrorException algun error interno
	 */
	public Collection<CatalogTreeNodeNameTO> findCollectionNamesByCollectionNodeId(Long collectionNodeId) throws InternalErrorException;

	/**
	 * Actualiza el nombre de la collection (tiene en cuenta el identificador del nombre asignado)
	 * @param collectionName nombre de la coleccion
	 * @throws DuplicateInstanceException si el identificador del nombre ya existe
	 * @throws InstanceNotFoundException si la instancia de la coleccion no existe
	 * @throws InternalErrorException algun error interno
	 */
	public void updateNodeCollectionName(CatalogTreeNodeNameTO collectionName) throws DuplicateInstanceException, InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Borra un nombre de la coleccion
	 * @param collectionNameId identificador del nombre
	 * @throws com.cynoro.util.exceptions.InstanceNotFoundException si no lo encuentra
	 * @throws InternalErrorException algun error
	 */
	public void deleteNodeCollectionName(Long collectionNameId) throws InstanceNotFoundException, InternalErrorException;

  /**
   * Obtiene todos los catalogos.
   * @return El Collection de CatalogTree 
   */
  public Collection<CatalogTreeTO> findAllCatalogTrees() throws InternalErrorException;	
	
}
