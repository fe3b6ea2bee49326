/*
 * Lists question rank entries in a grid, loaded lazily through QuestionListPresenter, and opens a
 * test for the tapped entry. Loading waits until the view exists, the activity is created and the
 * page is visible, and it happens once per activity creation. A tap builds a parameter map and
 * hands it to the presenter's onResult. This fragment's own onResult, a DataCallback method, reads
 * level and typeId back from that map and starts TestActivity.
 */
package com.brivetro.student1.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.adapter.RankAdapter;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.utils.QuestionListPresenter;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentQuestion extends Fragment implements DataCallback {

    private final String fragmentName= "FragmentQuestion.Fragment";
    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    /**
     * Set only in onActivityCreated and cleared after loading, so visibility changes alone do not
     * reload.
     */
    private boolean pendingLoad = false;
    private GridView gridView;
    private RelativeLayout emptyLayout;
    private List<Map<String,Object>> dataList;
    private RankAdapter adapter;
    private RankPageBase presenter;

    private void initViews(View view){

        gridView = view.findViewById(R.id.question_grid);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        dataList = new ArrayList<>();
        // The presenter exists only after this runs, which is why loadIfReady also requires
        // viewCreated.
        presenter = new QuestionListPresenter(getActivity(),this);
        new StatusChecker(getContext());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int index, long id) {

                Map<String, Object> param = new HashMap<>();
                param.put("testMode", 2);
                param.put("examMode", 8);
                // Each list item must be a map holding a String under "typeid" and an Integer
                // under "level", or these casts fail; they are passed on under "typeId" and
                // "level".
                param.put("typeId", (String)dataList.get(index).get("typeid"));
                param.put("level", (Integer)dataList.get(index).get("level"));
                presenter.onResult(param);
            }
        });
    }
    @Override
    public <T> void onListLoaded(List<T> items, int examMode) {

        // Items are copied into the list that the click handler reads; an empty result hides the
        // grid and shows the empty layout.
        dataList.clear();
        dataList.addAll((List) items);
        if (dataList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // A new adapter is built on every load.
            adapter = new RankAdapter(dataList, getActivity());
            gridView.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelect(int testMode) {

        // On the error path, a data error is reported and the empty layout replaces the grid.
        StringUtils.showDataError(getActivity());
        emptyLayout.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    @Override
    public <T> void onResult(T item, int type) {

        // Expects the keys set in the item click handler.
        Map<String, Object> param = (Map<String, Object>) item;
        Integer level = (Integer)param.get("level");
        String typeId =(String)param.get("typeId");
        TestActivity.startActivityForZNZX(getActivity(), level,typeId);
    }

    @Override
    public <T> void onAnswer(T item, int type) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pendingLoad = true;
        loadIfReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question, null);
        initViews(rootView);
        viewCreated = true;
        loadIfReady();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
        }
        loadIfReady();
    }

    /**
     * If setUserVisibleHint(true) arrives before onCreateView, nothing loads; onCreateView then
     * sets viewCreated, and onActivityCreated sets pendingLoad and loads at once if the page is
     * still visible.
     */
    protected void loadIfReady(){

        if(viewCreated && visibleToUser && pendingLoad){
            presenter.loadContent();
            pendingLoad = false;
        }
    }
}
