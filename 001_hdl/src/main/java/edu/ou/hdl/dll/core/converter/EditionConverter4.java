/*
 * Reads a TEI-style XML edition and builds in-memory tables of witnesses, base-text rows, lemmas,
 * witness-to-lemma collation links and variant readings. After parsing, every element is cached in
 * document order. buildWitnessTable numbers the witness elements into wmap first, because
 * buildOtherTables resolves wit and source references through it. The second pass tracks part,
 * page and line state while appending rows, and each table keeps its own counter starting at 1.
 * The getters return the live tables.
 */
package edu.ou.hdl.dll.core.converter;

import java.io.IOException;
import java.io.Reader;

import oblivion.db.Attribute;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.io.Source;
import oblivion.util.Hash;
import oblivion.util.SearchUtilities;
import oblivion.xml.XMLFileUtilities;

import org.apache.commons.lang3.ArrayUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EditionConverter4
{
	/**
	 * The setInt and setString calls below address columns by position in this order.
	 */
	public static final Attribute[] A_BASETEXT=
	{
		new Attribute(int.class, "BID"),
		new Attribute(String.class, "LineText"),
		new Attribute(int.class, "LID"),
		new Attribute(int.class, "PageNumber"),
		new Attribute(int.class, "LineNumber"),
		new Attribute(int.class, "Type")
	};
	public static final Attribute[] A_COLLATION=
	{
		new Attribute(int.class, "CID"),
		new Attribute(String.class, "Location"),
		new Attribute(int.class, "LID"),
		new Attribute(int.class, "WID")
	};
	public static final Attribute[] A_LEMMA=
	{
		new Attribute(int.class, "LID"),
		new Attribute(String.class, "Lemma"),
		new Attribute(int.class, "PartNumber"),
		new Attribute(int.class, "PageNumber"),
		new Attribute(int.class, "LineNumber")
	};
	public static final Attribute[] A_VARIANT=
	{
		new Attribute(int.class, "VID"),
		new Attribute(String.class, "Name"),
		new Attribute(int.class, "LID"),
		new Attribute(int.class, "WID"),
		new Attribute(String.class, "Type"),
		new Attribute(double.class, "Distance")
	};
	public static final Attribute[] A_WITNESS=
	{
		new Attribute(int.class, "WID"),
		new Attribute(String.class, "Witness")
	};
	public static final Schema S_BASETEXT=new Schema(A_BASETEXT);
	public static final Schema S_COLLATION=new Schema(A_COLLATION);
	public static final Schema S_LEMMA=new Schema(A_LEMMA);
	public static final Schema S_VARIANT=new Schema(A_VARIANT);
	public static final Schema S_WITNESS=new Schema(A_WITNESS);
	private static final String[] WITNESS_TAGS= {"bibl", "handNote", "listBibl", "person", "witness"};
	private static final String[] BASETEXT_TYPES= {"text", "lemma", "speaker", "title", "line break", "page break", "part break"};
	private final MemoryTable tbasetext;
	private final MemoryTable tcollation;
	private final MemoryTable tlemma;
	private final MemoryTable tvariant;
	private final MemoryTable twitness;
	/**
	 * Maps "#"+xml:id to an Integer witness ID; only buildWitnessTable writes it.
	 */
	private final Hash wmap=new Hash();
	/**
	 * Location keys such as "C1.3.20" map to the lemma ID recorded at that place.
	 */
	private final Hash lmap=new Hash();
	/**
	 * LID for the next lemma-flagged base-text row, counted apart from the lemma-table counter kl.
	 */
	private transient int lemmaBase;
	/**
	 * Holds only elements, from getElementsByTagName("*"), which makes the Element casts in both
	 * passes valid.
	 */
	private transient NodeList allNodes;

	public EditionConverter4(final Source esource) throws IOException
	{
		try
		{
			final Reader ereader=esource.createBufferedReader();
			final Document ed=XMLFileUtilities.readDocument(ereader);
			// Merging adjacent text nodes lets each run of text count as one child in the loops
			// below.
			ed.getDocumentElement().normalize();
			lemmaBase=1;
			allNodes=ed.getElementsByTagName("*");
			tbasetext=new MemoryTable(S_BASETEXT);
			tcollation=new MemoryTable(S_COLLATION);
			tlemma=new MemoryTable(S_LEMMA);
			tvariant=new MemoryTable(S_VARIANT);
			twitness=new MemoryTable(S_WITNESS);
			buildWitnessTable();
			buildOtherTables();
		}
		catch (final Exception ex)
		{
			// Parse errors, a missing head in a textpart div and non-numeric n values on textpart
			// divs and page milestones all end here as an IOException with the original message.
			ex.printStackTrace();
			throw new IOException(ex.getMessage());
		}
	}

	public MemoryTable getBaseTextTable()
	{
		return tbasetext;
	}

	public MemoryTable getCollationTable()
	{
		return tcollation;
	}

	public MemoryTable getLemmaTable()
	{
		return tlemma;
	}

	public MemoryTable getVariantTable()
	{
		return tvariant;
	}

	public MemoryTable getWitnessTable()
	{
		return twitness;
	}

	/**
	 * Numbers qualifying elements from 1 in document order; those whose xml:id is blank get no row
	 * and no number.
	 */
	private void buildWitnessTable()
	{
		int count=1;
		for (int i=0; i<allNodes.getLength(); i++)
		{
			final Element e=(Element)allNodes.item(i);
			final String name=allNodes.item(i).getNodeName();
			if (SearchUtilities.linearIndexOf(WITNESS_TAGS, name)!=-1)
			{
				final Record r=RecordManager.DEFAULT.get(S_WITNESS);
				final String wit=e.getAttribute("xml:id");
				if (wit!=null&&!wit.trim().isEmpty())
				{
					final int wid=count++;
					r.setInt(0, wid);
					r.setString(1, wit);
					// References in wit and source carry a leading "#", so the key is stored in
					// that form.
					wmap.add("#"+wit, new Integer(wid));
					twitness.addWithID(r);
				}
			}
		}
	}

	/**
	 * Document-order pass in which npart, npage and nline hold until changed by a later textpart
	 * div, page milestone or numbered l. kb, kc, kl and kv are the next free IDs per table, each
	 * passed into a helper and replaced by its return value.
	 */
	private void buildOtherTables()
	{
		int npart=0;
		int npage=0;
		int nline=0;
		int nprev=0;
		int kb=1;
		int kc=1;
		int kl=1;
		int kv=1;
		for (int i=0; i<allNodes.getLength(); i++)
		{
			final Element e=(Element)allNodes.item(i);
			final String name=e.getNodeName();
			if (name.equals("div"))
			{
				if (e.getAttribute("type").equals("textpart"))
				{
					// The part title is the text of the first head descendant, written as a type 5
					// row under the current page and line.
					final String title=e.getElementsByTagName("head").item(0).getTextContent();
					npart=Integer.parseInt(e.getAttribute("n"));
					kb=addBaseTable(kb, title, false, npage, nline, 5);
				}
			}
			else if (name.equals("milestone"))
			{
				if (e.getAttribute("type").equals("page"))
					npage=Integer.parseInt(e.getAttribute("n"));
			}
			else if (name.equals("l"))
			{
				// Lines whose n is not an integer such as "12" or "-3" skip lemma extraction, yet
				// populateBaseTable still runs for them with the old nline.
				if (e.getAttribute("n").matches("^-?\\d+$"))
				{
					nline=Integer.parseInt(e.getAttribute("n"));
					final NodeList appNodes=e.getElementsByTagName("app");
					// Repeated line numbers add no second break; nprev begins at 0, so an opening
					// line numbered 0 gets no break row.
					if (nline!=nprev)
					{
						kb=addBaseTable(kb, "line break", false, npage, nline, 4);
						nprev=nline;
					}
					// The app list includes nested apps, and lem is the first lem found under each
					// in document order.
					for (int j=0; j<appNodes.getLength(); j++)
					{
						final Element app=(Element)appNodes.item(j);
						final NodeList lnodes=app.getElementsByTagName("lem");
						final Element lem=(Element)lnodes.item(0);
						if (lem!=null)
						{
							final NodeList rnodes=app.getElementsByTagName("rdg");
							for (int k=0; k<rnodes.getLength(); k++)
							{
								final Element rdg=(Element)rnodes.item(k);
								// Readings get type "3" and are tied to kl, the ID the next lemma
								// will receive. Readings of an app nested in the lem belong to that app.
								if (rdg!=null&&EditionConverter5.getEnclosing(rdg, "app")==app)
									kv=populateVariantTable(rdg, kl, "3", kv);
							}
							// Only direct text children of the lem count. A lem holding "x", a
							// nested app and "y" gives two lemmas with consecutive IDs, both
							// collated against the lem's own witnesses.
							final NodeList lemmas=lem.getChildNodes();
							for (int m=0; m<lemmas.getLength(); m++)
							{
								final Node ee=lemmas.item(m);
								if (ee.getNodeType()==Node.TEXT_NODE)
								{
									String ltext=ee.getTextContent();
									if (ltext!=null)
									{
										ltext=sift(ltext).trim();
										if (!ltext.isEmpty())
										{
											final int lid=kl;
											addLemmaTable(kl++, ltext, npart, npage, nline);
											final String location="C"+npart+"."+npage+"."+nline;
											lmap.add(location, lid);
											kc=populateCollationTable(lem, location, lid, kc);
											kv=populateVariantTable(lem, lid, "4", kv);
										}
									}
								}
							}
						}
					}
				}
				// Called for every l element after its lemmas, so its rows follow the line-break
				// row in ID order.
				kb=populateBaseTable(e, kb, nline, npage);
			}
		}
	}

	/**
	 * Handles only the line's direct children and returns the next free base-text ID. Text gives
	 * type 1 rows, an app's lem gives lemma-flagged rows, a persName gives a type 2 row and a
	 * label gives a line break then a type 3 row.
	 */
	private int populateBaseTable(final Element line, int count, final int nline, final int npage)
	{
		if (!line.hasChildNodes())
			return count;
		final NodeList list=line.getChildNodes();
		for (int i=0; i<list.getLength(); i++)
		{
			final Node subnode=list.item(i);
			if (subnode.getNodeType()==Node.TEXT_NODE)
				count=addBaseTable(count, sift(subnode.getNodeValue().trim())+" ", false, npage, nline, 1);
			else if (subnode.getNodeName().equals("app"))
			{
				final Element app=(Element)list.item(i);
				final Element lemma=getFirst(app, "lem");
				if (lemma!=null)
				{
					// A lem without a nested app is written whole as one type 2 row. With one,
					// each nested app contributes its first lem as a type 2 row, with no trailing
					// space, and bare text between them becomes type 3 rows, all lemma-flagged.
					final Element lemmaApp=getFirst(lemma, "app");
					String ltext=lemma.getTextContent();
					ltext=sift(ltext.trim())+" ";
					if (lemmaApp==null&&!ltext.trim().isEmpty())
						count=addBaseTable(count, ltext, true, npage, nline, 2);
					else if (lemmaApp!=null)
					{
						final NodeList appNodes=lemma.getChildNodes();
						for (int j=0; j<appNodes.getLength(); j++)
						{
							final Node ee=appNodes.item(j);
							final String s=ee.getNodeName();
							if (s.equals("app"))
							{
								final Element rlem=getFirst((Element)ee, "lem");
								final String newText=(rlem==null) ? "" : sift(rlem.getTextContent().trim());
								if (rlem!=null&&!newText.trim().isEmpty())
									count=addBaseTable(count, newText, true, npage, nline, 2);
							}
							else if (ee.getNodeType()==Node.TEXT_NODE)
								count=addBaseTable(count, ee.getTextContent(), true, npage, nline, 3);
						}
					}
				}
			}
			else if (subnode.getNodeName().equals("label")||subnode.getNodeName().equals("persName"))
			{
				final int type=(subnode.getNodeName().equals("persName")) ? 2 : 3;
				final Element label=(Element)list.item(i);
				final Element app=getFirst(label, "app");
				if (type==3)
					count=addBaseTable(count, "line break", false, npage, nline, 4);
				if (app!=null)
				{
					final Element lemma=getFirst(app, "lem");
					if (lemma!=null)
						count=addBaseTable(count, lemma.getTextContent().trim().replaceAll(" +", " "), true, npage, nline, type);
				}
				else
					count=addBaseTable(count, label.getTextContent().trim().replaceAll(" +", " "), false, npage, nline, type);
			}
		}
		return count;
	}

	/**
	 * Blank or null text adds nothing and leaves count as it was, keeping BIDs gapless. Each
	 * lemma-flagged row uses lemmaBase and then advances it; non-lemma rows get LID -1.
	 */
	private int addBaseTable(int count, final String text, final boolean isLemma, final int npage, final int nline, final int type)
	{
		if (text!=null&&!text.trim().isEmpty())
		{
			final Record r=RecordManager.DEFAULT.get(S_BASETEXT);
			r.setInt(0, count++);
			r.setString(1, text);
			r.setInt(2, (isLemma) ? lemmaBase : -1);
			r.setInt(3, npage);
			r.setInt(4, nline);
			r.setInt(5, type);
			if (isLemma)
				lemmaBase++;
			tbasetext.addWithID(r);
		}
		return count;
	}

	// location === C+part+"."+page+"."+line
	private int populateCollationTable(final Element e, final String location, final int lid, int count)
	{
		// Gives one row for each token naming a known witness and returns the next CID. An empty
		// attribute yields a single empty token, which matches nothing. For example, wit "#P" and
		// source "#Q #R", with P and R known, add two rows.
		final String[] wwit=e.getAttribute("wit").split("\\s");
		final String[] wsrc=e.getAttribute("source").split("\\s");
		final String[] wall=ArrayUtils.addAll(wwit, wsrc);
		for (final String w : wall)
			if (wmap.get(w)!=null)
			{
				final Record r=RecordManager.DEFAULT.get(S_COLLATION);
				r.setInt(0, count++);
				r.setString(1, location);
				r.setInt(2, lid);
				r.setInt(3, ((Integer)wmap.get(w)).intValue());
				tcollation.addWithID(r);
			}
		return count;
	}

	private void addLemmaTable(final int count, final String ltext, final int npart, final int npage, final int nline)
	{
		// The ID comes from the caller, which increments kl itself.
		final Record r=RecordManager.DEFAULT.get(S_LEMMA);
		r.setInt(0, count);
		r.setString(1, ltext);
		r.setInt(2, npart);
		r.setInt(3, npage);
		r.setInt(4, nline);
		tlemma.addWithID(r);
	}

	/**
	 * Blank text yields no rows.
	 */
	private int populateVariantTable(final Element e, final int lid, final String type, int count)
	{
		final String var=EditionConverter5.getOwnText(e).trim();
		if (var.isEmpty())
			return count;
		// Uses the same token matching as populateCollationTable; type "3" marks an rdg reading
		// and "4" the lem, with one row per known witness.
		final String[] wwit=e.getAttribute("wit").split("\\s");
		final String[] wsrc=e.getAttribute("source").split("\\s");
		final String[] wall=ArrayUtils.addAll(wwit, wsrc);
		for (final String w : wall)
			if (wmap.get(w)!=null)
			{
				final Record r=RecordManager.DEFAULT.get(S_VARIANT);
				r.setInt(0, count++);
				r.setString(1, var);
				r.setInt(2, lid);
				r.setInt(3, ((Integer)wmap.get(w)).intValue());
				r.setString(4, type);
				tvariant.addWithID(r);
			}
		return count;
	}

	private Element getFirst(final Element element, final String tag)
	{
		// Returns null when no descendant has the tag, because NodeList.item returns null for an
		// index past the end.
		return (Element)element.getElementsByTagName(tag).item(0);
	}

	private String sift(final String s)
	{
		// Replaces each run of two or more whitespace characters with a single space; a single tab
		// or newline is left unchanged.
		return s.replaceAll("\\s{2,}", " ");
	}
}
