/*
 * Rebuilds image files on disk from the database by reading every photo and writing each one's
 * bytes to the server path plus its stored file name. Missing parent directories are created
 * first. Photos are processed in the order the DAO returns them.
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
import java.util.Collection;

public class InitImagesAction implements TransactionalPlainAction {
	
	public InitImagesAction() {}
	
	@Override
	public Object execute(DataConnection dataConnection) throws InternalErrorException {
        SQLPhotoDAO sqlPhotoDAO = SQLPhotoDAOFactory
				.getDAO();
        Collection<PhotoTO> photoTOs = sqlPhotoDAO
				.findAll(dataConnection.getConnection());
        // The first failing write stops the loop, so files already written stay on disk and the
        // later ones are not written.
        for (PhotoTO photoTO : photoTOs){
        	createImage(photoTO.getFileName(), photoTO.getImage());
        }
        return null;
	}
	
	private void createImage(String imagePath, byte[] bytes) throws InternalErrorException{
		
		try {

			// A photo with no stored file name is skipped, matching CreatePhotoAction, which
			// writes no file for it.
			if (imagePath != null) {
				imagePath = UtilPaths.getServerPath() + imagePath;
				File f = new File(imagePath);
				// getParent is null for a path that has no directory part, and then there is
				// nothing to create.
				String parent = f.getParent();
				if (parent != null) {
					File fParent = new File(parent);
					if (!fParent.exists()) {
						fParent.mkdirs();
					}
				}
				// An existing file at this path is overwritten.
				FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
				try {
					fileOutputStream.write(bytes);
				} finally {
					// Closing in finally releases the file handle even when the write throws.
					fileOutputStream.close();
				}
			}

		}catch (IOException ioe) {
			throw new InternalErrorException(ioe);
		}
		
	}
}
