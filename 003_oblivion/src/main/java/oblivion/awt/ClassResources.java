package oblivion.awt;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Resources kept next to a class, named after it.
 */
public final class ClassResources
{
	private ClassResources()
	{
	}

	/**
	 * The image resource named after the class (Name.png or Name.gif beside it), scaled to size
	 * by size and greyed when disabled; a blank icon of that size when there is none.
	 */
	public static Icon createIcon(Class c, int size, boolean disabled)
	{
		// This takes the text after the last dot; a nested class keeps its "Outer$Inner" form.
		String name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
		URL url = c.getResource(name + ".png");
		if (url == null)
			url = c.getResource(name + ".gif");
		if (url == null)
			return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
		// The image is scaled to a square whatever its aspect ratio.
		Image image = new ImageIcon(url).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH);
		if (disabled)
			image = GrayFilter.createDisabledImage(image);
		return new ImageIcon(image);
	}
}
