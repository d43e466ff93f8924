/*
 * Builds and stores the realized parse trees for one text variant of a single user interaction,
 * and passes the two aggregation flags unchanged to every grammar it builds. The main constructor
 * reads the document plan from the QuestionGeneration and picks a path by interaction type.
 * Selecting and deselecting go through modularizeSelection, filtering and unfiltering go through
 * modularizeFiltering, and any other type leaves every tree null and both lists empty. Both paths
 * turn message strings into Constituents, look up a binary relation for each filteree/filterer
 * pair, and build trees through the generate overloads. They then append question and warning
 * trees in document-plan order, merging a constituent's several question trees into one.
 */
package edu.ou.hdl.q2q.core.cfggeneration;

import edu.ou.hdl.q2q.core.NLG.QuestionGeneration;
import edu.ou.hdl.q2q.core.cfg.XMLwriter.BinaryRelationsXMLWrapper;
import edu.ou.hdl.q2q.core.cfg.XMLwriter.TemplateXMLWrapper;
import edu.ou.hdl.q2q.core.cfg.grammar.Constituent;
import edu.ou.hdl.q2q.core.cfg.grammar.GeneralGrammar;
import edu.ou.hdl.q2q.core.cfg.grammar.Relation;
import edu.ou.hdl.q2q.core.cfg.grammar.Roles;
import edu.ou.hdl.q2q.core.cfg.grammar.SyntacticRoles;
import edu.ou.hdl.q2q.core.cfg.grammar.Type;
import edu.ou.hdl.q2q.core.cfg.parsetree.InteractionType;
import edu.ou.hdl.q2q.core.cfg.parsetree.ParseTree;
import edu.ou.hdl.q2q.core.cfg.parsetree.Tag;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Auxiliary;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Noun;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Person;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Preposition;
import edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Verb;
import edu.ou.hdl.q2q.core.cfg.question.WHInversion;
import edu.ou.hdl.q2q.core.cfg.realization.Realize;
import edu.ou.hdl.q2q.core.cfg.realization.SentenceType;
import edu.ou.hdl.q2q.core.cfg.templates.Template;
import edu.ou.hdl.q2q.core.documentplanning.DocumentPlan;
import edu.ou.hdl.q2q.core.documentplanning.InteractionMessage;
import edu.ou.hdl.q2q.core.documentplanning.QuestionMessage;
import edu.ou.hdl.q2q.core.documentplanning.RecentSelectionMessage;
import edu.ou.hdl.q2q.core.documentplanning.WarningMessage;

import java.util.ArrayList;

/**
 * Holds the parse trees of one text variant, chosen by whether items and/or questions are aggregated:
 * 1) the basic text variant ,2) the aggregated items variant,	3) the aggregated questions variant, and 
 * 4) the aggregated items-questions variant.
 */

public final class GenerationTrees{

	/**
	 * Realized incomplete sentence naming the interaction, built from the recent selection's table
	 * and items for selections, or from the main filteree and filterer for filtering.
	 */
	private ParseTree interactionTree; // here we save each interaction tree
	/**
	 * Set only on the selection path, from the same table and items as interactionTree but with
	 * the verb "considering".
	 */
	private ParseTree selectionTree; // here we save each rec selection tree
	/**
	 * Set only for unfiltering, and only when some constituent's relation is found.
	 */
	private ParseTree invalidQuestionTree; // we should save a not valid remove question as well
	/**
	 * At most one entry per document-plan constituent that yields a question; several questions of
	 * one constituent arrive here as a single merged tree.
	 */
	private ArrayList<ParseTree> questionTrees; // here we save question trees for each interaction
	/**
	 * One realized warning sentence per constituent whose isWarningNeeded() is true, in
	 * constituent order.
	 */
	private ArrayList<ParseTree> warningTrees;
	
	
	/**
	 * The lists are created before dispatch because both modularize methods append to them.
	 */
	public GenerationTrees(QuestionGeneration qg, BinaryRelationsXMLWrapper relations, TemplateXMLWrapper templates, InteractionType type, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		this.questionTrees = new ArrayList<>();
		this.warningTrees=new ArrayList<>();	
		if(type == InteractionType.SELECTING || type == InteractionType.DESELECTING)
		{
			modularizeSelection(qg, relations, templates, aggregatedItems, aggregatedQuestions);
		}
		else if(type == InteractionType.FILTERING || type == InteractionType.UNFILTERING)
		{
			modularizeFiltering(qg, relations, templates, aggregatedItems, aggregatedQuestions);
		}
	}

