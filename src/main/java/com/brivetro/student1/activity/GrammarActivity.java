package com.brivetro.student1.activity;

import android.os.Bundle;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.GrammarFragment;
import com.brivetro.student1.fragment.GrammarListFragment;

/**
 * Grammar tool. It opens on the grammar catalogue (GrammarListFragment); tapping its title shows
 * the current unit's grammars (GrammarFragment), whose back button returns to the catalogue.
 */
public class GrammarActivity extends ActivityManager {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_grammar_container, new GrammarListFragment()).commit();
        }
    }

    /**
     * Called by GrammarListFragment when its title is tapped.
     */
    public void onTitleClick() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_grammar_container, new GrammarFragment()).addToBackStack(null).commit();
    }

    /**
     * Called by GrammarFragment's back button: back to the catalogue, or out when it is showing.
     */
    public void goBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
