/*
 * Shows a list of titled menu sections, each hosting a nested RecyclerView of menu items. menuList
 * supplies the titles and the row count, while the nested items come from firstMenus or
 * secondMenus by position: row 0 shows the first list, row 1 the second, and later rows only get a
 * title. Each bind builds a new HappyMenuItemAdapter with the shared column count and attaches it
 * with a vertical LinearLayoutManager.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.HappyBean;

import java.util.List;

public class HappyMenuAdapter extends RecyclerView.Adapter<HappyMenuAdapter.MenuViewHolder> {


    private Context context;
    //菜单列表
    private List<HappyBean.MenuDTO> menuList;
    private List<HappyBean.MenuDTO> firstMenus;
    private List<HappyBean.MenuDTO> secondMenus;
    /**
     * Holds only the most recently created item adapter; each bind of row 0 or 1 overwrites it.
     */
    private HappyMenuItemAdapter menuAdapter;
    /**
     * Column count passed unchanged to every HappyMenuItemAdapter this adapter creates.
     */
    private int columns;

    public HappyMenuAdapter(int columns, List<HappyBean.MenuDTO> menuList,
                            List<HappyBean.MenuDTO> firstMenus,
                            List<HappyBean.MenuDTO> secondMenus, Context context) {
        this.columns = columns;
        this.menuList = menuList;
        this.context = context;
        this.firstMenus = firstMenus;
        this.secondMenus = secondMenus;
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {

        holder.titleView.setText(menuList.get(position).getTitle());
        // Only one nested list is visible per row; the other is set GONE so the section shows a
        // single menu. From row 2 on, neither list's visibility or adapter is touched, so those
        // rows show only what the layout gives them.
        if (position==0){
            holder.secondRecycler.setVisibility(View.GONE);
            holder.firstRecycler.setVisibility(View.VISIBLE);

            menuAdapter = new HappyMenuItemAdapter(columns, firstMenus, context);
            holder.firstRecycler.setAdapter(menuAdapter);
            holder.firstRecycler.setLayoutManager(new LinearLayoutManager(context));
        }else if (position==1){
            holder.secondRecycler.setVisibility(View.VISIBLE);
            holder.firstRecycler.setVisibility(View.GONE);
            menuAdapter = new HappyMenuItemAdapter(columns, secondMenus, context);
            holder.secondRecycler.setAdapter(menuAdapter);
            holder.secondRecycler.setLayoutManager(new LinearLayoutManager(context));
        }

    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_happy_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // menuList must be non-null; its size sets the row count even above two, though only rows
        // 0 and 1 get menus.
        return menuList.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView firstRecycler;
        private RecyclerView secondRecycler;


        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            firstRecycler = itemView.findViewById(R.id.my_lv);
            secondRecycler = itemView.findViewById(R.id.my_favorite_lv);
            LinearLayout llParent = itemView.findViewById(R.id.ll_parent);


        }
    }
}