	/**
	 * Empty holder: both lists are empty and every single tree is null.
	 */
	public GenerationTrees() {
		questionTrees = new ArrayList<>();
		warningTrees=new ArrayList<>();	
	}
	
	/**
	 * Copy constructor.
	 */
	public GenerationTrees(GenerationTrees that)
	{
		// Null trees stay null; each non-null tree and each list element is passed to the
		// ParseTree(ParseTree) constructor, so this holder gets new ParseTree objects.
		if(that.getInteractionTree()!=null)
			this.interactionTree = new ParseTree(that.getInteractionTree());
		if(that.getRecSelectionTree()!=null)		
			this.selectionTree = new ParseTree(that.getRecSelectionTree());
		if(that.getInvalidQuestionTree()!=null)		
			this.invalidQuestionTree = new ParseTree(that.getInvalidQuestionTree());

		// A null list in the source leaves this list null, whereas the other two constructors
		// always create both lists.
		if(that.getQuestionTree() != null){
			this.questionTrees = new ArrayList<>();
			for(int i = 0; i< that.getQuestionTree().size(); i++){
				this.questionTrees.add(new ParseTree(that.getQuestionTree().get(i)));	
			}
		}
		if(that.getWarningTrees() != null){
			this.warningTrees = new ArrayList<>();
			for(int i = 0; i< that.getWarningTrees().size(); i++){
				this.warningTrees.add(new ParseTree(that.getWarningTrees().get(i)));	
			}
		}
	}
	
	public ParseTree getInteractionTree()
	{
		return this.interactionTree;
	}
	
	public ParseTree getRecSelectionTree()
	{
		return this.selectionTree;
	}
	
	
	/**
	 * Returns the field itself, so callers that add or remove entries change this holder.
	 */
	public ArrayList<ParseTree> getQuestionTree()
	{
		return this.questionTrees;
	}
	
	public ParseTree getInvalidQuestionTree()
	{
		return this.invalidQuestionTree;
	}
	
