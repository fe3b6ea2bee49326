/*
 * Presents a list of combo packages in a dialog and passes the chosen one back to the caller. The
 * caller must call setCombos, and usually setSelectionListener, before the dialog creates its
 * view, because onCreateView reads the list only once. It binds the RecyclerView, builds the
 * adapter and list height, then hooks the adapter's selection event. A selection is relayed to the
 * listener with the adapter's two size values and the chosen bean, after which the dialog is
 * cancelled. onStart widens the window to 90% of the screen width.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ComboPickerAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BuyComboBean;
import com.brivetro.student1.utils.DensityUtils;

import java.util.List;

/**
 * 套餐选择Fragment
 */
public class ComboPickerFragment extends androidx.fragment.app.DialogFragment {
    private static final String TAG = ComboPickerFragment.class.getSimpleName();

    /**
     * Supplied by setCombos and handed to the adapter when setupRecycler runs. Assigning a new
     * list afterwards does not change the list the adapter was given.
     */
    private List<BuyComboBean.ComboInfoBean> forCombos;
    private RecyclerView recyclerView;

    private ComboPickerAdapter comboAdapter;

    private ComboSelectListener listener;

    public interface ComboSelectListener {
        void onComboSelected(int forCombosSize, int innerCombosSize, BuyComboBean.ComboInfoBean comboName);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.combo_recyclerview);
    }

    private void setupRecycler() {
        comboAdapter = new ComboPickerAdapter(getContext(), forCombos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Each row is budgeted 61 dp and at most six rows are sized for: 3 combos give 183 dp,
        // while 8 combos are capped at 366 dp. A null or empty list keeps the height from the
        // layout file.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (forCombos != null && forCombos.size() > 0) {
            if (forCombos.size() >= 6) {
                layoutParams.height = DensityUtils.dpToPx(getContext(), 61 * 6);
            } else {
                layoutParams.height = DensityUtils.dpToPx(getContext(), 61 * forCombos.size());
            }
        }
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setAdapter(comboAdapter);
        // Draws a vertical divider between rows using the app's divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_line_edefef_15dp));
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void setupAdapterCallbacks() {
        comboAdapter.setOnComboSelectedListener(new ComboPickerAdapter.OnComboSelectedListener() {
            @Override
            public void onComboSelected(int forCombosSize, int innerCombosSize, BuyComboBean.ComboInfoBean comboName) {
                // The listener is optional, but the dialog is cancelled either way, so every
                // selection closes it.
                if (listener != null) {
                    listener.onComboSelected(forCombosSize, innerCombosSize, comboName);
                }

                getDialog().cancel();
            }
        });
    }

    public void setCombos(List<BuyComboBean.ComboInfoBean> combos) {
        forCombos = combos;
    }

    public void setSelectionListener(ComboSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested and the background cleared before the view is returned,
        // so the layout supplies its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = inflater.inflate(R.layout.dialog_fragment_class_combo_layout, container, false);
        // Order matters here. Views must be bound before setupRecycler uses recyclerView, and the
        // adapter must exist before setupAdapterCallbacks registers on it.
        bindViews(view);
        setupRecycler();
        setupAdapterCallbacks();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置宽度为屏幕的0.9
            int dialogWidth = (int) (dm.widthPixels * 0.9);
            // The height wraps the content, so the window height follows the recycler height set
            // in setupRecycler. For example, a 1080-pixel-wide screen gives a 972-pixel-wide
            // dialog.
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }
}
