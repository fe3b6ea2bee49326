/*
 * Supplies a fixed set of home-screen feature tiles to a grid view and reports taps on them as
 * numeric style codes. The constructor builds the tile list once. It adds two exam-lookup tiles
 * when a stored flag is true and a listening tile when the province id is "28", then caches screen
 * metrics and the device type. getView inflates a big or small tile layout depending on that
 * device type, sizes each freshly inflated tile to half the screen width minus a margin, and binds
 * the name, icon and badge. Each tap goes through a debounced listener that forwards the tile's
 * style to the FeatureSelectListener given to the constructor.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.FreeBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块适配器
 */
public class FeatureGridAdapter extends BaseAdapter {

    //功能模块实体的列表
    private List<FreeBean> features = new ArrayList<>();
    private Context context;
    private FeatureSelectListener listener;
    private float scaledDensity;
    private float screenWidth;
    /**
     * Set to null at the start of every getView call and refilled there, so it only carries a
     * holder within one call.
     */
    private FeatureViewHolder holder;
    private List<FreeBean> subjectBeans = new ArrayList<>();

    public FeatureGridAdapter(Context context, FeatureSelectListener listener) {
        this.context = context;
        this.listener = listener;
        // initFeatures reads SharedPreferences through context, so context has to be assigned
        // before this call.
        initFeatures();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Used in setItemWidth to turn the 30-unit margin into pixels.
        scaledDensity = dm.scaledDensity;
        int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        screenWidth = dm.widthPixels; // 屏幕宽度（像素）

        // A value of "1" selects the big tile layout in getView; any other value, including an
        // empty one, selects the small layout.
        String type = MyApplication.getInstance().getDeviceType();
        layoutType = type;
    }

    /**
     * Field initializers run before the constructor body whatever their position in the class, so
     * this "" is overwritten by the constructor's assignment and not the other way round.
     */
    private String layoutType = "";

    /**
     * List order is the grid order. Style codes are not contiguous, so callers must match on the
     * code and not on the position.
     */
    private void initFeatures() {
        features = new ArrayList<>();

        features.add(new FreeBean(0, "点读经典", R.drawable.classical_speaking));
        features.add(new FreeBean(1, "词汇训练", R.drawable.icon_word));
        features.add(new FreeBean(9, "国家口语评测", R.drawable.oral_evaluation));

        features.add(new FreeBean(3, "搜单词", R.drawable.icon_search));
        features.add(new FreeBean(4, "背单词", R.drawable.icon_backword));
        features.add(new FreeBean(5, "学语法", R.drawable.icon_grammar));
        features.add(new FreeBean(6, "作文技巧", R.drawable.icon_wtjq));
        features.add(new FreeBean(7, "音标微课", R.drawable.icon_yb));

        SharedPreferences sharedPreferences = context.getSharedPreferences("my_isExamLookup", Context.MODE_PRIVATE);
        // The exam-lookup tiles are added only when this flag is stored as true; when the key is
        // absent the default is false.
        if (sharedPreferences.getBoolean("isExamLookup", false)) {
            features.add(new FreeBean(22, "试卷按id查询", R.drawable.icon_search_printversion));
            features.add(new FreeBean(23, "全部试卷查看", R.drawable.icon_search_allprint));
        }
        // equals is called on the returned id, so getProvinceId must not return null here.
        if (MyApplication.getInstance().getProvinceId().equals("28")){
            features.add(new FreeBean(11, "听力课堂", R.drawable.icon_listen_bm));
        }

    }

    /**
     * 设置条目的宽度
     */
    private void setItemWidth(LinearLayout itemLayout, int position) {

        // The cast only works if the tile's root in the inflated layout sits inside a
        // RelativeLayout; otherwise a ClassCastException is thrown.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
        // The cast applies before the integer division. For example, width 1080 and scaledDensity
        // 3 give (int)(1080 - 90) / 2 = 495 pixels.
        params.width = (int) (screenWidth - 30 * scaledDensity) / 2;

        itemLayout.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public Object getItem(int position) {
        return features.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            if (!TextUtils.isEmpty(layoutType) && layoutType.equals("1")) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.gridview_big_item_feature_home,
                                null, false);
            } else {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.gridview_small_item_feature_home,
                                null, false);
            }
            holder = new FeatureViewHolder();
            convertView.setTag(holder);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_feature_item);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_feature_item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_feature_item_title);
            holder.vipBadge = convertView.findViewById(R.id.iv_home_feature_vip);
            //设置条目的宽度
            setItemWidth(holder.itemLayout, position);
        } else {
            holder = (FeatureViewHolder) convertView.getTag();
        }
        holder.titleView.setText(features.get(position).getName());
        // Only style 9 shows the badge. Every other style hides it, so a recycled view never keeps
        // the badge from an earlier tile.
        if (features.get(position).getStyle() == 9) {
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        holder.iconView.setImageResource(features.get(position).getDrawableImage());
        //设置条目的点击事件
        holder.itemLayout.setOnClickListener(new FeatureClickListener(features.get(position).getStyle()));
        return convertView;
    }

    class FeatureViewHolder {
        private LinearLayout itemLayout;
        private ImageView iconView;
        private TextView titleView;
        private ImageView vipBadge;
    }

    /**
     * Holds the style captured at bind time and passes it on only for taps that the debounce base
     * class accepts.
     */
    private class FeatureClickListener extends DebouncedClickListener {
        private int style;

        public FeatureClickListener(int style) {
            this.style = style;

        }

        @Override
        protected void onValidClick() {
            listener.onFeatureSelected(style);
        }

        @Override
        protected void onRapidClick() {

        }

    }

    public interface FeatureSelectListener {
        void onFeatureSelected(int style);
    }
}