	public ArrayList<ParseTree> getWarningTrees()
	{
		return this.warningTrees;
	}
	
	
	private void modularizeSelection(QuestionGeneration qG, BinaryRelationsXMLWrapper relations, TemplateXMLWrapper templates, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		DocumentPlan dp=qG.getDocumentPlan();
		// Index 0 is read only for its recent-selection message, and every later index is read
		// only for its question messages and optional warning.
		for(int t=0;t<dp.getConstituentList().length;t++)
		{
			//generate tree for Rec Selection message
			if(t==0)
			{
				RecentSelectionMessage recSelMess=dp.getConstituentList()[t].getRecentSelectionMessage();
				String tablename=recSelMess.getTableName();
				ArrayList<Constituent> recItems=new ArrayList<>();
				String[] contributingitems=recSelMess.getContributingItems();
				for(int i=0;i<contributingitems.length;i++)
				{
					String recItem=contributingitems[i];
					recItems.add(new Constituent(true,false,true,recItem,edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR, Person.THIRD,Roles.SELECTION,false,SyntacticRoles.NOT_KNOWN,Type.CONCEPT));
				}
				
				edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number number;
				// The table's number follows the item count: two items give PLURAL, while one or
				// none give SINGULAR.
				if(recItems.size()>1)
				{
					number=edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.PLURAL;
				}
				else
				{
					number=edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR;
				}
				
				Constituent table=new Constituent(false,true,false,tablename,number,Person.THIRD,Roles.SELECTIONTABLE,true,SyntacticRoles.NOT_KNOWN,Type.CONCEPT);
				Relation interaction=new Relation();
				// The verb is built from the interaction message's type string, so this tree
				// states the interaction itself.
				interaction.setVerb(new Verb(dp.getInteractionConstituent().getInteractionMessage().getInteractionType()));
				interactionTree=generate(table,recItems,interaction, aggregatedItems, aggregatedQuestions);
				
				Relation r=new Relation();
				r.setVerb(new Verb("considering"));
				// Same table and the same recItems list as the interaction tree, with only the
				// verb changed.
				selectionTree=generate(table,recItems,r,aggregatedItems, aggregatedQuestions);
				
			}
			
			//go through the list of questions 
			if(t>0)
			{
				int numQuestionMessages=dp.getConstituentList()[t].getQuestionMessageList().length;
				
				// Slots stay null for question messages whose relation or items are missing;
				// aggregation leaves them out and they are not stored.
				ParseTree pts[]=new ParseTree[numQuestionMessages];
				QuestionMessage listOfQuestionMessages[]=dp.getConstituentList()[t].getQuestionMessageList();
				
				//go through the list of contributing items 				
				for(int p=0;p<listOfQuestionMessages.length;p++)
				{
					
					//set up the constituents
					String filteree=listOfQuestionMessages[p].getFilteree();
					String filterer=listOfQuestionMessages[p].getFilterer();
					ArrayList<Constituent> c2=new ArrayList<>();
					// Each item becomes a singular third-person SELECTION constituent, and
					// adjustNumber later sets the filterer's number from their count.
					for(int z=0;z<listOfQuestionMessages[p].getContributingItems().length;z++)
					{
						String item=listOfQuestionMessages[p].getContributingItems()[z];
						c2.add(new Constituent(true,true,false,item,edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR,Person.THIRD,Roles.SELECTION,false,SyntacticRoles.NOT_KNOWN,Type.CONCEPT));
					}
					// a message without contributing items (nothing selected) asks no question
					if(c2.isEmpty())
					{
						continue;
					}
					// The relation supplies both outer constituents; a missing relation prints a
					// message and leaves pts[p] null.
					if(relations.getRelation(filteree, filterer)!=null)
					{
						Constituent cons1=relations.getRelation(filteree, filterer).getConstituent1();
						Constituent cons3=relations.getRelation(filteree, filterer).getConstituent2();
						
						// Must run before generate, so the relation's filterer number matches c2
						// when the tree is built; for example, items {a, b} make it PLURAL.
						adjustNumber(relations.getRelation(filteree, filterer),c2);
						
						pts[p]=generate(cons1,c2,cons3,relations.getRelation(filteree, filterer), aggregatedItems, aggregatedQuestions);	
					}
					else
					{
						System.out.println("The relation between "+filteree+" and "+filterer+" is not found");
					}
				}
				
				// The warning is added whether or not this constituent produced any question tree.
				if(dp.getConstituentList()[t].isWarningNeeded()){
					warningTrees.add(setWarningTree(dp.getConstituentList()[t].getWarningMessage(), templates, aggregatedItems, aggregatedQuestions));
				}
				// Two or more question trees are merged into one through the grammar; a single one
				// is stored as is; an empty group, or one with no question, adds nothing.
				if(pts.length > 1){
					// Example: three messages with the second relation missing give pts = {T1,
					// null, T3}, which is still passed whole to the merging grammar.
					ParseTree merged=generate(pts, aggregatedItems, aggregatedQuestions);
					if(merged.getRoot()!=null){
						questionTrees.add(merged);
					}
				}else if(pts.length!=0 && pts[0]!=null){
				    // With a single slot that is null, for example after a missing relation,
				    // nothing is added.
				    questionTrees.add(pts[0]);
				}

			}
		}
	}
	
	
	
