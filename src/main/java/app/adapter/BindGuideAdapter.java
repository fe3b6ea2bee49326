/*
 * Shows a fixed five-step guide in a list, with one caption and one icon per row. The constructor
 * fills two parallel lists through initData. getCount, getItem and getView all index them by the
 * same position, so both lists must keep the same length and order.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BindGuideAdapter extends BaseAdapter {
    private Context context;
    private List<String> titlst=new ArrayList<>();
    private List<Integer>icolst=new ArrayList<>();


    public BindGuideAdapter(Context context) {
        this.context=context;
        initData();
    }

    private void initData() {
        // Arrays.asList returns fixed-size lists, so calling add or remove on titlst or icolst
        // later would throw. The entries can only be replaced.
        titlst= Arrays.asList("1、进入首页\n点击头像","2、点击设置","3、点击账户安全","4、点击手机号","5、输入手机号和\n验证码进行绑定");
        icolst= Arrays.asList(R.drawable.tx,R.drawable.sz,R.drawable.safe,R.drawable.sjh,R.drawable.yzm);

    }
    @Override
    public int getCount() {
        return titlst.size();
    }

    @Override
    public Object getItem(int position) {
        return titlst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the passed convertView is not reused.
        convertView=View.inflate(context,R.layout.item_bind_guide_layout,null);
        TextView tv_title=(TextView) convertView.findViewById(R.id.tv_title);
        ImageView iv_ico=(ImageView) convertView.findViewById(R.id.iv_ico);
        tv_title.setText(titlst.get(position));
        iv_ico.setImageResource(icolst.get(position));
        return convertView;
    }
}
