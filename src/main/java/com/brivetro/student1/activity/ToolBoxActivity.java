/*
 * Shows a toolbar screen with four tool entries and opens the matching activity when one is
 * tapped. onCreate sets up the action bar with an up arrow, then initView finds the four
 * LinearLayouts and bindClickListeners registers this activity as their listener, so initView must
 * run first. The home button finishes the screen.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.brivetro.student1.R;

public class ToolBoxActivity extends ActivityManager implements View.OnClickListener {
    private LinearLayout searchLayout;
    private LinearLayout reciteLayout;
    private LinearLayout grammarLayout;
    private LinearLayout compositionLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_box);
        // The title is cleared and a custom drawable replaces the up indicator; the null check
        // skips this when no action bar is set.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tool_box);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.selector_titlebar_home);
        }
        initView();
        bindClickListeners();
    }

    private void initView() {
        searchLayout = (LinearLayout) findViewById(R.id.tool_search_word);
        reciteLayout = (LinearLayout) findViewById(R.id.tool_recite_words);
        grammarLayout = (LinearLayout) findViewById(R.id.tool_grammar);
        compositionLayout = (LinearLayout) findViewById(R.id.tool_composition);
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(this);
        reciteLayout.setOnClickListener(this);
        grammarLayout.setOnClickListener(this);
        compositionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each tool layout id starts its own activity with a plain Intent carrying no extras; any
        // other view id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.tool_search_word:
                intent = new Intent(this,SearchWordActivity.class);
                this.startActivity(intent);
                break;
            case R.id.tool_recite_words:
                intent = new Intent(this, ReciteWordsActivity.class);
                this.startActivity(intent);
                break;
            case R.id.tool_grammar:
                intent = new Intent(this, GrammarActivity.class);
                this.startActivity(intent);
                break;
            case R.id.tool_composition:
                intent = new Intent(this,CompositionActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, then the super call still runs and its return value is
        // passed on.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
