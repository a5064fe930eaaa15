/*
 * Extends Step with the list of image URLs each triage step carries.
 */
package nl.selvilin.ui.triage.questionnaire.stepmodels

import com.zenrelia.questionnaire.domain.step.Step

interface TriageStep : Step {
    val imageUrls: List<String>
}