	/**
	 * Builds the interaction tree from the interaction message's filteree and filterer, joined by
	 * the interaction verb and the preposition "on". For unfiltering it then builds an
	 * invalid-question tree. Last, it gives each constituent the same question and warning
	 * handling as the selection path, except that index 0 is also read for questions here.
	 */
	private void modularizeFiltering(QuestionGeneration qG, BinaryRelationsXMLWrapper relations, TemplateXMLWrapper templates, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		DocumentPlan dp=qG.getDocumentPlan();
		Relation r=new Relation();
		InteractionMessage interMess=dp.getInteractionConstituent().getInteractionMessage();
		r.setVerb(new Verb(interMess.getInteractionType()));
		String mainfilteree=interMess.getFiltereeName();
		String mainfilterer=interMess.getFiltererName();
		// Both main constituents are fixed to SINGULAR, and adjustNumber is not applied to this
		// relation.
		Constituent cons1=new Constituent(true,false,false,mainfilteree,edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR,Person.THIRD,Roles.FILTEREE,true,SyntacticRoles.NOT_KNOWN,Type.CONCEPT);
		Constituent cons2=new Constituent(true,false,false,mainfilterer,edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR,Person.THIRD,Roles.FILTERER,true,SyntacticRoles.NOT_KNOWN,Type.CONCEPT);
		r.setSubject(cons1);
		r.setObject(cons2);
		r.setVerbPreposition(new Preposition("on"));
		interactionTree=generate(cons1,cons2,r, aggregatedItems, aggregatedQuestions);
		
		//generate a tree for the not valid message IF it is a remove interaction
		if(InteractionType.UNFILTERING.toString().equals(interMess.getInteractionType()))
		{
			for(int h=0;h<dp.getConstituentList().length;h++)
			{
				// Every constituent is visited, and each one whose relation is found overwrites
				// invalidQuestionTree, so the last such constituent decides it; unlike question
				// messages, an empty item list is not skipped here.
				QuestionMessage invalidQMess=dp.getConstituentList()[h].getInvalidQuestionMessage();
				String filteree=invalidQMess.getFilteree();
				String filterer=invalidQMess.getFilterer();
				ArrayList<Constituent> unfitems=new ArrayList<>();
				for(int w=0;w<invalidQMess.getContributingItems().length;w++)
				{
					String unfitem=invalidQMess.getContributingItems()[w];
					unfitems.add(new Constituent(true,true,false,unfitem,edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR,Person.THIRD,Roles.SELECTION,false,SyntacticRoles.NOT_KNOWN,Type.CONCEPT));
				}
				if(relations.getRelation(filteree, filterer)!=null)
				{
					Constituent uc1=relations.getRelation(filteree, filterer).getConstituent1();
					Constituent uc3=relations.getRelation(filteree, filterer).getConstituent2();
					
					adjustNumber(relations.getRelation(filteree, filterer),unfitems);
					invalidQuestionTree = generate(uc1,unfitems,uc3,relations.getRelation(filteree, filterer), aggregatedItems, aggregatedQuestions);
				}
				else
				{
					System.out.println("The relation between "+filteree+" and "+filterer+" is not found");
				}
			}
		}

		
		// Unlike the selection path, every index including 0 supplies question messages.
		for(int t=0;t<dp.getConstituentList().length;t++)
		{	
			int numQuestionMessages=dp.getConstituentList()[t].getQuestionMessageList().length;
			ParseTree pts[]=new ParseTree[numQuestionMessages];
						
			for(int p=0;p<numQuestionMessages;p++)
			{
				QuestionMessage qMess=dp.getConstituentList()[t].getQuestionMessageList()[p];
				String filteree=qMess.getFilteree();
				String filterer=qMess.getFilterer();
				
				ArrayList<Constituent> c2=new ArrayList<>();
				
				for(int z=0;z<qMess.getContributingItems().length;z++)
				{				
					String contributingitem=qMess.getContributingItems()[z];
					c2.add(new Constituent(true,true,false,contributingitem,edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR,Person.THIRD,Roles.SELECTION,false,SyntacticRoles.NOT_KNOWN,Type.CONCEPT));
				}
				// a message without contributing items (nothing selected) asks no question
				if(c2.isEmpty())
				{
					continue;
				}
				
				if(relations.getRelation(filteree, filterer)!=null)
				{				
					Constituent c1=relations.getRelation(filteree, filterer).getConstituent1();
					Constituent c3=relations.getRelation(filteree, filterer).getConstituent2();

					// Again runs before generate so the filterer's number matches c2's size.
					adjustNumber(relations.getRelation(filteree, filterer),c2);

					pts[p]=generate(c1,c2,c3,relations.getRelation(filteree, filterer), aggregatedItems, aggregatedQuestions);
				}
				else
				{
					System.out.println("The relation between "+filteree+" and "+filterer+" is not found");
				}
			}
			if(dp.getConstituentList()[t].isWarningNeeded()){
				warningTrees.add(setWarningTree(dp.getConstituentList()[t].getWarningMessage(), templates, aggregatedItems, aggregatedQuestions));
			}
			// Same merge rule as the selection path: several slots go through the grammar even if
			// some are null, and a single non-null slot is stored directly.
			if(pts.length > 1){
				ParseTree merged=generate(pts, aggregatedItems, aggregatedQuestions);
				if(merged.getRoot()!=null){
					questionTrees.add(merged);
				}
			}else if(pts.length!=0 && pts[0]!=null){
			    questionTrees.add(pts[0]);
			}
		}
	}
	
