package oblivion.awt.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.Enumeration;

import javax.swing.JComponent;

import oblivion.awt.better.BetterComponent;
import oblivion.util.Bank;
import oblivion.util.Hash;

/**
 * An abstract base class for <code>LayoutManager2</code>s that use
 * <code>Constraints</code> objects to layout their components. A
 * <code>Component</code>'s constraints are managed by its
 * <code>Container</code>'s <code>Layout</code>.
 *
 * @see Constraints
 * @see LayoutManager2
 */
public abstract class Layout implements LayoutManager2 {

    /**
     * The default X alignment (centered).
     */
    public static final float DEFAULT_ALIGNMENT_X = 0.5F;

    /**
     * The default Y alignment (centered).
     */
    public static final float DEFAULT_ALIGNMENT_Y = 0.5F;

    /**
     * Constant for minimum size.
     */
    public static final int MINIMUM = 0;

    /**
     * Constant for preferred size.
     */
    public static final int PREFERRED = 1;

    /**
     * Constant for maximum size.
     */
    public static final int MAXIMUM = 2;

    /**
     * The default constraints for this layout.
     */
    public final Constraints defaultConstraints;

    /**
     * The X alignment of this layout.
     */
    public final float xalign;

    /**
     * The Y alignment of this layout.
     */
    public final float yalign;

    /**
     * The map of components to constraints objects.
     */
    private final transient Hash map;
    

    /**
     * Creates a layout with the specified default constraints and alignment.
     *
     * @param defaultConstraints the default constraints for this layout.
     * @param xalign the X alignment of this layout.
     * @param yalign the Y alignment of this layout.
     */
    public Layout(Constraints defaultConstraints, float xalign, float yalign) {
        // The default constraints object is shared and never handed out directly; every caller
        // gets a clone, so it acts as a template and is not mutated through this layout.
        this.defaultConstraints = defaultConstraints;
        this.xalign = xalign;
        this.yalign = yalign;
        // One map per layout instance, so a shared layout such as a DEFAULT singleton keeps the
        // constraints of every component in every container that uses it.
        map = new Hash();
    }
    

    /**
     * Creates a layout with the specified default constraints.
     *
     * @param defaultConstraints the default constraints for the layout.
     */
    public Layout(Constraints defaultConstraints) {
        this(defaultConstraints, DEFAULT_ALIGNMENT_X, DEFAULT_ALIGNMENT_Y);
    }
    

    /**
     * Returns the <code>Class</code> that defines the constraints used by
     * this layout.
     *
     * @return the <code>Constraints</code> class.
     */
    public final Class getConstraintsType() {
        // The class of the default constraints is the only type setConstraints accepts.
        return defaultConstraints.getClass();
    }
    

    /**
     * Gets the default constraints for this layout.
     *
     * @return a copy of the default constraints.
     */
    public final Constraints getDefaultConstraints() {
        return (Constraints)defaultConstraints.clone();
    }
    

    /**
     * Gets the constraints for a specific component in this layout.
     *
     * @param component the component to look up.
     * @return a copy of the component's constraints.
     */
    public final Constraints getConstraints(Component component) {
        // lookup stores a default copy for an unknown component, so even this getter adds a map
        // entry. The clone keeps callers from editing the stored object.
        return (Constraints)lookup(component).clone();
    }
    

    /**
     * Sets the constraints for a specific component in this layout.
     *
     * @param component the component to set.
     * @param constraints the new constraints for the component.
     * @throws IllegalArgumentException if the wrong constraints type is passed in.
     */
    public void setConstraints(Component component, Constraints constraints) {
        // isInstance rejects null as well as a foreign type, so null constraints raise
        // IllegalArgumentException rather than a NullPointerException.
        if (!defaultConstraints.getClass().isInstance(constraints))
            throw new IllegalArgumentException("Constraints type mismatch");
        // oldValue is null when the component had no stored constraints yet, and listeners receive
        // that null.
        Constraints oldValue = (Constraints)map.get(component);
        // A clone is stored, so later changes to the caller's object do not reach the layout.
        map.put(component, constraints.clone());
        // newValue is read back from the map so the event carries the stored clone, not the
        // caller's argument.
        Constraints newValue = (Constraints)map.get(component);
        if (component instanceof BetterComponent)
            ((BetterComponent)component).fireConstraintsChanged(oldValue, newValue);
    }
    

