/*
 * Loads the words of the units saved in preferences into a shared static list and builds Android
 * card views for the word at index wid. The list can be filtered down to words with enough
 * filled-in forms, or narrowed by prefix, suffix, root or a slash-separated word list.
 * getWordsList or getspeWordsList must run before any card method, because they fill wordslist and
 * store the context that the playback error toast uses. Each card method reads wordslist.get(wid),
 * the familiarity map the DAO returns for that word id, and one property field. Each card also
 * wires a voice button that streams WORD_URL plus the word's voice path through this instance's
 * single MediaPlayer. getQuestionList separately removes questions without answers from the static
 * question list.
 */
package com.brivetro.student1.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.ClassicLevelDao;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.view.CircleProgress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Recite_LearnWords_Assist {
	private static final String WORD_URL = "http://static.wordsapp.example/book/mp3/";
	private static final String SENTENCE_URL = "http://static.wordsapp.example/book/jztx/";
	/**
	 * Index into wordslist of the word every card method (getWordCard ...) shows. The voice click
	 * handlers read it again when clicked, so changing it later changes which word they play.
	 */
	public static int wid = 0;
	public static int hei = 0;
	/**
	 * One player per instance. initMediaPlayer releases the current one and creates a new one, and
	 * play always works on whichever player the field holds at click time.
	 */
	private MediaPlayer mediaPlayer;//初始化播放器对象
	// 创建一个动画对象
	private AnimationDrawable animationDrawable;
	/**
	 * Set by getComparativeCard to getAntonymCard. It is true only when the card's property text was
	 * non-empty, so callers should read it right after building the card.
	 */
	public static boolean isview;
	/**
	 * Stored by getWordsList and getspeWordsList and read only by the playback error toast, so the
	 * toast uses the loader's context rather than the card's.
	 */
	private static Context mContext;
	/**
	 * Shared question list that getQuestionList prunes in place; no method here assigns it, and it
	 * may be null.
	 */
	public static LinkedList<Recite_Question> QuestionList;
	/**
	 * Every card method indexes this list with wid. getWordsList replaces the reference with the
	 * DAO result, while getspeWordsList refills the list it clears or creates.
	 */
	public static List<Recite_WordsBasic> wordslist;

	/**
	 * Returns the same list object it pruned, or null if QuestionList was never set; an empty list
	 * passes through untouched.
	 */
	public static LinkedList<Recite_Question> getQuestionList() {
		if (QuestionList != null && QuestionList.size() > 0) {
			// The index advances only when an entry is kept, because remove shifts the next entry
			// into slot i. For example, [a, x, y, b] with x and y lacking answers goes i=0 keep,
			// i=1 remove x, i=1 remove y, i=1 keep b, giving [a, b].
			for (int i = 0; i < QuestionList.size();) {
				if (QuestionList.get(i).getrAnswers() == null) {
					QuestionList.remove(i);
				} else {
					i++;
				}
			}
		}

		return QuestionList;
	}

	/**
	 * Reads the book id, grade and unit string from preferences, asks the DAO for the words of
	 * those units, then keeps only the words that have at least four filled-in forms. The context
	 * is also stored for the playback error toast.
	 */
	public static void getWordsList(Context context) {
		mContext = context;
		// Clearing affects the previous list object, which the DAO result then replaces, so any
		// other holder of the old reference is left with an empty list.
		if (wordslist != null && wordslist.size() != 0) {
			wordslist.clear();
		} else {
			wordslist = new ArrayList<Recite_WordsBasic>();
		}
		PreferenceStore pref = new PreferenceStore(mContext);
		String bookid = pref.getString3("versionId");
		String grade = pref.getString3("THE_GRADE_SAVE_WRITE");
		String unitstr = pref.getString3("THE_UNIT_SAVE_WRITE");
		ReciteWords_Assist codevo = new ReciteWords_Assist();
		// The saved unit string is split into the unit list that the DAO query takes.
		List<String> list3 = codevo.StringToList(unitstr);
		ClassicLevelDao cd = new ClassicLevelDao(context);
		wordslist = cd.getReciteWordsByUnits(bookid, grade, list3);
		// 只保留至少有四项内容的单词
		for (int i = 0; i < wordslist.size();) {
			int size = 0;
			if (wordslist.get(i).getWordText() != null
					&& wordslist.get(i).getWordText().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getMeaning() != null
					&& wordslist.get(i).getMeaning().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getThreeSingle() != null
					&& wordslist.get(i).getThreeSingle().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getSame() != null
					&& wordslist.get(i).getSame().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getAgaint() != null
					&& wordslist.get(i).getAgaint().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getPlural() != null
					&& wordslist.get(i).getPlural().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getMore() != null
					&& wordslist.get(i).getMore().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getMost() != null
					&& wordslist.get(i).getMost().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getPast() != null
					&& wordslist.get(i).getPast().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getPastParticiple() != null
					&& wordslist.get(i).getPastParticiple().length() > 0) {
				size++;
			}
			if (wordslist.get(i).getPresentParticiple() != null
					&& wordslist.get(i).getPresentParticiple().length() > 0) {
				size++;
			}
			// For example, a word with only text, meaning and plural scores 3 and is removed,
			// while the same word with a past form scores 4 and stays. i is not advanced after a
			// removal, for the same reason as in getQuestionList.
			if (size >= 4) {
				i++;
			} else {
				wordslist.remove(i);
			}
		}
	}

	/**
	 * Fills wordslist with a subset of the saved units' words, or with looked-up words, depending
	 * on type. Any type other than 1 to 5 leaves wordslist empty. Unlike getWordsList, no
	 * minimum-field filter is applied.
	 */
	public static void getspeWordsList(Context context, String affix, int type) {
		mContext = context;
		if (wordslist != null && wordslist.size() != 0) {
			wordslist.clear();
		} else {
			wordslist = new ArrayList<Recite_WordsBasic>();
		}
		PreferenceStore pref = new PreferenceStore(mContext);
		String bookid = pref.getString3("versionId");
		String grade = pref.getString3("THE_GRADE_SAVE_WRITE");
		String unitstr = pref.getString3("THE_UNIT_SAVE_WRITE");
		ReciteWords_Assist codevo = new ReciteWords_Assist();
		List<String> list3 = codevo.StringToList(unitstr);
		ClassicLevelDao cd = new ClassicLevelDao(context);
		// Types 1 to 3 read only this unit list. Types 4 and 5 still run the unit query but never
		// use its result.
		List<Recite_WordsBasic> list4 = cd.getReciteWordsByUnits(bookid, grade,
				list3);

		// 1 前缀，2 后缀，3 词根，4、5 按“/”分隔的单词逐个查询
		switch (type) {
		// With prefix "un/re", affix "re" tests "/un/re/" for "/re/" and matches. Affix "r" tests
		// for "/r/" and does not match.
		case 1:
			for (int i = 0; i < list4.size(); i++) {
				// The field is wrapped in slashes so that contains() matches only a whole
				// slash-separated item. The same holds for suffix and root below.
				if (list4.get(i).getPrefix() != null
						&& list4.get(i).getPrefix().length() > 0
						&& ("/" + list4.get(i).getPrefix() + "/").contains("/" + affix + "/")) {
					wordslist.add(list4.get(i));
				}
			}
			break;
		case 2:
			for (int i = 0; i < list4.size(); i++) {
				if (list4.get(i).getSuffix() != null
						&& list4.get(i).getSuffix().length() > 0
						&& ("/" + list4.get(i).getSuffix() + "/").contains("/" + affix + "/")) {
					wordslist.add(list4.get(i));
				}
			}
			break;
		case 3:
			for (int i = 0; i < list4.size(); i++) {
				if (list4.get(i).getRoot() != null
						&& list4.get(i).getRoot().length() > 0
						&& ("/" + list4.get(i).getRoot() + "/").contains("/" + affix + "/")) {
					wordslist.add(list4.get(i));
				}
			}

			break;

		case 4:
			// Each slash-separated item is looked up by its text, in order. Items with no result
			// are skipped, and each found item makes two DAO calls, one to test and one to add.
			String[] strings = affix.split("/");
			for (int i = 0; i < strings.length; i++) {
				if (cd.getWordBasicByText(strings[i]) != null) {
					wordslist.add(cd.getWordBasicByText(strings[i]));
				}
			}
			break;
		case 5:
			// Same as type 4, but each item goes through getWordBasicWithAgainst instead of the
			// plain text lookup.
			String[] strings1 = affix.split("/");
			for (int i = 0; i < strings1.length; i++) {
				if (cd.getWordBasicWithAgainst(strings1[i]) != null) {
					wordslist.add(cd.getWordBasicWithAgainst(strings1[i]));
				}
			}
			break;

		}

	}

	/**
	 * Must run before play on a given instance, since play dereferences mediaPlayer. Each card
	 * builder calls it, so the newest card's button gets the animation, even when an older card's
	 * button starts playback.
	 */
	private void initMediaPlayer(final ImageView voiceButton) {
		if (mediaPlayer != null) {
			// Freeing the old player before replacing the field keeps only one native player alive
			// per instance.
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();// 初始化播放器对象
		mediaPlayer
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					/**
					 * 在音乐播放准备就绪时回调
					 *
					 * @param player
					 *            准备就绪的MediaPlayer对象
					 */
					@Override
					public void onPrepared(MediaPlayer player) {
						// Playback starts only here, after prepareAsync completes. The voice
						// button's background must be an AnimationDrawable, or the cast fails.
						mediaPlayer.start();// 播放音乐
						animationDrawable = (AnimationDrawable) voiceButton
								.getBackground();
						animationDrawable.start();
					}
				});
		// 播放结束时回调
		mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					/**
					 * 在播放完毕被回调
					 *
					 * @mediaPlayer 正在播放的MediaPlayer对象
					 */
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// animationDrawable holds the drawable of the latest prepared playback,
						// which this stops when the track ends.
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
					}
				});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			/**
			 * 发生错误时回调
			 *
			 * @param mediaPlayer
			 *            正在播放的MediaPlayer对象
			 */
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				// Returning true marks the error handled, so MediaPlayer does not also call the
				// completion listener.
				Toast.makeText(mContext, "播放错误！", Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}

	/**
	 * Streams the given URL asynchronously; the prepared listener set in initMediaPlayer does the
	 * actual start.
	 */
	private void play(String path) {
		try {
			// reset returns the player to the idle state, the only state where setDataSource is
			// allowed, so a second click after an earlier track still works.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			Log.i("info", "已接收路径" + path);
			// Returns at once; the network fetch and buffering happen in the background before
			// onPrepared fires.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// Only a data-source IOException is caught here and it is only logged; playback errors
			// after preparing reach the error listener's toast instead.
			Log.e("info", "单词播放异常：" + e);
		}
	}

	/**
	 * Puts the given progress view into a fixed start state: value 100, the label "10s", black
	 * text, a grey track and inner area, and a green progress arc.
	 */
	public static void setProgress(CircleProgress progress) {

		progress.setValue(100);
		progress.setTextSize(50);
		progress.setText("10s");
		progress.setTextColor(Color.parseColor("#000000"));
		progress.setScale(1.0F);
		progress.setStrokeWidth(6);
		progress.setTrackColor(Color.parseColor("#bebebe"));
		progress.setProgressColor(Color.parseColor("#01b468"));
		progress.setInnerColor(Color.parseColor("#e0e0e0"));

	}

	/**
	 * Maps a numeric part-of-speech id to its English abbreviation, for example "7" gives "adj."
	 * and "12" gives "pron.".
	 */
	public String getCategory(String cateGoryId) {
		String categoryName = "";
		// parseInt throws NumberFormatException for a null or non-numeric id, so the id must be a
		// plain integer string.
		switch (Integer.parseInt(cateGoryId)) {
		case 1:
			categoryName = "n.";
			break;
		case 2:
			categoryName = "vt.";
			break;
		case 3:
			categoryName = "vi.";
			break;
		case 4:
			categoryName = "modal v.";
			break;
		case 5:
			categoryName = "aux v.";
			break;
		case 6:
			categoryName = "linking v.";
			break;
		case 7:
			categoryName = "adj.";
			break;
		case 8:
			categoryName = "adv.";
			break;
		case 9:
			categoryName = "art.";
			break;
		case 10:
			categoryName = "prep.";
			break;
		case 11:
			categoryName = "conj.";
			break;
		case 12:
			categoryName = "pron.";
			break;
		case 13:
			categoryName = "num.";
			break;
		case 14:
			categoryName = "interj.";
			break;
		case 15:
			categoryName = "abbr.";
			break;
		case 16:
			categoryName = "infinitive.";
			break;
		case 17:
			categoryName = "det.";
			break;
		default:
			// Unknown ids give the literal text "null", and getWordCard puts it in front of the
			// meaning.
			categoryName = "null";
		}
		return categoryName;
	}

	/**
	 * Builds the first card for the word at wid: text, both phonetics, word and property
	 * familiarity, and part of speech joined to the meaning. It also wires a delete button that
	 * reports to the given callback and a voice button.
	 */
	public View getWordCard(Context context, final OnDleteWordsLintener onDeleteL) {

		ClassicLevelDao cd = new ClassicLevelDao(context);
		// Familiarity keys used by the cards: 0 is the word itself and 10 the card-one property.
		// Keys 1 to 9 belong to getComparativeCard through getAntonymCard. A missing key prints as
		// "null%".
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard1, null, false);// 关联布局
		ImageView delete = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_delete);
		ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_vocabulary);
		TextView phoneticEn = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_phoneticEn);
		TextView phoneticAm = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_phoneticAm);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_familiarity);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyFamiliarity);
		TextView wordmeaning = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_wordmeaning);
		vocabulary.setText(wordslist.get(wid).getWordText());
		phoneticEn.setText(wordslist.get(wid).getPhoneticEn());
		phoneticAm.setText(wordslist.get(wid).getPhoneticAm());
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(10) + "%");
		// No separator is added, so id "7" with meaning "big" shows as "adj.big".
		wordmeaning.setText(getCategory(wordslist.get(wid).getCateGoryId())
				+ wordslist.get(wid).getMeaning());

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card always reports the value 1; the callback decides what deleting means.
				onDeleteL.onDleteWordsLintener(1);
			}
		});

		// The player is set up while the card is built, so the first click only has to reset and
		// load the URL.
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Builds a card3-layout view labelled as antonyms, using familiarity key 9 for the property
	 * line.
	 */
	public View getAntonymCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(9) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("反义词");
		// Slash-separated entries become one per line, so "cold/chilly" shows as two lines. When
		// the field is empty, the property region keeps its layout default and isview stays false.
		if (wordslist.get(wid).getAgaint() != null
				&& wordslist.get(wid).getAgaint().length() > 0) {
			isview = true;
			propertyRegion.setText(wordslist.get(wid).getAgaint()
					.replace("/", "\n"));
		}
		// Replaces the instance's player, so the voice buttons on cards built earlier now drive
		// this player.
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Comparative-form card on the card3 layout, with familiarity key 1; the rest matches
	 * getAntonymCard.
	 */
	public View getComparativeCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(1) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("比较级");
		// The same empty check and slash-to-line split as the antonym card apply to the
		// comparative field.
		if (wordslist.get(wid).getMore() != null
				&& wordslist.get(wid).getMore().length() > 0) {
			isview = true;
			propertyRegion
					.setText(wordslist.get(wid).getMore().replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Superlative-form card on the card3 layout, with familiarity key 2.
	 */
	public View getSuperlativeCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(2) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("最高级");
		// isview becomes true only when a superlative is present, for example "biggest" shows on
		// one line.
		if (wordslist.get(wid).getMost() != null
				&& wordslist.get(wid).getMost().length() > 0) {
			isview = true;
			propertyRegion
					.setText(wordslist.get(wid).getMost().replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path =  WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Past-tense card on the card3 layout, with familiarity key 3.
	 */
	public View getPastTenseCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(3) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("过去式");
		// Several past forms such as "dreamed/dreamt" split onto separate lines.
		if (wordslist.get(wid).getPast() != null
				&& wordslist.get(wid).getPast().length() > 0) {
			isview = true;
			propertyRegion
					.setText(wordslist.get(wid).getPast().replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Past-participle card on the card3 layout, with familiarity key 4.
	 */
	public View getPastParticipleCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(4) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("过去分词");
		if (wordslist.get(wid).getPastParticiple() != null
				&& wordslist.get(wid).getPastParticiple().length() > 0) {
			isview = true;
			propertyRegion.setText(wordslist.get(wid).getPastParticiple()
					.replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Plural-form card on the card3 layout, with familiarity key 5.
	 */
	public View getPluralCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(5) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("复数");
		if (wordslist.get(wid).getPlural() != null
				&& wordslist.get(wid).getPlural().length() > 0) {
			isview = true;
			propertyRegion
					.setText(wordslist.get(wid).getPlural().replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path =  WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Present-participle card on the card3 layout, with familiarity key 6.
	 */
	public View getPresentParticipleCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(6) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("现在分词");
		if (wordslist.get(wid).getPresentParticiple() != null
				&& wordslist.get(wid).getPresentParticiple().length() > 0) {
			isview = true;
			propertyRegion.setText(wordslist.get(wid).getPresentParticiple()
					.replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Third-person-singular card on the card3 layout, with familiarity key 7.
	 */
	public View getThirdPersonSingularCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(7) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("第三人称单数");
		if (wordslist.get(wid).getThreeSingle() != null
				&& wordslist.get(wid).getThreeSingle().length() > 0) {
			isview = true;
			propertyRegion.setText(wordslist.get(wid).getThreeSingle()
					.replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path = WORD_URL+wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Synonym card on the card3 layout, with familiarity key 8.
	 */
	public View getSynonymCard(Context context) {
		isview = false;
		ClassicLevelDao cd = new ClassicLevelDao(context);
		Map<Integer, String> questionmap = cd.getWordLevelMap(wordslist.get(wid)
				.getWordId());
		View view = LayoutInflater.from(context).inflate(
				R.layout.recite_learnwords_wordcard3, null, false);// 关联布局
		TextView vocabulary = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_vocabulary);
		TextView familiarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_familiarity);
		TextView propertytags = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertytags);
		TextView propertyFamiliarity = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_card3_propertyFamiliarity);
		TextView propertyRegion = (TextView) view
				.findViewById(R.id.tv_recite_learnwords_word_propertyRegion);
		final ImageView voice = (ImageView) view
				.findViewById(R.id.iv_recite_learnwords_word_voice);
		familiarity.setText("单词熟练度：" + questionmap.get(0) + "%");
		propertyFamiliarity.setText("属性熟练度：" + questionmap.get(8) + "%");
		vocabulary.setText(wordslist.get(wid).getWordText());
		propertytags.setText("同义词");
		// Multiple synonyms are stored slash-separated and shown one per line, as on the other
		// property cards.
		if (wordslist.get(wid).getSame() != null
				&& wordslist.get(wid).getSame().length() > 0) {
			isview = true;
			propertyRegion.setText(wordslist.get(wid).getSame()
					.replace("/", "\n"));
		}
		initMediaPlayer(voice);
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String path =WORD_URL+ wordslist.get(wid)
						.getVoicePath();
				play(path);
			}
		});
		return view;
	}

	/**
	 * Callback for the delete button on the card built by getWordCard.
	 */
	public interface OnDleteWordsLintener {
		/**
		 * getWordCard's delete button always passes 1 here.
		 */
		void onDleteWordsLintener(int val);
	}
}
