package com.cynoro.tahiti.model.business.packagefacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.business.packagefacade.to.BasicPackageDetailsTO;
import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionsUserTO;
import com.cynoro.tahiti.model.business.userdesktop.to.UserDesktopTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.List;

/**
 * Delegate de fachada de paquetes.
 */
public interface PackageFacadeDelegate {
	/**
	 * Permite crear los paquetes con sus detalles.
	 * @param packageTO package TO
	 * @return BasicPackageDetailsTO
	 * @throws InternalErrorException InternalErrorException
	 */
	BasicPackageDetailsTO createBasicPackage(final BasicPackageDetailsTO packageTO) throws InternalErrorException;

	/**
	 * Permite encontrar un paquete por su id.
	 * @param basicPackageId basicPackageId
	 * @return BasicPackageTO
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 * @throws InternalErrorException InternalErrorException
	 */
	BasicPackageTO findBasicPackageById(final Long basicPackageId) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Permite encontrar un paquete por su id.
	 * @param basicPackageId basicPackageId
	 * @return BasicPackageDetailsTO
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 * @throws InternalErrorException InternalErrorException
	 */
	BasicPackageDetailsTO findBasicPackageDetailsById(Long basicPackageId) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Permite encontrar todos los paquetes.
	 * @return ColBasicPackageTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageTO> findAllBasicPackages() throws InternalErrorException;

