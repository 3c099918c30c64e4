/*
 * Reads and writes basic package records through a generic SQL DAO keyed by Long, and gives each
 * returned package paths to its logo and image files. Every finder, and create, passes its results
 * through setData, which builds those paths under a configured images directory. The four "active"
 * finders share one filter shape: active is true, endTime is null or compared against the caller's
 * now, and startTime is null or compared against now, with results sorted by getQuerySortBy. Both
 * path fields are static and set once when the class loads.
 */
package com.cynoro.tahiti.model.business.basicpackage.dao;

import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGt;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.FileUtils;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLBasicPackageDAO extends IGSQLGenericDAO<Long, BasicPackageTO>
                                        implements SQLBasicPackageDAO {

    /**
     * Directory taken from configuration; setData prefixes it to logo and image file names, so
     * every instance shares it.
     */
    private static String relativePathImages;
    /**
     * Server path followed by the relative directory; getImagesPath returns it.
     */
    private static String absolutePathImages;

    static {
        // Load configuration parameters for packages
        try {
            relativePathImages = ConfigurationParametersManager.getParameter("Packages/dir");
            // The relative directory is appended with no separator added, so any separator must
            // already be at the end of the server path or the start of the parameter.
            absolutePathImages = UtilPaths.getServerPath() + relativePathImages;
            // Create image directory for packages
            FileUtils.createDir(absolutePathImages);
        }
        catch (MissingConfigurationParameterException ex) {
        } catch (InternalErrorException ex) {
        }
    }

    public StandardSQLBasicPackageDAO() {
        super(BasicPackageTO.class);
    }

    /**
     * Delegates the insert to the generic DAO, then fills in the image paths on the object it
     * returns, so callers get the same path fields as from the finders.
     */
    public BasicPackageTO create(Connection connection, BasicPackageTO packageTO)
                throws InternalErrorException {

        return setData(super.create(connection, packageTO));
    }

    public BasicPackageTO findById(Connection connection, Long packageId)
            throws InstanceNotFoundException, InternalErrorException {

        return setData(super.findById(connection, packageId));
    }

    public Collection<BasicPackageTO> findAll(Connection connection) throws InternalErrorException {
        return setData(super.findAll(connection));
    }

    /**
     * Returns all packages whose tagTreeNodeId equals the given id, with no check on active or
     * time window and no explicit sort.
     */
    public Collection<BasicPackageTO> findByTagTreeNodeId(Connection connection,
                                                   Long stbTagTreeNodeId)
                throws InternalErrorException {
        Collection<BasicPackageTO> result = super.findByAttrName(connection, 
                                                      "tagTreeNodeId", 
                                                      stbTagTreeNodeId);
        return setData(result);
    }

    public Collection<BasicPackageTO> findActiveByTagTreeNodeId(Connection connection,
                                                         Long tagTreeNodeId,
                                                         Calendar now)
            throws InternalErrorException {
        // A package with neither startTime nor endTime passes both time groups, so only the node
        // id and the active flag restrict it.
        Collection<BasicPackageTO> result =
                super.findByCriteria(connection,
                              new QueryCriteria(
                              new QueryFilterAnd(new QueryFilter[] {                                                                                  new QueryFilterEq("tagTreeNodeId", tagTreeNodeId),
                                                                    new QueryFilterEq("active", Boolean.TRUE),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("endTime"),
                                                                                         new QueryFilterGt("endTime", now)
                                                                                      }),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("startTime"),
                                                                                         new QueryFilterLt("startTime", now)
                                                                                      })
                                                                   }),
                                getQuerySortBy()));
        return setData(result);
    }

    /**
     * Same as findByTagTreeNodeId but matches any id in the collection, again without the active
     * or time checks.
     */
    public Collection<BasicPackageTO> findByTagTreeNodeIds(Connection connection,
                                                    Collection<Long> stbTagTreeNodeIds)
            throws InternalErrorException {
        // The generic finder takes its values as a Collection of Object, so the Long ids are
        // copied into a new list of that type; the caller's collection is not handed on.
        Collection<Object> params = new ArrayList<Object>(stbTagTreeNodeIds);
        Collection<BasicPackageTO> result =
                super.findByAttrNameCollection(connection, "tagTreeNodeId", params);
        return setData(result);
    }

    /**
     * The leading Or also admits packages with no tagTreeNodeId, so the result mixes packages on
     * the given nodes with node-less ones that pass the active and time checks.
     */
    public Collection<BasicPackageTO> findActiveByTagTreeNodeIdsOrNull(Connection connection,
                                                                Collection<Long> tagTreeNodeIds,
                                                                Calendar now)
            throws InternalErrorException {
        Collection<Object> params = new ArrayList<Object>(tagTreeNodeIds);
        Collection<BasicPackageTO> result =
                super.findByCriteria(connection,
                              new QueryCriteria(
                              new QueryFilterAnd(new QueryFilter[] {                                                                                  new QueryFilterOr(new QueryFilter[] {
                                                                                           new QueryFilterIn("tagTreeNodeId",
                                                                                                             params),
                                                                                           new QueryFilterIsNull(
                                                                                                   "tagTreeNodeId")
                                                                                        }),
                                                                    new QueryFilterEq("active", Boolean.TRUE),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("endTime"),
                                                                                         new QueryFilterGt("endTime", now)
                                                                                      }),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("startTime"),
                                                                                         new QueryFilterLt("startTime", now)
                                                                                      })
                                                                   }),
                                getQuerySortBy()));
        return setData(result);
    }

    /**
     * Same active and time filter as the other active finders but with no condition on
     * tagTreeNodeId at all.
     */
    public Collection<BasicPackageTO> findActive(Connection connection,
                                          Calendar now)
            throws InternalErrorException {
        Collection<BasicPackageTO> result =
                super.findByCriteria(connection,
                              new QueryCriteria(
                              new QueryFilterAnd(new QueryFilter[] {                                                                                  new QueryFilterEq("active", Boolean.TRUE),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("endTime"),
                                                                                         new QueryFilterGt("endTime", now)
                                                                                      }),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("startTime"),
                                                                                         new QueryFilterLt("startTime", now)
                                                                                      })
                                                                   }),
                                getQuerySortBy()));
        return setData(result);
    }

    /**
     * Restricts the active filter to packages whose tagTreeNodeId is null, the complement of the
     * node-based finders.
     */
    public Collection<BasicPackageTO> findActiveWithoutTagTreeNodeId(Connection connection,
                                                              Calendar now)
            throws InternalErrorException {
        Collection<BasicPackageTO> result =
                super.findByCriteria(connection,
                              new QueryCriteria(
                              new QueryFilterAnd(new QueryFilter[] {                                                                                 new QueryFilterIsNull("tagTreeNodeId"),
                                                                    new QueryFilterEq("active", Boolean.TRUE),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("endTime"),
                                                                                         new QueryFilterGt("endTime", now)
                                                                                      }),
                                                                    new QueryFilterOr(new QueryFilter[] {
                                                                                         new QueryFilterIsNull("startTime"),
                                                                                         new QueryFilterLt("startTime", now)
                                                                                      })
                                                                   }),
                                getQuerySortBy()));
        return setData(result);
    }

    /**
     * Sets the active column to true on the row whose id matches, through updateByFilter rather
     * than a full object update, so other fields are left unchanged.
     */
    public void activatePackage(Connection connection, Long packageId)
            throws InstanceNotFoundException, InternalErrorException {
        super.updateByFilter(connection, "active", new Boolean(true),
                             new QueryFilterEq("id", packageId));
    }

    /**
     * Mirror of activatePackage, writing false to the active column for the matching id.
     */
    public void deactivatePackage(Connection connection, Long packageId)
            throws InstanceNotFoundException, InternalErrorException {
        super.updateByFilter(connection, "active", new Boolean(false),
                             new QueryFilterEq("id", packageId));
    }

    /**
     * Builds a fresh single-key sort, name ascending, on each call; all four active finders pass
     * it to findByCriteria.
     */
    private List<QuerySortBy> getQuerySortBy() {

        List<QuerySortBy> result = new ArrayList<QuerySortBy>();
        result.add(new QuerySortBy("name", QuerySortBy.ASC));
        return (result);
    }

    private Collection<BasicPackageTO> setData(Collection<BasicPackageTO> packageTOs)
                                        throws InternalErrorException {
        // A new list is returned, but it holds the same objects as the input, each updated in
        // place by the single-object setData, in the input's iteration order.
        Collection<BasicPackageTO> result = new ArrayList<BasicPackageTO>();

        for (BasicPackageTO packageTO : packageTOs)
            result.add(setData(packageTO));

        return result;
    }

    /**
     * Example: with the relative directory "img/pkg" and a logo file name of "a.png", the logo
     * path becomes "img/pkg/a.png" where the separator is "/". Each path is set only when its file
     * name object is non-null; otherwise the existing field is not touched.
     */
    private BasicPackageTO setData(BasicPackageTO basicPackageTO)
            throws InternalErrorException {
        if (basicPackageTO.getLogoFileName() != null) {
            String logoPath = relativePathImages + File.separator +
                                 basicPackageTO.getLogoFileName().getFileName();
            basicPackageTO.setLogoPath(logoPath);
        }

        if (basicPackageTO.getImageFileName() != null) {
            String imagePath = relativePathImages + File.separator +
                                 basicPackageTO.getImageFileName().getFileName();
            basicPackageTO.setImagePath(imagePath);
        }

        return basicPackageTO;
    }

    /**
     * Gives the absolute directory created when the class loaded, as opposed to the relative one
     * put into the path fields.
     */
    protected String getImagesPath() {
        return absolutePathImages;
    }
}
