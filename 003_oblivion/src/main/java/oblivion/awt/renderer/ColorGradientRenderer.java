/*
 * Shows a ColorGradient as a fixed 64-pixel strip on the right of the label's border. The strip
 * holds a head-colour swatch, the gradient bar and a tail-colour swatch, each over a checkerboard
 * so transparency shows. render installs one shared ValueBoundary into the label's border once and
 * updates its value on each call; painting then draws the value from the most recent render.
 */
package oblivion.awt.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import oblivion.awt.AWTUtilities;
import oblivion.awt.boundary.Boundary;
import oblivion.awt.color.ColorGradient;

public final class ColorGradientRenderer extends AbstractCellRenderer {

  public static final ColorGradientRenderer RENDERER = new ColorGradientRenderer();

  private final transient ValueBoundary boundary = new ValueBoundary();

   protected void render(JLabel label, Object value, int row, boolean isSelected) {

    Border b = label.getBorder();

    // Checking for the private Compound type keeps repeated renders from wrapping an already
    // wrapped border again.
    if (!(b instanceof ValueBoundary) && !(b instanceof Compound)) {
      if (b == null) {
        label.setBorder(boundary);
      } else {
        label.setBorder(new Compound(b, boundary));
      }
    }

    if (value == null) {
      boundary.value = null;
      label.setText("null");
    } else {
      boundary.value = value;
      label.setText("ColorGradient");
    }
  }

  private static final class ValueBoundary extends Boundary {

    public Object value;

    public Insets getBorderInsets(Component c) {
      // The right inset reserves the 64 pixels the swatches occupy, so the label text never runs
      // under them.
      return new Insets(0, 0, 0, 64);
    }

    public boolean isBorderOpaque() {
      return true;
    }

    /**
     * In each section, r is the frame and s is the fill area, inset by 2 pixels on each side.
     * Vertically, the frame spans y=1 to h-2 and the fill spans y=3 to h-4.
     */
    protected void draw(Component c, Graphics g, int w, int h) {
      
      if (value == null) {
        return;
      }
      ColorGradient gradient = (ColorGradient)value;
      Rectangle r = new Rectangle(0, 1, 0, h-3);
      Rectangle s = new Rectangle(0, 3, 0, h-6);

      // color gradient
      
      r.x     = w-54;
      // With w=200, the sections run left to right: head frame x=137 to 146, gradient frame x=146
      // to 183, tail frame x=183 to 192. These three pieces fill 55 of the reserved 64 pixels.
      r.width = 37;
      s.x     = w-52;
      s.width = 34;
      // The checkerboard is painted first so that translucent gradient or swatch colours show it
      // through.
      AWTUtilities.drawCheckerBoard(g, s, 4);
        
      if (gradient != null) {
        gradient.draw(g, s);
      }
      drawEdge(g, r);
    
      // head color
       
      r.x     = w-63;
      r.width = 9;
      s.x     = w-61;
      s.width = 6;
      AWTUtilities.drawCheckerBoard(g, s, 4);
      
      if (gradient != null) {
        g.setColor(gradient.getHead());
        g.fillRect(s.x, s.y, s.width, s.height);
      }
      drawEdge(g, r);
     
      // tail color
      
      r.x     = w-17;
      r.width = 9;
      s.x     = w-15;
      s.width = 6;
      AWTUtilities.drawCheckerBoard(g, s, 4);
      
      if (gradient != null) {
        g.setColor(gradient.getTail());
        g.fillRect(s.x, s.y, s.width, s.height);
      }
      drawEdge(g, r);
   
    }

    /**
     * This draws a black outer outline with a white inner outline one pixel inside, so the frame
     * stays visible on both light and dark fills.
     */
    private void drawEdge(Graphics g, Rectangle r) {
      g.setColor(Color.white);
      g.drawRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
      g.setColor(Color.black);
      g.drawRect(r.x, r.y, r.width , r.height);
    }
  } 
  
  private static final class Compound extends CompoundBorder {
    public Compound(Border outer, Border inner) {
      super(outer, inner);
    }
  }
  
}
