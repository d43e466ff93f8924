/*
 * Exposes the parts of a single-file critical edition as query functions. init registers five
 * function operators in the Edition2 family. Each takes only the edition Source, wraps it in an
 * EditionDataSource2, gets its Data through DataManager.DEFAULT and returns one sub-table by row
 * position. Positions follow the row order of EditionDataSource2.read: witness 0, lemma 1,
 * collation 2, variant 3, basetext 4. The first four positions match those in EditionFunctions, so
 * the shared operator names pick the same kind of sub-table in both families.
 */
package edu.ou.hdl.dll.db.op.functions;

import edu.ou.hdl.dll.db.io.data.EditionDataSource2;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.io.data.DataManager;
import oblivion.db.io.data.DataSource;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.io.Source;

/**
 * Edition functions for the edition format that keeps witnesses and
 * base text in the edition file itself.
 */
public final class
	EditionFunctions2
		implements Types
{
	/**
	 * Distinct from the Edition family in EditionFunctions, although operator names such as
	 * editionLemmaData appear in both.
	 */
	public static final String	FAMILY_EDITION			= "Edition2";
	
	
	public static void
	init()
	{
		// Extra registration names are this prefix plus EditionFunctions2 and the nested class
		// name, so they differ from the extra names of the two-source set.
		String prefix1 = "edu.ou.hdl.dll.functions.";
		
		OperatorManager.add(FAMILY_EDITION, new EditionDataBaseText(),
		                    new String[] {prefix1 + "EditionFunctions2$EditionDataBaseText"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataCollation(),
		                    new String[] {prefix1 + "EditionFunctions2$EditionDataCollation"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataLemma(),
		                    new String[] {prefix1 + "EditionFunctions2$EditionDataLemma"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataVariant(),
		                    new String[] {prefix1 + "EditionFunctions2$EditionDataVariant"});
		OperatorManager.add(FAMILY_EDITION, new EditionDataWitness(),
		                    new String[] {prefix1 + "EditionFunctions2$EditionDataWitness"});
	}

	
	public static final class
	EditionDataWitness
		extends FunctionOperator
	{
		public
		EditionDataWitness()
		{
			// Takes one Source argument only; unlike the two-source witness function, src[1] is
			// never read.
			super("editionWitnessData", DATA.attr, SOURCE.s1, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			// Set before the null check so an absent source gives a null result.
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			// With a null edition source, no data source is built and nothing is read.
			if (esource == null)	{ return; }
			
			DataSource ds = new EditionDataSource2(esource);
			// DataManager reads the whole edition once for equal sources; each call keeps only one row.
			Data data = DataManager.DEFAULT.create(ds);
			// EditionDataSource2.read wraps a MemoryTable, which makes this cast hold.
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 0, column 1 holds the Data of the witness table, which here is read from the
			// edition file itself.
			dst.setObject(t.at(0).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the witnesses in an edition file.";
		}
	}
	
	
	public static final class
	EditionDataLemma
		extends FunctionOperator
	{
		public
		EditionDataLemma()
		{
			super("editionLemmaData", DATA.attr, SOURCE.s1, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			if (esource == null)	{ return; }
			
			DataSource ds = new EditionDataSource2(esource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 1 holds the lemma table.
			dst.setObject(t.at(1).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the lemmata in an edition file.";
		}
	}
	
	
	public static final class
	EditionDataCollation
		extends FunctionOperator
	{
		public
		EditionDataCollation()
		{
			super("editionCollationData", DATA.attr, SOURCE.s1, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			if (esource == null)	{ return; }
			
			DataSource ds = new EditionDataSource2(esource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 2 holds the collation table.
			dst.setObject(t.at(2).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the collation structure of an edition file.";
		}
	}
	
	
	public static final class
	EditionDataVariant
		extends FunctionOperator
	{
		public
		EditionDataVariant()
		{
			super("editionVariantData", DATA.attr, SOURCE.s1, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			if (esource == null)	{ return; }
			
			DataSource ds = new EditionDataSource2(esource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 3 holds the variant table.
			dst.setObject(t.at(3).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the variants in an edition file.";
		}
	}
	
	
	public static final class
	EditionDataBaseText
		extends FunctionOperator
	{
		public
		EditionDataBaseText()
		{
			// Declares editionBaseTextData, which exists only in this family because only
			// EditionDataSource2.read adds a basetext row.
			super("editionBaseTextData", DATA.attr, SOURCE.s1, false);
		}
		
		
		public void
		evaluate(final Field dst, final Field[] src)
		{
			dst.setObject(null);
			
			Source esource = (Source)src[0].getObject();
			if (esource == null)	{ return; }
			
			DataSource ds = new EditionDataSource2(esource);
			Data data = DataManager.DEFAULT.create(ds);
			MemoryTable t = (MemoryTable)data.getTable();
			// Row 4, the fifth and last row, is the basetext record. EditionDataSource has no such
			// row, so this index is valid only for EditionDataSource2.
			dst.setObject(t.at(4).getObject(1));
		}
		
		
		public String
		description()
		{
			return "Reads the base text in an edition file.";
		}
	}

}
