package edu.ou.hdl.timecluster.core;

/**
 * How a range (min, max) moved from the previous one.
 */
public enum TInteractionType {
    DragForwards, DragBackWards, StretchForwards, StretchBackwards, ShrinkForwards,
    ShrinkBackwards, Stopped, Undefined
}