    /**
     * Notification that a <code>String</code>-constrained component has been added
     * to the layout. <code>Layout</code>s do not work with <code>String</code>
     * constraints, hence this method has an empty implementation. 
     *
     * @param name the name of the component.
     * @param component the component itself.
     */
    public void addLayoutComponent(String name, Component component) {}
    

    /**
     * Notification that a component has been removed from the layout. Its
     * constraints are dropped.
     *
     * @param component the component to remove.
     */
    public void removeLayoutComponent(Component component) {
        map.remove(component);
    }
    

    /**
     * Returns the preferred size for the specified container. This method is
     * called by the container.
     *
     * @param container the container to analyze.
     */
    public Dimension preferredLayoutSize(Container container) {
        // getInfo and getSize are paired: getSize must accept exactly what getInfo returns for the
        // same size type, including null.
        return getSize(container, getInfo(container, PREFERRED));
    }
    

    /**
     * Returns the minimum size for the specified container. This method is
     * called by the container.
     *
     * @param container the container to analyze.
     */
    public Dimension minimumLayoutSize(Container container) {
        return getSize(container, getInfo(container, MINIMUM));
    }
    

    /**
     * Performs the actual layout. This method is called by the container.
     * Any error raised during layout is ignored.
     *
     * @param container the container to analyze. 
     */
    public void layoutContainer(Container container) {
        // Every Throwable, including errors from subclasses, is swallowed here, so a failing
        // layout leaves components at their previous bounds and gives no sign.
        try { layout(container); }
        catch (Throwable t) {}
    }
    

    /**
     * {@inheritDoc}
     */
    public void addLayoutComponent(Component component, Object constraints) {
        // A constraints object of another class triggers ClassCastException here before the type
        // check in setConstraints runs. Without constraints the component gets the defaults.
        setConstraints(component, (constraints == null) ? defaultConstraints : (Constraints)constraints);
    }
    

    /**
     * Returns the X alignment for this layout.
     *
     * @param container ignored.
     * @return the X alignment.
     */
    public float getLayoutAlignmentX(Container container) {
        return xalign;
    }
    

    /**
     * Returns the Y alignment for this layout.
     *
     * @param container ignored.
     * @return the Y alignment.
     */
    public float getLayoutAlignmentY(Container container) {
        return yalign;
    }
    

    /**
     * Resets all cached information about the layout. In other words, the next
     * layout calculation will start from scratch. This method does nothing: it
     * is not necessary for this layout implementation.
     *
     * @param container ignored.
     */
    public void invalidateLayout(Container container) {}
    

    /**
     * Returns the maximum size for the layout. This method is called by the
     * container.
     *
     * @param container the container to analyze.
     */
    public Dimension maximumLayoutSize(Container container) {
        // Subclasses shown return null info for MAXIMUM, which their getSize maps to an unbounded
        // size.
        return getSize(container, getInfo(container, MAXIMUM));
    }
    

    /**
     * Returns a printable version of the layout, which is its class name.
     *
     * @return the layout string. 
     */
    public String toString() {
        return getClass().getName();
    }
    //############## END PUBLIC INTERFACE ##############

    /**
     * Returns the <code>Constraints</code> for the specified component. This
     * method substitutes the defaults layout constraints if none are found.
     *
     * @param component the component to analyze.
     * @return the component's constraints.
     */
    protected final Constraints lookup(Component component) {
        // Entries are removed when a component leaves its container.
        Constraints constraints = (Constraints)map.get(component);
        if (constraints == null) {
            constraints = (Constraints)defaultConstraints.clone();
            map.put(component, constraints);
        }
        return constraints;
    }
    

    /**
     * Validates every container that uses this layout and holds a component
     * known to it. First the containers are collected, then each one is
     * validated.
     */
    protected final void validate() {
        // Containers are found through the component keys, so a container whose children were
        // never looked up is not validated.
        Enumeration components = map.keys();
        Bank containers =new Bank();
        while (components.hasMoreElements()) {
            Component component = (Component)components.nextElement();
            Container container = component.getParent();
            // A component whose container has since changed its layout is skipped even though its
            // entry remains in this map.
            if ((container != null)&&(container.getLayout() == this)) {
                // Bank is used as an ordered set here, so each container is validated once even
                // when it holds several known components.
                if (!containers.contains(container))
                    containers.add(container);
            }
        }
        int n = containers.size();
        // Validation runs after the scan so the map is not traversed while validate may call
        // lookup and add entries.
        for (int i = 0; i < n; i++)
            ((Container)containers.at(i)).validate();
    }
    
    
    /**
     * Returns layout-specific information that the layout needs to calculate
     * component sizes and bounds. For example, an implementation of this
     * method for a grid layout would return an object containing the grid
     * size.
     *
     * @param container    the container to analyze.
     * @param sizeType     the type of size to calculate.
     * @return the layout info.
     */
    protected abstract Object getInfo(Container container, int sizeType);
    

