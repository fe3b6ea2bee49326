/*
 * Lists paper packages from HomeDataLoader in a vertical RecyclerView with a back button. onCreate
 * binds the views first, then requests the packages with fixed string arguments, then attaches the
 * back listener. The adapter is installed only when the callback brings a non-empty package list.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.GetPaperPackagesForCourseBean;
import com.brivetro.student1.test.HomeDataLoader;

import app.adapter.PaperPackageAdapter;

public class EssayPacketsActivity extends AppCompatActivity {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private HomeDataLoader presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_packets);
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        presenter = new HomeDataLoader(this);
        // "2", "1" and "99" are passed as given. An error, or an empty or null package list,
        // leaves the screen blank with no message.
        presenter.loadPaperPackages("2", "1", "99", new HomeDataLoader.PaperPackagesCallback() {
            @Override
            public void onPackagesLoaded(GetPaperPackagesForCourseBean bean ) {
                if (bean.getPackageList() != null && bean.getPackageList().size() > 0) {
                    PaperPackageAdapter paperPackageAdapter = new PaperPackageAdapter(EssayPacketsActivity.this, bean.getPackageList());
                    recyclerView.setAdapter(paperPackageAdapter);
                    // The layout manager is set after the adapter; RecyclerView lays out once both
                    // are present, so the order does not matter here.
                    recyclerView.setLayoutManager(new LinearLayoutManager(EssayPacketsActivity.this));
                }
            }

            @Override
            public void onError(String error) {

            }

        });
    }


    private void initView() {
        backButton = findViewById(R.id.packets_back_button);
        recyclerView = findViewById(R.id.paper_packages_list);
    }
}
