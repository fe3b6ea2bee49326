/*
 * Lists courseware files in a RecyclerView, numbering each one by position and wiring its download
 * button to a FileClickListener that carries the file's URL and name. That listener reaches the
 * host screen through this adapter's context field, so the context has to be the hosting activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.LiveCoursewareBean;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.List;

public class CoursewareAdapter extends RecyclerView.Adapter<CoursewareAdapter.ViewHolder> {

    Context context;
    private LayoutInflater inflater;
    private List<LiveCoursewareBean> courseware;

    public CoursewareAdapter(Context context, List<LiveCoursewareBean> courseware) {
        // The download library is set up here, before any row can start a file action.
        FileDownloader.setup(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.courseware = courseware;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Data is read at the holder's adapter position, while the number uses the bound position.
        // For the third item, the title reads "3. " followed by the file name.
        int adapterPosition = holder.getAdapterPosition();
        String filePath =courseware.get(adapterPosition).getFileUrl();
        String fileName =courseware.get(adapterPosition).getFileName();

        holder.titleText.setText((position + 1) + ". " + fileName);
        holder.downloadButton.setOnClickListener(new FileClickListener(this,filePath,fileName));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.item_li_kecheng_ziliao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return courseware == null ? 0 : courseware.size();
    }

    class ViewHolder extends ListViewHolder {
        TextView titleText;
        Button downloadButton;

        ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.file_text);
            downloadButton = view.findViewById(R.id.click_btn);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.news_video_main_linear);

        }
    }
}
