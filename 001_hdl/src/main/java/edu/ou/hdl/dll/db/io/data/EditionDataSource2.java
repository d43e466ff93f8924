package edu.ou.hdl.dll.db.io.data;

import edu.ou.hdl.dll.core.converter.EditionConverter5;

import java.io.IOException;

import oblivion.db.DBUtilities;
import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.io.data.DataSource;
import oblivion.db.op.operation.Group;
import oblivion.io.Source;

/**
 * Data source for a critical edition whose witnesses and base text are all in the one edition
 * file; read() delegates to EditionConverter5.
 */
public final class
	EditionDataSource2
		extends DataSource
{
	private final Source			esource;
	/**
	 * Cached hash; 0 means not yet computed, so a hash of exactly 0 is recomputed on each call.
	 */
	private transient int			hc			= 0;
	
	
	public
	EditionDataSource2(final Source esource)
	{
		this.esource		= esource;
	}
	
	
	public Source
	getEditionSource()
	{
		return esource;
	}
	
	
	public void
	describe()
	{
		if (DBUtilities.VERBOSE)
		{
			System.out.println("    Type:   XML Critical Edition");
			System.out.println("    EditionSource: " + esource);
		}
	}
	
	
	/**
	 * Reads the edition into a table with one named record per
	 * sub-table: witness, lemma, collation, variant and basetext,
	 * in that order.
	 */
	public Data
	read()
		throws IOException
	{
		try
		{
			EditionConverter5 c = new EditionConverter5(esource);
			
			MemoryTable t = new MemoryTable(Group.SCHEMA);
			Record r;
			
			// Column 0 holds the sub-table name and column 1 the wrapped table, one fresh record
			// per sub-table.
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "witness");
			r.setObject(1, new Data(c.getWitnessTable()));
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "lemma");
			r.setObject(1, new Data(c.getLemmaTable()));
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "collation");
			r.setObject(1, new Data(c.getCollationTable()));
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "variant");
			r.setObject(1, new Data(c.getVariantTable()));
			t.addWithID(r);
			
			r = RecordManager.DEFAULT.get(Group.SCHEMA);
			r.setObject(0, "basetext");
			r.setObject(1, new Data(c.getBaseTextTable()));
			// Basetext is added last, at row 4; the first four rows keep the same order as
			// EditionDataSource, which is what EditionFunctions2 depends on.
			t.addWithID(r);
			
			return new Data(t, esource.toString(), 0);
		}
		catch (Exception ex)
		{
			// All failures come back as an IOException holding only the message text.
			ex.printStackTrace();
			throw new IOException(ex.getMessage());
		}
	}
	
	
	/**
	 * Compares this EditionDataSource2 to the specified object.
	 * 
	 * @return True if the specified object is an EditionDataSource2
	 * and all attributes match this EditionDataSource2.
	 */
	public boolean
	equals(final Object object)
	{
		if (!(object instanceof EditionDataSource2)) { return false; }
		final EditionDataSource2 that = (EditionDataSource2)object;
		// Only the edition source counts, since this class has no witness source.
		if (!esource.equals(that.esource))
		{
			return false;
		}
		return true;
	}
	
	
	/**
	 * Calculates the hash code for this EditionDataSource2.
	 * 
	 * @return A calculated hash code for this EditionDataSource2.
	 */
	public int
	hashCode()
	{
		if (hc == 0)
		{
			// Mixing in the class hash keeps this apart from an EditionDataSource built on the
			// same edition source.
			hc = this.getClass().hashCode();
			hc = hc ^ esource.hashCode();
		}
		return hc;
	}
	
	
	public Object
	clone()
	{
		return new EditionDataSource2(esource);
	}
	
	
	public String
	toString()
	{
		// Gives the same text as EditionDataSource for an equal edition source, so the two kinds
		// cannot be told apart by toString().
		return "[Edition]" + esource.toString();
	}
}