	/**
	 * Sets the filterer's number to agree with the count of values.
	 */
	private void adjustNumber(Relation r, ArrayList<Constituent> c2)
	{
		// Changes the filterer of the Relation passed in: two or more values give PLURAL, and zero
		// or one give SINGULAR.
		if(c2.size()>1)
		{
			r.filterer().setNumber(edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.PLURAL);
		}
		else
		{
			r.filterer().setNumber(edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR);
		}
		
	}
	
	/**
	 * Fills the "warning" template with two subtrees, first a singular noun tree for the filteree
	 * and then the grammar tree built from the warning makers, and realizes the result without a
	 * sentence type.
	 */
	private ParseTree setWarningTree(WarningMessage warMess, TemplateXMLWrapper templates, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		
		ParseTree filteree=new ParseTree();
		Noun noun=new Noun(warMess.getFiltereeName());
		noun.setNumber(edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR);
		filteree.insert(noun);
		
		//the names of the warning makers become filterer constituents
		ArrayList<Constituent> filterers=new ArrayList<>();
		for(int i=0;i<warMess.getWarningMakers().length;i++)
		{
			// Each warning maker becomes a singular third-person FILTERER constituent.
			filterers.add(new Constituent(true,true,false,warMess.getWarningMakers()[i],edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.SINGULAR,Person.THIRD,Roles.FILTERER,true,SyntacticRoles.NOT_KNOWN,Type.CONCEPT));
		}
		GeneralGrammar g=new GeneralGrammar(filterers, aggregatedItems, aggregatedQuestions);
		ArrayList<ParseTree> subParseTrees=new ArrayList<>();
		subParseTrees.add(filteree);
		subParseTrees.add(g.getGenerationTree());
		
		Template warningtemplate=new Template(templates.getTemplate("warning"));	
		warningtemplate.filloutTemplate(subParseTrees); // set the values of filteree elements for the warning here
		
		// The template's AUX must agree with the maker count: two or more makers switch it to
		// PLURAL, and otherwise it keeps the template's own number. The template must hold an AUX
		// node whose element is an Auxiliary, or this cast fails.
		if(warMess.getWarningMakers().length>1){
			((Auxiliary)warningtemplate.getTemplate_tree().getNode(Tag.AUX).getElement()).setNum(edu.ou.hdl.q2q.core.cfg.parsetree.lexical.Number.PLURAL);
		}
		Realize realize=new Realize(warningtemplate.getTemplate_tree());
		
				
		return realize.getRealizedTree();
	}
		
	/**
	 * Question overload: builds a tree from the subject constituent, value list and object
	 * constituent, turns it into a question with WHInversion, and realizes it as INTERROGATIVE.
	 */
	private ParseTree generate(Constituent c1, ArrayList<Constituent> c2, Constituent c3, Relation r, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		GeneralGrammar g=new GeneralGrammar(c1,c2,c3,r, aggregatedItems, aggregatedQuestions);
				
		 WHInversion qt=new WHInversion(g.getGenerationTree());
		 Realize realize=new Realize(qt.getQuestionTree(), SentenceType.INTERROGATIVE);
		 return realize.getRealizedTree();
	}
	
	/**
	 * Merge overload: returns the grammar tree without a Realize step, unlike the other three
	 * overloads.
	 */
	private ParseTree generate(ParseTree[] s, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		GeneralGrammar g = new GeneralGrammar(s, aggregatedItems, aggregatedQuestions);
		return g.getGenerationTree();
	}
	
	//this is for selection interactions and the recent selection
	private ParseTree generate(Constituent c1, ArrayList<Constituent> c2, Relation r, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		// The item list is passed first and the table second, the reverse of this method's
		// parameter order.
		GeneralGrammar g=new GeneralGrammar(c2,c1,r, aggregatedItems, aggregatedQuestions);
		
		 Realize realize=new Realize(g.getGenerationTree(), SentenceType.INCOMPLETE);
		 return realize.getRealizedTree();
	}
	
	//this is for filtering interactions
	private ParseTree generate(Constituent c1, Constituent c2, Relation r, boolean aggregatedItems, boolean aggregatedQuestions)
	{
		// Passes both constituents in their given order and realizes the sentence as INCOMPLETE.
		GeneralGrammar g=new GeneralGrammar(c1,c2,r, aggregatedItems, aggregatedQuestions);

		 Realize realize=new Realize(g.getGenerationTree(), SentenceType.INCOMPLETE);
		 return realize.getRealizedTree();
	}
}
