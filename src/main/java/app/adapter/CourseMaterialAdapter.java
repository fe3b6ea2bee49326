/*
 * Lists course materials as numbered rows, each with a button that opens the material. Each bind
 * gives a MaterialClickListener this adapter plus the material's URL and name. The listener then
 * reads getFileExtension, SUPPORTED_EXTENSIONS, allowedExtensions and context from here to decide
 * how the file is previewed.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CourseMaterialBean;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseMaterialAdapter extends RecyclerView.Adapter<CourseMaterialAdapter.MaterialHolder> {
    private static final String TAG = CourseMaterialAdapter.class.getName();
    private LayoutInflater inflater;
    Context context;
    private List<CourseMaterialBean> materials;

    /**
     * Extensions that need a permission check before preview; each entry keeps its leading dot.
     */
    static final String[] SUPPORTED_EXTENSIONS = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};
    // 需先检查权限再预览的文档格式
    List<String> allowedExtensions = new ArrayList<>();
    public CourseMaterialAdapter(Context context, List<CourseMaterialBean> smartQuestions) {
        com.liulishuo.filedownloader.FileDownloader.setup(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.materials = smartQuestions;
    }

    /**
     * Returns the text after the last dot, without the dot, or empty for a null, empty or dot-less
     * name; for example files/notes.pdf gives pdf.
     */
    final String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dotIndex = fileName.lastIndexOf('.');
        return (dotIndex > -1) ? fileName.substring(dotIndex + 1) : "";
    }

    class MaterialHolder extends ListViewHolder {
        TextView nameView;
        Button actionButton;
        MaterialHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_tab_drawer_name);
            this.actionButton = (Button) view.findViewById(R.id.btn_tab_drawer_download);

            RelativeLayout itemRl = (RelativeLayout)view.findViewById(R.id.relative_layout_item);
        }
    }

    @Override
    public void onBindViewHolder(MaterialHolder holder, final int position) {
        // 按条目位置取资料地址和名称
        final int j = holder.getAdapterPosition();
        final String bizId = materials.get(j).getMaterialUrl();

        final String title = materials.get(j).getMaterialName();
        holder.nameView.setText(position + 1 + ". " + title);

        holder.actionButton.setOnClickListener(new MaterialClickListener(this, bizId, title));
    }

    @Override
    public MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_tab_drawer, parent, false);
        return new MaterialHolder(view);
    }

    @Override
    public int getItemCount() {
        if (this.materials == null) {
            return 0;
        }
        return this.materials.size();
    }
}