	/**
	 * Permite encontrar todos los paquetes con sus detalles.
	 * @return ColBasicPackageDetailsTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findAllBasicPackagesDetails() throws InternalErrorException;

	/**
	 * Permite encontrar todos los paquetes activos.
	 * @return ColBasicPackageTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageTO> findAllActiveBasicPackages() throws InternalErrorException;

	/**
	 * Permite encontrar todos los paquetes activos con sus detalles.
	 * @return ColBasicPackageDetailsTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findAllActiveBasicPackagesDetails() throws InternalErrorException;

	/**
	 * Permite encontrar todos los paquetes activos de un device.
	 * @param accountDeviceTO accountDeviceTO
	 * @return ColBasicPackageTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageTO> findActiveBasicPackages(final AccountDeviceTO accountDeviceTO) throws InternalErrorException;

	/**
	 * Encuentra detalles de un paquete para una session.
	 * @param accountDeviceTO accountDeviceTO
	 * @return BasicPackageDetailsTO
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 * @throws InternalErrorException InternalErrorException
	 */
	BasicPackageDetailsTO findBasicPackageDetails(final AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Permite encontrar paquetes con sus detalles por tag node id.
	 * @param tagNodeId tagNodeId
	 * @param includeAll includeAll
	 * @return ColDetails
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findBasicPackagesDetailsByTagNodeId(Long tagNodeId, boolean includeAll) throws InternalErrorException;

	/**
	 * Permite encontrar paquetes activos con sus detalles por tag node id.
	 * @param tagNodeId tagNodeId
	 * @param includeAll includeAll
	 * @return ColDetails
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findActiveBasicPackagesDetailsByTagNodeId(Long tagNodeId, boolean includeAll)
			throws InternalErrorException;

	/**
	 * Permite encontrar paquetes disponibles por id de accounting session.
	 * @param accountingSessionId accountingSessionId
	 * @return ColPacksTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageTO> findAvailableBasicPackagesBySessionAccountingId(final String accountingSessionId) throws InternalErrorException;

	/**
	 * Permite encontrar paquetes disponibles por ids de accounting session.
	 * @param accountingSessionIds accountingSessionIds
	 * @return ColPacksTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageTO> findAvailableBasicPackagesBySessionAccountingId(final Collection<String> accountingSessionIds)
			throws InternalErrorException;

	/**
	 * Permite encontrar paquetes disponibles con sus detalles por id de accounting session.
	 * @param accountingSessionId accountingSessionId
	 * @return ColDetails
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetailsBySessionAccountingId(final String accountingSessionId)
			throws InternalErrorException;

	/**
	 * Permite encontrar paquetes disponibles con sus detalles por ids de accounting session.
	 * @param accountingSessionIds accountingSessionIds
	 * @return ColDetails
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetailsBySessionAccountingId(final Collection<String> accountingSessionIds)
			throws InternalErrorException;

	/**
	 * Permite encontrar un paquete disponible por su id.
	 * @param accountingSessionId accountingSessionId
	 * @param idPackage idPackage
	 * @return BasicPackageTO
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 * @throws InternalErrorException InternalErrorException
	 */
	BasicPackageTO findAvailableBasicPackageById(String accountingSessionId, Long idPackage) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Permite encontrar paquetes disponibles por device, con sus detalles.
	 * @param accountDeviceTO Account device
	 * @return ColDetails
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<BasicPackageDetailsTO> findAvailableBasicPackagesDetails(final AccountDeviceTO accountDeviceTO) throws InternalErrorException;

	/**
	 * Permite encontrar el paquete de default con sus detalles.
	 * @return BasicPackageDetailsTO
	 * @throws InstanceNotFoundException cuando no encuentra el paquete de default
	 * @throws InternalErrorException cuando ocurre un error interno
	 */
	BasicPackageDetailsTO findDefaultBasicPackageDetails() throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Permite activar un paquete.
	 * @param idPack Package id
	 * @return BasicPackageDetailsTO
	 * @throws InternalErrorException InternalErrorException
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 */
	BasicPackageDetailsTO activatePackage(Long idPack) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Permite desactivar un paquete.
	 * @param idPack Package id
	 * @return BasicPackageDetailsTO
	 * @throws InternalErrorException InternalErrorException
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 */
	BasicPackageDetailsTO deactivatePackage(Long idPack) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Permite actualizar un paquete.
	 * @param packageTO package TO
	 * @throws InstanceNotFoundException Cuando no encuentra el paquete
	 * @throws InternalErrorException Cuando ocurre un error interno
	 */
	void updateBasicPackage(BasicPackageDetailsTO packageTO) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Permite borrar un paquete por su ID.
	 * @param basicPackageId Package id
	 * @throws InternalErrorException InternalErrorException
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 */
	void deleteBasicPackageById(Long basicPackageId) throws InternalErrorException, InstanceNotFoundException;

	/**
	 * Permite encontrar todos los productos incluidos por un paquete.
	 * @param basicPackageId basicPackageId
	 * @return ColProductTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<ProductTO> findIncludedProductsByPackageId(final Long basicPackageId) throws InternalErrorException;

	/**
	 * Permite encontrar las dependencias de productos de un paquete.
	 * @param basicPackageId basicPackageId
	 * @return ColProductTO
	 * @throws InternalErrorException InternalErrorException
	 */
	Collection<ProductTO> findProductDependenciesByPackageId(final Long basicPackageId) throws InternalErrorException;

	/**
	 * Permite encontrar paquetes disponibles por device.
	 * @param accountDeviceTO Account device
	 * @return SubUserTO
	 * @throws InternalErrorException cuando ocurre un error interno
	 */
	SubscriptionsUserTO findAvailablePackagesUser(final AccountDeviceTO accountDeviceTO) throws InternalErrorException;

	/**
	 * Permite encontrar un paquete disponible para un device por su id.
	 * @param accountDeviceTO accountDeviceTO
	 * @param basicPackageId basicPackageId
	 * @return SubsUserTO
	 * @throws InstanceNotFoundException Cuando no encuentra el paquete
	 * @throws InternalErrorException InternalErrorException
	 */
	SubscriptionsUserTO findAvailablePackageUserById(
			final AccountDeviceTO accountDeviceTO, final Long basicPackageId) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * Permite actualizar todos los desktops de una cuenta.
	 * @param accountId account id
	 * @param desktopsToSave desktopsToSave
	 * @throws InstanceNotFoundException InstanceNotFoundException
	 * @throws InternalErrorException InternalErrorException
	 */
	void updateUserDesktopsByAccountId(Long accountId, List<UserDesktopTO> desktopsToSave) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Invalida el contenido.
	 */
	void refreshCache();
}
