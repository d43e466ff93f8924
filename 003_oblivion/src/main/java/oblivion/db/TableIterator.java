/*
 * Cursor over records: check atEnd before getRecord, then advance.
 */
package oblivion.db;

public interface TableIterator {

    boolean atEnd();

    void advance();

    Record getRecord();
}
