package oblivion.view.space3D.renderer;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;
import oblivion.awt.image.ImageBufferManager;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;
import oblivion.view.base.query.Calculator;
import oblivion.view.base.query.Query;
import oblivion.view.base.query.Result;
import oblivion.view.space3D.view.SpaceView;

/**
 * Draws the axes and the glyphs of a space view query into an image of the view's size, clear
 * elsewhere so that the view's background shows through.
 */
public final class ImageCalculator extends Calculator {

    /**
     * Reads "__Renderer", "__Size", "__Eye", "__Angles", "__Origin" and "__Scale", and gives
     * "Image" and "Size".
     */
    public Result calculate(Query query) {
        GlyphRenderer renderer = (GlyphRenderer) query.get("__Renderer");
        Dimension size = (Dimension) query.get("__Size");
        Rectangle r = new Rectangle(size);
        Image image = ImageBufferManager.DEFAULT.get(size);
        Graphics2D g = (Graphics2D) image.getGraphics();
        // The Clear composite zeroes every pixel, alpha included, so the image starts fully
        // transparent whatever the buffer held, and only what is drawn next covers the view's
        // background.
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(r.x, r.y, r.width, r.height);
        // Back to SrcOver before any drawing; left on Clear, the axes and glyphs would erase
        // pixels instead of painting them.
        g.setComposite(AlphaComposite.SrcOver);
        StereoGraphics sg = new StereoGraphics(r, g,
            ((Integer) query.get("__Eye")).intValue(),
            (StereoAngles) query.get("__Angles"),
            (DoublePoint3D) query.get("__Origin"),
            (DoublePoint3D) query.get("__Scale"));
        // The axes go first so the glyphs paint over them.
        sg.drawAxes(SpaceView.MINOR_COLOR, SpaceView.MAJOR_COLOR, true, true, true);
        renderer.render(query, sg, r);
        g.dispose();
        Result result = new Result();
        result.put("Image", image);
        result.put("Size", size);
        return result;
    }
}
