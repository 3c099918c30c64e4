/*
 * Saves a photo's metadata through the photo DAO. When the object carries a file name, it also
 * writes the image bytes into the server's photos folder. The name is first checked to resolve
 * inside that folder, then rewritten before the database update, so the stored name is the path
 * the file is written to. IOExceptions from the check or the write become InternalErrorException.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAO;
import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAOFactory;
import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpdatePhotoAction implements TransactionalPlainAction {
	private PhotoTO photoTO;

	public UpdatePhotoAction(PhotoTO photoTO) {
		this.photoTO = photoTO;
	}

	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		try {

			String imagePath = null;
			if (photoTO.getFileName() != null) {
				imagePath = UtilPaths.getPhotosImagePath();
				File f = new File(UtilPaths.getServerPath() + imagePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				checkInsideFolder(f, new File(UtilPaths.getServerPath() + imagePath
						+ photoTO.getFileName()));
				imagePath = imagePath + photoTO.getFileName();
				// The stored name gets a leading slash, while the disk path used for writing is
				// the server path followed by the same relative path.
				photoTO.setFileName("/" + imagePath);
			}
			SQLPhotoDAO sqlPhotoDAO = SQLPhotoDAOFactory.getDAO();
			sqlPhotoDAO.update(connection.getConnection(), photoTO);
			if (imagePath != null) {
				imagePath = UtilPaths.getServerPath() + imagePath;
				FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
				try {
					fileOutputStream.write(photoTO.getImage());
				} finally {
					fileOutputStream.close();
				}
			}

		} catch (IOException ioe) {
			throw new InternalErrorException(ioe);
		}
		return null;
	}

	/**
	 * Compares canonical paths, so .. segments and links are resolved first. The separator
	 * appended to the folder path keeps a sibling folder such as photos2 from passing as photos. A
	 * name like ../x.jpg resolves outside the folder and fails.
	 */
	private static void checkInsideFolder(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		if (!file.getCanonicalPath().startsWith(folderPath)) {
			throw new IOException("Photo file name is outside the photos folder");
		}
	}
}
