/*
 * Shows a country picker: a list of countries grouped under initial letters, a vertical A–Z letter
 * strip that jumps the list and follows its scroll, a search box that swaps the list for matching
 * rows, and a shortcut row for a country matched from the launch intent. Setup in
 * doInOnCreateMethod runs in a fixed order: the grouping fills groupedCountries and
 * letterPositions, which the adapter, the position lookups and every scroll path read, and the
 * letter strip is built only after its first layout gives it a height. Scrolls started by code go
 * through beginProgrammaticScroll and finishProgrammaticScroll, which close the
 * shouldUpdateLetterHighlight gate and resync the highlight when the list goes idle or a timeout
 * fires. Touches on the strip close the same gate until shortly after the finger lifts. Picking a
 * country, from the list or from search, puts its two-letter and numeric codes in the result
 * intent and finishes, at once in register-list mode and otherwise after a confirm dialog.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.CountrySelectAdapter;
import com.ralnoto.v380pro.databinding.ActivityCountrySelectBinding;
import com.ralnoto.v380pro.defines.CountryDefines;
import com.ralnoto.v380pro.ui.CountryConfirmDialog;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class CountrySelectActivity extends BaseActivity<ActivityCountrySelectBinding> {

	private final String TAG = "CountrySelectActivity";

	/**
	 * Upper bound after which a scroll started by code is treated as finished, even if the scroll
	 * listener never reports an idle state.
	 */
	private static final long RESUME_HIGHLIGHT_TIMEOUT_MS = 1200L;
	/**
	 * Delay after the finger leaves the letter strip before scroll-driven highlighting is allowed
	 * again.
	 */
	private static final long RESUME_HIGHLIGHT_TOUCH_DELAY_MS = 300L;

	/**
	 * Filled from the intent. language falls back to the resource language code and
	 * twoLetterCountryCode to an empty string, so later code never sees them null. The value "cn"
	 * switches names, grouping and search to the Chinese name.
	 */
	private String language, twoLetterCountryCode;

	/**
	 * intCountryCode is used to find the location row's country. In both int fields, -1 means no
	 * numeric code was passed.
	 */
	private int intCountryCode, mCurrentSelectedIntCountryCode = -1;
	private String mCurrentSelectedTwoLetterCountryCode; // 当前选中的两位国家代码
	/**
	 * Pixel height of one strip letter, read after layout. While it is 0, touches on the strip are
	 * ignored.
	 */
	private float letterHeight; // 存储单个字母的高度
	/**
	 * Country matched from the intent's codes, or null when none matched, in which case the
	 * location row is hidden.
	 */
	private CountryDefines.Country locationFound;
	/**
	 * One entry per initial letter, in on-screen order. initCountryGroup clears and refills this
	 * same list object, and the adapter is constructed with it.
	 */
	private List<GroupedCountry> groupedCountries = new ArrayList<>();
	/**
	 * Adapter position of each group's header row, keyed by the group letter.
	 */
	private Map<String, Integer> letterPositions = new HashMap<>();
	private CountrySelectAdapter adapter;
	/**
	 * Index 0–25 of the letter currently drawn blue in the strip, or -1 when no letter is
	 * highlighted.
	 */
	private int currentLetterIndex = -1; // 避免重复处理索引
	/**
	 * When true, the register-list variant of the country data is used, and a selection returns
	 * immediately without the confirm dialog.
	 */
	private boolean isGetRegisterCountryList = false;

	/**
	 * Gate for scroll-driven highlight updates. It is cleared while a scroll started by code or a
	 * strip touch is in progress.
	 */
	private boolean shouldUpdateLetterHighlight = true; // 高亮更新开关
	/**
	 * Letter to highlight once the strip is ready. The auto-scroll paths set it, and they may run
	 * before the strip is built.
	 */
	private int mInitialHighlightLetterIndex = 0;
	/**
	 * Becomes true once the posted measurement in initLetterIndex has run. Until then, the
	 * auto-scroll paths only store mInitialHighlightLetterIndex instead of highlighting.
	 */
	private boolean mLetterIndexReady = false;
	/**
	 * Adapter position that a scroll started by code is heading for, or -1 when none is in
	 * progress. The scroll listener only finishes a programmatic scroll while this is set.
	 */
	private int mProgrammaticScrollTarget = -1;

	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
		LogUtil.d(TAG, "doInOnCreateMethod");
		// Android 15 底部适配
		setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
		// 1. 数据准备
		if (intent != null) {
			// Missing extras leave the strings null and the ints -1, the same sentinel used
			// everywhere below for "no code".
			language = intent.getStringExtra("language");
			twoLetterCountryCode = intent.getStringExtra("twoLetterCountryCode");
			intCountryCode = intent.getIntExtra("intCountryCode", -1);
			mCurrentSelectedTwoLetterCountryCode = intent.getStringExtra("selectedTwoLetterCountryCode");
			mCurrentSelectedIntCountryCode = intent.getIntExtra("selectedIntCountryCode", -1);
			isGetRegisterCountryList = intent.getBooleanExtra("isGetRegisterCountryList", false);
			LogUtil.d(TAG, "language: " + language + "\ntwoLetterCountryCode: " + twoLetterCountryCode + "\nintCountryCode: " + intCountryCode + "\nmCurrentSelectedTwoLetterCountryCode = " + mCurrentSelectedTwoLetterCountryCode
					+ "\nmCurrentSelectedIntCountryCode = " + mCurrentSelectedIntCountryCode + "\nisGetRegisterCountryList = " + isGetRegisterCountryList);
		}
		if (language == null) {
			language = getResources().getString(R.string.common_language_code);
		}
		if (twoLetterCountryCode == null) {
			twoLetterCountryCode = "";
		}
		binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_please_select_region));
		// Order matters: initCountryGroup must fill the groups before initAdapter passes them to
		// the adapter, and before scrollToSelectedCountry looks up positions in letterPositions.
		initLocationFound();
		initCountryGroup();
		initAdapter();
		initSearchArea();

		// 添加全局布局监听器，以便在 ll_area_index 的尺寸确定后初始化字母索引
		binding.llAreaIndex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 移除监听器，防止多次调用
				binding.llAreaIndex.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Runs once the strip has a real height, because initLetterIndex sizes the letters
				// from it. The listener was removed first, so later layouts do not rebuild the
				// strip.
				initLetterIndex(); // 启动字母索引的初始化


				// After the letters are added, the strip's constrained height is switched to wrap
				// its content, so it shrinks to fit the letters instead of filling the space it
				// was measured in.
				ViewGroup.LayoutParams params = binding.llAreaIndex.getLayoutParams();
				if (params instanceof ConstraintLayout.LayoutParams) {
					ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
					constraintParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
					LogUtil.d("CountrySelectActivity", "Setting ll_area_index layout_constraintHeight_default to WRAP programmatically.");
					binding.llAreaIndex.setLayoutParams(constraintParams);
				} else {
					LogUtil.e("CountrySelectActivity", "ll_area_index is not a child of ConstraintLayout or its LayoutParams are not ConstraintLayout.LayoutParams");
				}
			}
		});
	}

	private void initCountryGroup() {
		// Both outputs are cleared so that a repeated call rebuilds them instead of appending to
		// them.
		groupedCountries.clear();
		letterPositions.clear();

		// The LinkedHashMap keeps groups in the order their letter is first met, and that order
		// becomes the on-screen group order.
		Map<String, List<CountryDefines.Country>> letterMap = new LinkedHashMap<>();

		// 中文对国家按照拼音首字母排序
		if ("cn".equals(language)) {
			// Only the Chinese list is sorted, and only by pinyin initial. The '#' returned for
			// names without a pinyin reading compares below 'A', so such a group comes first. The
			// English list keeps its given order.
			CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList).sort((left, right) -> getChineseFirstLetter(left.name_zh).compareTo(getChineseFirstLetter(right.name_zh)));
		}

		for (CountryDefines.Country country : CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList)) {
			String letter = "cn".equals(language) ? getChineseFirstLetter(country.name_zh) : getEnglishFirstLetter(country.name_en);

			if (!letterMap.containsKey(letter)) {
				letterMap.put(letter, new ArrayList<>());
			}
			letterMap.get(letter).add(country);
		}

		// Each group takes one header row plus one row per country. Example: group A with 3
		// countries and group B with 2 give letterPositions A=0 and B=4, and the next group starts
		// at 7.
		int position = 0;
		for (Map.Entry<String, List<CountryDefines.Country>> entry : letterMap.entrySet()) {
			letterPositions.put(entry.getKey(), position);
			groupedCountries.add(new GroupedCountry(entry.getKey(), entry.getValue()));
			position += entry.getValue().size() + 1;
		}
	}

	private void initLocationFound() {
		LogUtil.d(TAG, "initLocationFound");
		// The two-letter code takes precedence. The numeric code is only tried when the two-letter
		// code found nothing.
		if (twoLetterCountryCode != null && !twoLetterCountryCode.isEmpty()) {
			for (CountryDefines.Country country : CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList)) {
				if (twoLetterCountryCode.equals(country.twoLetterCountryCode)) {
					locationFound = country;
					break;
				}
			}
		}

		if (locationFound == null && intCountryCode != -1) {
			for (CountryDefines.Country country : CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList)) {
				if (intCountryCode == country.intCountryCode) {
					locationFound = country;
					break;
				}
			}
		}

		// Hidden when nothing matched, so the click listener below is only set while locationFound
		// is non-null.
		if (locationFound == null) {
			binding.clLocationFound.setVisibility(View.GONE);
		} else {
			binding.tvUseLocationFound.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoCountryItem(locationFound);
				}
			});
			if ("cn".equals(language)) {
				binding.tvLocationFound.setText(getString(R.string.str_location_found, locationFound.name_zh));
			} else {
				binding.tvLocationFound.setText(getString(R.string.str_location_found, locationFound.name_en));
			}
		}
	}

	/**
	 * 动态初始化左侧字母索引，并根据可用高度调整字母大小。
	 */
	private void initLetterIndex() {
		// 清除所有现有子视图，以确保重新计算尺寸
		binding.llAreaIndex.removeAllViews();
		// Resetting these means no letter is highlighted, and the auto-scroll paths defer
		// highlighting until the posted measurement below completes.
		mLetterIndexReady = false;
		currentLetterIndex = -1;

		int containerHeight = binding.llAreaIndex.getHeight();
		final float finalTextSizeSp;
		// Space per letter if all 26 letters share the strip equally. For example, 520 px gives 20
		// px per letter.
		float minLetterHeightPx = containerHeight / 26.0f; // 每个字母可用的最大高度（像素）
		float initialTextSizeSp = 14f; // 起始字体大小（SP）
		float targetTextSizeSp = initialTextSizeSp;

		// With 20 px per letter, sizes 14, 13, … 10 sp are tried in turn, and the first whose
		// measured height is at most 20 px wins. If none fits, 10 sp is used. A zero height skips
		// the search and keeps 14 sp.
		if (containerHeight > 0) {
			// 迭代查找合适的字体大小，使26个字母能够完全适应容器高度
			for (int i = (int) initialTextSizeSp; i >= 10; i--) { // 递减字体大小，直到找到合适的大小或达到最小值
				// 创建临时 TextView 以测量其理论高度
				TextView tempTv = createLetterIndexView('w'); // 使用一个字母进行测量
				tempTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i); // 设置候选字体大小
				tempTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

				LogUtil.d(TAG, "Measured tempTv height: " + tempTv.getMeasuredHeight() + "px    maxHeightPerLetterPx: " + minLetterHeightPx);
				if (tempTv.getMeasuredHeight() <= minLetterHeightPx) {
					targetTextSizeSp = i;
					break; // 找到合适的字体大小，退出循环
				}
				// 如果循环继续且 i 为 10，则 targetTextSizeSp 保持为最后尝试的大小 (10)
				if (i == 10) {
					targetTextSizeSp = 10f; // 确保如果没有找到更小的合适大小，则使用最小值
				}
			}
			LogUtil.d(TAG, "Calculated targetTextSizeSp: " + targetTextSizeSp);

		} else {
			// 如果容器高度为0，记录警告，将使用默认的 initialTextSizeSp
			LogUtil.w(TAG, "llAreaIndex height is 0 or numLetters is 0. Cannot adjust font size dynamically. Using default size.");
		}
		finalTextSizeSp = targetTextSizeSp;

		// 根据计算出的最优字体大小，创建并添加各个字母的 TextView
		for (char letter = 'A'; letter <= 'Z'; letter++) {
			TextView tv = createLetterIndexView(letter);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, finalTextSizeSp); // 应用计算出的字体大小
			tv.setGravity(Gravity.CENTER); // 确保文字居中
			binding.llAreaIndex.addView(tv);
		}

		// 获取单个字母的实际高度（用于触摸事件）
		// 通过 post 到视图的消息队列来确保视图已测量
		if (binding.llAreaIndex.getChildCount() > 0) { // 确保有视图被添加
			// Posted so the first letter's height is read after the new views are laid out. That
			// single height is then used for every letter when touch Y is mapped to an index.
			binding.llAreaIndex.post(new Runnable() { // 将调用 post 到视图的消息队列中
				@Override
				public void run() {
					// 在这里获取第一个字母 TextView 的高度，该高度已根据动态字体大小测量
					TextView firstLetterView = (TextView) binding.llAreaIndex.getChildAt(0); // 这是第一个字母 'A' 的 TextView
					letterHeight = firstLetterView.getHeight();
					if (letterHeight == 0) {
						LogUtil.e(TAG, "Calculated letterHeight is 0, touch detection might be inaccurate.");
					} else {
						LogUtil.d(TAG, "Successfully calculated individual letterHeight: " + letterHeight + "px");
					}
					// 此时测量已完成，应用初始高亮
					mLetterIndexReady = true;
					// Applies any highlight that an auto-scroll stored while the strip was not
					// ready.
					updateHighlight(mInitialHighlightLetterIndex);
				}
			});
		}

		// 设置触摸监听器（现在已经初始化）
		setupLetterIndexTouchListener();
	}

	/**
	 * 创建字母索引的 TextView
	 *
	 * @param letter 字母
	 * @return TextView
	 */
	private TextView createLetterIndexView(char letter) {
		// Inflated with the strip as parent but not attached, so the view gets the strip's layout
		// params and the caller decides when to add it.
		TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_letter_index, binding.llAreaIndex, false);
		tv.setText(String.valueOf(letter));
		return tv;
	}

	/**
	 * 更新高亮显示的字母
	 *
	 * @param newLetterIndexInAlphabet 新的字母索引
	 */
	private void updateHighlight(int newLetterIndexInAlphabet) {
		// Out-of-range indices, including -1, are ignored instead of reaching for a missing child.
		if (newLetterIndexInAlphabet < 0 || newLetterIndexInAlphabet >= binding.llAreaIndex.getChildCount()) {
			LogUtil.w(TAG, "Invalid newLetterIndexInAlphabet for highlight: " + newLetterIndexInAlphabet);
			return;
		}

		if (newLetterIndexInAlphabet == currentLetterIndex) {
			return; // 避免重复处理
		}

		// 重置之前高亮的字母为默认颜色
		if (currentLetterIndex >= 0 && currentLetterIndex < binding.llAreaIndex.getChildCount()) {
			TextView oldTextView = (TextView) binding.llAreaIndex.getChildAt(currentLetterIndex);
			oldTextView.setTextColor(getColor(R.color.color_invariant_ffffff)); // 恢复默认颜色
		}

		// 设置当前字母为高亮状态
		TextView newTextView = (TextView) binding.llAreaIndex.getChildAt(newLetterIndexInAlphabet);
		newTextView.setTextColor(getColor(R.color.ColorBlue)); // 设置为蓝色高亮

		currentLetterIndex = newLetterIndexInAlphabet; // 更新当前高亮索引
		LogUtil.d(TAG, "Updated letter highlight to: " + newTextView.getText() + " (index: " + currentLetterIndex + ")");
	}

	/**
	 * 滚动 RecyclerView 到指定的字母组起始位置
	 *
	 * @param targetPosition 目标位置
	 */
	private void scrollToPositionInRecyclerView(int targetPosition) {
		// Jumps without animation and places the target row at the very top (offset 0). It refuses
		// -1, the not-found result of the position lookups.
		LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvAreaList.getLayoutManager();
		if (layoutManager != null && targetPosition != -1) {
			LogUtil.d(TAG, "Scrolling RecyclerView to position: " + targetPosition);
			layoutManager.scrollToPositionWithOffset(targetPosition, 0);
		} else {
			LogUtil.w(TAG, "Cannot scroll RecyclerView. LayoutManager is null or targetPosition is -1.");
		}
	}

	/**
	 * 获取特定国家在 RecyclerView 中的精确位置（不仅仅是字母组头部）。
	 *
	 * @param countryToFind 要查找的国家
	 * @return 国家在 RecyclerView 中的位置，如果找不到则为 -1
	 */
	private int getRecyclerViewPositionForCountry(CountryDefines.Country countryToFind) {
		if (countryToFind == null) {
			return -1;
		}

		// The group is found with the same first-letter rule that initCountryGroup used, so the
		// lookup agrees with how the country was grouped.
		String firstLetterOfCountry;
		if ("cn".equals(language)) {
			firstLetterOfCountry = getChineseFirstLetter(countryToFind.name_zh);
		} else {
			firstLetterOfCountry = getEnglishFirstLetter(countryToFind.name_en);
		}

		int targetGroupIndex = -1;
		for (int i = 0; i < groupedCountries.size(); i++) {
			if (groupedCountries.get(i).getLetter().equals(firstLetterOfCountry)) {
				targetGroupIndex = i;
				break;
			}
		}

		if (targetGroupIndex == -1) {
			LogUtil.w(TAG, "Could not find group for country: " + ("cn".equals(language) ? countryToFind.name_zh : countryToFind.name_en));
			return -1; // 未找到包含该国家的组
		}

		// 在找到的组中查找国家
		List<CountryDefines.Country> countriesInGroup = groupedCountries.get(targetGroupIndex).getCountries();
		int countryIndexInGroup = -1;
		for (int i = 0; i < countriesInGroup.size(); i++) {
			// Countries are matched by two-letter code, not by object identity.
			if (countriesInGroup.get(i).twoLetterCountryCode.equals(countryToFind.twoLetterCountryCode)) {
				countryIndexInGroup = i;
				break;
			}
		}

		if (countryIndexInGroup == -1) {
			LogUtil.w(TAG, "Country not found within its reported group: " + ("cn".equals(language) ? countryToFind.name_zh : countryToFind.name_en));
			return -1; // 未在组中找到该国家
		}

		// 位置 = groupStartPos (从0开始) + 1 (跳过头部) + countryIndexInGroup (从0开始)
		int targetPosition = letterPositions.get(firstLetterOfCountry) + 1 + countryIndexInGroup;
		LogUtil.d(TAG, "Calculated RecyclerView position for " + ("cn".equals(language) ? countryToFind.name_zh : countryToFind.name_en) + ": " + targetPosition);
		return targetPosition;
	}

	/**
	 * 获取指定字母对应的 RecyclerView 中国家组的起始位置。
	 * 这通常用于点击字母索引。
	 *
	 * @param letter 字母
	 * @return 国家组在 RecyclerView 中的起始位置
	 */
	private int getRecyclerViewPositionForGroup(String letter) {
		// A letter without countries falls forward to the next letter that has a group. For
		// example, touching 'X' when only 'Y' and 'Z' exist scrolls to 'Y'. If no later letter has
		// a group, the result is -1 and the scroll is skipped.
		Integer position = letterPositions.get(letter);
		if (position != null) {
			LogUtil.d(TAG, "Found group position for letter " + letter + ": " + position);
			return position;
		}

		// 如果精确字母没有国家，则查找下一个有国家的字母
		char currentChar = letter.charAt(0);
		for (char nextChar = (char) (currentChar + 1); nextChar <= 'Z'; nextChar++) {
			String nextLetter = String.valueOf(nextChar);
			position = letterPositions.get(nextLetter);
			if (position != null) {
				LogUtil.d(TAG, "Letter " + letter + " has no group. Falling back to next valid group: " + nextLetter + " at position: " + position);
				return position;
			}
		}
		LogUtil.w(TAG, "No group found for letter " + letter + " or any subsequent letters.");
		return -1; // 未找到相关组
	}

	/**
	 * 根据 RecyclerView 当前可见的 Item 位置，更新字母索引高亮。
	 * 此方法会在 RecyclerView 滚动时被调用。
	 *
	 * @param firstVisibleItemPosition 第一个可见的 Item 位置
	 */
	private void updateLetterIndexHighlight(int firstVisibleItemPosition) {
		if (!shouldUpdateLetterHighlight) {
			return;
		}
		if (groupedCountries.isEmpty() || letterPositions.isEmpty()) {
			return;
		}

		// 遍历所有组，找到包含 firstVisibleItemPosition 的组
		int currentGroupStartPosition = 0;
		int targetGroupIndex = -1;

		for (int i = 0; i < groupedCountries.size(); i++) {
			GroupedCountry group = groupedCountries.get(i);
			// 每个组占用的行数为：组头 (1) + 该组下国家的数量
			int groupTotalItems = 1 + group.getCountries().size();

			if (firstVisibleItemPosition >= currentGroupStartPosition && firstVisibleItemPosition < currentGroupStartPosition + groupTotalItems) {
				targetGroupIndex = i;
				break;
			}
			currentGroupStartPosition += groupTotalItems;
		}

		if (targetGroupIndex != -1) {
			String letter = groupedCountries.get(targetGroupIndex).getLetter();
			// A '#' group gives a negative index, which is filtered out below, so scrolling
			// through its rows leaves the previous highlight in place.
			int letterIndex = letter.charAt(0) - 'A'; // 将字母转换为 0-25 的索引

			// 只有在索引有效且与当前高亮不同时才更新，避免不必要的 UI 重绘
			if (letterIndex >= 0 && letterIndex < 26 && letterIndex != currentLetterIndex) {
				updateHighlight(letterIndex);
			}
		}
	}

	private void beginProgrammaticScroll(int targetPosition) {
		// Any earlier pending resume is dropped first, so an old timeout cannot reopen the gate in
		// the middle of this scroll.
		cancelPendingHighlightResume();
		shouldUpdateLetterHighlight = false;
		mProgrammaticScrollTarget = targetPosition;
		// This fallback ends the pause even if the scroll listener never reports an idle state.
		mBaseActivityHandler.postDelayed(mProgrammaticScrollFallbackRunnable, RESUME_HIGHLIGHT_TIMEOUT_MS);
		LogUtil.d(TAG, "beginProgrammaticScroll target=" + targetPosition);
	}

	private void finishProgrammaticScroll() {
		cancelPendingHighlightResume();
		// The target is cleared before highlighting resumes, so a later idle event does not finish
		// the scroll a second time. The highlight is then synced from the target position instead
		// of waiting for the next scroll callback.
		final int pendingTarget = mProgrammaticScrollTarget;
		mProgrammaticScrollTarget = -1;
		shouldUpdateLetterHighlight = true;
		if (pendingTarget != -1) {
			forceUpdateLetterIndexHighlight(pendingTarget);
		}
		LogUtil.d(TAG, "finishProgrammaticScroll, highlight synced by position=" + pendingTarget);
	}

	private void forceUpdateLetterIndexHighlight(int firstVisibleItemPosition) {
		// Runs the update even while the gate is closed, then restores the gate to its previous
		// value, so the caller changes the highlight without changing the pause state.
		final boolean previousFlag = shouldUpdateLetterHighlight;
		shouldUpdateLetterHighlight = true;
		updateLetterIndexHighlight(firstVisibleItemPosition);
		shouldUpdateLetterHighlight = previousFlag;
	}

	/**
	 * Removes both runnables that reopen the gate. Callers that start a new scroll or touch use it
	 * so a stale runnable cannot reopen the gate.
	 */
	private void cancelPendingHighlightResume() {
		mBaseActivityHandler.removeCallbacks(mProgrammaticScrollFallbackRunnable);
		mBaseActivityHandler.removeCallbacks(mResumeHighlightOnlyRunnable);
	}

	/**
	 * 获取中文首字母
	 *
	 * @param chineseName 中文名称
	 * @return 中文首字母
	 */
	private String getChineseFirstLetter(String chineseName) {
		// Uses only the first pinyin reading of the first character, uppercased and without tones.
		// For a character with several readings, the group follows whichever reading the library
		// lists first.
		try {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chineseName.charAt(0), format);
			if (pinyinArray != null && pinyinArray.length > 0) {
				return String.valueOf(pinyinArray[0].charAt(0));
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getChineseFirstLetter error: " + e.getMessage());
		}
		// Reached for a first character with no pinyin reading, and also for null or empty names,
		// whose charAt throws and is caught above.
		return "#"; // 对于无法转换为拼音的中文，返回 '#'
	}

	/**
	 * 获取英文首字母
	 *
	 * @param englishName 英文名称
	 * @return 英文首字母
	 */
	private String getEnglishFirstLetter(String englishName) {
		if (englishName == null || englishName.isEmpty()) {
			return "#";
		}
		// Uppercasing first puts 'a' and 'A' in the same group. Digits, accented letters and other
		// symbols all go to '#'.
		char firstChar = Character.toUpperCase(englishName.charAt(0));
		if (firstChar >= 'A' && firstChar <= 'Z') {
			return String.valueOf(firstChar);
		}
		return "#"; // 对于非英文字母开头的名称，返回 '#'
	}

	/**
	 * One list section: the header letter and the countries under it, in display order. The list
	 * passed in is kept as the same object, not copied.
	 */
	public class GroupedCountry {
		private String letter;
		private List<CountryDefines.Country> countries;

		public GroupedCountry(String letter, List<CountryDefines.Country> countries) {
			this.letter = letter;
			this.countries = countries;
		}

		public String getLetter() {
			return letter;
		}

		public List<CountryDefines.Country> getCountries() {
			return countries;
		}

		@Override
		public String toString() {
			return "GroupedCountry{" + "letter='" + letter + '\'' + ", countries=" + countries + '}';
		}
	}

	private void initAdapter() {
		// The adapter is built on groupedCountries, so initCountryGroup must have run before this
		// method.
		adapter = new CountrySelectAdapter(this, groupedCountries);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		binding.rvAreaList.setLayoutManager(layoutManager);
		adapter.setOnCountrySelectedListener(new CountrySelectAdapter.OnCountrySelectedListener() {
			@Override
			public void onCountrySelected(CountryDefines.Country country) {
				// Records the tapped country in the adapter by both codes before asking for
				// confirmation.
				adapter.setSelectedIntCode(country.intCountryCode);
				adapter.setSelectedTwoLetterCode(country.twoLetterCountryCode);
				showCountryConfirmDialog(country);
			}
		});
		binding.rvAreaList.setAdapter(adapter);

		// 监听列表滚动，实现索引高亮
		binding.rvAreaList.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
				if (lm != null) {
					// The first visible row drives the highlight. updateLetterIndexHighlight
					// ignores it while the gate is closed.
					int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
					updateLetterIndexHighlight(firstVisibleItemPosition);
				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Only scrolls started through beginProgrammaticScroll are finished here. User
				// scrolls leave mProgrammaticScrollTarget at -1.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && mProgrammaticScrollTarget != -1) {
					finishProgrammaticScroll();
				}
			}
		});
		// Any preselection passed in the intent is applied, by whichever codes were given, before
		// the list scrolls to it.
		if (mCurrentSelectedIntCountryCode != -1) {
			adapter.setSelectedIntCode(mCurrentSelectedIntCountryCode);
		}
		if (!TextUtils.isEmpty(mCurrentSelectedTwoLetterCountryCode)) {
			adapter.setSelectedTwoLetterCode(mCurrentSelectedTwoLetterCountryCode);
		}
		// This call posts its scroll, so the scroll runs after the layout manager and adapter set
		// above are in place.
		scrollToSelectedCountry();
	}

	private void setupLetterIndexTouchListener() {
		binding.llAreaIndex.setOnTouchListener(new View.OnTouchListener() {
			// Hides the large centre letter 1.5 s after the last letter change. Each change
			// reschedules it.
			private Runnable hideHighlightRunnable = new Runnable() {
				@Override
				public void run() {
					binding.tvHighlightedLetter.setVisibility(View.GONE);
					LogUtil.d(TAG, "Highlighted letter view hidden.");
				}
			};
			// Strip index under the finger during the current gesture. It is -1 between gestures,
			// so the first DOWN always scrolls.
			private int lastTouchedLetterIndex = -1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 确保 letterHeight 已经被正确计算
				if (binding.llAreaIndex.getChildCount() == 0 || letterHeight == 0) {
					LogUtil.w(TAG, "llAreaIndex has no children or letterHeight is 0, cannot process touch.");
					return false; // 未处理事件
				}

				int action = event.getAction();
				// Example: with letterHeight 20 px, y = 95 gives index 4, which is 'E'. A Y below
				// the strip clamps to 'Z'. A small negative Y already truncates to 0, and larger
				// negative values clamp to 'A'.
				int touchedIndex = (int) (event.getY() / letterHeight);

				if (touchedIndex < 0) {
					touchedIndex = 0;
				} else if (touchedIndex >= binding.llAreaIndex.getChildCount()) {
					touchedIndex = binding.llAreaIndex.getChildCount() - 1;
				}

				String touchedLetter = ((TextView) binding.llAreaIndex.getChildAt(touchedIndex)).getText().toString();

				switch (action) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						// A touch overrides any scroll started by code: its pending resume is
						// cancelled, its target is dropped, and scroll-driven highlighting is
						// paused so the list's movement does not override the touched letter.
						cancelPendingHighlightResume();
						mProgrammaticScrollTarget = -1;
						shouldUpdateLetterHighlight = false;

						// 仅在滑动到新的字母时才执行滚动和高亮更新
						if (touchedIndex != lastTouchedLetterIndex) {
							LogUtil.d(TAG, "Touched letter changed to: " + touchedLetter + " (index: " + touchedIndex + ")");
							// 显示并设置中间区域大字母
							binding.tvHighlightedLetter.setText(touchedLetter);
							binding.tvHighlightedLetter.setVisibility(View.VISIBLE); // 显示
							LogUtil.d(TAG, "Highlighted letter view shown: " + touchedLetter);

							mBaseActivityHandler.removeCallbacks(hideHighlightRunnable);
							mBaseActivityHandler.postDelayed(hideHighlightRunnable, 1500);

							updateHighlight(touchedIndex);
							// If the touched letter has no group, the list scrolls to the next
							// letter's group, while the strip still highlights the letter that was
							// touched.
							int recyclerPosition = getRecyclerViewPositionForGroup(touchedLetter);
							scrollToPositionInRecyclerView(recyclerPosition);

							lastTouchedLetterIndex = touchedIndex; // 更新上次触摸的索引
						}
						return true; // 事件已处理，阻止其向上冒泡到父视图滚动

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						LogUtil.d(TAG, "Touch ended. Re-enabling automatic highlight updates.");
						cancelPendingHighlightResume();
						// Highlighting resumes after the delay instead of immediately. A new DOWN
						// within the delay cancels the resume.
						mBaseActivityHandler.postDelayed(mResumeHighlightOnlyRunnable, RESUME_HIGHLIGHT_TOUCH_DELAY_MS);
						lastTouchedLetterIndex = -1; // 手指抬起，重置为初始状态
						return true; // 事件已处理，阻止其向上冒泡到父视图滚动
				}
				// Returning true for every action keeps the whole gesture on the strip.
				return true; // 对于所有其他未明确处理的事件，也返回 true，以获取其所有权
			}
		});
	}

	/**
	 * Timeout path posted by beginProgrammaticScroll. It ends the pause as if the list had gone
	 * idle.
	 */
	private final Runnable mProgrammaticScrollFallbackRunnable = new Runnable() {
		@Override
		public void run() {
			LogUtil.d(TAG, "Programmatic scroll resume by timeout fallback.");
			finishProgrammaticScroll();
		}
	};

	/**
	 * Resume path used after touches. It only reopens the gate and does not resync, so the
	 * highlight catches up on the next scroll callback.
	 */
	private final Runnable mResumeHighlightOnlyRunnable = new Runnable() {
		@Override
		public void run() {
			shouldUpdateLetterHighlight = true;
			LogUtil.d(TAG, "Automatic highlight updates re-enabled (touch).");
		}
	};

	private void initSearchArea() {
		binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
				// The search action only hides the keyboard. An empty box also loses focus, which
				// switches back to the list through the focus listener.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (inputMethodManager != null) {
						inputMethodManager.hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0);
					}
					if (binding.etSearch.getText().toString().isEmpty()) {
						binding.etSearch.clearFocus();
					}
					return true;
				}
				return false;
			}
		});
		binding.etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus decides which views show: while the box is focused, the search results
				// replace both the list and the letter strip.
				if (hasFocus) {
					LogUtil.d(TAG, "Search EditText gained focus");
					binding.svSearchAreaList.setVisibility(View.VISIBLE);
					binding.rvAreaList.setVisibility(View.GONE);
					binding.llAreaIndex.setVisibility(View.GONE);
				} else {
					LogUtil.d(TAG, "Search EditText lost focus");
					binding.svSearchAreaList.setVisibility(View.GONE);
					binding.rvAreaList.setVisibility(View.VISIBLE);
					binding.llAreaIndex.setVisibility(View.VISIBLE);
				}
			}
		});
		binding.etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A null Editable is treated as an empty key, which clears the results.
				String key = "";
				if (s != null) {
					key = s.toString();
					binding.ivClean.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
				}
				updateSearchArea(key);
			}
		});
		binding.ivClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text empties the results through the text watcher, and dropping
				// focus then brings the list back.
				binding.etSearch.setText("");
				binding.etSearch.clearFocus();
			}
		});
		binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An outside tap only leaves search when the box is empty, so typed results stay
				// visible.
				if (binding.etSearch.getText().toString().isEmpty() && binding.etSearch.isFocused()) {
					LogUtil.d(TAG, "Click outside the search area");
					binding.etSearch.clearFocus();
				}
			}
		});
	}

	/**
	 * 更新搜索区域
	 *
	 * @param key 搜索关键字
	 */
	private void updateSearchArea(String key) {
		LogUtil.d(TAG, "updateSearchArea: " + key);
		// Results are rebuilt from scratch on every change. An empty key leaves the results area
		// empty.
		binding.llSearchAreaList.removeAllViews(); // 清除之前的搜索结果
		if (key.isEmpty()) {
			return;
		}
		View view = null;
		for (CountryDefines.Country country : CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList)) {
			final String name; // 使用 final 变量，确保匿名类可以访问
			if (language.equals("cn")) {
				name = country.name_zh;
			} else {
				name = country.name_en;
			}
			// Case-insensitive substring match against the name in the current language. For
			// example, the key "LAN" matches both "Finland" and "Poland".
			if (name.toLowerCase().contains(key.toLowerCase())) {
				view = LayoutInflater.from(this).inflate(R.layout.item_country_group_area, binding.llSearchAreaList, false);
				TextView textView = view.findViewById(R.id.txt_select_region);
				textView.setText(name);

				// A row is pre-marked when either of its codes equals the adapter's current
				// selection.
				if (country.twoLetterCountryCode.equals(adapter.getSelectedTwoLetterCode()) || country.intCountryCode == adapter.getSelectedIntCode()) {
					textView.setSelected(true);
					view.findViewById(R.id.iv_select_region).setVisibility(View.VISIBLE);
				}
				// Captured in a final variable so the click handler marks this row, since view is
				// reassigned on each loop pass.
				final View item = view;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 1. 清除所有搜索结果项的选中状态
						for (int i = 0; i < binding.llSearchAreaList.getChildCount(); i++) {
							View child = binding.llSearchAreaList.getChildAt(i);
							if (child.findViewById(R.id.txt_select_region) != null) {
								child.findViewById(R.id.txt_select_region).setSelected(false);
								child.findViewById(R.id.iv_select_region).setVisibility(View.GONE);
							}
						}

						// 2. 设置当前项为选中状态
						item.findViewById(R.id.txt_select_region).setSelected(true);
						item.findViewById(R.id.iv_select_region).setVisibility(View.VISIBLE);

						// 3. 更新 Adapter 中的选中状态
						adapter.setSelectedTwoLetterCode(country.twoLetterCountryCode);
						adapter.setSelectedIntCode(country.intCountryCode);

						// 4. 显示确认对话框
						showCountryConfirmDialog(country);
					}
				});
				binding.llSearchAreaList.addView(view);
			}
		}
		// view holds the last row added, and that row's bottom divider is hidden. When nothing
		// matched, view stays null and this step is skipped.
		if (view != null) {
			view.findViewById(R.id.view_line_bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转到 RecyclerView 中对应国家的位置
	 *
	 * @param country 要跳转的国家
	 */
	private void gotoCountryItem(CountryDefines.Country country) {
		LogUtil.d(TAG, "gotoCountryItem country= " + country);
		// Does nothing until the letter strip has children, that is, before its first layout.
		if (binding.llAreaIndex.getChildCount() > 0) {
			// Posted to the strip so the work runs after any pending layout.
			binding.llAreaIndex.post(new Runnable() {
				@Override
				public void run() {
					// 确保在主线程中执行 UI 操作
					String firstLetterToHighlight = "A"; // 默认高亮 A
					int initialScrollPosition = -1; // 初始化滚动位置

					if (country != null) {
						// 获取该位置字母索引
						if ("cn".equals(language)) {
							firstLetterToHighlight = getChineseFirstLetter(country.name_zh);
						} else {
							firstLetterToHighlight = getEnglishFirstLetter(country.name_en);
						}

						// 确保 firstLetterToHighlight 是有效的英文字母，否则默认使用 A
						if (firstLetterToHighlight != null && !firstLetterToHighlight.isEmpty() && firstLetterToHighlight.charAt(0) >= 'A' && firstLetterToHighlight.charAt(0) <= 'Z') {
							LogUtil.d(TAG, "Found selected country: " + ("cn".equals(language) ? country.name_zh : country.name_en) + ", first letter: " + firstLetterToHighlight + ", index: " + (firstLetterToHighlight.charAt(0) - 'A'));
						} else {
							LogUtil.w(TAG, "Could not determine valid first letter for selected country (" + ("cn".equals(language) ? country.name_zh : country.name_en) + "), defaulting to 'A'.");
							firstLetterToHighlight = "A";
						}

						// 1. 计算 RecyclerView 中的精确滚动位置
						initialScrollPosition = getRecyclerViewPositionForCountry(country);
						if (initialScrollPosition == -1) {
							LogUtil.w(TAG, "Could not find exact RecyclerView position for selected country, falling back to group header.");
							// 如果找不到精确位置，回退到首字母组的开始位置
							initialScrollPosition = getRecyclerViewPositionForGroup(firstLetterToHighlight);
						}
						if (adapter != null) {
							adapter.setSelectedIntCode(country.intCountryCode);
							adapter.setSelectedTwoLetterCode(country.twoLetterCountryCode);
						}
					}

					// 2. 仍然找不到位置时回退到顶部
					if (initialScrollPosition == -1) {
						LogUtil.w(TAG, "Initial scroll position still -1, defaulting to 0.");
						initialScrollPosition = 0; // 最坏情况，滚动到顶部
					}

					// The gate is closed before the jump so the scroll callbacks it triggers do
					// not move the highlight.
					beginProgrammaticScroll(initialScrollPosition);
					mInitialHighlightLetterIndex = (firstLetterToHighlight != null && !firstLetterToHighlight.isEmpty()
							&& firstLetterToHighlight.charAt(0) >= 'A' && firstLetterToHighlight.charAt(0) <= 'Z') ? firstLetterToHighlight.charAt(0) - 'A' : 0;
					if (mLetterIndexReady) {
						updateHighlight(mInitialHighlightLetterIndex);
					}
					scrollToPositionInRecyclerView(initialScrollPosition);

					// The jump is immediate, so the pause is ended from a posted runnable after
					// the list handles the jump, not from an idle state change.
					// finishProgrammaticScroll then syncs the highlight from the target position.
					binding.rvAreaList.post(new Runnable() {
						@Override
						public void run() {
							finishProgrammaticScroll();
						}
					});
					// Refreshes any visible search results so their selected marks match the new
					// adapter selection.
					if (!binding.etSearch.getText().toString().isEmpty()) {
						updateSearchArea(binding.etSearch.getText().toString());
					}

					showCountryConfirmDialog(locationFound);
				}
			});
		}
	}

	private void showCountryConfirmDialog(CountryDefines.Country country) {
		// Register-list mode returns the choice at once. Otherwise the activity waits for the
		// dialog's confirm. Both paths put the same two extras and use RESULT_CANCELED as the
		// result code, so the caller reads the codes from the data intent.
		if (isGetRegisterCountryList) {
			Intent intent = new Intent();
			intent.putExtra("twoLetterCountryCode", country.twoLetterCountryCode);
			intent.putExtra("intCountryCode", country.intCountryCode);
			setResult(RESULT_CANCELED, intent);
			finish();
		} else {
			new CountryConfirmDialog(CountrySelectActivity.this, "cn".equals(language) ? country.name_zh : country.name_en, new CountryConfirmDialog.CountryConfirmListener() {
				@Override
				public void onConfirm() {
					Intent intent = new Intent();
					intent.putExtra("twoLetterCountryCode", country.twoLetterCountryCode);
					intent.putExtra("intCountryCode", country.intCountryCode);
					setResult(RESULT_CANCELED, intent);
					finish();
				}
			}).show();
		}
	}

	@Override
	protected int[] bindClickId() {
		// Only the top bar's back button is routed to onClicked.
		return new int[]{R.id.btn_left_common_top_bar};
	}

	@Override
	protected void onClicked(View view) {
		int id = view.getId();
		if (id == R.id.btn_left_common_top_bar) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the named runnables and then everything else queued on the base handler,
		// including the touch listener's hide runnable, so nothing queued runs after destruction.
		cancelPendingHighlightResume();
		mBaseActivityHandler.removeCallbacksAndMessages(null);
	}

	private void smoothScrollToPositionInRecyclerView(int targetPosition) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvAreaList.getLayoutManager();

		if (layoutManager != null && targetPosition != -1) {
			int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

			// Long distances are shortened first. For example, from first visible row 2 to target
			// 80, the list jumps to 70 and then animates the last 10 rows. The jump target is
			// clamped between 0 and the last item.
			if (firstVisibleItem != -1 && Math.abs(targetPosition - firstVisibleItem) > 30) { // 如果距离太远，分步滚动
				layoutManager.scrollToPositionWithOffset(Math.max(0, Math.min(targetPosition > firstVisibleItem ? targetPosition - 10 : targetPosition + 10, adapter.getItemCount() - 1)), 0);
			}

			// 确保 RecyclerView 已经完成布局
			binding.rvAreaList.post(new Runnable() {
				@Override
				public void run() {
					// 然后使用平滑滚动
					LinearSmoothScroller smoothScroller = new LinearSmoothScroller(CountrySelectActivity.this) {
						@Override
						protected int getVerticalSnapPreference() {
							return LinearSmoothScroller.SNAP_TO_START; // 确保目标项在顶部
						}
					};
					smoothScroller.setTargetPosition(targetPosition);
					layoutManager.startSmoothScroll(smoothScroller);
				}
			});
		} else {
			LogUtil.w(TAG, "Cannot smooth scroll RecyclerView. LayoutManager is null or targetPosition is -1.");
		}
	}

	private CountryDefines.Country findSelectedCountry() {
		// The two-letter code takes precedence, and the numeric code is only used if it finds
		// nothing. A null result means there is no preselection.
		if (!TextUtils.isEmpty(mCurrentSelectedTwoLetterCountryCode)) {
			for (CountryDefines.Country country : CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList)) {
				if (mCurrentSelectedTwoLetterCountryCode.equals(country.twoLetterCountryCode)) {
					return country;
				}
			}
		}
		if (mCurrentSelectedIntCountryCode != -1) {
			for (CountryDefines.Country country : CountryDefines.getInstance(getApplicationContext()).getCountryList(isGetRegisterCountryList)) {
				if (mCurrentSelectedIntCountryCode == country.intCountryCode) {
					return country;
				}
			}
		}
		return null;
	}

	/**
	 * 滚动到已选择的国家
	 */
	private void scrollToSelectedCountry() {
		final CountryDefines.Country selectedCountry = findSelectedCountry();
		if (selectedCountry == null) {
			LogUtil.d(TAG, "No pre-selected country found, skip auto scroll.");
			return;
		}
		// Posted so the list is attached and laid out before scrolling to a position.
		binding.rvAreaList.post(new Runnable() {
			@Override
			public void run() {
				final String firstLetter = "cn".equals(language)
						? getChineseFirstLetter(selectedCountry.name_zh)
						: getEnglishFirstLetter(selectedCountry.name_en);
				int targetPosition = getRecyclerViewPositionForCountry(selectedCountry);
				if (targetPosition == -1) {
					LogUtil.w(TAG, "Exact position not found for selected country, falling back to group header.");
					targetPosition = getRecyclerViewPositionForGroup(firstLetter);
				}
				if (targetPosition == -1) {
					LogUtil.w(TAG, "Cannot locate selected country in list, skip auto scroll.");
					return;
				}
				// Pauses highlight updates for the animated scroll. The list's idle callback or
				// the timeout ends the pause.
				beginProgrammaticScroll(targetPosition);
				// A '#' initial leaves mInitialHighlightLetterIndex unchanged, which is 0 unless
				// it was set earlier.
				if (firstLetter != null && !firstLetter.isEmpty()
						&& firstLetter.charAt(0) >= 'A' && firstLetter.charAt(0) <= 'Z') {
					mInitialHighlightLetterIndex = firstLetter.charAt(0) - 'A';
				} else {
					LogUtil.w(TAG, "Invalid first letter '" + firstLetter + "' for selected country, keep default highlight.");
				}
				if (mLetterIndexReady) {
					updateHighlight(mInitialHighlightLetterIndex);
				}
				LogUtil.d(TAG, "Auto scrolling to selected country: " + ("cn".equals(language) ? selectedCountry.name_zh : selectedCountry.name_en) + " at position: " + targetPosition);
				smoothScrollToPositionInRecyclerView(targetPosition);
			}
		});
	}
}
