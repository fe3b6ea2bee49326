/*
 * Shows a word-point list under a header and a button that opens a picker for a textbook (7A to
 * 9B) and a unit. The list holds fixed sample strings and the choices are created in code. The
 * picker swaps the unit grid between eight units and, for "9B", four units. It does this by
 * refilling the one list that backs the grid adapter, and it keeps a separate remembered selection
 * for each unit list. Confirming shows the chosen textbook and unit in a toast.
 */
package com.brivetro.student1.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.adapter.GvTextAdapter;
import com.brivetro.student1.adapter.GvUnitAdapter;
import com.brivetro.student1.adapter.pointListAdapter;
import com.brivetro.student1.entity.Text;
import com.brivetro.student1.entity.Unit;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentWrittenPoint extends Fragment implements View.OnClickListener {
    private ListView lvPoint;
    private TextView tvUnit;
    private Button btnSelectUnit;
    private pointListAdapter adapter;
    private List<String> strings;
    private Map<String,List<String>> unitMap;
    private AlertDialog dialog;
    private List<Text> texts;
    /**
     * The list the unit grid shows. Its contents are replaced by units1 or units2 when the
     * textbook changes.
     */
    private List<Unit> units;
    /**
     * Four separate Unit objects used only for "9B". Because they are not the objects in units2,
     * an identity check on element 0 tells which set is being shown.
     */
    private List<Unit> units1;
    /**
     * Holds the same eight Unit objects first placed in units, so their current flags stay the
     * same when the grid switches back.
     */
    private List<Unit> units2;
    private GvTextAdapter textAdapter;
    private GvUnitAdapter unitAdapter;
    /**
     * Default selection, matching the items marked current in setDatas.
     */
    private String textName = "7A";
    private String unitName = "U1";
    // Current unit of the unit list that is not shown at the moment.
    private String otherUnitName = "U1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_written_point, null);
        initViews(view);

        setDatas();
        showDatas();

        setListeners();
        return view;
    }

    private void setListeners() {
        btnSelectUnit.setOnClickListener(this);
    }

    private void showDatas() {
        // The header is added before setAdapter, which the ListView framework needs for header
        // views.
        adapter = new pointListAdapter(strings, getActivity());
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headerview_point, null);
        lvPoint.addHeaderView(headerView);
        lvPoint.setAdapter(adapter);

    }

    /**
     * Builds fixed sample data: six textbooks with 7A marked current, units U1 to U8 and U1 to U4
     * with their first item current, and ten copies of one word entry for the list.
     */
    private void setDatas() {
        texts = new ArrayList<>();
        Text text7A = new Text("7A",true);
        texts.add(text7A);
        Text text7B = new Text("7B",false);
        texts.add(text7B);
        Text text8A = new Text("8A",false);
        texts.add(text8A);
        Text text8B = new Text("8B",false);
        texts.add(text8B);
        Text text9A = new Text("9A",false);
        texts.add(text9A);
        Text text9B = new Text("9B",false);
        texts.add(text9B);
        units = new ArrayList<>();
        for (int i = 1; i < 9; i++) {
            Unit unit = new Unit("U" + i, false);
            units.add(unit);
        }
        units.get(0).setCurrent(true);
        units2 = new ArrayList<>();
        units2.addAll(units);
        units1 = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            Unit unit = new Unit("U" + i, false);
            units1.add(unit);
        }
        units1.get(0).setCurrent(true);

        strings = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            strings.add("classmate n. 同班同学");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_unit:
                ShowDialog();
                break;
        }
    }

    /**
     * Builds a new dialog and new grid adapters each time, using the shared lists. A selection is
     * applied to textName, unitName and the flags as soon as it is clicked, so cancelling does not
     * undo it.
     */
    private void ShowDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view).create();
        dialog = builder.show();

        //dialog控制
        GridView gvText = (GridView) view.findViewById(R.id.gv_select_text);
        GridView gvUnit = (GridView) view.findViewById(R.id.gv_select_unit);
        Button btnCancel = (Button) view.findViewById(R.id.btn_practice_cancel);
        Button btnCommit = (Button) view.findViewById(R.id.btn_practice_cimmit);
        //适配器处理
        textAdapter = new GvTextAdapter(texts, getActivity());
        gvText.setAdapter(textAdapter);
        unitAdapter = new GvUnitAdapter(units, getActivity());
        gvUnit.setAdapter(unitAdapter);

        gvText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only one textbook keeps the current flag; the grid is redrawn to show it.
                if (!textName.equals(texts.get(position).getStr())) {
                    textName = texts.get(position).getStr();
                }
                for (int i = 0; i < texts.size(); i++) {
                    texts.get(i).setCurrent(false);
                }
                texts.get(position).setCurrent(true);
                if (textAdapter != null) {
                    textAdapter.notifyDataSetChanged();
                }

                // Swaps the remembered unit names only when the unit set really changes. For
                // example, with U6 chosen on the eight-unit grid, picking "9B" makes unitName U1
                // and otherUnitName U6. Picking "7B" afterwards swaps them back. Picking "8A"
                // while eight units are shown swaps nothing.
                boolean toNineB = "9B".equals(texts.get(position).getStr());
                if (unitAdapter != null && toNineB != (units.get(0) == units1.get(0))) {
                    String shownUnitName = unitName;
                    unitName = otherUnitName;
                    otherUnitName = shownUnitName;
                }
                if ("9B".equals(texts.get(position).getStr())) {
                    if (unitAdapter != null) {
                        // The list is refilled in place rather than replaced, because unitAdapter
                        // was built on this list object.
                        units.clear();
                        units.addAll(units1);
                        unitAdapter.notifyDataSetChanged();
                    }

                }else{
                    if (unitAdapter != null) {
                        units.clear();
                        units.addAll(units2);
                        unitAdapter.notifyDataSetChanged();
                        }
                }

            }
        });
        gvUnit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every unit's current flag and then sets the clicked one, so only one unit
                // in the shown set is marked.
                if (!unitName.equals(units.get(position).getStr())) {
                    unitName = units.get(position).getStr();
                }
                for (int i = 0; i < units.size(); i++) {
                        units.get(i).setCurrent(false);
                }
                units.get(position).setCurrent(true);
                if (unitAdapter != null) {
                    unitAdapter.notifyDataSetChanged();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and drops both adapters; the next ShowDialog builds new ones.
                dialog.dismiss();
                if (textAdapter != null) {
                    textAdapter =null;
                }
                if (unitAdapter != null) {
                    unitAdapter =null;
                }
            }

        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (textAdapter != null) {
                    textAdapter =null;
                }
                if (unitAdapter != null) {
                    unitAdapter =null;
                }
                // Reports the remembered selection; nothing else reads these names here.
                Toast.makeText(getActivity(),textName+"--"+unitName, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViews(View view) {
        lvPoint = (ListView) view.findViewById(R.id.lv_point);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit_title);
        btnSelectUnit = (Button) view.findViewById(R.id.btn_select_unit);

    }
}
