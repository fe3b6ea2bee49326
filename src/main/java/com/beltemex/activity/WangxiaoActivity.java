/*
 * Hosts two tabs in one container, each backed by a fragment that is created on its first
 * selection and afterwards only hidden or shown. A click on either radio button sets both buttons'
 * checked states and calls showTab. showTab hides every fragment that exists, then adds or shows
 * the chosen one, all in one transaction. On create, fragments the fragment manager has restored
 * are found again by their tags, so they are not added a second time.
 */
package com.beltemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltemex.R;
import com.beltemex.base.BaseActivity;
import com.beltemex.fragment.ClassScheduleFragment;
import com.beltemex.fragment.PersonFragment;

public class WangxiaoActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton classRadio;
    private RadioButton personRadio;
    private Fragment classFragment;
    private Fragment personFragment;

    /**
     * A null field means that tab's fragment has not been created yet, so there is nothing to
     * hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
    }

    /**
     * Index 1 is the class schedule tab and 2 the person tab; any other value commits a
     * transaction that only hides both. The tags "class" and "person" must match the lookups in
     * onCreate.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 1:
                if (classFragment == null) {
                    classFragment = new ClassScheduleFragment();
                    transaction.add(R.id.container, classFragment, "class");
                } else {
                    transaction.show(classFragment);
                }
                break;
            case 2:
                if (personFragment == null) {
                    personFragment = new PersonFragment();
                    transaction.add(R.id.container, personFragment, "person");
                } else {
                    transaction.show(personFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_wx_class) {
            // Both buttons are set on each click, so only the tapped one stays checked.
            classRadio.setChecked(true);
            personRadio.setChecked(false);
            showTab(1);
        } else if (id == R.id.rb_wx_person) {
            personRadio.setChecked(true);
            classRadio.setChecked(false);
            showTab(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangxiao);
        classRadio = (RadioButton) findViewById(R.id.rb_wx_class);
        personRadio = (RadioButton) findViewById(R.id.rb_wx_person);
        classRadio.setOnClickListener(this);
        personRadio.setOnClickListener(this);
        // After recreation the fields start null, so they are re-bound to the restored fragments
        // by tag; otherwise showTab would add duplicates.
        classFragment = getSupportFragmentManager().findFragmentByTag("class");
        personFragment = getSupportFragmentManager().findFragmentByTag("person");
        // The class schedule tab is the one shown on start; restored tabs keep their own visibility.
        if (classFragment == null) {
            showTab(1);
        }
    }
}
