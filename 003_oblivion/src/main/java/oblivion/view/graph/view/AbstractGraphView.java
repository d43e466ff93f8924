package oblivion.view.graph.view;

import oblivion.db.Schema;

/**
 * Base of the graph views. Nodes, links and packs (groups of nodes) are identified by strings.
 */
public abstract class AbstractGraphView {

    /** node: its ID and the ID of the pack it is drawn with **/
    public static final Schema NODE_ID_SCHEMA = new Schema(String.class, "Node ID", String.class, "Pack ID");

    /** link: its ID and the IDs of the nodes at its two ends **/
    public static final Schema LINK_ID_SCHEMA =
        new Schema(String.class, "Link ID", String.class, "Node ID 1", String.class, "Node ID 2");

    /** pack membership: the pack's ID and the ID of a node in it **/
    public static final Schema PACK_ID_SCHEMA = new Schema(String.class, "Pack ID", String.class, "Node ID");

}
