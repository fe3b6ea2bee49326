/*
 * Lists school names and marks the one equal to the name given at construction with a highlight
 * colour, bold text and a check icon. getView reuses rows through a holder stored in the tag and
 * restyles every row on each bind, so a recycled row doesn't keep another row's selection state.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SchoolBean;

import java.util.List;

/*
 * 选择学校界面Adapter
 */
public class SchoolAdapter extends BaseAdapter{
    private List<SchoolBean> list = null;
    private LayoutInflater mLayoutInflater;
    private String selectName = "";
    public SchoolAdapter(Context context, List<SchoolBean> list, String name, ListView listView) {
        this.list=list;
        this.selectName=name;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		// getName must not return null, since equals is called on the result below.
		String item =list.get(position).getName();
        final SchoolHolder holder;
        if(convertView==null){//要加载布局，把bean中的内容装载到holder里面
            holder=new SchoolHolder();
            convertView = mLayoutInflater.inflate(R.layout.tab_school_item,null);
            holder.contentTv=(TextView)convertView.findViewById(R.id.contentTv);
			holder.chooseIcon = (ImageView) convertView.findViewById(R.id.choose_icon);
            convertView.setTag(holder);
        }else{
            holder=(SchoolHolder)convertView.getTag();
        }
        holder.contentTv.setText(item);
		// Both branches set colour, bold and icon, which undoes any styling a recycled row
		// carried. Matching is exact and case-sensitive, so only a name equal to selectName is
		// marked.
		if(item.equals(selectName)){
			holder.contentTv.setTextColor(Color.parseColor("#0fa2ff"));
			holder.contentTv.getPaint().setFakeBoldText(true); 
			holder.chooseIcon.setVisibility(View.VISIBLE);
		}else{
			holder.contentTv.setTextColor(Color.parseColor("#000000"));
			holder.contentTv.getPaint().setFakeBoldText(false); 
			holder.chooseIcon.setVisibility(View.GONE);
		}
        return  convertView;
    }


    class SchoolHolder {
        TextView contentTv;//学校名称
		ImageView chooseIcon;
    }
}
