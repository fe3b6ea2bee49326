/*
 * Shows one composition item passed in through the launching Intent as a parcelable
 * CompositionDetails. onCreate binds the views, reads the extra, fills the views and then wires
 * the back button. The sample string is split on its delimiters: "#!#" marks a sample with a
 * picture, whose drawable is looked up by a name built from the numbers after "images/", and "###"
 * separates the sample text, author and caption. Pressing back finishes the activity.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionDetails;

public class CompositionDetailsActivity extends ActivityManager implements OnClickListener {

	private ImageView backImg;

	private TextView chapterNameTxt;

	private TextView header_descriptTxt;

	private TextView descriptTxt;

	private TextView sampleTxt;

	private TextView img_descriptTxt;

	private TextView authorNameTxt;

	private TextView descriptSectionTxt;

	private ImageView compositionImg;

	/**
	 * Set only by readIntentData. It is null when the Intent has no "compositionDetails" extra,
	 * and showDetails reads it directly.
	 */
	private CompositionDetails compositionDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 固定竖屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //保持屏幕不熄灭
		setContentView(R.layout.activity_composition_details);
		// The order matters: showDetails writes into the view fields set by bindViews and reads
		// the item set by readIntentData, so both must run before it.
		bindViews();
		readIntentData();
		showDetails();
		bindListeners();

	}

	private void bindViews() {
		backImg = (ImageView) findViewById(R.id.action_button_composition_details_back);
		chapterNameTxt = (TextView) findViewById(R.id.composition_chapter_name_value);
		header_descriptTxt = (TextView) findViewById(R.id.description_header);
		descriptTxt = (TextView) findViewById(R.id.description_content);
		sampleTxt = (TextView) findViewById(R.id.sample_txt);
		img_descriptTxt = (TextView) findViewById(R.id.composition_img_description);
		compositionImg = (ImageView) findViewById(R.id.composition_img);
		authorNameTxt = (TextView) findViewById(R.id.authorName);
		descriptSectionTxt = (TextView) findViewById(R.id.descriptSection);
	}

	private void bindListeners() {
		backImg.setOnClickListener(this);
	}


	private void readIntentData() {
		Intent intent = getIntent();// 获取数据

		compositionDetails = intent.getParcelableExtra("compositionDetails");
	}

	/**
	 * Returns the Resource folder under external storage when that storage is mounted, otherwise a
	 * fixed path. The result always ends in "/", so callers append "images/" or a file name
	 * directly.
	 */
	private String getResourceDir() {
		String sdState = Environment.getExternalStorageState();
		String dir;
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory() + "/com.brivetro.student/Resource/";
		} else {
			dir = "mnt/data/data/com.brivetro.student/Resource/";
		}
		return dir;
	}

	private void showDetails() {

		// Chapter indexes 1 to 7 map to their ordinal chapter label. Any other value leaves the
		// chapter text as the layout set it.
		switch (compositionDetails.getBigIndex()) {
		case 1:
			chapterNameTxt.setText("第一章");
			break;
		case 2:
			chapterNameTxt.setText("第二章");
			break;
		case 3:
			chapterNameTxt.setText("第三章");
			break;
		case 4:
			chapterNameTxt.setText("第四章");
			break;
		case 5:
			chapterNameTxt.setText("第五章");
			break;
		case 6:
			chapterNameTxt.setText("第六章");
			break;
		case 7:
			chapterNameTxt.setText("第七章");
			break;
		default:
			break;
		}

		int partId = compositionDetails.getPartId();
		
		Log.i("info", "partId:" + partId);

		// Parts 1 to 14 get an ordinal section label, two spaces and the part name. Outside that
		// range the section view keeps its layout text.
		switch (partId) {
		case 1:
			descriptSectionTxt.setText("第一节  " + compositionDetails.getPartName());
			break;
		case 2:
			descriptSectionTxt.setText("第二节  " + compositionDetails.getPartName());
			break;
		case 3:
			descriptSectionTxt.setText("第三节  " + compositionDetails.getPartName());
			break;
		case 4:
			descriptSectionTxt.setText("第四节  " + compositionDetails.getPartName());
			break;
		case 5:
			descriptSectionTxt.setText("第五节  " + compositionDetails.getPartName());
			break;
		case 6:
			descriptSectionTxt.setText("第六节  " + compositionDetails.getPartName());
			break;
		case 7:
			descriptSectionTxt.setText("第七节  " + compositionDetails.getPartName());
			break;
		case 8:
			descriptSectionTxt.setText("第八节  " + compositionDetails.getPartName());
			break;
		case 9:
			descriptSectionTxt.setText("第九节  " + compositionDetails.getPartName());
			break;
		case 10:
			descriptSectionTxt.setText("第十节  " + compositionDetails.getPartName());
			break;
		case 11:
			descriptSectionTxt.setText("第十一节  " + compositionDetails.getPartName());
			break;
		case 12:
			descriptSectionTxt.setText("第十二节  " + compositionDetails.getPartName());
			break;
		case 13:
			descriptSectionTxt.setText("第十三节  " + compositionDetails.getPartName());
			break;
		case 14:
			descriptSectionTxt.setText("第十四节  " + compositionDetails.getPartName());
			break;
		default:
			break;
		}
		header_descriptTxt.setText(compositionDetails.getNavigation());
		descriptTxt.setText(compositionDetails.getExpress());
		// 获取图片的相关信息
		String sample = compositionDetails.getSample();
		String imgs;// 图片编号
		String composotionTxt;// 图片示例文字
		String composotionImgPath;// 图片地址
		String imgPath;// 图片资源名
		// Example with a picture: "Text#!#see images/5-2-2.jpg#!#x###Author###Caption" splits into
		// three segments. The first becomes the sample text, the second yields drawable pic_5_2_2,
		// and the third gives the author and the caption.
		if (sample.contains("#!#")) {
			String[] csTxt_all = sample.split("#!#");
			composotionTxt = csTxt_all[0];
			sampleTxt.setText(composotionTxt);
			// Only the text after the first "images/" in the second segment is read for the
			// picture numbers.
			String[] descriptTxt2_test = csTxt_all[1].split("images/");
			// Takes the three dash-separated numbers right after "images/". For example, "5-2-2"
			// becomes the resource name "pic_5_2_2". A tail that does not start with three
			// dash-separated numbers may throw.
			imgs = descriptTxt2_test[1].replaceFirst("(?s)^(\\d+-\\d+-\\d+).*$", "$1");
			Log.e("info", "imgs === " + imgs);
			String pic = "pic_";
			String[] comitJpg = imgs.split("-");
			imgPath = pic + comitJpg[0] + "_" + comitJpg[1] + "_" + comitJpg[2];
			Log.e("info", "imgPath === " + imgPath);
			composotionImgPath = getResourceDir() + "images/" + composotionTxt;
			Log.i("info", "composotionImgPath:" + composotionImgPath);
			String defaultImgPath = getResourceDir() + "pic_5_2_2.jpg";
			Resources resources = getResources();
			if (!descriptTxt2_test.equals("")) {
				// getIdentifier looks the drawable up by name at runtime, so a drawable must exist
				// whose name matches the one built from the sample exactly.
				int imageId = resources.getIdentifier(imgPath, "drawable", getPackageName());
				Drawable drawable = getResources().getDrawable(imageId);
				compositionImg.setImageDrawable(drawable);
			}

			// In the third segment, the text before the first "###" is dropped, index 1 is the
			// author and index 2 the caption. Without "###" the whole segment is the caption and
			// the author view is hidden.
			if (csTxt_all[2].contains("###")) {
				String[] descriptImg_test = csTxt_all[2].split("###");
				authorNameTxt.setText(descriptImg_test[1]);
				img_descriptTxt.setText(descriptImg_test[2]);
			} else {
				authorNameTxt.setVisibility(View.GONE);
				img_descriptTxt.setText(csTxt_all[2]);
			}
		} else if (sample.contains("###") && !sample.contains("#!#")) {
			compositionImg.setVisibility(View.GONE);
			String[] csTxt_all = sample.split("###");
			composotionTxt = csTxt_all[0];
			sampleTxt.setText(composotionTxt);
			authorNameTxt.setText(csTxt_all[1]);
			img_descriptTxt.setText(csTxt_all[2]);
		} else {
			sampleTxt.setText(sample);
			compositionImg.setVisibility(View.GONE);
			authorNameTxt.setVisibility(View.GONE);
			img_descriptTxt.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		// Only the back button is handled here.
		switch (v.getId()) {

		case R.id.action_button_composition_details_back:
			finish();
			break;
		default:
			break;
		}
	}
}
