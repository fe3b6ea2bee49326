/*
 * Lists words in a RecyclerView, each with a five-star rating row, an audio button and a book
 * button. Binding first resets each recycled row to the star drawables and background captured
 * when its holder was built, then swaps in star_icon images according to the star count. Taps on
 * either button go through WordClickListener, which drops taps that come less than one second
 * apart. It then either opens vocabulary practice for the word's id or plays the first
 * micro-lecture found for the word's file id.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionWordListBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.CompositionHtml;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;

import java.util.List;
import java.util.Map;

/**
 * 微课单词
 *
 */
public class CompositionWordAdapter extends RecyclerView.Adapter<CompositionWordAdapter.WordViewHolder> {
	private List<CompositionWordListBean.WordListBean.ListBean> words;
	private Context context;
	private LayoutInflater inflater;

	/**
	 * Static, so every instance and every button share it: a tap in one list also throttles taps
	 * in another.
	 */
	private static long lastClickTime;

	/**
	 * 距上次点击至少1秒时返回true
	 */
	private static boolean isClickAllowed() {
		// The timestamp is updated even when a tap is rejected. Example: with taps at 0, 600 and
		// 1700 ms, the second is refused (600 < 1000) and the third passes because it is measured
		// from 600, not 0. The very first tap passes because the field starts at 0.
		long time = System.currentTimeMillis();
		boolean flag = (time - lastClickTime) >= 1000;
		lastClickTime = time;
		return flag;
	}

	public CompositionWordAdapter(Context context, List<CompositionWordListBean.WordListBean.ListBean> list) {
		this.context = context;
		this.words = list;
		inflater = LayoutInflater.from(context);
		ResourceDownloader resourceDownloader = new ResourceDownloader(context);
		CompositionHtml compositionHtml = new CompositionHtml(context);
	}

	@Override
	public void onBindViewHolder(WordViewHolder paramVH, final int position) {
		CompositionWordListBean.WordListBean.ListBean wordItem = words.get(position);
		paramVH.wordText.setText(wordItem.getWordStr());
		// Restore the defaults first, because a recycled holder may still show stars from the row
		// it displayed before.
		paramVH.starFirst.setImageDrawable(paramVH.defaultStars[0]);
		paramVH.starSecond.setImageDrawable(paramVH.defaultStars[1]);
		paramVH.starThird.setImageDrawable(paramVH.defaultStars[2]);
		paramVH.starFourth.setImageDrawable(paramVH.defaultStars[3]);
		paramVH.starFifth.setImageDrawable(paramVH.defaultStars[4]);
		// A new drawable is made from the saved constant state, so the rows do not share one
		// background instance.
		paramVH.rowLayout.setBackground(paramVH.defaultBackground == null ? null : paramVH.defaultBackground.newDrawable());
		// A count of 5 keeps all the defaults. Lower counts replace stars from the fifth
		// backwards: for 3, the fourth and fifth become star_icon and the first three keep their
		// defaults. Any count outside 1 to 5, such as 0, replaces all five stars and sets a white
		// background.
		if (wordItem.getStarNum() != 5) {
			if (wordItem.getStarNum() == 4) {
				paramVH.starFifth.setImageResource(R.mipmap.star_icon);
			} else if (wordItem.getStarNum() == 3) {
				paramVH.starFifth.setImageResource(R.mipmap.star_icon);
				paramVH.starFourth.setImageResource(R.mipmap.star_icon);
			} else if (wordItem.getStarNum() == 2) {
				paramVH.starFifth.setImageResource(R.mipmap.star_icon);
				paramVH.starFourth.setImageResource(R.mipmap.star_icon);
				paramVH.starThird.setImageResource(R.mipmap.star_icon);
			} else if (wordItem.getStarNum() == 1) {
				paramVH.starFifth.setImageResource(R.mipmap.star_icon);
				paramVH.starFourth.setImageResource(R.mipmap.star_icon);
				paramVH.starThird.setImageResource(R.mipmap.star_icon);
				paramVH.starSecond.setImageResource(R.mipmap.star_icon);
			} else {
				paramVH.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				paramVH.starFifth.setImageResource(R.mipmap.star_icon);
				paramVH.starFourth.setImageResource(R.mipmap.star_icon);
				paramVH.starThird.setImageResource(R.mipmap.star_icon);
				paramVH.starSecond.setImageResource(R.mipmap.star_icon);
				paramVH.starFirst.setImageResource(R.mipmap.star_icon);
			}
		}

		paramVH.wordAudioButton.setVisibility(View.VISIBLE);

		// The book button's click looks up the course by this file id, so the button is shown only
		// when the id is non-zero.
		if (wordItem.getFileId() == 0) {
			paramVH.wordBookButton.setVisibility(View.GONE);
		} else {
			paramVH.wordBookButton.setVisibility(View.VISIBLE);
		}

		// Each bind makes a fresh listener that holds this bind's position. Both buttons share the
		// same dispatch by view id.
		paramVH.wordAudioButton.setOnClickListener(new WordClickListener(position));

		paramVH.wordBookButton.setOnClickListener(new WordClickListener(position));

	}

