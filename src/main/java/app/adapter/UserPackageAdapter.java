/*
 * Renders the user's service packages (UserSnInfo) as cards showing the name, serial number,
 * validity text, a payment icon and a status icon. The constructor appends a null entry to the
 * caller's list. A row bound to null gets an invisible card, so a non-null list always ends with
 * one blank placeholder row. With a null list, getItemCount still reports one row and bind changes
 * nothing on it.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.UserSnInfo;

import java.util.List;

public class UserPackageAdapter extends RecyclerView.Adapter<UserPackageAdapter.PackageViewHolder> {
    private static final String TAG = "p4";
    private Context context;
    private List<UserSnInfo> packages;

    public UserPackageAdapter(Context context, List<UserSnInfo> packages) {
        this.context = context;
        // This changes the caller's own list. For example, three packages become four rows, the
        // last one blank. Passing the same list to a second adapter adds a second null.
        if (packages != null)
            packages.add(null);
        this.packages = packages;
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        if (packages != null) {
            UserSnInfo userSnInfo = packages.get(position);
            // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
            if (userSnInfo == null) {
                Log.i(TAG, "onBindViewHolder: "+position);
                holder.cardView.setVisibility(View.INVISIBLE);
            }else {
                // Visibility is restored for real entries, because a holder recycled from the
                // placeholder row would stay hidden otherwise.
                holder.cardView.setVisibility(View.VISIBLE);
                // 设置套餐名
                if (TextUtils.isEmpty(userSnInfo.getName())) {
                    // TextUtils.isEmpty is true for both null and "", so either case shows the
                    // fixed default package label.
                    holder.nameView.setText("免费学生套餐");
                } else {
                    holder.nameView.setText(userSnInfo.getName());
                }
                // 设置序列号
                if (TextUtils.isEmpty(userSnInfo.getSn())) {
                    // A missing serial gets a fixed notice text; otherwise the serial is shown
                    // after a prefix.
                    holder.snView.setText("本套餐暂无序列号");
                } else {
                    holder.snView.setText("序列号：" + userSnInfo.getSn());
                }
                // 设置有效期
                try {
                    String startTime = userSnInfo.getStartTime().split(" ")[0];
                    String endTime = userSnInfo.getEndTime().split(" ")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fixed in-validity text needs status "1" and pay status "1" together. Any
                // other pair shows the server's term-validity text.
                if ("1".equals(userSnInfo.getStatus()) && "1".equals(userSnInfo.getPayStatus())) {
                    holder.validityView.setText("有效期内");
                } else {
                    holder.validityView.setText(userSnInfo.getTermValidity());
                }
                // 是否缴费状态图标
                holder.payIcon.setVisibility(View.VISIBLE);
                // The icon was made visible just above, so a recycled row is reset. Pay status
                // "1", "2" and "3" map to ic_sn_ok, ic_sn_due and ic_sn_no; any other value hides
                // the icon.
                if ("1".equals(userSnInfo.getPayStatus())) {
                    holder.payIcon.setImageResource(R.drawable.ic_sn_ok);
                } else if ("2".equals(userSnInfo.getPayStatus())) {
                    holder.payIcon.setImageResource(R.drawable.ic_sn_due);
                } else if ("3".equals(userSnInfo.getPayStatus())) {
                    holder.payIcon.setImageResource(R.drawable.ic_sn_no);
                } else {
                    holder.payIcon.setVisibility(View.INVISIBLE);
                }
                // 是否过期状态图标
                if ("0".equals(userSnInfo.getStatus())) {
                    // Status "0", "1" and "2" map to to-start, started and overdue. Any other
                    // value sets no image here.
                    holder.statusIcon.setImageResource(R.drawable.ic_to_start);
                } else if ("1".equals(userSnInfo.getStatus())) {
                    holder.statusIcon.setImageResource(R.drawable.ic_has_start);
                } else if ("2".equals(userSnInfo.getStatus())) {
                    holder.statusIcon.setImageResource(R.drawable.ic_has_overdue);
                }
            }
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_user_package, parent, false);
        return new PackageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list still reports one row; onBindViewHolder leaves that row as inflated.
        return packages == null ? 1 : packages.size();
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView statusIcon, payIcon;
        TextView nameView, validityView, snView;

        public PackageViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card_view);

            statusIcon = (ImageView) itemView.findViewById(R.id.iv_package_status);
            payIcon = (ImageView) itemView.findViewById(R.id.iv_pay_status);
            nameView = (TextView) itemView.findViewById(R.id.tv_package_name);
            validityView = (TextView) itemView.findViewById(R.id.tv_validity);
            snView = (TextView) itemView.findViewById(R.id.tv_sn);

        }
    }

}
