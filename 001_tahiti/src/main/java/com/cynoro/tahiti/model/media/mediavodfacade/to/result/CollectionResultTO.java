/*
 * Describes a collection in a result list by node id, collection id, a deprecated list of ids, a
 * count of assets and its images. Its titles pass to ListResultTO under the type "COLLECTION".
 */
package com.cynoro.tahiti.model.media.mediavodfacade.to.result;

import com.cynoro.metadata.connector.assetsfacade.to.ImageAssetTO;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class CollectionResultTO extends ListResultTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long collectionNodeId;
	private String collectionId;
	
	@Deprecated
	private List<String> collectionIds;
	/**
	 * Stored as given rather than counted from images, so it need not match the size of that
	 * collection.
	 */
	private int assetsSize;
	private Collection<ImageAssetTO> images;
	
	/**
	 * Takes title before shortTitle, the reverse of ListResultTO's constructor, and swaps them
	 * back in the super call; callers must follow this order or the two titles trade places.
	 */
	public CollectionResultTO(Long collectionNodeId, String collectionId, String title, String shortTitle, List<String> collectionIds, int assetsSize, Collection<ImageAssetTO> images) {
		super(shortTitle, title, "COLLECTION");
		this.collectionNodeId = collectionNodeId;
		this.collectionId = collectionId;
		this.collectionIds = collectionIds;
		this.assetsSize = assetsSize;
		this.images = images;
	}

	public String getCollectionId() {
		return collectionId;
	}
	
	public List<String> getCollectionIds() {
		return collectionIds;
	}
	
	public Long getCollectionNodeId() {
		return collectionNodeId;
	}

	public int getAssetsSize() {
		return assetsSize;
	}
	
	public Collection<ImageAssetTO> getImages() {
		return images;
	}

	@Override
	public String toString() {
		return new StringBuilder(super.toString())
			.append(" | ")
			.append("collectionNodeId = ").append(this.collectionNodeId).append(" | ")
			.append("collectionIds = ").append(this.collectionIds).append(" | ")
			.append("assetsSize = ").append(this.assetsSize).append(" | ")
			.append("images = ").append(this.images)
				.toString();
	}
}
