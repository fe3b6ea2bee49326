/*
 * File panel that shows the whiteboard's document list in a vertical RecyclerView, under a header
 * with the entry count. Unless FeatureFlags.isFlag150() is true, a built-in blackboard entry is
 * inserted at position 0. initView builds the adapter once, from the list present at construction.
 * refreshFiles re-reads the list, inserts the entry again, and hands the result to that same
 * adapter.
 */
package com.daldatia.view.barview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.daldatia.R;
import com.daldatia.adapter.FileListAdapter;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.manage.RecyclerLinearManager;
import com.ralvovo.dispatch.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 文件显示的列表
 */
public class CHFileView extends SkinCompatLinearLayout {

    private FileListAdapter adapter;
    private TextView countText;
    private RecyclerView fileList;
    private Context context;
    private RecyclerLinearManager layoutManager;


    public CHFileView(Context context) {
        this(context, null);
    }

    public CHFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
    }

    public CHFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_file, this, true);

        fileList = findViewById(R.id.lv_file);
        countText = findViewById(R.id.tv_file);

        layoutManager = new RecyclerLinearManager(context, RecyclerView.VERTICAL, false);
        fileList.setLayoutManager(layoutManager);

        List<DocumentPage> files = WhiteboardManager.getInstance().getDocumentList();
        int size = 0;
        if (files != null) {
            size = files.size();
        }
        if (!FeatureFlags.isFlag150()) {
            // The count includes the blackboard entry, so 3 documents show "(4)".
            size++;
            if (files == null) {
                files = new ArrayList<>();
            }
            DocumentPage defaultCourse = createDefaultCourse();
            // The blackboard entry is inserted at position 0 of the list that getDocumentList
            // returned.
            files.add(0, defaultCourse);
        }
        //列表名字+数量
        countText.setText(ResourceStrings.getResourceString(context, R.string.course_lib) + " (" + size + ")");

        // With the flag set and no document list, no adapter is created, and refreshFiles never
        // updates the view because it needs an adapter.
        if ((adapter == null) && (files != null)) {
            adapter = new FileListAdapter(context, files);
            fileList.setAdapter(adapter);
        }
    }

    /**
     * 默认黑板文件
     */
    private DocumentPage createDefaultCourse() {
        // Describes a single-page whiteboard with file id "0" and no source path.
        DocumentPage document = new DocumentPage();
        document.setSourceInstanceId("default");
        document.setFileId("0");
        document.setCurrPage(1);
        document.setPageNum(1);
        document.setFileName("黑板");
        document.setFileType("whiteboard");
        document.setSwfPath("");
        document.setPptSlide(1);
        document.setPptStep(0);
        document.setStepTotal(0);
        document.setGeneralFile(true);
        document.setDynamicPpt(false);
        document.setH5Document(false);
        document.setMedia(false);
        document.setContentDocument(0);

        return document;
    }


    /**
     * 刷新文件列表
     */
    public void refreshFiles() {
        List<DocumentPage> files = WhiteboardManager.getInstance().getDocumentList();
        // As in initView, the blackboard entry goes first whenever the flag is off.
        if (!FeatureFlags.isFlag150()) {
            if (files == null) {
                files = new ArrayList<>();
            }
            files.add(0, createDefaultCourse());
        }

        if (files != null && adapter != null) {
            adapter.setFiles(files);
            // files.size() already counts the inserted entry, so the header matches initView's
            // count.
            countText.setText(ResourceStrings.getResourceString(context, R.string.course_lib) + " (" + files.size() + ")");
        }

        if (adapter != null) {
            // Rebinds all rows, even when only the list reference changed.
            adapter.notifyDataSetChanged();
        }
    }
}
