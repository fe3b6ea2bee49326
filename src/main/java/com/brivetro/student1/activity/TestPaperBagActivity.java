/*
 * Hosts PaperPackageListFragment under a title bar, configured from the launching Intent. onCreate
 * reads the extras first, falls back to a type stored in the "packMessage" preferences when none
 * was passed, then sets up the views and adds the fragment. The extras must be read before
 * initView, because the title is set from packName.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.PaperPackageListFragment;

public class TestPaperBagActivity extends ActivityManager {
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * These defaults are overwritten in onCreate; getStringExtra returns null for an absent extra,
     * so any of these strings can end up null.
     */
    private String packName = "";
    private String packages;
    private String paperId = "";
    private String paperType = "";
    private String gradeId = "";
    private int mode;
    private int paperNum;

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        FrameLayout flList = findViewById(R.id.fl_list);
        tvTitle = findViewById(R.id.tv_title);
        // Depends on packName having been read from the Intent already; a null name leaves the
        // title empty.
        tvTitle.setText(packName);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void addPaperFragment() {
        //创建碎片、碎片管理器、事务，然后将碎片添加至指定布局id
        Fragment paperFragment = new PaperPackageListFragment();
        // Every value is passed to the fragment as a Bundle argument, so the fragment reads its
        // setup from there, not from this activity.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Only "book_bs" or "1" map to type "1"; any other value maps to "0". A null paperType
        // also maps to "0".
        if ("book_bs".equals(paperType) || "1".equals(paperType)){
            bundle.putString("type","1");
        }else{
            bundle.putString("type","0");
        }
        // The mode int is sent as text, e.g. 2 becomes "2"; is_nation_ky is always "0", and
        // paperNum stays an int.
        bundle.putString("mode",mode+"");
        bundle.putString("grades",gradeId);
        bundle.putString("is_nation_ky","0");
        bundle.putString("pid",paperId);
        bundle.putInt("paperNum",paperNum);
        bundle.putString("packages",packages);
        paperFragment.setArguments(bundle);
        // replace() swaps out any fragment already in fl_list, so calling this again would not
        // stack a second list.
        fragmentTransaction.replace(R.id.fl_list,paperFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_paper_bag_activity);

        Intent intent = getIntent();

        packName = intent.getStringExtra("packName");
        paperId = intent.getStringExtra("pid");
        gradeId = intent.getStringExtra("GradeId");
        // mode and paperNum default to 0 when the extra is absent.
        mode = intent.getIntExtra("mode",0);
        paperNum = intent.getIntExtra("paperNum",0);
        packages = intent.getStringExtra("packages");
        SharedPreferences sharedPreferences = getSharedPreferences("packMessage", MODE_PRIVATE);
        paperType = getIntent().getStringExtra("type");
        // Both a missing and an empty type fall back to the stored preference; if that is also
        // absent, paperType is null and addPaperFragment maps it to "0".
        if (paperType == null || paperType.equals("")) {
            paperType = sharedPreferences.getString("type", null);
        }
        initView();
        addPaperFragment();
    }
}
