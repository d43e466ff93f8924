package oblivion.awt;

import java.awt.Image;
import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons kept as resources beside the classes they stand for.
 */
public final class ClassResources
{
	/**
	 * Creates an icon of the specified size from the image named after the class
	 * (<tt>Name.png</tt> or <tt>Name.gif</tt> in its package); returns null when there is none.
	 */
	public static Icon createIcon(Class type, int size, boolean disabled)
	{
		String name = type.getName();
		name = name.substring(name.lastIndexOf('.') + 1);
		URL url = type.getResource(name + ".png");
		if (url == null)
			url = type.getResource(name + ".gif");
		if (url == null)
			return (null);
		Image image = new ImageIcon(url).getImage();
		image = image.getScaledInstance(size, size, Image.SCALE_SMOOTH);
		if (disabled)
			image = GrayFilter.createDisabledImage(image);
		return (new ImageIcon(image));
	}
}