	@Override
	public WordViewHolder onCreateViewHolder(ViewGroup paramVG, int paramInt) {
		View view = inflater.inflate(R.layout.item_composition__word, paramVG, false);
		WordViewHolder vh = new WordViewHolder(view);
		return vh;
	}

	@Override
	public int getItemCount() {
		return words == null ? 0 : words.size();
	}


	class WordViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout rowLayout;
		ImageView starFirst;
		ImageView starSecond;
		ImageView starThird;
		ImageView starFourth;
		ImageView starFifth;
		TextView wordText;
		TextView wordAudioButton;
		TextView wordBookButton;
		Drawable[] defaultStars;
		Drawable.ConstantState defaultBackground;

		public WordViewHolder(View view) {
			super(view);
			wordText = view.findViewById(R.id.tv_item_composition_word);
			wordAudioButton = view.findViewById(R.id.tv_composition_word_audio);
			wordBookButton = view.findViewById(R.id.btn_composition_word);

			starFirst = (ImageView) view.findViewById(R.id.img_composition_star_first);
			starSecond = (ImageView) view.findViewById(R.id.img_composition_star_second);
			starThird = (ImageView) view.findViewById(R.id.img_composition_star_third);
			starFourth = (ImageView) view.findViewById(R.id.img_composition_star_fourth);
			starFifth = (ImageView) view.findViewById(R.id.img_composition_star_fifth);
			rowLayout = (RelativeLayout) view.findViewById(R.id.rl_composition_word);
			// Captured once per holder from the freshly inflated layout; these are the untouched
			// drawables that every bind restores.
			defaultStars = new Drawable[]{starFirst.getDrawable(), starSecond.getDrawable(), starThird.getDrawable(), starFourth.getDrawable(), starFifth.getDrawable()};
			Drawable background = rowLayout.getBackground();
			defaultBackground = background == null ? null : background.getConstantState();
		}
	}

	public class WordClickListener implements View.OnClickListener {

		private int position;

		public WordClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (isClickAllowed()) {
				// Dispatch goes by the clicked view's id. A view with any other id does nothing,
				// although the throttle timestamp has already been updated.
				switch (v.getId()) {
					case R.id.tv_composition_word_audio:
						openWordDetail(position);
						break;

					case R.id.btn_composition_word:
						playWordAudio(position);
						break;
				}
			}
		}
	}

	/**
	 * 微课播放方法
	 *
	 */
	private void playWordAudio(int position) {

		ReciteWordsSql wordSql = new ReciteWordsSql(context);
		MicroLectureHelper microLectureHelper = new MicroLectureHelper(context);
		// The course is looked up by fileId, and only the first converted entry is played. The
		// query may return no usable row, and then nothing is played.
		List<Map<String, Integer>> mapList = wordSql.getFileFrequencies(words.get(position).getFileId() + "");
		//单词查询
		List<MicroLectureStudyData> microLectureList = microLectureHelper.convertMaps(mapList, true);
		if (microLectureList.isEmpty()) {
			return;
		}
		microLectureHelper.playCourse(context, microLectureList.get(0));
	}

	/**
	 * 打开词库
	 *
	 */
	private void openWordDetail(int position) {
		// A new VocabularyAdapter is built on every tap and given the word id as a string. This
		// adapter does not keep it.
		VocabularyAdapter vocabularyAdapter = new VocabularyAdapter(context);
		vocabularyAdapter.loadPracticeTests("154", words.get(position).getWordId() + "", "0", 2, 3);


	}
}
