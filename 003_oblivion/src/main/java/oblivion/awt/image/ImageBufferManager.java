package oblivion.awt.image;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;

import oblivion.util.Cache;

/**
 * Keeps images that are no longer shown, one per size, so that the next image of that size can
 * be drawn into one of them instead of a new one.
 */
public final class ImageBufferManager {
	public static final ImageBufferManager DEFAULT = new ImageBufferManager(16);

	private final Cache cache;

	/**
	 * A constructor with a mandatory `capacity'.
	 *
	 * @param capacity The maximum number of sizes kept.
	 */
	public ImageBufferManager(final int capacity) {
		cache = new Cache(capacity);
	}

	/**
	 * Hands back an image of this size, for reuse.
	 */
	public void put(final Dimension size, final Image image) {
		// The size is copied, so later changes to the caller's Dimension do not alter the kept
		// key.
		cache.put(new Dimension(size), image);
	}

	/**
	 * An image of this size, kept or new (with alpha); its old content stays. Each image is
	 * handed out once until put back.
	 */
	public Image get(final Dimension size) {
		// Dimensions match by width and height. Removing the image hands it out only once.
		final Image image = (Image)cache.remove(size);
		if(image != null) {
			return image;
		}
		// BufferedImage rejects sizes of 0 or less, so a 0 by 30 request gets a 1 by 30 image.
		return new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_ARGB);
	}
}
