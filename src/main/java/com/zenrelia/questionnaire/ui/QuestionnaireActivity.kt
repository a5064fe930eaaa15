/*
 * Hosts the questionnaire screen: a caller builds the launch Intent with newIntent, and the
 * activity reads the QuestionnaireArgs back from the "ARGS" extra. It places a
 * QuestionnaireFragment built from those args in its container and hands the back button to that
 * fragment.
 */
package com.zenrelia.questionnaire.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenrelia.questionnaire.R
import com.zenrelia.questionnaire.ui.util.extension.requireExtras
import com.zenrelia.questionnaire.ui.util.extension.requireParcelable

class QuestionnaireActivity : AppCompatActivity(R.layout.qst_activity_questionnaire) {

    companion object {
        fun newIntent(context: Context, args: QuestionnaireArgs): Intent {
            return Intent(context, QuestionnaireActivity::class.java)
                .apply {
                    putExtra("ARGS", args)
                }
        }
    }

    val args by lazy {
        // The key must match the one newIntent writes, so the activity has to be started with an
        // Intent from newIntent.
        intent.requireExtras().requireParcelable<QuestionnaireArgs>("ARGS")
    }

    val fragment by lazy {
        QuestionnaireFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including after recreation, and installs the lazily built
        // fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.questionnaireFragmentContainer, fragment)
            .commit()
    }

    override fun onBackPressed() {
        // super is not called, so a back press never finishes the activity directly; the fragment
        // decides what happens.
        fragment.onBack()
    }
}
