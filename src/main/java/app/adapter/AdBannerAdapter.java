/*
 * Binds a list of ad entries to banner image rows in a RecyclerView, loading each picture with
 * Picasso and sending taps to handleAdClick. handleAdClick reads the ad's type code and the device
 * type from MyApplication to choose between viewing the ad link through an ACTION_VIEW intent,
 * opening BuyEssayZwActivity, or launching a WeChat mini program. The context and list given to
 * the constructor are kept by reference and read at bind time and at click time.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.BuyEssayZwActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;

import java.util.List;

public class AdBannerAdapter extends RecyclerView.Adapter<AdBannerAdapter.AdBannerHolder> {

    private Context context;
    /**
     * Kept by reference, so the item count and the click routing follow whatever this list holds
     * when they run.
     */
    private List<AllAdvertisingInUseBean.AdImages> ads;

    public AdBannerAdapter(Context context, List<AllAdvertisingInUseBean.AdImages> ads) {
        this.context = context;
        this.ads = ads;
    }

    /**
     * position indexes ads. Type "0" views url, "1" opens the purchase screen only for module id
     * "6", and "2" does nothing. Type "3" (mini program) is handled only when the device type is
     * not "1", so on device type "1" a type "3" tap does nothing.
     */
    public void handleAdClick(String url,int position) {
        String deviceType = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(deviceType) && "1".equals(deviceType)) {
            if ("0".equals(ads.get(position).getAdType())) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
            else if ("1".equals(ads.get(position).getAdType())) {
                // Only module id "6" leads anywhere; other modules under type "1" ignore the tap.
                if("6".equals(ads.get(position).getAppModule().getId())){
                    Intent intent = new Intent(context, BuyEssayZwActivity.class);
                    // Passes "1" under the key typesChoose to the target activity.
                    intent.putExtra("typesChoose", "1");
                    context.startActivity(intent);
                }

            } else if ("2".equals(ads.get(position).getAdType())) {

            }
        }
        else{
            if ("0".equals(ads.get(position).getAdType())) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
            else if ("1".equals(ads.get(position).getAdType())) {
                if("6".equals(ads.get(position).getAppModule().getId())){
                    Intent intent = new Intent(context, BuyEssayZwActivity.class);
                    intent.putExtra("typesChoose", "1");
                    context.startActivity(intent);
                }
            } else if ("2".equals(ads.get(position).getAdType())) {

            }
            else if ("3".equals(ads.get(position).getAdType())) {
                try {
                    // The mini program page path reuses getUrl, the same field that type "0" opens
                    // as a web link.
                    String orgId = ads.get(position).getMpUsername(); //原始ID
                    String path = ads.get(position).getUrl();//拉起的小程序页面路径

                    //判断是否装了微信
                    if (WxMiniProgramHelper.isWeChatInstalled(context)) {

                        // Launching happens only after the install check; the catch below still
                        // shows the same toast if the launch itself throws
                        // ActivityNotFoundException.
                        WxMiniProgramHelper.launchMiniProgram(context, orgId, path);
                    }
                    else{
                        Toast.makeText(context, "你未安装微信", Toast.LENGTH_SHORT).show();
                    }


                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(context, "你未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final AdBannerHolder holder, final int position) {
        String imageUrl = ads.get(position).getImageUrl();
        // Captured as final so the click listener uses the url read at bind time rather than
        // re-reading the list.
        final String url = ads.get(position).getUrl();
        // A failure while starting the image load is only logged, and the row still gets its click
        // listener below.
        try {
            // 使用Picasso加载图像
            Picasso.get()
                    .load(imageUrl)
                    .into(holder.bannerImage);
        } catch (Exception e) {
            Log.e("PicassoError", "Error loading image: " + e.getMessage());
        }

        holder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on ads with an empty url are ignored for every ad type, including "1" and
                // "3".
                if (!TextUtils.isEmpty(url)) {
                    handleAdClick(url, position);
                }
            }
        });
    }

    @Override
    public AdBannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row uses the same item layout.
        return new AdBannerHolder(View.inflate(context, R.layout.item_home_ad, null));
    }

    @Override
    public int getItemCount() {

        return ads.size();
    }

    /**
     * 放控件
     */
    public class AdBannerHolder extends RecyclerView.ViewHolder {

        private ImageView bannerImage;

        public AdBannerHolder(View itemView) {
            super(itemView);

            // The image view is looked up once per holder and reused on every bind.
            this.bannerImage = (ImageView) itemView.findViewById(R.id.banner_iv);
        }
    }

}