    /**
     * Returns a size object for the layout. This object will be based on the
     * layout information returned by <code>getInfo()</code>.
     *
     * @param container    the container to analyze.
     * @param info         the layout info returned by <code>getInfo()</code>.
     * @return the size object.
     */
    protected abstract Dimension getSize(Container container, Object info);
    

    /**
     * Performs the actual layout for the component. This method is called
     * from <code>layoutContainer()</code>.
     *
     * @param container the container to analyze. 
     */
    protected abstract void layout(Container container);

    /**
     * Gets the layout associated with a specified component.
     *
     * @param component the component to analyze.
     * @return the component's layout, or <code>null</code> if it is not a
     *         container or its layout is not a <code>Layout</code>.
     */
    public static final Layout getLayout(Component component) {
        // Returns null for a null component as well, since instanceof is false for null.
        if (!(component instanceof Container))
            return null;
        if (!(((Container)component).getLayout() instanceof Layout))
            return null;
        return (Layout)((Container)component).getLayout();
    }
    

    /**
     * Sets the layout for the specified component. The current layout, if it
     * can be determined, is examined to see if it is of the same class as
     * the new layout. If so, all current <code>Constraints</code> are set
     * using the new layout.
     * <p>
     * <code>JComponent</code>s are <b>revalidated</b> after layout change.
     *
     * @param component the component to set.
     * @param layout the layout to assign.
     */
    public static final void setLayout(Component component, Layout layout) {
        if (!(component instanceof Container))
            return;
        Container parent = (Container)component;
        Layout old = getLayout(parent);
        // The new layout is installed before the copy, so old is read only through its captured
        // reference.
        parent.setLayout(layout);
        // Constraints move only between layouts of the same class; for any other pair the new
        // layout starts with its defaults. A null layout throws NullPointerException here when old
        // is not null.
        if ((old != null)&&(old.getClass() == layout.getClass())) {
            int n = parent.getComponentCount();
            for (int i = 0; i < n; i++) {
                Component child  = parent.getComponent(i);
                // The old layout's stored objects are shared, not cloned, so both layouts point at
                // the same constraints afterwards.
                Constraints constraints = (Constraints)old.map.get(child);
                if (constraints != null)
                    layout.map.put(child, constraints);
            }
        }
        if (component instanceof JComponent)
            ((JComponent)component).revalidate();
    }
    

    /**
     * Returns the current <code>Constraints</code> for the specified
     * component. This method fetches the <code>Layout</code> from the
     * component's parent, then uses that layout to look up the component's
     * constraints.
     *
     * @param component the component to analyze.
     * @return the component's constraints, or <code>null</code> if the
     *         component is <code>null</code> or its parent has no
     *         <code>Layout</code>.
     */
    public static final Constraints getCurrentConstraints(Component component) {
        if (component == null)
            return null;
        Container parent  = component.getParent();
        // A component with no parent gives null here and the method returns null.
        Layout layout = getLayout(parent);
        if (layout == null)
            return null;
        return layout.getConstraints(component);
    }
    

    /**
     * Sets the current <code>Constraints</code> for the specified component.
     * This method fetches the <code>Layout</code> from the component's
     * parent, then uses that layout to set the component's constraints.
     * <p>
     * <code>JComponent</code>s are <b>revalidated</b> after constraint
     * change.
     *
     * @param component the component to set.
     * @param constraints the new constraints.
     */
    public static final void setCurrentConstraints( Component component, Constraints constraints) {
        if (component == null)
            return;
        Container parent  = component.getParent();
        Layout layout = getLayout(parent);
        // A component with no parent, or one whose parent uses a non-Layout manager, is ignored
        // without error.
        if (layout == null)
            return;
        // IllegalArgumentException from a type mismatch propagates before revalidate runs.
        layout.setConstraints(component, constraints);
        if (component instanceof JComponent)
            ((JComponent)component).revalidate();
    }
    
}
