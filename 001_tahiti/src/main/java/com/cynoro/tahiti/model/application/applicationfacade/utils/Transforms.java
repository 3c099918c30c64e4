package com.cynoro.tahiti.model.application.applicationfacade.utils;

import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.to.SystemApplicationDetailsTO;
import com.cynoro.tahiti.model.application.systemapplication.to.SystemApplicationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.ArrayList;
import java.util.Collection;

public class Transforms {
	// Relative paths are resolved against the public URL of the application FTP
	private static String getApplicationsPath(String applicationPath)
	throws InternalErrorException {
		// A null path gives a null URL and skips the configuration lookup.
		if (applicationPath != null) {
			if (applicationPath.startsWith("http://")) {
				return applicationPath;
			}
			ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
			.getDelegate();
			AppFTPConfigurationTO appFTPConfigurationTO = configurationFacadeDelegate
			.findAppFTPConfiguration();
			String path = appFTPConfigurationTO.getPublicUrl();
			// Adds the separator if the base URL lacks one, so "pub" plus "a/b.apk" becomes
			// "pub/a/b.apk" and not "puba/b.apk".
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			return path + applicationPath;
		} else {
			return null;
		}
	}

	// Returns the directory (with trailing slash) that contains the given file
	private static String getConfigPath(String applicationPath)
	throws InternalErrorException {
		if (applicationPath != null) {
			if (applicationPath.startsWith("http://")) {
				applicationPath = applicationPath.substring(0, applicationPath
						.lastIndexOf("/"))
						+ "/";
				return applicationPath;
			}
			ConfigurationFacadeDelegate configurationFacadeDelegate = ConfigurationFacadeDelegateFactory
			.getDelegate();
			AppFTPConfigurationTO appFTPConfigurationTO = configurationFacadeDelegate
			.findAppFTPConfiguration();
			// Relative config paths use the internal URL rather than the public one that
			// getApplicationsPath uses.
			String path = appFTPConfigurationTO.getInternalUrl();
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			path = path + applicationPath;
			// For example, "int/" plus "a/b.apk" gives "int/a/"; a bare "b.apk" gives "int/",
			// because the separator added above is then the last slash.
			path = path.substring(0, path.lastIndexOf("/")) + "/";
			return path;
		} else {
			return null;
		}
	}

	/**
	 * Wraps the record in a one-element list, reuses the collection version and returns its only
	 * result.
	 */
	public static SystemApplicationDetailsTO transform(
			SystemApplicationTO systemApplicationTO)
	throws InternalErrorException {
		Collection<SystemApplicationTO> systemApplicationTOs = new ArrayList<SystemApplicationTO>();
		systemApplicationTOs.add(systemApplicationTO);
		return transform(systemApplicationTOs).iterator().next();
	}

	public static Collection<SystemApplicationDetailsTO> transform(
			Collection<SystemApplicationTO> systemApplicationTOs)
	throws InternalErrorException {
		Collection<SystemApplicationDetailsTO> result = new ArrayList<SystemApplicationDetailsTO>();
		// Each record with a relative installer path triggers two configuration lookups, one for
		// the installer URL and one for the config directory.
		for (SystemApplicationTO systemApplicationTO : systemApplicationTOs) {
			result.add(new SystemApplicationDetailsTO(systemApplicationTO
					.getId(), systemApplicationTO.getAppId(),
					systemApplicationTO.getAppName(), systemApplicationTO
					.getChanges(), systemApplicationTO.getVersion(),
					systemApplicationTO.getDescription(),
					systemApplicationTO.getScreenshotPath(),
					systemApplicationTO.getInstallerPath(),
					systemApplicationTO.getDeviceClass(),
					getApplicationsPath(systemApplicationTO.getInstallerPath()),
					getConfigPath(systemApplicationTO.getInstallerPath())));
		}
		return result;
	}

	/**
	 * Resolves the installer and both icon paths against the public URL. Applications get no
	 * config directory.
	 */
	public static Collection<ApplicationDetailsTO> transformApplications(
			Collection<ApplicationTO> applicationTOs)
	throws InternalErrorException {
		Collection<ApplicationDetailsTO> result = new ArrayList<ApplicationDetailsTO>();
		for (ApplicationTO applicationTO : applicationTOs) {
			result.add(new ApplicationDetailsTO(applicationTO.getId(),
					applicationTO.getAppId(), applicationTO.getAppName(),
					applicationTO.getIconPathEnabled(), applicationTO
					.getIconPathDisabled(), applicationTO
					.getInstallerPath(), applicationTO.isEnabled(),
					applicationTO.getExecType(), applicationTO.getVersion(),
					getApplicationsPath(applicationTO.getInstallerPath()),
					getApplicationsPath(applicationTO.getIconPathEnabled()),
					getApplicationsPath(applicationTO.getIconPathDisabled())));
		}
		return result;
	}

	/**
	 * Builds the single details object directly rather than through transformApplications, so the
	 * two must be kept in step by hand.
	 */
	public static ApplicationDetailsTO transform(ApplicationTO applicationTO)
	throws InternalErrorException {
		return new ApplicationDetailsTO(applicationTO.getId(), applicationTO
				.getAppId(), applicationTO.getAppName(), applicationTO
				.getIconPathEnabled(), applicationTO.getIconPathDisabled(),
				applicationTO.getInstallerPath(), applicationTO.isEnabled(),
				applicationTO.getExecType(), applicationTO.getVersion(),
				getApplicationsPath(applicationTO.getInstallerPath()),
				getApplicationsPath(applicationTO.getIconPathEnabled()),
				getApplicationsPath(applicationTO.getIconPathDisabled()));
	}
}
