/*
 * Measures multi-line text once and paints it as a fixed-size Swing icon. The constructor splits
 * and measures the lines through one shared off-screen Graphics and stores the width and height
 * that the size getters return. paintIcon fills and outlines that box, sets text antialiasing,
 * draws each line at its aligned offset, then puts back the earlier hint.
 */
package oblivion.awt.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import oblivion.awt.category.Orientation4;

/**
 * An Icon showing one or more lines of text (split at newlines) in a font and colours, sized to
 * the text plus insets.  Lines are aligned to the WEST or EAST edge, or centred otherwise.
 */
public final class TextIcon implements Icon {
	/**
	 * The insets used when the caller has no others.
	 */
	public static final Insets DEFAULT_INSETS = new Insets(1, 2, 1, 2);

	/**
	 * Measures text without a display.
	 */
	private static final Graphics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).getGraphics();

	private final String[]     lines;
	private final Font         font;
	private final Color        foreground;
	private final Color        background;
	private final Color        outline;
	private final Orientation4 alignment;
	private final Insets       insets;
	private final boolean      antialias;
	private final int          width;
	private final int          height;

	/**
	 * A constructor with mandatory fields; a null `background' or `outline' is not painted.
	 */
	public TextIcon(final String text, final Font font, final Color foreground, final Color background,
			final Color outline, final Orientation4 alignment, final Insets insets, final boolean antialias) {
		// The limit -1 keeps trailing empty strings, so "a\n" gives two lines and the height
		// counts the empty last line.
		this.lines      = text.split("\n", -1);
		this.font       = font;
		this.foreground = foreground;
		this.background = background;
		this.outline    = outline;
		this.alignment  = alignment;
		// Cloned because Insets is mutable, so later changes to the caller's object cannot shift
		// the painted text.
		this.insets     = (Insets)insets.clone();
		this.antialias  = antialias;
		final FontMetrics fm = metrics(font);
		int w = 0;
		for(int i = 0; i < lines.length; ++i) {
			w = Math.max(w, fm.stringWidth(lines[i]));
		}
		// Example: insets (1, 2, 1, 2), a widest line of 40 pixels and three lines of height 15
		// give 44 by 47.
		width  = insets.left + w + insets.right;
		height = insets.top + lines.length * fm.getHeight() + insets.bottom;
	}

	private static FontMetrics metrics(final Font font) {
		// Constructors on several threads query the shared Graphics one at a time.
		synchronized(METRICS) {
			return METRICS.getFontMetrics(font);
		}
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}

	public void paintIcon(final Component c, final Graphics g, final int x, final int y) {
		if(background != null) {
			g.setColor(background);
			g.fillRect(x, y, width, height);
		}
		if(outline != null) {
			g.setColor(outline);
			// drawRect covers width + 1 pixels, so one less keeps the outline inside the filled
			// area.
			g.drawRect(x, y, width - 1, height - 1);
		}
		final Graphics2D g2 = (Graphics2D)g;
		final Object hint = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias
			? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setColor(foreground);
		g.setFont(font);
		final FontMetrics fm = g.getFontMetrics(font);
		final int inner = width - insets.left - insets.right;
		// drawString takes a baseline, so the first line sits one ascent below the top inset.
		int ty = y + insets.top + fm.getAscent();
		for(int i = 0; i < lines.length; ++i) {
			// slack is the width left beside this line; EAST puts all of it to the left and any
			// value other than WEST or EAST halves it, so inner 40 and a line of 31 give 4.
			final int slack = inner - fm.stringWidth(lines[i]);
			final int tx;
			if(alignment == Orientation4.WEST) {
				tx = 0;
			} else if(alignment == Orientation4.EAST) {
				tx = slack;
			} else {
				tx = slack / 2;
			}
			g.drawString(lines[i], x + insets.left + tx, ty);
			ty += fm.getHeight();
		}
		if(hint != null) {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, hint);
		}
	}
}
