package oblivion.awt.renderer;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows an image as a thumbnail at most 16 pixels high, with text of the form
 * Image[w=10, h=20], or Image[null].
 */
public final class ImageRenderer extends AbstractCellRenderer {

  public static final ImageRenderer RENDERER = new ImageRenderer();

  private static final int THUMBNAIL = 16;

  protected void render(JLabel label, Object value, int row, boolean isSelected) {
    Image image = (Image)value;

    if (image == null) {
      label.setIcon(null);
      label.setText("Image[null]");
      return;
    }
    // Sizes are -1 until an image has loaded; such an image is shown as it is.
    int w = image.getWidth(null);
    int h = image.getHeight(null);
    Image thumbnail = image;
    if (h > THUMBNAIL) {
      // Scaling keeps the aspect ratio: 40 by 32 becomes 20 by 16. A width rounding to 0, as for 1
      // by 100, is raised to 1.
      thumbnail = image.getScaledInstance(Math.max(1, w * THUMBNAIL / h), THUMBNAIL, Image.SCALE_FAST);
    }
    label.setIcon(new ImageIcon(thumbnail));
    // The text gives the original size, not the thumbnail's.
    label.setText("Image[w=" + w + ", h=" + h + "]");
  }

}
