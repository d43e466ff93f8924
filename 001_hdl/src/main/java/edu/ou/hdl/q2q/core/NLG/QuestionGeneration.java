package edu.ou.hdl.q2q.core.NLG;

import edu.ou.hdl.q2q.core.dataGathering.CrossFilteringNLG;
import edu.ou.hdl.q2q.core.dataGathering.RecentSelection;
import edu.ou.hdl.q2q.core.dataGathering.SelectingNLG;
import edu.ou.hdl.q2q.core.documentplanning.DocumentPlan;

/**
 * The start of question generation: plans the document of one interaction, from which
 * GenerationTreesWrapper builds the four wordings.
 */
public class QuestionGeneration
{
    /**
     * Set once by either constructor and never replaced, so getDocumentPlan always returns the
     * same plan object.
     */
    private final DocumentPlan documentPlan;

    // A selection or deselection in one view
    public QuestionGeneration(final SelectingNLG selecting, final RecentSelection recentSelection)
    {
        // The recent selection is passed with the selection so the plan is built from both.
        documentPlan = new DocumentPlan(selecting, recentSelection);
    }

    // A filtering or unfiltering between views
    public QuestionGeneration(final CrossFilteringNLG crossFiltering)
    {
        documentPlan = new DocumentPlan(crossFiltering);
    }

    public DocumentPlan getDocumentPlan()
    {
        return documentPlan;
    }
}
