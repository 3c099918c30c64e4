/*
 * Inserts a photo record and, when it has a file name, also writes its image bytes to disk under
 * the server's photos directory. The name is first checked so that it resolves inside that
 * directory. It is then rewritten to a leading slash plus the photos path plus the name, and that
 * is the value stored. Any IOException is wrapped in InternalErrorException.
 */
package com.cynoro.tahiti.model.info.infofacade.plain.actions;

import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAO;
import com.cynoro.tahiti.model.info.photo.dao.SQLPhotoDAOFactory;
import com.cynoro.tahiti.model.info.photo.to.PhotoTO;
import com.cynoro.tahiti.model.util.path.UtilPaths;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreatePhotoAction implements TransactionalPlainAction {
	
	private PhotoTO photoTO;

	public CreatePhotoAction(PhotoTO photoTO) {
		this.photoTO = photoTO;
	}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
		
		try {

			String imagePath = null;
			// A photo without a file name is inserted with no file written, because imagePath
			// stays null.
			if (photoTO.getFileName() != null){
				imagePath = UtilPaths.getPhotosImagePath();
				File f = new File(UtilPaths.getServerPath() + imagePath);
				if (!f.exists()) {
					f.mkdirs();
				}
				File target = new File(UtilPaths.getServerPath() + imagePath
						+ photoTO.getFileName());
				// A name such as "../x.jpg" resolves outside the photos directory, so an
				// IOException is thrown before anything is inserted.
				if (!isInsideDirectory(target, f)) {
					throw new IOException("Invalid photo file name: "
							+ photoTO.getFileName());
				}
				imagePath = imagePath + photoTO.getFileName();
				// The stored name is the relative path with a leading slash; InitImagesAction
				// later adds the server path in front of it to rebuild the file.
				photoTO.setFileName("/" + imagePath);
			}
			
	        SQLPhotoDAO sqlPhotoDAO = SQLPhotoDAOFactory.getDAO();
			photoTO = sqlPhotoDAO.create(dataConnection.getConnection(), photoTO);
			

			// The file is written only after the insert, so a failed write raises an error after
			// the row has been created.
			if (imagePath != null) {
				imagePath = UtilPaths.getServerPath() + imagePath;
				try (FileOutputStream fileOutputStream = new FileOutputStream(imagePath)) {
					// Writes the image of the TO that the DAO returned, not of the one that was
					// passed in.
					fileOutputStream.write(photoTO.getImage());
				}
			}

		}catch (IOException ioe) {
			throw new InternalErrorException(ioe);
		}
		
		return photoTO;
		
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before the comparison.
	 */
	private static boolean isInsideDirectory(File file, File directory)
			throws IOException {
		java.nio.file.Path dirPath = directory.getCanonicalFile().toPath();
		java.nio.file.Path filePath = file.getCanonicalFile().toPath();
		// Path.startsWith compares whole name elements, so "/srv/photos2/a" is not inside
		// "/srv/photos". A target equal to the directory itself is rejected.
		return filePath.startsWith(dirPath) && !filePath.equals(dirPath);
	}
}
